// Stand-in for Google Play services Tasks: Task under its short names. Listeners run on the thread
// that completes the task, or at once when it is already complete.
package s9;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import tasks.OnCompleteListener;

public final class i_2 extends tasks.Task {
    private boolean complete;
    private Object result;
    private Exception exception;
    private final List<OnCompleteListener> listeners = new ArrayList<>();

    /** isSuccessful */
    public synchronized boolean n() {
        return complete && exception == null;
    }

    @Override
    public boolean isSuccessful() {
        return n();
    }

    /** getResult */
    public synchronized Object j() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    /** getException */
    public synchronized Exception i() {
        return exception;
    }

    /** addOnCompleteListener */
    public i_2 c(OnCompleteListener listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    /** onSuccessTask: on success the continuation's task (or value) follows; a failure passes on. */
    public i_2 o(Executor executor, a_2 continuation) {
        i_2 next = new i_2();
        c(done -> {
            if (!n()) {
                next.fail(i());
                return;
            }
            executor.execute(() -> {
                Object value = continuation.B(this);
                if (value instanceof i_2) {
                    ((i_2) value).c(t -> next.finish((i_2) value));
                } else {
                    next.succeed(value);
                }
            });
        });
        return next;
    }

    private void finish(i_2 from) {
        if (from.n()) {
            succeed(from.j());
        } else {
            fail(from.i());
        }
    }

    boolean succeed(Object value) {
        return complete(value, null);
    }

    boolean fail(Exception error) {
        return complete(null, error);
    }

    private boolean complete(Object value, Exception error) {
        List<OnCompleteListener> waiting;
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = error;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener listener : waiting) {
            listener.onComplete(this);
        }
        return true;
    }
}
