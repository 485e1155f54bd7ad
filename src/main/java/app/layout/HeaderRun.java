package app.layout;

/** A run of a header or footer text and the font its codes set (null: the default font). */
public final class HeaderRun {
    public final String text;
    public final FontInfo font;

    public HeaderRun(String text, FontInfo font) {
        this.text = text;
        this.font = font;
    }
}
