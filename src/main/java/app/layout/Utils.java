package app.layout;

/** Column widths in characters of the workbook's default font and in pixels. */
public final class Utils {
    private Utils() {
    }

    /**
     * The padding a stored column width holds besides its characters, in 1/256 of a character:
     * 5 pixels over the widest digit of the default font (183 for a 7-pixel digit).
     */
    public static int getWidth(Workbook2 workbook) {
        return (int) (5 * 256.0 / workbook.maxStyleIndex + 0.5);
    }

    /** The pixels of a column width in characters, its 5 pixels of padding included (8.43 gives 64). */
    public static int toPixelWidth(double width, Workbook2 workbook) {
        return (int) (width * workbook.maxStyleIndex + 0.5) + 5;
    }

    /** A number as the evaluator's date value (a serial from 1899-12-30). */
    public static CalendarSystem wrap(double value, java.util.Locale locale) {
        return CalendarSystem.ofDays(value);
    }

    /** The serial number of the evaluator's date value. */
    public static double unwrap(CalendarSystem value, java.util.Locale locale) {
        return value.toDouble();
    }
}
