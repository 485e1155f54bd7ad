package app.layout;

// Walks the cells of a block; cells inside the inner region come from the inner iterator.
public final class RangeIterator extends BlockView {
    public RangeIterator(int colCount, Context2 target) {
        super(colCount, target);
    }

    @Override
    public final boolean moveNext() {
        // Every path that does not return early resumes the outer walk at column innerColumns.
        int restartColumn = innerColumns;
        if (inInner) {
            if (inner.moveNext()) {
                // The inner iterator's next cell is recorded. The walk stays inside the inner
                // region only while that cell lies on the current row.
                spanStart = inner.currentRow();
                spanEnd = inner.currentColumn();
                if (spanStart == row) {
                    column = inner.currentColumn();
                    return true;
                }
            } else {
                // An exhausted inner iterator is not re-entered until seek finds a cell.
                innerHasNext = false;
            }
            inInner = false;
        } else {
            // Outside the inner region, the column advances and wraps to the next row. Past the
            // last row the walk ends.
            if (++column < columnCount) {
                return true;
            }
            if (++row >= rowCount) {
                return false;
            }
            // Re-enter the inner region where its next cell starts.
            if (innerHasNext && row == spanStart) {
                column = spanEnd;
                inInner = true;
                return true;
            }
        }
        column = restartColumn;
        return true;
    }

    @Override
    public final TextCursor getCurrent() {
        if (inInner) {
            return inner.getCurrent();
        }
        // Cells outside the inner region report NOT_AVAILABLE.
        return ErrorValue.NOT_AVAILABLE;
    }

    @Override
    public final int getEndRow() {
        // A negative inner row falls back to innerColumns.
        int i = inner.getEndRow();
        if (i < 0) {
            i = innerColumns;
        }
        return i;
    }

    @Override
    public final int getStartRow() {
        int rowStart = inner.getStartRow();
        if (rowStart < 0) {
            rowStart = innerColumns;
        }
        return rowStart;
    }

    @Override
    public final TextCursor getStart() {
        return inner.getStart();
    }

    @Override
    public final TextCursor getLast() {
        return inner.getLast();
    }

    @Override
    public final boolean isAtEnd() {
        return inner.isAtEnd();
    }

    @Override
    public final int getRowCount2() {
        // rowCount and columnCount are exclusive, so these return last indexes. For example, 3
        // columns by 4 rows gives a last index of 11.
        return rowCount - 1;
    }

    @Override
    public final int getBegin() {
        return 0;
    }

    @Override
    public final int getColumnCount() {
        return columnCount - 1;
    }

    @Override
    public final int getLastIndex2() {
        return columnCount * rowCount - 1;
    }

    @Override
    public final Context2 withTarget(ReferenceWalker ob) {
        Context2 innerCopy = inner.withTarget(ob);
        // The copy starts with fresh iteration state; only the column count and a retargeted inner
        // iterator carry over.
        return new RangeIterator(columnCount, innerCopy);
    }

    @Override
    public final boolean seek(int targetRow, int targetColumn) {
        // Columns below innerColumns belong to the inner region, so the inner iterator locates the
        // cell.
        if (targetColumn < innerColumns) {
            if (inner.seek(targetRow, targetColumn)) {
                innerHasNext = true;
                spanStart = inner.currentRow();
                spanEnd = inner.currentColumn();
                row = targetRow;
                if (spanStart == row) {
                    column = spanEnd;
                    inInner = true;
                } else {
                    column = innerColumns;
                    inInner = false;
                }
            } else {
                row = targetRow;
                column = innerColumns;
                inInner = false;
                innerHasNext = false;
            }
        } else {
            row = targetRow;
            column = targetColumn;
            inInner = false;

            // Look for inner cells starting on the next row.
            int nextRow = targetRow + 1;
            // Seeking on the last row leaves innerHasNext false, because there is no next row to
            // search.
            if (nextRow < rowCount && inner.seek(nextRow, 0)) {
                innerHasNext = true;
                spanStart = inner.currentRow();
                spanEnd = inner.currentColumn();
            } else {
                innerHasNext = false;
            }
        }
        return true;
    }
}
