package drawing;

import android.graphics.Paint;
import graphics.compat.Font;
import graphics.compat.FontCache;

/** A font's vertical metrics in units of a 2048-unit em, read from its typeface in the style asked. */
public final class FontMetrics {
    private static final float EM = 2048f;
    private final Font font;

    /** The font these are the metrics of. */
    public Font getFont() {
        return font;
    }

    public FontMetrics(Font font) {
        this.font = font;
    }

    private Paint.FontMetrics read(int style) {
        Paint paint = new Paint();
        FontCache.applyFont(paint, font.family, EM, style);
        return paint.getFontMetrics();
    }

    public float getAscent(int style) {
        return -read(style).ascent;
    }

    /** The descent. */
    public float select(int style) {
        return read(style).descent;
    }

    public float getDescent(int style) {
        return select(style);
    }

    /** Ascent, descent and the gap between lines. */
    public float getLineHeight(int style) {
        Paint.FontMetrics metrics = read(style);
        return metrics.descent - metrics.ascent + metrics.leading;
    }

    /** The line height in the style, in units of the 2048-unit em, as the text measurers scale sizes by. */
    public float getScale(int style) {
        return getLineHeight(style);
    }
}
