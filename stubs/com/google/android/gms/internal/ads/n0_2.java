// Stand-in for the Play services ads video player's seek bounds: the time converter a, the
// duration b, the lowest and highest times c and d and their byte positions e and f.
package com.google.android.gms.internal.ads;

public final class n0_2 {
    public final p0_2 a;
    public final long b;
    public final long c;
    public final long d;
    public final long e;
    public final long f;

    public n0_2(p0_2 converter, long duration, long floorTime, long ceilingTime, long floorPosition,
            long ceilingPosition) {
        this.a = converter;
        this.b = duration;
        this.c = floorTime;
        this.d = ceilingTime;
        this.e = floorPosition;
        this.f = ceilingPosition;
    }
}
