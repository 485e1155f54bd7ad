// Stand-in for Google Play services Tasks: Continuation, which maps a finished task to the next.
package app.tasks;

public interface Continuation {
    Object mapAppSetResult(Task task);
}
