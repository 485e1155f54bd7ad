package app.concurrent;

import java.util.concurrent.Executor;

/** A result that arrives later; i() runs a listener on the executor once it has arrived. */
public interface PendingResult extends wa.a_2 {
    void i(Runnable listener, Executor executor);
}
