package app.util;

/**
 * Shape adjust values: a value given in units of {@code divisor} (21600 spans a legacy shape)
 * taken as that share of {@code extent}; and the text join the engine calls under this name.
 */
public final class AdjustValue {
    private AdjustValue() {
    }

    /** {@code value / divisor * extent}; 5400 of 21600 over 100 gives 25. */
    public static float scale(float value, float divisor, float extent) {
        return value / divisor * extent;
    }

    public static float scaleAdjust(float value, float divisor, float extent) {
        return scale(value, divisor, extent);
    }

    public static float scaleTo(float value, float divisor, float extent) {
        return scale(value, divisor, extent);
    }

    public static float adjust(float value, float divisor, float extent) {
        return scale(value, divisor, extent);
    }

    public static float fraction(float value, float divisor, float extent) {
        return scale(value, divisor, extent);
    }

    public static String concat(String first, Object second) {
        return first + second;
    }
}
