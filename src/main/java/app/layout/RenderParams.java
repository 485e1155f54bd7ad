package app.layout;

/**
 * A mutable holder with nonzero defaults for flags, scale and kind. All other fields start at
 * zero.
 */
public final class RenderParams {
    public int x;
    public int y;
    public int width;
    public int height;
    public int flags = 3584;
    public int offset = 0;
    public double scale = (double) 1.0F;
    public int kind = 19;
    // A stretched picture's crop from each edge (fractions of its size), and its colour
    // adjustments: grey scale, brightness, contrast and transparency.
    public double cropLeft;
    public double cropTop;
    public double cropRight;
    public double cropBottom;
    public boolean grayscale;
    public double brightness;
    public double contrast;
    public double transparency;

    /** the picture format: 20 EMF and 22 WMF (drawn from the chart's path), 0 a raster picture */
    public int format;

    public final void applyFormat(ImageFormat imageFormat) {
        if (imageFormat.equals(ImageFormat.EMF)) {
            this.format = 20;
        } else if (imageFormat.equals(ImageFormat.WMF)) {
            this.format = 22;
        } else {
            this.format = 0;
        }
    }
}
