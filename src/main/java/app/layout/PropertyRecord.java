package app.layout;

/**
 * A revision-log FieldTypeInfo under the names the .xls revision writer (RecordWriter3) reads it
 * by: the revision (index), the range and its two values (width, height).
 */
public final class PropertyRecord {
    public final int index;
    public final CellRange2 range;
    public final int width;
    public final int height;

    public PropertyRecord(FieldTypeInfo info) {
        this.index = info.count;
        this.range = info.target;
        this.width = info.startIndex;
        this.height = info.endIndex;
    }
}
