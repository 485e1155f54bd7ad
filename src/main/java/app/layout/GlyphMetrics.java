package app.layout;

/** The four insets of a text frame (left, top, right, bottom), as its records write them. */
public class GlyphMetrics {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
