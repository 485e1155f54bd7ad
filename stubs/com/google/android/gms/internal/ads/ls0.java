// Stand-in for the Play services ads click handler's list K of the page parameters that stand
// for a click; none are known here, so the list is empty.
package com.google.android.gms.internal.ads;

public final class ls0 {
    private ls0() {
    }

    public static final uz1 K = uz1.z;
}
