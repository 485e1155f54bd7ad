// Stand-in for a Play services ads media track group: d its formats, a how many there are.
package com.google.android.gms.internal.ads;

public final class h40 {
    public final int a;
    public final f1_2[] d;

    public h40(f1_2... formats) {
        this.d = formats;
        this.a = formats.length;
    }
}
