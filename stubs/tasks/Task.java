// Stand-in for Google Play services Tasks: Task, under its own names.
package tasks;

public abstract class Task extends AsyncValue {
    public abstract boolean isSuccessful();
}
