package app.chart3;

/** ChartHelper's digits-only test under the name the pivot layout calls. */
public final class TextChecks {
    public static boolean isNumeric(String text) {
        return ChartHelper.isNumeric(text);
    }
}
