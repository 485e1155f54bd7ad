package app.raster;

import android.graphics.Bitmap;
import app.graphics.ImageBuffer;

/** An image's pixels to read and set one by one (32-bit ARGB), and to draw other images into. */
public final class PixelBuffer extends ImageBuffer {
    /** The pixel format: 1 opaque RGB, any other keeps alpha. */
    public final int format;

    public PixelBuffer(int width, int height, int format) {
        super(width, height, format);
        this.format = format;
    }

    /** The pixels of a bitmap, shared with it. */
    public PixelBuffer(Bitmap bitmap, int format) {
        super(bitmap, format);
        this.format = format;
    }

    public int width() {
        return getWidth();
    }

    public int height() {
        return getHeight();
    }

    public int getPixel(int x, int y) {
        return bitmap.getPixel(x, y);
    }

    public void setPixel(int x, int y, int argb) {
        bitmap.setPixel(x, y, argb);
    }

    public Graphics createGraphics() {
        return getGraphics();
    }
}
