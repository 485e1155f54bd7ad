/*
 * Creates threads through the JDK default factory and renames each one PlayBillingLibrary-N, with
 * N counting up from 1.
 */
package app.billing;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    /**
     * Atomic, so threads created at the same time still get distinct numbers.
     */
    public final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        Thread t = defaultFactory.newThread(r);
        t.setName("PlayBillingLibrary-" + threadCounter.getAndIncrement());
        return t;
    }
}
