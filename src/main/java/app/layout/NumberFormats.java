package app.layout;

/** A workbook's number formats as the chart labels read them: the code of a format id, and a value shown in a code. */
public final class NumberFormats {
    public final SheetSettings settings;

    public NumberFormats(SheetSettings settings) {
        this.settings = settings;
    }

    /** The code of a built-in format id, or null for an id that has none. */
    public final String getFormatCode(int id) {
        return this.settings.formats.builtIn(id);
    }

    /** The value as the code shows it (General without a code); asDate reads a number as a date serial in the 1904 system. */
    public final RichTextBuffer format(String code, Object value, boolean asDate1904) {
        DateValue dates = this.settings.dateValue;
        RichTextBuffer text = new RichTextBuffer();
        text.setText(app.text.StringUtil.formatNumber(dates, value, code, asDate1904 || dates.is1904), 1);
        return text;
    }
}
