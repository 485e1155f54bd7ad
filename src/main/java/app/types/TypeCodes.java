package app.types;

import app.chart.ChartUtils;

/** The type code of a value's class (ChartUtils.getTypeCode), under the name the pivot cache calls. */
public final class TypeCodes {
    private TypeCodes() {
    }

    public static int getTypeCode(Class<?> type) {
        return ChartUtils.getTypeCode(type);
    }
}
