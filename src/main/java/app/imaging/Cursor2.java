package app.imaging;

import app.graphics.ImageWriter;
import app.pdf.render.ColorSpace;

/**
 * An image as a PDF writes it: its samples (data), their size, depth and colour space, and how it
 * is drawn; small images go inline into the content.
 */
public abstract class Cursor2 {
    /** The image samples, or the encoded image a reader's filter decodes. */
    public byte[] data;

    /** The palette of an indexed image, else null. */
    public abstract ImageWriter getPalette();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getBitsPerComponent();

    public abstract ColorSpace getEncoding();

    public abstract boolean isInterpolated();

    public abstract boolean isImageMask();

    /** Images of at most 4 KB may go inline into the content stream. */
    public boolean isInlineable() {
        return data != null && data.length <= 4096;
    }
}
