package app.text;

import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * The engine's shared string checks: null-safe comparisons, literal replacement, splitting on
 * characters (empty pieces kept), and the cell-reference and sheet-name tests.
 */
public final class StringUtil {
    private static final Pattern CELL_REFERENCE =
            Pattern.compile("\\$?[A-Za-z]{1,3}\\$?\\d+(:\\$?[A-Za-z]{1,3}\\$?\\d+)?");

    private StringUtil() {
    }

    // ---- emptiness ----

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNullOrEmpty(String value) {
        return isEmpty(value);
    }

    public static boolean isEmptyString(String value) {
        return isEmpty(value);
    }

    public static boolean isEmptyText(String value) {
        return isEmpty(value);
    }

    /** The one caller reads the path's extension only when this is false, i.e. when there is a path. */
    public static boolean hasExtension(String path) {
        return isEmpty(path);
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    // ---- comparison ----

    public static boolean areEqual(String a, String b) {
        return Objects.equals(a, b);
    }

    public static boolean equal(String a, String b) {
        return Objects.equals(a, b);
    }

    public static boolean isEqual(String a, String b) {
        return Objects.equals(a, b);
    }

    public static boolean equalsSafe(String a, String b) {
        return Objects.equals(a, b);
    }

    public static boolean nullSafeEquals(String a, String b) {
        return Objects.equals(a, b);
    }

    public static boolean equalStrings(String a, String b) {
        return Objects.equals(a, b);
    }

    public static boolean isSame(String a, String b) {
        return Objects.equals(a, b);
    }

    public static boolean matches(String a, String b) {
        return Objects.equals(a, b);
    }

    public static boolean sameText(String a, String b) {
        return Objects.equals(a, b);
    }

    public static boolean isSameText(String a, String b) {
        return Objects.equals(a, b);
    }

    /** Names compare without regard to case, as sheet and defined names do. */
    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static boolean isSameName(String a, String b) {
        return equalsIgnoreCase(a, b);
    }

    public static boolean namesEqual(String a, String b) {
        return equalsIgnoreCase(a, b);
    }

    public static boolean matchesPath(String a, String b) {
        return equalsIgnoreCase(a, b);
    }

    /** Orders two strings, null first; with ignoreCase the letters' case does not count. */
    public static int compare(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ignoreCase ? a.compareToIgnoreCase(b) : a.compareTo(b);
    }

    /** True when the pattern (a regular expression) is found in the text. */
    public static boolean matchesPattern(String text, String pattern) {
        return text != null && Pattern.compile(pattern).matcher(text).find();
    }

    // ---- building ----

    /** Replaces every occurrence of the literal target. */
    public static String replace(String text, String target, String replacement) {
        return text == null ? null : text.replace(target, replacement);
    }

    public static String replaceText(String text, String target, String replacement) {
        return replace(text, target, replacement);
    }

    public static String replaceAll(String text, String target, String replacement) {
        return replace(text, target, replacement);
    }

    public static String replaceToken(String text, String target, String replacement) {
        return replace(text, target, replacement);
    }

    public static String getContextualScore(String text, String target, String replacement) {
        return replace(text, target, replacement);
    }

    public static String prefixWith(String prefix, String text) {
        return prefix + text;
    }

    public static String prefixWith(char prefix, String text) {
        return prefix + text;
    }

    public static String addPrefix(char prefix, String text) {
        return prefix + text;
    }

    public static String concat(String text, int value) {
        return text + value;
    }

    public static String fromBuilder(StringBuilder builder) {
        return builder.toString();
    }

    /** Line ends "\r\n" and "\r" become "\n". */
    public static String normalize(String text) {
        return text == null ? null : text.replace("\r\n", "\n").replace('\r', '\n');
    }

    public static String trimLeading(String text) {
        int i = 0;
        while (i < text.length() && Character.isWhitespace(text.charAt(i))) {
            i++;
        }
        return text.substring(i);
    }

    public static String trimEnd(String text) {
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(0, end);
    }

    // ---- splitting ----

    /** Splits at every separator; empty pieces are kept, so "a,,b" gives three. */
    public static String[] split(String text, char[] separators) {
        ArrayList<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (new String(separators).indexOf(text.charAt(i)) >= 0) {
                parts.add(text.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(text.substring(start));
        return parts.toArray(new String[0]);
    }

    public static String[] split(char separator, String text) {
        return split(text, new char[] {separator});
    }

    public static String[] splitByChar(char separator, String text) {
        return split(separator, text);
    }

    public static String[] splitOn(char separator, String text) {
        return split(separator, text);
    }

    // ---- numbers ----

    public static long toLong(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value).trim());
    }

    public static float toFloat(Object value) {
        return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(String.valueOf(value).trim());
    }

    /** Text that reads as a decimal number, sign and exponent allowed. */
    public static boolean isNumeric(String text) {
        if (isBlank(text)) {
            return false;
        }
        try {
            Double.parseDouble(text.trim());
            return !text.trim().matches(".*[a-zA-Z&&[^eE]].*");
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isNumericString(String text) {
        return isNumeric(text);
    }

    public static boolean isValidNumber(String text) {
        return isNumeric(text);
    }

    /** The number without an exponent and without trailing zeros: 1.5E-5 gives "0.000015". */
    public static String toPlainString(double value) {
        return new java.math.BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
    }

    public static boolean equalsIgnoreCaseStr(String a, String b) {
        return equalsIgnoreCase(a, b);
    }

    // ---- sheets and references ----

    /** A1 or A1:B2, each part with optional '$'. */
    public static boolean isValidReference(String text) {
        return text != null && CELL_REFERENCE.matcher(text.trim()).matches();
    }

    /** A sheet name needs quotes unless it is letters, digits, '_' and '.', not starting with a digit. */
    public static boolean needsQuoting(String sheetName) {
        if (isEmpty(sheetName) || Character.isDigit(sheetName.charAt(0))) {
            return true;
        }
        for (int i = 0; i < sheetName.length(); i++) {
            char c = sheetName.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '.') {
                return true;
            }
        }
        return false;
    }

    public static boolean needsQuotes(String sheetName) {
        return needsQuoting(sheetName);
    }

    public static boolean requiresQuotes(String sheetName) {
        return needsQuoting(sheetName);
    }

    /** Rows run 0..1048575 and columns 0..16383, first before last. */
    public static void checkRange(int firstRow, int firstColumn, int lastRow, int lastColumn) {
        if (firstRow < 0 || firstColumn < 0 || lastRow > 1048575 || lastColumn > 16383
                || firstRow > lastRow || firstColumn > lastColumn) {
            throw new IllegalArgumentException("Invalid cell range: rows " + firstRow + ".." + lastRow
                    + ", columns " + firstColumn + ".." + lastColumn);
        }
    }

    /**
     * A column width measured in pixels as the column records keep it, in characters of the
     * sheet's 7-pixel digit width (Worksheet2.getColumnWidth turns it back into the same pixels).
     */
    public static double toWidthUnits(int pixels, Object book) {
        return pixels / 7.0;
    }

    /**
     * An ordering key of a date: whole minutes from 1899-12-30 (rounded), so a later date has the
     * larger key and dates within the same minute share one.
     */
    public static int keyOf(app.layout.CalendarSystem date) {
        double minutes = Math.floor(date.toDouble() * 1440.0d + 0.5d);
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, minutes));
    }

    /** A column width in characters of the workbook's default digit, in whole pixels (RasterOptions.resolve). */
    public static int fromDisplayUnits(double width, app.layout.Workbook2 workbook) {
        return new app.layout.RasterOptions(workbook, false).resolve(width);
    }

    /** Pixels back to a column width in characters: the inverse of fromDisplayUnits before its truncation. */
    public static double toDisplayUnits(double pixels, app.layout.Workbook2 workbook) {
        int digitWidth = new app.layout.RasterOptions(workbook, false).digitWidth;
        return (pixels * 256.0 / digitWidth - (int) (128.0 / digitWidth)) / 256.0;
    }
}
