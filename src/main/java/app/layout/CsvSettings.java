/*
 * Holds delimited-text settings on top of the inherited text style. Encoding, header and quote-all
 * stay changeable, while the trimming, empty-line, quoting and multiline options are fixed by the
 * constructor.
 */
package app.layout;

public final class CsvSettings extends TextStyle2 {
    public Encoding encoding = Encoding.getDefault();
    public boolean hasHeader = true;
    public final boolean trimWhitespace;
    public final boolean skipEmptyLines;
    public final int quoteMode;
    public final char quoteChar;
    public boolean quoteAll;
    public final boolean allowMultiline;
    public String delimiter;

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Defaults are a comma delimiter, double quotes, trimming and empty-line skipping on,
     * quote-all off and multiline allowed; the inherited mode field is also set to 1.
     */
    public CsvSettings() {
        this.trimWhitespace = true;
        this.skipEmptyLines = true;
        this.quoteMode = 2;
        this.quoteChar = '"';
        this.quoteAll = false;
        this.allowMultiline = true;
        this.mode = 1;
        this.delimiter = ",";
    }
}
