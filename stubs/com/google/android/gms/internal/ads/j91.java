// Stand-in for the Play services ads video timestamp adjuster: c the last unadjusted time, b the
// offset added to it, d() the first sample's time and e() the offset (-9223372036854775807:
// not known).
package com.google.android.gms.internal.ads;

public class j91 {
    public long a = -9223372036854775807L;
    public long b = -9223372036854775807L;
    public long c = -9223372036854775807L;

    public synchronized long d() {
        return a;
    }

    public synchronized long e() {
        return b;
    }
}
