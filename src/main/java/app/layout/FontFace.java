package app.layout;

/** A font face an OpenDocument file declares (style:font-face): the font's name. */
public final class FontFace {
    public final String name;

    public FontFace(FontInfo font) {
        this.name = font.name();
    }
}
