// Stand-in for the builder of a Play services ads video format (f1_2): n sets the sample type, q
// the subsample time offset.
package com.google.android.gms.internal.ads;

public final class a0_2 {
    public long q = Long.MAX_VALUE;
    String mimeType;
    Object drmData;
    int width = -1;
    int height = -1;

    public a0_2() {
    }

    /** A builder holding the format's values. */
    public a0_2(f1_2 format) {
        this.q = format.r;
        this.mimeType = format.mimeType;
        this.drmData = format.q;
        this.width = format.s;
        this.height = format.t;
    }

    public a0_2 n(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }
}
