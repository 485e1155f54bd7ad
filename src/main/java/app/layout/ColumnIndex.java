package app.layout;

/** Checks a column number against the columns a sheet has (0 to 16383). */
public final class ColumnIndex {
    public static final int MAX_COLUMN = 16383;

    private ColumnIndex() {
    }

    public static void check(int column) {
        if (column < 0 || column > MAX_COLUMN) {
            throw new IllegalArgumentException("Invalid column index: " + column);
        }
    }
}
