// Stand-in for a Play services runnable that, run on a queue's executor, drains the queue.
package app.dispatch;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final app.queue.TaskQueue queue;

    public DispatchRunnable(int kind, app.queue.TaskQueue queue) {
        this.kind = kind;
        this.queue = queue;
    }

    @Override
    public void run() {
        queue.drain();
    }
}
