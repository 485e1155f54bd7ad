package app.layout;

/**
 * A revision-log insert or delete of rows or columns (StateHolder) under the names the .xls
 * revision writer (RecordWriter3) reads it by: the revision (sheetIndex), the sheet (pageType),
 * what it does (kind: 2 insert rows, 3 insert columns, 4 delete rows, 5 delete columns), whether
 * it came from the end of the range (selected), the range and the actions nested in it.
 */
public final class InsertDeleteRecord {
    public final int sheetIndex;
    public final int pageType;
    public final int kind;
    public final boolean selected;
    public final CellRange2 range;
    public final ChildWriter children;

    public InsertDeleteRecord(StateHolder change) {
        this.sheetIndex = change.depth;
        this.pageType = change.count;
        this.kind = change.mode;
        this.selected = change.visible;
        this.range = change.parent;
        this.children = change.cache;
    }
}
