/*
 * Walks the rows of a worksheet range and yields, for each row that has an entry in one target
 * column, a Cell2 for that column. hasNext clears the cached value, cell and row, then advance
 * pulls streams from the editor until one contains the column or the editor runs dry. getSheet and
 * getCurrent build the value and cell lazily from the current stream, so they are valid only after
 * hasNext has returned true.
 */
package app.layout;

public final class CellCursor2 extends BaseHolder {
    public CellValue4 currentValue;
    public Cell2 currentCell;
    public Row currentRow;
    public final short targetColumn;
    public StreamCursor stream;
    public final boolean reuseRange;
    public final boolean autoRewind;
    /**
     * Shared value object that every read reuses while reuseRange is set; it is null when the
     * sheet's cellStore is a RunSet, and readValue then receives null.
     */
    public final CellValue4 defaultRange;
    public final AbstractEditor reader;
    public boolean exhausted;
    public final int kind;
    public int columnIndex;

    @Override
    public final Object getCurrent() {
        if (currentCell == null) {
            if (currentRow == null) {
                currentRow = reader.getFont();
            }
            // The last argument tells Cell2 whether its value is the shared defaultRange object
            // rather than a fresh one.
            currentCell = new Cell2(currentRow, columnIndex, getSheet(), (currentValue == defaultRange));
        }
        return currentCell;
    }

    @Override
    public final StreamCursor getTarget () {
        return stream;
    }


    @Override
    public final boolean hasNext() {
        if (exhausted) {
            return false;
        }
        currentValue = null;
        currentCell = null;
        currentRow = null;
        if (autoRewind && stream != null) {
            reader.clearCache();
            reader.setBounds(stream.getCount(), reader.getPosition());
        }
        advance();
        return !exhausted;
    }

    @Override
    public final CellValue4 getSheet() {
        if (currentValue == null) {
            currentValue = reuseRange ? (stream.readValue(columnIndex, kind, defaultRange)) : (stream.readValue(columnIndex, kind, new CellValue4()));
        }
        return currentValue;
    }

    @Override
    public final int getPosition() {
        return stream.getCount();
    }

    public CellCursor2(Worksheet2 sheet, int n, int n2, int n3) {

        this.targetColumn = (short) n3;
        reuseRange = true;
        defaultRange = !(sheet.cellStore instanceof RunSet) ? new CellValue4() : null;
        reader = sheet.cellGrid.cellTable.openEditor(n, n2, false);
        columnIndex = -1;
        // A null editor marks the cursor exhausted at once, so hasNext never calls advance on it.
        exhausted = reader == null;

        autoRewind = false;
        kind = 5;
    }

    public final void advance() {
        AbstractEditor editor = reader;
        if (!editor.hasMore()) {
            exhausted = true;
        } else {
            stream = editor.getStyle();
            // Rows whose stream gives an index of -1 or lower are skipped until a match is found
            // or the editor has no more rows.
            columnIndex = stream.indexOfColumn(targetColumn);

            if (columnIndex <= -1) {
                do {
                    if (!editor.hasMore()) {
                        exhausted = true;
                        break;
                    }

                    stream = editor.getStyle();
                    columnIndex = stream.indexOfColumn(targetColumn);
                }
                while (columnIndex <= -1);
            }
        }
    }}
