package app.layout;

/** The DBNum writer of an elapsed time's count ([h], [m], [s]), under the name that format calls it by. */
public final class DigitGrouper extends DigitFormatter {
    public DigitGrouper(MarkupParser2 parser) {
        super(parser);
    }

    public void group(int value, StringBuilder to) {
        append(value, to);
    }
}
