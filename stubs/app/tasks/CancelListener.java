// Stand-in for Google Play services Tasks: OnCanceledListener, told that a task was cancelled.
package app.tasks;

public interface CancelListener {
    void onCanceled();
}
