package app.layout;

/**
 * Which edges of a cell are outer edges of its styled table area (left, right, top, bottom) and
 * which lie inside it; a table style draws its outer and its inside borders on them.
 */
public final class BorderFlags {
    public boolean left;
    public boolean right;
    public boolean top;
    public boolean bottom;
    public boolean insideLeft;
    public boolean insideRight;
    public boolean insideTop;
    public boolean insideBottom;
}
