package convert;

import app.chart3.CommonUtils;

/** Value conversions of the shapes' adjust entries. */
public final class Values {
    private Values() {
    }

    /** CommonUtils.toFloat under the name the legacy shapes call it by. */
    public static float toFloat(Object value) {
        return CommonUtils.toFloat(value);
    }

    /** CommonUtils.toInt under the name the legacy shapes call it by. */
    public static int toInt(Object value) {
        return CommonUtils.toInt(value);
    }
}
