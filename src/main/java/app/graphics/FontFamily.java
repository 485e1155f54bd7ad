package app.graphics;

import android.graphics.Paint;
import graphics.compat.FontCache;

/** A font family's design metrics, in units of a 2048-unit em, per style. */
public final class FontFamily {
    public final String name;

    public FontFamily(String name) {
        this.name = name;
    }

    public static FontFamily of(String name) {
        return new FontFamily(name);
    }

    private Paint em(int style) {
        Paint paint = new Paint();
        FontCache.applyFont(paint, name, 2048.0F, style);
        return paint;
    }

    public int getCellAscent(int style) {
        return Math.round(-em(style).ascent());
    }

    public int getCellDescent(int style) {
        return Math.round(em(style).descent());
    }

    public int getLineSpacing(int style) {
        return Math.round(em(style).getFontSpacing());
    }
}
