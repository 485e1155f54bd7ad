// Stand-in for the Play services ads track selection parameters: the viewport's width a and height b
// (Integer.MAX_VALUE when unbounded), and c whether its orientation may change.
package com.google.android.gms.internal.ads;

public final class yw2 {
    public final int a;
    public final int b;
    public final boolean c;

    public yw2(int viewportWidth, int viewportHeight, boolean orientationMayChange) {
        this.a = viewportWidth;
        this.b = viewportHeight;
        this.c = orientationMayChange;
    }
}
