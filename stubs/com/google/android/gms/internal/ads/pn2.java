// Stand-in for a Play services ads message type marker, U.
package com.google.android.gms.internal.ads;

public final class pn2 {
    private pn2() {
    }

    public static final int U = 1;
}
