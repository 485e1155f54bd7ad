package graphics.compat;

import android.graphics.Paint;
import android.graphics.Typeface;

/** Sets a drawing font on an Android paint. */
public final class FontCache {
    private FontCache() {
    }

    /** The family's typeface in the style (1 bold, 2 italic, 4 underline, 8 strikeout) at the size. */
    public static void applyFont(Paint paint, String family, float size, int style) {
        paint.setTypeface(Typeface.create(family, style & 3));
        paint.setTextSize(size);
        paint.setUnderlineText((style & 4) != 0);
        paint.setStrikeThruText((style & 8) != 0);
    }
}
