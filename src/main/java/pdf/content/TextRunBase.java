package pdf.content;

import graphics.compat.Point2;
import graphics.compat.Rectangle;

/**
 * The text of a text-out record: its reference point, characters, clipping bounds, the advance of
 * each character and the options.
 */
public abstract class TextRunBase {
    public final Point2 origin;
    public final String text;
    public final Rectangle bounds;
    public final int[] widths;
    public int fontIndex;

    public TextRunBase(Point2 origin, String text, Rectangle bounds, int[] widths) {
        this.origin = origin;
        this.text = text;
        this.bounds = bounds;
        this.widths = widths;
    }
}
