// Stand-in for the ads measurement code's queue of attribution triggers: one registers at a time
// (registering), registerNext() takes the next from the queue, on the worker thread it checks
// for; getLog() gives its verbose and error logs.
package analytics;

import java.util.ArrayDeque;
import java.util.Deque;

public class TriggerManager {
    public boolean registering;
    public final Deque<TriggerUri> queue = new ArrayDeque<>();
    private final Logs log = new Logs();
    private Thread worker;

    public void checkWorkerThread() {
        if (worker == null) {
            worker = Thread.currentThread();
        } else if (worker != Thread.currentThread()) {
            throw new IllegalStateException("Triggers are registered on one worker thread");
        }
    }

    public void registerNext() {
        if (!registering && !queue.isEmpty()) {
            registering = true;
            queue.poll();
        }
    }

    public Logs getLog() {
        return log;
    }

    /** The verbose and error logs. */
    public static final class Logs {
        public final Channel verbose = new Channel(android.util.Log.VERBOSE);
        public final Channel error = new Channel(android.util.Log.ERROR);
    }

    /** Writes a message and a value to the Android log at its level. */
    public static final class Channel {
        private final int level;

        Channel(int level) {
            this.level = level;
        }

        public void log(String message, Object value) {
            android.util.Log.println(level, "Measurement", message + " " + value);
        }
    }
}
