package app.format;

/**
 * Finds the characters a number format shows as they stand without quotes:
 * $ + ( : ^ ' { < = - ) ! & ~ } > and the space. The slash is not among them (it is the date
 * separator).
 */
public final class LiteralScanner {
    private static final String LITERALS = "$+(:^'{<=-)!&~}> ";

    private LiteralScanner() {
    }

    /** The index just past the run of such characters that starts at pos (pos itself for none). */
    public static int scanLiteral(char[] data, int pos) {
        int end = pos;
        while (end < data.length && LITERALS.indexOf(data[end]) >= 0) {
            end++;
        }
        return end;
    }
}
