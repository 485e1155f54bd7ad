package app.concurrent;

import java.util.concurrent.Executor;

/**
 * The Play services ads code's result that arrives later; i() runs a listener on the executor once
 * it has arrived, which then reads its failure (null when it has a value) or its value.
 */
public interface PendingResult extends wa.a_2 {
    void i(Runnable listener, Executor executor);

    Throwable failure();

    Object value();
}
