// Stand-in for the builder of the media player's subtitle cue (wk0) inside Play services ads:
// bitmap b, line e (type f, anchor g), position h (anchor i), size l and bitmap height m.
package com.google.android.gms.internal.ads;

import android.graphics.Bitmap;

public final class kj0 {
    public Bitmap b;
    public float e;
    public int f;
    public int g;
    public float h;
    public int i;
    public float l;
    public float m;

    public wk0 a() {
        return new wk0(b, h, i, e, f, g, l, m);
    }
}
