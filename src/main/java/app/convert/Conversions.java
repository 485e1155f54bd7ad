package app.convert;

import app.chart3.CommonUtils;

/** CommonUtils' number reading under the name the legacy shapes read their adjust values by. */
public final class Conversions {
    private Conversions() {
    }

    public static float toFloat(Object value) {
        return CommonUtils.toFloat(value);
    }
}
