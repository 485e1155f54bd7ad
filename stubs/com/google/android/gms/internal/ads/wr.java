// Stand-in for the Play services ads wrapper of a native ad image.
package com.google.android.gms.internal.ads;

public final class wr {
    public final vr image;

    public wr(vr image) {
        this.image = image;
    }
}
