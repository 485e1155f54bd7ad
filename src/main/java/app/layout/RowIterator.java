/*
 * Walks a worksheet's rows as nested cursors. advanceSheet steps the outer editor to its next row
 * source and opens a cell iterator on it, and advanceRow steps that iterator and reads the value
 * at each index. getPageCursor wraps the current position in a Cell2 that is cached until the next
 * advanceRow, so calls must follow that order.
 */
package app.layout;

public final class RowIterator {
    public final Worksheet2 sheet;
    public Row sheetCursor;
    public final AbstractEditor viewHandle;
    public boolean exhausted;
    public StreamCursor rowSource;
    public Cursor3 cellSource;
    public Cell2 pageCursor;
    public boolean finished;
    public CellValue4 currentRow;
    public int rowIndex;
    public CellValue4 nextRow;

    public RowIterator(Worksheet worksheet) {
        sheet = worksheet.model;
        sheet.getClass();
        viewHandle = worksheet.model.content.rows.iterator(-1, -1, false);
        // A null row iterator marks the walk as exhausted at once, and nextRow then stays null.
        if (viewHandle == null) {
            exhausted = true;
        } else {
            exhausted = false;
            nextRow = new CellValue4();
        }
    }

    /**
     * Needs an earlier advanceSheet that returned non-null, since it reads rowSource; the Row
     * built here is reused until advanceSheet clears it.
     */
    public final Cell2 getPageCursor() {
        boolean done = this.exhausted;
        if (done || this.finished) {
            return null;
        }
        Row row;
        if (this.pageCursor == null) {
            if (this.exhausted) {
                row = null;
            } else {
                if (this.sheetCursor == null) {
                    StreamCursor cursor = this.rowSource;
                    Worksheet2 owner = this.sheet;
                    this.sheetCursor = new Row(owner, null, cursor, false);
                }
                row = this.sheetCursor;
            }
            int index = this.rowIndex;
            CellValue4 value = this.currentRow;
            boolean hasRow = !this.rowSource.isEmpty();
            this.pageCursor = new Cell2(row, index, value, hasRow);
        }
        return this.pageCursor;
    }

    public final StreamCursor advanceSheet() {
        this.sheetCursor = null;
        if (this.exhausted) {
            return null;
        }
        AbstractEditor editor = this.viewHandle;
        if (!editor.hasNext()) {
            this.exhausted = true;
            return null;
        }
        this.rowSource = editor.getStyle();
        editor.getPosition();
        this.cellSource = this.rowSource.iterator(-1, -1, false);
        // A source with no cell iterator is finished, so advanceRow returns null at once.
        if (this.cellSource == null) {
            this.finished = true;
        } else {
            this.finished = false;
        }
        return this.rowSource;
    }

    public final CellValue4 advanceRow() {
        this.pageCursor = null;
        if (this.finished) {
            return null;
        }
        int g = this.cellSource.next();
        this.rowIndex = g;
        // A negative index from the iterator ends the source's cells.
        if (g < 0) {
            this.finished = true;
            return null;
        }
        // nextRow is passed as the buffer to readValue on every step.
        this.currentRow = this.rowSource.readValue(g, 7, this.nextRow);
        return this.currentRow;
    }
}
