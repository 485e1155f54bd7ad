package app.layout;

/** The layout code's name for the chart helpers of ChartConstants. */
public final class LayoutUtil extends ChartConstants {
    private LayoutUtil() {
    }

    /** A picture (its file's bytes) drawn at the size of the rectangle. */
    public static app.graphics.ImageWriter render(byte[] picture, graphics.compat.Rectangle size) {
        app.graphics.ImageWriter image = app.graphics.ImageWriter.read(new app.io.ByteArrayBuffer(picture));
        return new app.graphics.Bitmap2(image, size.width, size.height);
    }
}
