// Stand-in for Google Play services Tasks: Task, as the app set client's code names it: whether it
// succeeded or was cancelled, and the failure it ended with.
package app.tasks;

public abstract class Task {
    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    public abstract Exception getException();
}
