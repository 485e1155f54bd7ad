package cells;

import app.chart3.CellAddressFormatter;

/**
 * A column's letters (CellAddressFormatter), under the name the formula decoder calls.
 */
public final class ColumnNames {
    private ColumnNames() {
    }

    public static void appendColumnName(int column, StringBuilder builder) {
        CellAddressFormatter.appendColumnName(column, builder);
    }
}
