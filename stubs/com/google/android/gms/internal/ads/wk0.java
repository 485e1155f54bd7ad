// Stand-in for the media player's subtitle cue inside Play services ads: a bitmap placed at a
// position (fraction of the width) and line (fraction of the height), with its size and height as
// fractions too.
package com.google.android.gms.internal.ads;

import android.graphics.Bitmap;

public final class wk0 {
    public final Bitmap bitmap;
    public final float position;
    public final int positionAnchor;
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float size;
    public final float bitmapHeight;

    public wk0(Bitmap bitmap, float position, int positionAnchor, float line, int lineType, int lineAnchor,
            float size, float bitmapHeight) {
        this.bitmap = bitmap;
        this.position = position;
        this.positionAnchor = positionAnchor;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.size = size;
        this.bitmapHeight = bitmapHeight;
    }
}
