package app.image;

import app.layout.Color2;
import graphics.compat.AbstractGraphics2D;
import graphics.compat.AndroidGraphics2D;

/**
 * A bitmap being drawn on through graphics. mode is the page-rendering mode the caller set for
 * what is drawn (2 for a rendered page).
 */
public class RasterTarget {
    public final AbstractGraphics2D graphics;
    public int mode;

    public RasterTarget(AbstractGraphics2D graphics) {
        this.graphics = graphics;
    }

    /** Fills the whole bitmap with the colour. */
    public final void setBackground(Color2 color) {
        ((AndroidGraphics2D) this.graphics).canvas.drawColor(color.argb);
    }

    /** Ends the drawing: the graphics are let go. */
    public final void finish() {
        this.graphics.dispose();
    }
}
