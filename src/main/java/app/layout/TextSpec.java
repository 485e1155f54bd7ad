package app.layout;

/** The text of a word-art widget: the string and the font it is set in. */
public final class TextSpec {
    public String text;
    public String fontName;
    public float fontSize;
    public boolean italic;
}
