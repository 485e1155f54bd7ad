/*
 * Walks a grid in two phases. While active, it mirrors the inner cursor's position, taking the row
 * from getRow and the column from getWidth. Once that cursor is exhausted, it takes over at row
 * major, column 0 and counts through columns 0..minor-1 of each row until the row reaches
 * unitSize, with EmptyNode as the current item. moveTo picks the phase by comparing the start row
 * with major.
 */
package app.layout;

public final class GridCursor3 extends ScaledView {

    public GridCursor3(int index, Context2 source) {
        super(index, source);
    }

    @Override
    public final boolean isVisible() {
        return this.cursor.isVisible();
    }

    @Override
    public final int getFirstIndex() {
        return 0;
    }

    @Override
    public final Context2 copyWith(ReferenceWalker context) {
        // The fork gets its own copy of the inner cursor and passes unitSize as its index
        // argument.
        Context2 forked = this.cursor.copyWith(context);
        return new GridCursor3(this.unitSize, forked);
    }

    @Override
    public final boolean advance() {
        // In the inner phase, when the inner cursor ends, the next position becomes the first
        // self-driven cell (major, 0), and true is still returned.
        if (this.active) {
            if (this.cursor.advance()) {
                this.row = this.cursor.getRow();
                this.column = this.cursor.getWidth();
            } else {
                this.active = false;
                this.row = this.major;
                this.column = 0;
            }
        } else {
            // In the self-driven phase, with minor 3 and unitSize 5 at row 4, column 2, the column
            // becomes 3 and wraps, the row becomes 5, and the walk ends.
            this.column++;
            if (this.column >= this.minor) {
                this.row++;
                if (this.row >= this.unitSize) {
                    return false;
                }
                this.column = 0;
            }
        }
        return true;
    }

    @Override
    public final TextCursor peek() {
        return this.cursor.peek();
    }

    @Override
    public final TextCursor pending() {
        return this.cursor.pending();
    }

    @Override
    public final int getLastIndex() {
        return this.minor - 1;
    }

    @Override
    public final int getStep() {
        int q = this.cursor.getStep();
        // A negative step from the inner cursor is replaced by major.
        return q < 0 ? this.major : q;
    }

    @Override
    public final boolean moveTo(int startIndex, int entryCount) {
        // Rows below major belong to the inner cursor; a start at or past major is used as row and
        // column directly. Either way the move reports success.
        if (startIndex < this.major) {
            if (this.cursor.moveTo(startIndex, entryCount)) {
                this.active = true;
                this.row = this.cursor.getRow();
                this.column = this.cursor.getWidth();
            } else {
                this.active = false;
                this.row = this.major;
                this.column = 0;
            }
        } else {
            this.row = startIndex;
            this.column = entryCount;
            this.active = false;
        }
        return true;
    }

    @Override
    public final TextCursor getCurrent() {
        return this.active
                ? this.cursor.getCurrent()
                : EmptyNode.INSTANCE;
    }

    @Override
    public final int getHeight() {
        int r = this.cursor.getHeight();
        // A negative inner height falls back to the whole grid, e.g. 4 rows of 3 columns gives 12.
        if (r < 0) {
            return this.major * this.minor;
        }
        return r;
    }

    @Override
    public final int getTotal() {
        // This is the last linear cell index, e.g. 5 rows × 3 columns − 1 = 14.
        return this.unitSize * this.minor - 1;
    }

    @Override
    public final int getLimit() {
        return this.unitSize - 1;
    }
}
