// Stand-in for the state of the media player's bitmap subtitle parser inside Play services ads:
// the object data a, the palette b (set: c), the plane width and height d, e, the bitmap's x and
// y f, g and its width and height h, i.
package com.google.android.gms.internal.ads;

public final class r7_2 {
    public final b41 a = new b41();
    public final int[] b = new int[256];
    public boolean c;
    public int d;
    public int e;
    public int f;
    public int g;
    public int h;
    public int i;
}
