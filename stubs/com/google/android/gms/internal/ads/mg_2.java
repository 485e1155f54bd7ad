// Stand-in for the Play services ads time-out of an event queue: when it runs, the round ends as
// failed.
package com.google.android.gms.internal.ads;

public final class mg_2 implements Runnable {
    public final int kind;
    public final vp1 queue;

    public mg_2(int kind, vp1 queue) {
        this.kind = kind;
        this.queue = queue;
    }

    @Override
    public void run() {
        vp1.d(queue, true);
    }
}
