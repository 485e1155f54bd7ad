// Stand-in for a Play services ads video player constant.
package com.google.android.gms.internal.ads;

public final class ya1 {
    private ya1() {
    }

    public static final int a = 1;
}
