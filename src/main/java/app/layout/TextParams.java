package app.layout;

/**
 * The text a word-art shape draws, under the names its geometry reads: italic (flag), the font's
 * name (fontSize), its size in points (inset) and the text (rotation).
 */
public final class TextParams {
    public boolean flag;
    public String fontSize = "Arial";
    public float inset = 36.0F;
    public String rotation = "";
}
