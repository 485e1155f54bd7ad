package app.layout;

/** A merged area of a sheet as the ODF writer spans it: the range and the cell format it is written with. */
public final class MergedRange {
    public final CellRange2 range;
    public int styleIndex = -1;

    /** The range's first cell: its column (x) and row (y). */
    public final IntPoint area;

    public MergedRange(CellRange2 range) {
        this.range = range;
        this.area = new IntPoint(range.minColumn, range.minRow);
    }

    /** The number of columns the range spans. */
    public int columnCount() {
        return range.maxColumn - range.minColumn + 1;
    }
}
