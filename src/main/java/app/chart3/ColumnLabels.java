package app.chart3;

/** Column letters of a 0-based column index: 0 is A, 26 is AA. */
public final class ColumnLabels {
    private ColumnLabels() {
    }

    public static String toLetters(int column) {
        StringBuilder builder = new StringBuilder();
        CellAddressFormatter.appendColumnLetters(column, builder);
        return builder.toString();
    }
}
