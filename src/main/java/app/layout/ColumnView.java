package app.layout;

/**
 * One column of a sheet between two rows, as a formula value node: size() rows of one cell, the
 * walk going down the stored rows (those without a value in the column are passed over).
 */
public final class ColumnView extends BaseSpan {
    public final LayoutSource cells;
    public final int column;
    public final int firstRow;
    public final int lastRow;
    public final CellValue4 scratch = new CellValue4();
    public AbstractEditor rows;
    /** The row the walk stands on, relative to firstRow; -1 before the first advance. */
    public int row = -1;
    public int minRow = -2;
    public int maxRow = -1;

    public ColumnView(ReferenceWalker walker, Worksheet sheet, int column, int firstRow, int lastRow) {
        super(walker, sheet);
        this.cells = sheet.context.cellGrid.layoutSource;
        this.column = column;
        this.firstRow = firstRow;
        this.lastRow = lastRow;
    }

    /** The value in the column of a stored row, or null. */
    public CellValue4 valueIn(StreamCursor tile) {
        int index = tile.seekIndex(column, -1);
        if (index < 0 || tile.getLengthOf(index) == 0) return null;
        return tile.readValue(index, level, scratch);
    }

    @Override
    public boolean advance() {
        if (rows == null && (rows = cells.openEditor(firstRow, lastRow, false)) == null) return false;
        while (rows.hasNext()) {
            StreamCursor tile = rows.getStyle();
            CellValue4 value = valueIn(tile);
            if (value != null) {
                style = value;
                cachedResult = null;
                row = tile.getCount() - firstRow;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean moveTo(int row, int col) {
        if (col != 0 || row >= size()) return false;
        if (rows == null && (rows = cells.openEditor(firstRow, lastRow, false)) == null) return false;
        rows.moveTo(firstRow + Math.max(row, 0));
        return advance();
    }

    @Override
    public boolean skipTo(int index) {
        return moveTo(index, 0);
    }

    @Override
    public void rewind() {
        if (rows != null) rows.close();
        rows = null;
        row = -1;
    }

    /** Finds the first and last rows holding a value, once. */
    public void findBounds() {
        if (minRow != -2) return;
        minRow = -1;
        AbstractEditor scan = cells.openEditor(firstRow, lastRow, false);
        if (scan == null) return;
        while (scan.hasNext()) {
            StreamCursor tile = scan.getStyle();
            if (valueIn(tile) != null) {
                if (minRow < 0) minRow = tile.getCount() - firstRow;
                maxRow = tile.getCount() - firstRow;
            }
        }
        scan.close();
    }

    @Override
    public int getStep() {
        findBounds();
        return minRow;
    }

    @Override
    public int getLimit() {
        findBounds();
        return maxRow;
    }

    @Override
    public int getFirstIndex() {
        return 0;
    }

    @Override
    public int getLastIndex() {
        return 0;
    }

    @Override
    public int getRow() {
        return row;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public int size() {
        return lastRow - firstRow + 1;
    }

    @Override
    public TextCursor cellAt(int row, int col) {
        scratch.style = (short) column;
        CellValue4 value = cells.readCell(firstRow + row, 4, scratch);
        return value == null ? EmptyNode.EMPTY : createResultWith(value);
    }

    @Override
    public Context2 sliceFrom(int row) {
        scratch.style = (short) column;
        return new ZeroLengthSegment(context, metrics, cells.readCell(firstRow + row, level, scratch));
    }

    @Override
    public Context2 sliceTo(int col) {
        return this;
    }

    @Override
    public Context2 copyWith(ReferenceWalker walker) {
        ColumnView copy = new ColumnView(walker, metrics, column, firstRow, lastRow);
        copy.copyFrom(this);
        copy.minRow = minRow;
        copy.maxRow = maxRow;
        return copy;
    }
}
