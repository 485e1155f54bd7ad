package app.layout;

import app.graphics.ImageWriter;

/** The picture of a picture fill, as a picture marker draws it, with its size once measured. */
public final class LayoutCache {
    public final ImageWriter owner;
    /** The picture itself; null when the fill has none. */
    public final ImageWriter context;
    public ImageMetrics metrics;

    public LayoutCache(ImageWriter picture) {
        this.owner = picture;
        this.context = picture;
    }
}
