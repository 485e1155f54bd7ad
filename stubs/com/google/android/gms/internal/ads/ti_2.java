// Stand-in for the Play services ads task that sends the queued events of an event queue. No
// server is reached here: the events are handed on to nobody and the queue is emptied.
package com.google.android.gms.internal.ads;

public final class ti_2 implements Runnable {
    public final int kind;
    public final vp1 queue;

    public ti_2(int kind, vp1 queue) {
        this.kind = kind;
        this.queue = queue;
    }

    @Override
    public void run() {
        synchronized (queue) {
            queue.h.clear();
        }
    }
}
