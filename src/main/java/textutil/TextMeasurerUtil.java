package textutil;

import app.chart3.ChartHelper;

/**
 * Whether two names are equal ignoring case (ChartHelper.equalsIgnoreCaseStr), under the name the
 * workbook's name lookups call.
 */
public final class TextMeasurerUtil {
    private TextMeasurerUtil() {
    }

    public static boolean equalsIgnoreCase(String first, String second) {
        return ChartHelper.equalsIgnoreCaseStr(first, second);
    }
}
