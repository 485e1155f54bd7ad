package app.chart3;

import app.layout.CalcOptions;
import app.layout.ReferenceWalker;
import app.layout.Workbook;
import java.math.BigDecimal;

/** Text, number and reference steps of the chart, formula and page code. */
public final class ChartHelper {
    private ChartHelper() {
    }

    /** A formula walker over the whole workbook, as the page writer evaluates cells with. */
    public static ReferenceWalker create(Workbook workbook) {
        return new ReferenceWalker(workbook, 3, new CalcOptions());
    }

    public static boolean equalsIgnoreCaseStr(String first, String second) {
        return first == null ? second == null : first.equalsIgnoreCase(second);
    }

    /** Digits only. */
    public static boolean isNumeric(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Reads as a decimal number. */
    public static boolean isValidNumber(String text) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        try {
            Double.parseDouble(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static double toDouble(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value).trim());
    }

    /** The shortest decimal text of the number, without exponent or trailing zeros ("1", "0.25"). */
    public static String toPlainString(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    public static String formatNumber(double value) {
        return toPlainString(value);
    }

    /** A sheet name that reads as a cell reference ("A1") and so must be quoted in formulas. */
    public static boolean looksLikeCellRef(String name) {
        return !name.isEmpty() && CellAddressFormatter.parseCellReference(name.toCharArray(), 0, name.length() - 1, false) != null;
    }
}
