package app.layout;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * A date written by a date pattern: a number format's date section ("yyyy-mm-dd", read into a
 * date pattern by parseFormat), or with flag 0x400 a date pattern as it stands (the weekday "E",
 * "EEEE"); names in English.
 */
public final class NumericNode extends AffixedText {
    /** The date formats made so far, by their pattern. */
    public static final HashMap<String, SimpleDateFormat> shared = new HashMap<>();

    public final String pattern;
    /** The digits are written in the section's DBNum digits. */
    public boolean mapDigits;

    public NumericNode(MarkupParser2 parser, String pattern, int flags) {
        super(parser, null, null);
        addFlags(flags);
        if ((flags & 0x400) == 0) {
            StringBuilder converted = new StringBuilder(pattern.length() + 8);
            parseFormat(0, pattern.length(), converted, pattern.toCharArray());
            // aaa and aaaa (the weekday, as the compiler writes ddd and dddd) are EEE and EEEE; AM/PM
            // (of a system time format, [$-F400]) is a.
            pattern = converted.toString().replace("aaaa", "EEEE").replace("aaa", "EEE").replace("AM/PM", "a");
        }
        this.pattern = pattern;
    }

    /** formatWithSign under the name the month and weekday formats call it by. */
    public RichTextBuffer format(Pair2 pair, CalendarSystem date, double value, boolean showSign) {
        return formatWithSign(pair, date, value, showSign);
    }

    /** This node writing its digits in the section's DBNum digits. */
    public NumericNode withLevel() {
        this.mapDigits = true;
        return this;
    }

    @Override
    public void appendBody(Pair2 pair, CalendarSystem date, double value, StringBuilder sb) {
        // The empty date (no day) has no month or weekday to write.
        if (date.getTicks() == 0) {
            return;
        }
        SimpleDateFormat format;
        synchronized (shared) {
            format = shared.get(pattern);
            if (format == null) {
                format = new SimpleDateFormat(javaPattern(pattern), Locale.US);
                shared.put(pattern, format);
            }
            String text = format.format(date.toDate());
            DigitMapper mapper = parser.getSpan();
            sb.append(mapDigits && mapper != null ? mapper.mapDigits(text) : text);
        }
    }

    /**
     * The pattern with its backslash-escaped characters and quoted text quoted as SimpleDateFormat
     * reads it: each run of them in one pair of quotes (two quoted parts side by side would read
     * as a quote between them).
     */
    private static String javaPattern(String pattern) {
        StringBuilder out = new StringBuilder();
        StringBuilder literal = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '\\' && i + 1 < pattern.length()) {
                literal.append(pattern.charAt(++i));
            } else if (c == '"') {
                // Quoted text of the section: its characters as they stand.
                int end = pattern.indexOf('"', i + 1);
                end = end < 0 ? pattern.length() : end;
                literal.append(pattern, i + 1, end);
                i = end;
            } else if (c == '\'') {
                literal.append(c);
            } else {
                quote(literal, out);
                out.append(c);
            }
        }
        quote(literal, out);
        return out.toString();
    }

    /**
     * Writes the literal text gathered so far, a quote in it doubled, and empties it: in quotes when
     * it holds a letter (which would read as a date part), else as it stands.
     */
    private static void quote(StringBuilder literal, StringBuilder out) {
        String text = literal.toString().replace("'", "''");
        out.append(text.matches(".*[A-Za-z].*") ? "'" + text + "'" : text);
        literal.setLength(0);
    }
}
