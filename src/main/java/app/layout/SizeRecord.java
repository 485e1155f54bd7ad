package app.layout;

/**
 * A revision-log RangeRecord under the names the .xls revision writer (RecordWriter3) reads it
 * by: the range (origin), the revision (totalWidth), the sheet (cols) and the cell count (rotation).
 */
public final class SizeRecord {
    public final CellRange2 origin;
    public final int totalWidth;
    public final int cols;
    public final int rotation;

    public SizeRecord(RangeRecord record) {
        this.origin = record.range;
        this.totalWidth = record.id;
        this.cols = record.sheetId;
        this.rotation = record.count;
    }
}
