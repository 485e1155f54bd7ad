package app.layout;

import app.graphics.IntPair;

/** A picture's size in whole pixels at 96 dpi. */
public final class ImageMetrics {
    public final IntPair size;

    public ImageMetrics(IntPair size) {
        this.size = size;
    }
}
