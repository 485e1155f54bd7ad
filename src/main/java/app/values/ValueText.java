package app.values;

/** The text a cell value shows as when a format has no section for its type. */
public final class ValueText {
    private ValueText() {
    }

    /** A string as it is, a number without a trailing ".0", anything else by its own text; null gives "". */
    public static String toText(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Double) {
            double d = (Double) value;
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
                return Long.toString((long) d);
            }
        }
        return value.toString();
    }
}
