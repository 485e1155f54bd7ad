package app.util;

import app.chart3.CommonUtils;

/** Number conversions of the shapes' adjust values. */
public final class NumberUtil {
    private NumberUtil() {
    }

    /** CommonUtils.toInt under the name the table shapes call it by. */
    public static int toInt(Object value) {
        return CommonUtils.toInt(value);
    }
}
