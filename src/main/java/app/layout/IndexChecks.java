package app.layout;

/** Checks of the indexes a sheet's column records are kept under. */
public final class IndexChecks {
    /** The last column a sheet has (XFD). */
    public static final int MAX_COLUMN = 16383;

    public static void checkIndex(int column) {
        if (column < 0 || column > MAX_COLUMN) {
            throw new IllegalArgumentException("Invalid column index: " + column);
        }
    }
}
