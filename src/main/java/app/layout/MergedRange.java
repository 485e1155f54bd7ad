package app.layout;

/** A merged area of a sheet as the ODF writer spans it: the range and the cell format it is written with. */
public final class MergedRange {
    public final CellRange2 range;
    public int styleIndex = -1;

    public MergedRange(CellRange2 range) {
        this.range = range;
    }
}
