// Stand-in for a Play services ads video format: q is its protected-content data (null when the
// content is not protected); s and t its width and height in pixels (-1 when not known); r its
// subsample time offset (Long.MAX_VALUE: relative to each sample). A builder (a0_2) makes one.
package com.google.android.gms.internal.ads;

public class f1_2 {
    public Object q;
    public int s = -1;
    public int t = -1;
    public long r = Long.MAX_VALUE;
    public String mimeType;

    public f1_2() {
    }

    public f1_2(a0_2 builder) {
        this.q = builder.drmData;
        this.s = builder.width;
        this.t = builder.height;
        this.r = builder.q;
        this.mimeType = builder.mimeType;
    }
}
