package app.layout;

/**
 * The font a PDF writer draws every text in when one is set (the workbook's default font, when
 * the options ask to try it first), in place of the font the text names.
 */
public final class OutputSink extends TextHolder {
    public OutputSink(String fontName) {
        super(fontName);
    }
}
