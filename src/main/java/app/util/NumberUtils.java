package app.util;

/** Numbers under the name the shape geometry reads its adjust values by. */
public final class NumberUtils {
    private NumberUtils() {
    }

    public static float toFloat(Object value) {
        return Numbers.toFloat(value);
    }
}
