// Stand-in for a Play services queue of tasks run one after another on an executor: drain runs the
// tasks waiting, in order.
package app.queue;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class TaskQueue {
    public final Executor executor;
    private final ArrayDeque<Runnable> waiting = new ArrayDeque<>();

    public TaskQueue(Executor executor) {
        this.executor = executor;
    }

    public synchronized void add(Runnable task) {
        waiting.add(task);
    }

    public void drain() {
        for (Runnable task; (task = next()) != null; ) {
            task.run();
        }
    }

    private synchronized Runnable next() {
        return waiting.poll();
    }
}
