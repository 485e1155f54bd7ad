/*
 * Walks every cell of a grid row by row, with major columns per row and minor rows, alongside a
 * wrapped cursor whose getRow and getWidth give its own position. started records that the wrapped
 * cursor holds a position, which is kept in spanStart and spanEnd. active is true when the grid's
 * current cell equals that position. getCurrent returns the wrapped cursor's value on active cells
 * and its peek on all others.
 */
package app.layout;

public final class GridCursor extends BlockView {
    public GridCursor(int width, Context2 cursor) {
        super(width, cursor);
    }

    @Override
    public final boolean isVisible() {
        return true;
    }

    @Override
    public final int getFirstIndex() {
        return 0;
    }

    @Override
    public final TextCursor pending() {
        return ErrorValue.NOT_AVAILABLE;
    }

    @Override
    public final int getLastIndex() {
        return this.major - 1;
    }

    @Override
    public final boolean moveTo(int row, int col) {
        // A column inside the grid moves both cursors to the cell, and the cell is active only
        // when the wrapped cursor lands exactly on it. moveTo returns true in every case.
        if (col < this.major) {
            this.row = row;
            this.column = col;

            if (!this.cursor.moveTo(row, col)) {
                this.started = false;
                this.active = false;
            } else {
                this.started = true;
                this.spanStart = this.cursor.getRow();
                this.spanEnd = this.cursor.getWidth();
                this.active = this.spanStart == this.row && this.spanEnd == this.column;
            }
        } else {
            // Past the last column: continue at the start of the next row.
            this.row = row + 1;
            this.column = 0;
            // Wrapping onto a row at or past minor stops without asking the wrapped cursor; for
            // example, with minor 3, moveTo(2, major) leaves started false.
            this.started = this.row < this.minor && this.cursor.moveTo(this.row, this.column);
            if (this.started) {
                this.spanStart = this.cursor.getRow();
                this.spanEnd = this.cursor.getWidth();
                this.active = this.spanStart == this.row && this.spanEnd == this.column;
            } else {
                this.active = false;
            }
        }

        return true;
    }

    @Override
    public final int getStep() {
        return 0;
    }

    @Override
    public final Context2 copyWith(ReferenceWalker walker) {
        // Only the wrapped cursor is copied for the walker; the new grid does not receive this
        // grid's row, column or flags.
        Context2 copied = this.cursor.copyWith(walker);
        return new GridCursor(this.unitSize, copied);
    }

    @Override
    public final int getLimit() {
        return this.minor - 1;
    }

    @Override
    public final int getHeight() {
        return 0;
    }

    @Override
    public final TextCursor getCurrent() {
        return this.active ? this.cursor.getCurrent() : this.cursor.peek();
    }

    @Override
    public final int getTotal() {
        // For example, minor 3, major 4 and unitSize 4 give 2 * 4 + 3 = 11.
        return (this.minor - 1) * this.unitSize + (this.major - 1);
    }

    @Override
    public final boolean advance() {
        this.column++;
        if (this.column >= this.major) {
            this.row++;
            // Leaving the last row returns false, with row equal to minor and column left at
            // major.
            if (this.row >= this.minor)
                return false;

            this.column = 0;
        }

        if (this.active) {
            // An active cell advances the wrapped cursor as well. If the wrapped cursor's next
            // position is a later cell, active drops but started stays true, so the branch below
            // can reactivate when the grid reaches that cell. If the wrapped cursor is exhausted,
            // both flags clear.
            if (this.cursor.advance()) {
                this.spanStart = this.cursor.getRow();
                this.spanEnd = this.cursor.getWidth();
                if (this.spanEnd == this.column && this.spanStart == this.row) {
                    return true;
                }

                this.active = false;
                return true;
            }

            this.started = false;
            this.active = false;
        } else if (this.started) {
            // For example, the wrapped cursor waits at row 0, column 2 while the grid is at column
            // 1; one advance moves the grid to column 2 and sets active.
            if (this.spanEnd == this.column && this.spanStart == this.row) {
                this.active = true;
                return true;
            }
        }

        return true;
    }

    @Override
    public final TextCursor peek() {
        return ErrorValue.NOT_AVAILABLE;
    }
}
