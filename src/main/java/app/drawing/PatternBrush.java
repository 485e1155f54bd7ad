package app.drawing;

import app.graphics.Paint2;
import app.layout.Color2;

/**
 * A fill of a hatch pattern: the pattern's lines in the foreground colour over the background
 * colour. The constructor takes the background before the foreground.
 */
public final class PatternBrush extends Paint2 {
    public final int style;
    public final Color2 foreColor;
    public final Color2 backColor;
    /** The same values; the drawing code reads them under these names too. */
    public final int patternStyle;
    public final Color2 foreground;
    public final Color2 background;
    /** The same again, as the PDF writer reads them: the style, the foreground and background. */
    public final int mode, patternIndex;
    public final Color2 startColor, endColor;

    public PatternBrush(int style, Color2 background, Color2 foreground) {
        this.style = style;
        this.patternStyle = style;
        this.foreColor = foreground;
        this.foreground = foreground;
        this.backColor = background;
        this.background = background;
        this.mode = this.patternIndex = style;
        this.startColor = foreground;
        this.endColor = background;
    }

    @Override
    public Object copy() {
        return new PatternBrush(style, backColor.copy(), foreColor.copy());
    }
}
