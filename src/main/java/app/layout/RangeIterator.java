/*
 * Steps through a block row by row, unitSize columns wide and minor rows high. Columns below major
 * belong to the inner Context2 (cursor) and are served by it; the remaining columns are this
 * iterator's own and read as NOT_AVAILABLE. The fields active, started, spanStart and spanEnd
 * record whether the inner cursor is being walked and where its next cell starts; advance and
 * moveTo keep them in step.
 */
package app.layout;

// Walks the cells of a block; cells inside the inner region come from the inner iterator.
public final class RangeIterator extends BlockView {
    public RangeIterator(int colCount, Context2 target) {
        super(colCount, target);
    }

    @Override
    public final boolean advance() {
        // Own cells run across to unitSize and then move to the next row, restarting at major or
        // re-entering the inner region at spanEnd. For example, with major 2 and unitSize 5, a row
        // without inner cells visits columns 2, 3 and 4.
        int restartColumn = major;
        if (active) {
            // An inner step that lands on another row is kept in spanStart and spanEnd for later;
            // a failed step clears started, so no later row re-enters.
            if (cursor.advance()) {
                spanStart = cursor.getRow();
                spanEnd = cursor.getWidth();
                if (spanStart == row) {
                    column = cursor.getWidth();
                    return true;
                }
            } else {
                started = false;
            }
            active = false;
        } else {
            if (++column < unitSize) {
                return true;
            }
            if (++row >= minor) {
                return false;
            }
            // Re-enter the inner region where its next cell starts.
            if (started && row == spanStart) {
                column = spanEnd;
                active = true;
                return true;
            }
        }
        column = restartColumn;
        return true;
    }

    @Override
    public final TextCursor getCurrent() {
        if (active) {
            return cursor.getCurrent();
        }
        return ErrorValue.NOT_AVAILABLE;
    }

    @Override
    public final int getHeight() {
        int i = cursor.getHeight();
        if (i < 0) {
            // A negative value from the inner cursor is replaced by major; getFirstIndex does the
            // same.
            i = major;
        }
        return i;
    }

    @Override
    public final int getFirstIndex() {
        int rowStart = cursor.getFirstIndex();
        if (rowStart < 0) {
            rowStart = major;
        }
        return rowStart;
    }

    @Override
    public final TextCursor pending() {
        return cursor.pending();
    }

    @Override
    public final TextCursor peek() {
        return cursor.peek();
    }

    @Override
    public final boolean isVisible() {
        return cursor.isVisible();
    }

    @Override
    public final int getLimit() {
        return minor - 1;
    }

    @Override
    public final int getStep() {
        return 0;
    }

    @Override
    public final int getLastIndex() {
        return unitSize - 1;
    }

    @Override
    public final int getTotal() {
        // Index of the last cell counted across all rows, e.g. 5 columns by 3 rows gives 14.
        return unitSize * minor - 1;
    }

    @Override
    public final Context2 copyWith(ReferenceWalker ob) {
        Context2 innerCopy = cursor.copyWith(ob);
        return new RangeIterator(unitSize, innerCopy);
    }

    @Override
    public final boolean moveTo(int targetRow, int targetColumn) {
        // Columns left of major are handed to the inner cursor. For any other column, the cursor
        // is moved to the start of the next row so advance knows where the inner region resumes.
        // Every path returns true.
        if (targetColumn < major) {
            if (cursor.moveTo(targetRow, targetColumn)) {
                started = true;
                spanStart = cursor.getRow();
                spanEnd = cursor.getWidth();
                row = targetRow;
                if (spanStart == row) {
                    column = spanEnd;
                    active = true;
                } else {
                    column = major;
                    active = false;
                }
            } else {
                row = targetRow;
                column = major;
                active = false;
                started = false;
            }
        } else {
            row = targetRow;
            column = targetColumn;
            active = false;

            // Look for inner cells starting on the next row.
            int nextRow = targetRow + 1;
            if (nextRow < minor && cursor.moveTo(nextRow, 0)) {
                started = true;
                spanStart = cursor.getRow();
                spanEnd = cursor.getWidth();
            } else {
                started = false;
            }
        }
        return true;
    }
}
