// Stand-in for the Play services ads video player's binary seek in progress: the seek time a and
// target time b, the bytes per frame c, the time window d..e, the byte window f..g and the next
// position h to probe. a() interpolates the next probe inside the byte window.
package com.google.android.gms.internal.ads;

public final class o0_2 {
    public final long a;
    public final long b;
    public final long c;
    public long d;
    public long e;
    public long f;
    public long g;
    public long h;

    public o0_2(long seekTime, long targetTime, long floorTime, long ceilingTime, long floorPosition,
            long ceilingPosition) {
        this.a = seekTime;
        this.b = targetTime;
        this.c = 0;
        this.d = floorTime;
        this.e = ceilingTime;
        this.f = floorPosition;
        this.g = ceilingPosition;
        this.h = a(targetTime, floorTime, ceilingTime, floorPosition, ceilingPosition, 0);
    }

    public static long a(long targetTime, long floorTime, long ceilingTime, long floorPosition,
            long ceilingPosition, long bytesPerFrame) {
        if (floorPosition + 1 >= ceilingPosition || floorTime + 1 >= ceilingTime) {
            return floorPosition;
        }
        double bytesPerTime = (double) (ceilingPosition - floorPosition) / (ceilingTime - floorTime);
        long position = floorPosition + (long) ((targetTime - floorTime) * bytesPerTime) - bytesPerFrame / 20;
        return Math.max(floorPosition, Math.min(position, ceilingPosition - 1));
    }
}
