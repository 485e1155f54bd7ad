package app.concurrent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The Play services ads code's result that arrives later: it ends once, with a value, a failure or
 * a cancel, and then runs the listeners added with {@link #i}, each on its executor (a listener
 * added after the end runs at once).
 */
public class AsyncResult implements PendingResult {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean done;
    protected Object value;
    protected Throwable failure;
    protected boolean cancelled;

    @Override
    public final void i(Runnable listener, Executor executor) {
        Runnable task = () -> executor.execute(listener);
        synchronized (this) {
            if (!done) {
                listeners.add(task);
                return;
            }
        }
        task.run();
    }

    /** The failure it ended with, or null (a cancel counts as one). */
    @Override
    public final synchronized Throwable failure() {
        return cancelled ? new java.util.concurrent.CancellationException() : failure;
    }

    /** The value it ended with. */
    @Override
    public final synchronized Object value() {
        return value;
    }

    public boolean cancel(boolean mayInterrupt) {
        return end(null, null, true);
    }

    protected final boolean end(Object result, Throwable error, boolean cancel) {
        List<Runnable> toRun;
        synchronized (this) {
            if (done) {
                return false;
            }
            done = true;
            value = result;
            failure = error;
            cancelled = cancel;
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
        return true;
    }
}
