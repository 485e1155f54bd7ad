/*
 * A Callable whose call does nothing and always returns null.
 */
package app.listeners;

import java.util.concurrent.Callable;

public final class NoOpCallable implements Callable {
    @Override
    public final Object call() {
        return null;
    }
}
