// Stand-in for a Play services ads queued event: the event, the time b it was queued by the given
// clock, and the delay d it may wait before it times out.
package com.google.android.gms.internal.ads;

public final class tp1 {
    public final Object a;
    public final long b;
    public long d;

    public tp1(Object event, a9.c_2 clock) {
        this.a = event;
        this.b = clock.a();
    }
}
