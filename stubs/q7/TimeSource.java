// Stand-in for Firebase datatransport's Clock: getTime gives the time in milliseconds.
package q7;

public interface TimeSource {
    long getTime();
}
