package app.layout;

import java.util.Comparator;

/** What the drawing list shares: the order its sheet's notes are kept in, and the cell range a shape may start in. */
public final class LayoutSupport {
    /** Orders notes by row, then column; made on first use. */
    public static Comparator layerOrder;

    private LayoutSupport() {
    }

    /** A shape starts in a cell of the sheet: rows 0 to 1048575, columns 0 to 16383. */
    public static void checkPosition(int column, int row) {
        if (row < 0 || row > 1048575 || column < 0 || column > 16383) {
            throw new IllegalArgumentException("Invalid row or column index: row " + row + ", column " + column);
        }
    }
}
