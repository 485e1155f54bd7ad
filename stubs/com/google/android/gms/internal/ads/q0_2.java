// Stand-in for the Play services ads video player's result of a timestamp search: the kind a
// (-1 target is before, -2 after, -3 none found, 0 found), the time b and the position c.
package com.google.android.gms.internal.ads;

public final class q0_2 {
    public final int a;
    public final long b;
    public final long c;

    public q0_2(int kind, long time, long position) {
        this.a = kind;
        this.b = time;
        this.c = position;
    }
}
