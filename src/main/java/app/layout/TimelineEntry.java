package app.layout;

/**
 * A border of the styles part (BorderRecord) under the names the binary styles writer
 * (SchemaWriter) reads it by: whether it draws the diagonal up (hasFlagA) and down (hasFlagB),
 * its four edges and its diagonal line (extra).
 */
public final class TimelineEntry {
    public final boolean hasFlagA;
    public final boolean hasFlagB;
    public final TextStyle4 left;
    public final TextStyle4 right;
    public final TextStyle4 top;
    public final TextStyle4 bottom;
    public final TextStyle4 extra;

    public TimelineEntry(BorderRecord border) {
        this.hasFlagA = border.diagonalUp;
        this.hasFlagB = border.diagonalDown;
        this.left = border.left;
        this.right = border.right;
        this.top = border.top;
        this.bottom = border.bottom;
        this.extra = border.diagonal;
    }
}
