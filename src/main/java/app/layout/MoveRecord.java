package app.layout;

/**
 * A revision-log move of cells (DrawingProperties) under the names the .xls revision writer
 * (RecordWriter3) reads it by: the revision (firstRow), its state and undo flags, the sheet
 * (totalRows), the source and target ranges, the target sheet (groupIndex) and the actions
 * nested in it (children).
 */
public final class MoveRecord {
    public final int firstRow;
    public final boolean monochromeMode;
    public final boolean readOnly;
    public final int totalRows;
    public final CellRange2 firstRange;
    public final CellRange2 secondRange;
    public final int groupIndex;
    public final ChildWriter children;

    public MoveRecord(DrawingProperties move) {
        this.firstRow = move.id;
        this.monochromeMode = move.state;
        this.readOnly = move.undo;
        this.totalRows = move.sheetId;
        this.firstRange = move.firstRef;
        this.secondRange = move.secondRef;
        this.groupIndex = move.options;
        this.children = move.textFrame;
    }
}
