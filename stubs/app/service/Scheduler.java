// Stand-in for a Play services scheduler: runScheduled runs the task scheduled, once.
package app.service;

public final class Scheduler {
    private Runnable scheduled;

    public synchronized void schedule(Runnable task) {
        scheduled = task;
    }

    public void runScheduled() {
        Runnable task;
        synchronized (this) {
            task = scheduled;
            scheduled = null;
        }
        if (task != null) {
            task.run();
        }
    }
}
