// Stand-in for the two timers of a Play services ads ad: the first (D, due at y) and the second (E,
// due at z) run their tasks on a scheduler; m0 and q0 start them after a delay, x reads the clock
// (b: milliseconds since boot). While paused (C), A and B hold what was left of each (-1: nothing
// was pending).
package com.google.android.gms.internal.ads;

import android.os.SystemClock;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class tn0 {
    public final ScheduledExecutorService scheduler;
    public final Runnable first;
    public final Runnable second;
    public final Clock x = SystemClock::elapsedRealtime;
    public boolean C;
    public long A;
    public long B;
    public long y;
    public long z;
    public Future D;
    public Future E;

    public tn0(ScheduledExecutorService scheduler, Runnable first, Runnable second) {
        this.scheduler = scheduler;
        this.first = first;
        this.second = second;
    }

    public synchronized void m0(long delay) {
        y = x.b() + delay;
        D = scheduler.schedule(first, delay, TimeUnit.MILLISECONDS);
    }

    public synchronized void q0(long delay) {
        z = x.b() + delay;
        E = scheduler.schedule(second, delay, TimeUnit.MILLISECONDS);
    }

    public interface Clock {
        long b();
    }
}
