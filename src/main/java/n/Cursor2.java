package n;

import app.graphics.ImageWriter;
import app.pdf.render.ColorSpace;

/**
 * A small image a fill pattern is drawn from: its size, depth and colour space, its samples as a
 * bit mask (maskData) over a palette, the alpha of each pixel when the colours are not opaque
 * (alphaData), and the shading image a gradient pattern gives instead (getShading).
 */
public abstract class Cursor2 {
    public Object maskData;
    public Object palette;
    public Object alphaData;

    /** The pattern has its own colours (is drawn with per-pixel alpha). */
    public abstract boolean isColored();

    public abstract boolean isUncolored();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getBitsPerComponent();

    public abstract ColorSpace getColorSpace();

    public abstract ImageWriter getShading();
}
