package app.layout;

/** The settings numbers and dates are shown with. */
public class DateValue {
    /** Dates count from 1 January 1904 rather than from 1900. */
    public boolean is1904;
    /** The separators and date order of the default locale. */
    public final app.locale.CharSet charSet = new app.locale.CharSet(java.util.Locale.getDefault());
    /** The separators of the default locale, under the name the number formats read them by. */
    public final app.locale.CharSet symbols = charSet;
    /** The default locale, as the number formats build their digit symbols from it. */
    public final app.format.FormatLocale localeInfo = new app.format.FormatLocale(java.util.Locale.getDefault(), 0);
    /** The number formats compiled so far, by their pattern text. */
    public final java.util.HashMap formatCache = new java.util.HashMap();
    /** The Windows locale id of the default locale. */
    public final short localeId = (short) localeInfo.localeId;
    /** The first day of the week in the default locale (0 Sunday, 1 Monday, ...). */
    public final short dayOfWeek = (short) (java.util.Calendar.getInstance(java.util.Locale.getDefault()).getFirstDayOfWeek() - 1);
    /** The holder of the workbook's own colour palette, when it has one; without it the built-in colours serve. */
    public Marker3 marker;

    /*
     * The web host's callback, its ready flag and the colour options the settings hand their
     * date values (SheetSettings sets them).
     */
    public Object callback;
    public boolean ready;
    public final Config config = new Config();

    /** The options part of a date value's configuration. */
    public static final class Config {
        public Object options;
    }

    public DateValue() {
    }

    /** A date value with the date system and palette of the load options' one (none: the defaults). */
    public DateValue(DateValue defaults) {
        if (defaults != null) {
            this.is1904 = defaults.is1904;
            this.marker = defaults.marker;
        }
    }

    private ExpressionEvaluator generalFormat;

    /** The General number format, with these settings. */
    public ExpressionEvaluator defaultFormat() {
        if (generalFormat == null) {
            MarkupParser2 parser = new MarkupParser2();
            parser.tagContext = this;
            generalFormat = new RealFormatter(parser, null, null);
        }
        return generalFormat;
    }

    /** A number or a text as a format code shows it (no code: General), the code compiled once by the engine's compiler and kept in formatCache. */
    public String format(String code, Object value) {
        String pattern = code == null ? "General" : code;
        FormatNode node = (FormatNode) formatCache.get(pattern);
        if (node == null) {
            node = new PatternCompiler(this).compile(pattern, true);
        }
        return node.evaluate(new Pair2(), value).toText();
    }
}
