package app.chart2;

import app.layout.CalendarSystem;
import app.layout.Color2;
import app.layout.DateValue;
import app.layout.ErrorValues;
import app.layout.TextMetrics;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The axis code's label texts: a value shown through a spreadsheet number format code (sections
 * positive;negative;zero;text, [Color] and [condition] tags, quoted text, date codes), the colour
 * the code's section names, and the engine's string helpers it also calls.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static String replace(String text, String target, String replacement) {
        return app.text.StringUtil.replace(text, target, replacement);
    }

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
}
