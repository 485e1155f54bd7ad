// Stand-in for Google Play services Tasks: SuccessContinuation; then gives the task that follows a
// result.
package tasks;

public interface ResultStep {
    AsyncValue then(Object result);
}
