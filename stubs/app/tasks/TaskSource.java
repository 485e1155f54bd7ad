// Stand-in for Google Play services Tasks: TaskCompletionSource; setResult ends the task with a
// value (once).
package app.tasks;

public class TaskSource {
    private boolean done;
    public Object result;

    public synchronized void setResult(Object value) {
        if (done) {
            throw new IllegalStateException("Task is already complete");
        }
        done = true;
        result = value;
    }
}
