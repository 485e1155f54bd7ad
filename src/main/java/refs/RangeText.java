package refs;

import app.chart3.CellAddressFormatter;

/** A cell range written as text ("A1:B3"), as the range caches key it. */
public final class RangeText {
    private RangeText() {
    }

    public static void appendRange(StringBuilder builder, int firstRow, int firstColumn, int lastRow, int lastColumn) {
        CellAddressFormatter.appendRange(builder, firstRow, firstColumn, lastRow, lastColumn);
    }
}
