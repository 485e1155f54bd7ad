// Stand-in for Firebase datatransport's WorkScheduler, which the runtime is built with.
package m7;

public interface TaskScheduler {
}
