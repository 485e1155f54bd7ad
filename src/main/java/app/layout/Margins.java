package app.layout;

/** The four insets of a text box or frame (left, top, right, bottom), in the units of its owner. */
public final class Margins {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
