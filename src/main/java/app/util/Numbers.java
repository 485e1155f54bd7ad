package app.util;

import app.chart3.CommonUtils;

/** A boxed or parsed value read as a number, as CommonUtils reads it. */
public final class Numbers {
    private Numbers() {
    }

    public static double toDouble(Object value) {
        return CommonUtils.toDouble(value);
    }

    public static float toFloat(Object value) {
        return CommonUtils.toFloat(value);
    }

    public static long toLong(Object value) {
        return CommonUtils.toLong(value);
    }

    public static int toInt(Object value) {
        return CommonUtils.toInt(value);
    }
}
