package app.layout;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * A date part written by a date pattern of its own: the month name ("MMM") or the weekday ("E",
 * "EEEE"), in English.
 */
public final class NumericNode extends AffixedText {
    /** The date formats made so far, by their pattern. */
    public static final HashMap<String, SimpleDateFormat> shared = new HashMap<>();

    public final String pattern;

    public NumericNode(MarkupParser2 parser, String pattern, int flags) {
        super(parser, null, null);
        this.pattern = pattern;
        addFlags(flags);
    }

    /** formatWithSign under the name the month and weekday formats call it by. */
    public RichTextBuffer format(Pair2 pair, CalendarSystem date, double value, boolean showSign) {
        return formatWithSign(pair, date, value, showSign);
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
                format = new SimpleDateFormat(pattern, Locale.US);
                shared.put(pattern, format);
            }
            sb.append(format.format(date.toDate()));
        }
    }
}
