// Stand-in for the Play services ads track selector's constants: j orders format values.
package com.google.android.gms.internal.ads;

public final class ix2 {
    private ix2() {
    }

    public static final fy1 j = new fy1();
}
