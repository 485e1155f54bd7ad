// Stand-in for Google Play services Tasks: Task, as the engine's code names it; every Task is one.
package tasks;

public abstract class AsyncValue {
}
