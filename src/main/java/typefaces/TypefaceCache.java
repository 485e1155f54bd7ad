package typefaces;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/** Typefaces by family and style, made once and kept while memory allows; sets them on paints. */
public final class TypefaceCache {
    private TypefaceCache() {
    }

    public static final HashMap<String, SoftReference<Typeface>> typefaces = new HashMap<>();

    /** The family's typeface in the style (1 bold, 2 italic). */
    public static Typeface get(String family, int style) {
        String key = family + "/" + (style & 3);
        synchronized (typefaces) {
            SoftReference<Typeface> ref = typefaces.get(key);
            Typeface typeface = ref == null ? null : ref.get();
            if (typeface == null) {
                typeface = Typeface.create(family, style & 3);
                typefaces.put(key, new SoftReference<>(typeface));
            }
            return typeface;
        }
    }

    /** Sets the family's typeface, the size and the decorations (4 underline, 8 strikeout) on the paint. */
    public static void applyTo(Paint paint, String family, float size, int style) {
        paint.setTypeface(get(family, style));
        paint.setTextSize(size);
        paint.setUnderlineText((style & 4) != 0);
        paint.setStrikeThruText((style & 8) != 0);
    }
}
