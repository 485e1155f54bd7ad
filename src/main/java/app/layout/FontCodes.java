package app.layout;

/** The code a binary record stores for a font: its position among the book's fonts. */
public final class FontCodes {
    private FontCodes() {
    }

    public static int encodeFont(TextStyle3 font) {
        return font.index;
    }
}
