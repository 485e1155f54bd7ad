// Stand-in for Google Play services Tasks: the completion listener that holds a task's cancel
// listener, read under its lock.
package app.tasks;

public final class ListenerHolder {
    public final Object lock = new Object();
    public CancelListener listener;

    public ListenerHolder(CancelListener listener) {
        this.listener = listener;
    }
}
