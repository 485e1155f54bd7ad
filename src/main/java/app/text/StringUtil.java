package app.text;

import app.bytes.LittleEndian;
import app.io.ByteSink;
import app.layout.AxisLevel;
import app.layout.CalendarSystem;
import app.layout.Color2;
import app.layout.DateValue;
import app.layout.ErrorValues;
import app.layout.SheetModel;
import app.layout.TextMetrics;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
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

    // ---- label texts of the axis code: a value shown through a spreadsheet number format code (sections
    // positive;negative;zero;text, [Color] and [condition] tags, quoted text, date codes) and the
    // colour the code's section names ----

    /** The value as the format code shows it; serial numbers count from 1904 when date1904 is set. */
    public static String formatNumber(DateValue settings, Object value, String code, boolean date1904) {
        if (value == null) {
            return "";
        }
        if (!(value instanceof Number)) {
            String[] sections = sections(code);
            String text = String.valueOf(value);
            return sections.length >= 4 ? stripTags(sections[3]).replace("@", text).replace("\"", "") : text;
        }
        return formatNumber(settings, ((Number) value).doubleValue(), code, date1904);
    }

    public static String formatNumber(DateValue settings, double value, String code, boolean date1904) {
        if (code == null || code.isEmpty() || "General".equalsIgnoreCase(code.trim())) {
            return general(value);
        }
        String[] sections = sections(code);
        String section = sections[0];
        boolean signInSection = false;
        if (value < 0 && sections.length >= 2) {
            section = sections[1];
            signInSection = true;
        } else if (value == 0 && sections.length >= 3) {
            section = sections[2];
        }
        section = stripTags(section);
        if (isDateCode(section)) {
            return formatDate(ErrorValues.fromSerial(value, date1904), section);
        }
        if ("General".equalsIgnoreCase(section.trim())) {
            return general(signInSection ? Math.abs(value) : value);
        }
        DecimalFormat format = new DecimalFormat(toDecimalPattern(section), DecimalFormatSymbols.getInstance(Locale.US));
        String text = format.format(signInSection ? Math.abs(value) : value);
        return section.contains("E+") || section.contains("e+") ? signedExponent(text) : text;
    }

    /** Puts the + of a code's E+ back before a positive exponent ("1.2E04" gives "1.2E+04"). */
    static String signedExponent(String text) {
        return text.replaceFirst("E(\\d)", "E+$1");
    }

    public static String formatValue(DateValue settings, Object value, String code, boolean date1904) {
        return formatNumber(settings, value, code, date1904);
    }

    public static String format(DateValue settings, Object value, String code, boolean date1904) {
        return formatNumber(settings, value, code, date1904);
    }

    public static String format(DateValue settings, double value, String code, boolean date1904) {
        return formatNumber(settings, value, code, date1904);
    }

    public static String formatLabel(DateValue settings, Object value, String code, boolean date1904) {
        return formatNumber(settings, value, code, date1904);
    }

    public static String labelText(DateValue settings, Object value, String code, boolean date1904) {
        return formatNumber(settings, value, code, date1904);
    }

    public static String formatWithCode(DateValue settings, double value, String code, boolean date1904) {
        return formatNumber(settings, value, code, date1904);
    }

    /** The colour the section of the code that shows the value names ([Red], [Green]), else fallback. */
    public static Color2 colorFor(double value, String code, Color2 fallback) {
        return code == null ? fallback : TextMetrics.selectSignedStyle(value, code, fallback);
    }

    public static Color2 colorFor(Object value, String code, Color2 fallback) {
        return value instanceof Number ? colorFor(((Number) value).doubleValue(), code, fallback) : fallback;
    }

    public static Color2 resolveColor(double value, String code, Color2 fallback) {
        return colorFor(value, code, fallback);
    }

    public static Color2 resolveColor(Object value, String code, Color2 fallback) {
        return colorFor(value, code, fallback);
    }

    public static Color2 labelColor(Object value, String code, Color2 fallback) {
        return colorFor(value, code, fallback);
    }

    public static Color2 applyColor(Object value, String code, Color2 fallback) {
        return colorFor(value, code, fallback);
    }

    public static Color2 formatColorLabel(double value, String code, Color2 fallback) {
        return colorFor(value, code, fallback);
    }

    /** A date through a date format code (m/d/yyyy, mmm-yy, h:mm AM/PM; case does not matter for y, m, d). */
    public static String formatDate(CalendarSystem date, String code) {
        return new SimpleDateFormat(toDatePattern(stripTags(code)), Locale.US).format(date.toDate());
    }

    /** Up to 15 significant digits, without trailing zeros: 0.1 + 0.2 shows as 0.3. */
    static String general(double value) {
        if (value == 0) {
            return "0";
        }
        java.math.BigDecimal rounded = new java.math.BigDecimal(value).round(new java.math.MathContext(15));
        double abs = Math.abs(value);
        if (abs >= 1e11 || abs < 1e-9) {
            return signedExponent(new DecimalFormat("0.#####E00", DecimalFormatSymbols.getInstance(Locale.US)).format(rounded.doubleValue()));
        }
        return rounded.stripTrailingZeros().toPlainString();
    }

    /** Splits on the ';' outside quotes. */
    static String[] sections(String code) {
        java.util.ArrayList<String> parts = new java.util.ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == '\\' && i + 1 < code.length()) {
                current.append(c).append(code.charAt(++i));
                continue;
            } else if (c == ';' && !quoted) {
                parts.add(current.toString());
                current.setLength(0);
                continue;
            }
            current.append(c);
        }
        parts.add(current.toString());
        return parts.toArray(new String[0]);
    }

    /** Drops the [Red], [$-409], [>100] tags; elapsed-time tags ([h]) keep their letters. */
    static String stripTags(String section) {
        StringBuilder out = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < section.length(); i++) {
            char c = section.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == '[' && !quoted) {
                int end = section.indexOf(']', i);
                if (end > i) {
                    String tag = section.substring(i + 1, end);
                    if (tag.matches("[hHmMsS]+")) {
                        out.append(tag);
                    }
                    i = end;
                    continue;
                }
            }
            out.append(c);
        }
        return out.toString();
    }

    /** A section with y, d, h or s, or m without digit placeholders, outside quotes, shows a date. */
    public static boolean isDateCode(String section) {
        boolean quoted = false;
        boolean hasM = false;
        boolean hasDigits = false;
        for (int i = 0; i < section.length(); i++) {
            char c = section.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == '\\') {
                i++;
            } else if (!quoted) {
                switch (Character.toLowerCase(c)) {
                    case 'y': case 'd': case 'h': case 's':
                        return true;
                    case 'm':
                        hasM = true;
                        break;
                    case '0': case '#': case '?':
                        hasDigits = true;
                        break;
                    default:
                        break;
                }
            }
        }
        return hasM && !hasDigits;
    }

    /** The number section as a DecimalFormat pattern: literals quoted, ? as #, _x as a space, *x dropped. */
    static String toDecimalPattern(String section) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < section.length(); i++) {
            char c = section.charAt(i);
            if (c == '"') {
                int end = section.indexOf('"', i + 1);
                if (end < 0) {
                    end = section.length();
                }
                quote(out, section.substring(i + 1, end));
                i = end;
            } else if (c == '\\' && i + 1 < section.length()) {
                quote(out, String.valueOf(section.charAt(++i)));
            } else if (c == '_' && i + 1 < section.length()) {
                i++;
                out.append(' ');
            } else if (c == '*' && i + 1 < section.length()) {
                i++;
            } else if (c == '?') {
                out.append('#');
            } else if ((c == 'E' || c == 'e') && i + 1 < section.length() && (section.charAt(i + 1) == '+' || section.charAt(i + 1) == '-')) {
                out.append('E');
                i++;
            } else if (c == '0' || c == '#' || c == '.' || c == ',' || c == '%' || c == ' ' || c == '-') {
                out.append(c);
            } else {
                quote(out, String.valueOf(c));
            }
        }
        if (out.indexOf("0") < 0 && out.indexOf("#") < 0) {
            out.append('#');
        }
        return out.toString();
    }

    private static void quote(StringBuilder out, String literal) {
        out.append('\'').append(literal.replace("'", "''")).append('\'');
    }

    /** Date codes as SimpleDateFormat letters: m after h or before s is minutes, else month. */
    static String toDatePattern(String code) {
        StringBuilder out = new StringBuilder();
        String lower = code.toLowerCase(Locale.ROOT);
        boolean ampm = lower.contains("am/pm") || lower.contains("a/p");
        boolean afterHour = false;
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            char l = Character.toLowerCase(c);
            int run = 1;
            while (i + run < code.length() && Character.toLowerCase(code.charAt(i + run)) == l) {
                run++;
            }
            if (c == '"') {
                int end = code.indexOf('"', i + 1);
                if (end < 0) {
                    end = code.length();
                }
                quote(out, code.substring(i + 1, end));
                i = end;
                continue;
            }
            if (c == '\\' && i + 1 < code.length()) {
                quote(out, String.valueOf(code.charAt(++i)));
                continue;
            }
            if (lower.startsWith("am/pm", i)) {
                out.append('a');
                i += 4;
                continue;
            }
            if (lower.startsWith("a/p", i)) {
                out.append('a');
                i += 2;
                continue;
            }
            switch (l) {
                case 'y':
                    out.append(run <= 2 ? "yy" : "yyyy");
                    break;
                case 'd':
                    out.append(run == 3 ? "EEE" : run >= 4 ? "EEEE" : repeat('d', run));
                    break;
                case 'h':
                    out.append(repeat(ampm ? 'h' : 'H', Math.min(run, 2)));
                    afterHour = true;
                    break;
                case 's':
                    out.append(repeat('s', Math.min(run, 2)));
                    break;
                case 'm': {
                    int next = i + run;
                    while (next < code.length() && " :".indexOf(code.charAt(next)) >= 0) {
                        next++;
                    }
                    boolean minutes = afterHour || (next < code.length() && Character.toLowerCase(code.charAt(next)) == 's');
                    out.append(minutes ? repeat('m', Math.min(run, 2)) : repeat('M', Math.min(run, 4)));
                    afterHour = false;
                    break;
                }
                case '0':
                    out.append(repeat('S', run));
                    break;
                default:
                    if (Character.isLetter(c)) {
                        quote(out, repeat(c, run));
                    } else {
                        out.append(repeat(c, run).replace("'", "''"));
                    }
                    break;
            }
            i += run - 1;
        }
        return out.toString();
    }

    private static String repeat(char c, int count) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count; i++) {
            out.append(c);
        }
        return out.toString();
    }

    /** The value through the code, serials counting from the settings' date base. */
    public static String formatLabel(DateValue settings, Object value, String code, DateValue dateBase) {
        return formatNumber(settings, value, code, dateBase.is1904);
    }

    public static String formatLabel(DateValue settings, double value, String code, DateValue dateBase) {
        return formatNumber(settings, value, code, dateBase.is1904);
    }

    /** Pixels as a column width in characters (toDisplayUnits). */
    public static double scaleValue(int pixels, app.layout.Workbook2 workbook) {
        return toDisplayUnits(pixels, workbook);
    }

    /** The padding in a column width of the book's standard font (Utils.getWidth). */
    public static int measure(app.layout.Workbook2 book) {
        return app.layout.Utils.getWidth(book);
    }

    /** The padding a stored column width holds besides its characters (Utils.getWidth), as the .xls sheet writer asks for it. */
    public static int defaultColumnWidth(app.layout.Workbook2 workbook) {
        return app.layout.Utils.getWidth(workbook);
    }

    /**
     * A pivot view's additional-info record (SXADDL, 0x864) from its body as the .xls pivot table
     * reader keeps it: the class byte, the type byte and what follows, after the 4-byte
     * future-record header.
     */
    public static void writeRecord(ByteSink sink, byte[] body) {
        byte[] bytes = new byte[8 + body.length];
        System.arraycopy(LittleEndian.shortToBytes((short) 0x864), 0, bytes, 0, 2);
        System.arraycopy(LittleEndian.shortToBytes((short) (bytes.length - 4)), 0, bytes, 2, 2);
        System.arraycopy(LittleEndian.shortToBytes((short) 0x864), 0, bytes, 4, 2);
        System.arraycopy(body, 0, bytes, 8, body.length);
        sink.writeBytes(bytes);
    }

    /**
     * One additional-info record of class sxc and type sxd of a pivot view, from the table: (0, 2)
     * its layout (bit 4 of byte 3 when the table has no default layout), (0, 30) its view name (the
     * character count at 10, the UTF-16 characters from 12), (23, 25) the field's flags at 2 (0x20
     * when the field list does not show it, 8 when it is marked); any other type (the view's id 0,
     * its style 25, its end 255) holds only the class and type. data, when given, is written as it
     * is instead.
     */
    public static void writeChartBlock(ByteSink sink, int sxc, int sxd, SheetModel table, byte[] data, AxisLevel field) {
        byte[] body = data;
        if (body == null) {
            byte[] name = sxc == 0 && sxd == 30 && table.viewName != null ? ViewFinder.encodeUtf16(table.viewName) : new byte[0];
            body = new byte[sxc == 0 && sxd == 30 ? 12 + name.length : 8];
            body[0] = (byte) sxc;
            body[1] = (byte) sxd;
            if (sxc == 0 && sxd == 2 && !table.defaultLayout) {
                body[3] |= 4;
            } else if (sxc == 0 && sxd == 30) {
                System.arraycopy(LittleEndian.shortToBytes((short) (name.length / 2)), 0, body, 10, 2);
                System.arraycopy(name, 0, body, 12, name.length);
            } else if (sxc == 23 && sxd == 25 && field != null) {
                body[2] = (byte) ((field.shown ? 0 : 0x20) | (field.marked ? 8 : 0));
            }
        }
        writeRecord(sink, body);
    }
}
