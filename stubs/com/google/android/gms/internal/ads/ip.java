// Stand-in for a Play services ads retry attempt: its tag v (what failed) and the error w to throw
// when no retry is left.
package com.google.android.gms.internal.ads;

public final class ip {
    public final Object v;
    public final Object w;

    public ip(String tag, bc_2 error) {
        this.v = tag;
        this.w = error;
    }
}
