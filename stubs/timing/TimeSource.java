// Stand-in for the Play services code's clock: getTime gives the time in milliseconds.
package timing;

public interface TimeSource extends q7.TimeSource {
}
