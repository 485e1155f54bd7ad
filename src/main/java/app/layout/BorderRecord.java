package app.layout;

/**
 * A border of the styles part: its edges (line style and colour each), the diagonal line and
 * which diagonals it draws; index is its position in the border list.
 */
public final class BorderRecord {
    public TextStyle4 top;
    public TextStyle4 left;
    public TextStyle4 right;
    public TextStyle4 bottom;
    public TextStyle4 diagonal;
    public TextStyle4 vertical;
    public TextStyle4 horizontal;
    public boolean diagonalUp;
    public boolean diagonalDown;
    public int index;

    /** The edges by their side codes: 1 left, 2 right, 4 top, 8 bottom, 16 and 32 the diagonals, 64 and 128 the inner lines. */
    public static BorderRecord fromStyle(CellFormat2 format) {
        BorderSet2 sides = format.getBorders();
        BorderRecord border = new BorderRecord();
        border.left = TextStyle4.fromIndex(1, format);
        border.right = TextStyle4.fromIndex(2, format);
        border.top = TextStyle4.fromIndex(4, format);
        border.bottom = TextStyle4.fromIndex(8, format);
        border.diagonalDown = sides.sideAt(16).level != 0;
        border.diagonalUp = sides.sideAt(32).level != 0;
        border.diagonal = TextStyle4.fromIndex(border.diagonalUp ? 32 : 16, format);
        border.vertical = TextStyle4.fromIndex(64, format);
        border.horizontal = TextStyle4.fromIndex(128, format);
        return border;
    }
}
