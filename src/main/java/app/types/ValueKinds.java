package app.types;

import app.chart.ChartUtils;

/**
 * The type code of a value's class (ChartUtils.getTypeCode: 7 Short, 9 Integer, 14 Double,
 * 16 date, 18 String, ...), under the name the cell value code calls.
 */
public final class ValueKinds {
    private ValueKinds() {
    }

    public static int kindOf(Class<?> type) {
        return ChartUtils.getTypeCode(type);
    }
}
