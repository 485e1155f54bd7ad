package app.layout;

public final class GridCursor3 extends ScaledView {

    public GridCursor3(int index, Context2 source) {
        super(index, source);
    }

    @Override
    public final boolean isEmpty2() {
        return this.inner.isEmpty2();
    }

    @Override
    public final int getStartIndex() {
        return 0;
    }

    /**
     * The constructor receives this.rowCount as its index.
     */
    @Override
    public final Context2 fork(ReferenceWalker context) {
        Context2 forked = this.inner.fork(context);
        return new GridCursor3(this.rowCount, forked);
    }

    /**
     * Follows the inner cursor until it is exhausted, then continues at row innerRowCount, column
     * 0. That first step returns true without checking rowCount, and later steps end after the
     * last row.
     */
    @Override
    public final boolean advance() {
        if (this.delegating) {
            if (this.inner.advance()) {
                this.row = this.inner.getRow();
                this.column = this.inner.getColumn();
            } else {
                this.delegating = false;
                this.row = this.innerRowCount;
                this.column = 0;
            }
        } else {
            this.column++;
            if (this.column >= this.columnCount) {
                this.row++;
                if (this.row >= this.rowCount) {
                    return false;
                }
                this.column = 0;
            }
        }
        return true;
    }

    @Override
    public final TextCursor peekCell() {
        return this.inner.peekCell();
    }

    @Override
    public final TextCursor getCell() {
        return this.inner.getCell();
    }

    @Override
    public final int getLastRow() {
        // This is the last column index; for example, 4 columns give 3.
        return this.columnCount - 1;
    }

    @Override
    public final int getCurrentIndex() {
        int q = this.inner.getCurrentIndex();
        // A negative inner index means it has no position, so the first row after it is reported.
        return q < 0 ? this.innerRowCount : q;
    }

    /**
     * Positions below innerRowCount go to the inner cursor. If it fails, the cursor moves to the
     * first row after it. Other positions are taken as given, without bounds checks, and the
     * method always returns true.
     */
    @Override
    public final boolean seekTo(int startIndex, int entryCount) {
        if (startIndex < this.innerRowCount) {
            if (this.inner.seekTo(startIndex, entryCount)) {
                this.delegating = true;
                this.row = this.inner.getRow();
                this.column = this.inner.getColumn();
            } else {
                this.delegating = false;
                this.row = this.innerRowCount;
                this.column = 0;
            }
        } else {
            this.row = startIndex;
            this.column = entryCount;
            this.delegating = false;
        }
        return true;
    }

    @Override
    public final TextCursor getCurrent() {
        return this.delegating
                ? this.inner.getCurrent()
                : DefaultType.EMPTY;
    }

    @Override
    public final int getEndOffset() {
        int r = this.inner.getEndOffset();
        if (r < 0) {
            // For example, 3 inner rows and 4 columns give 12.
            return this.innerRowCount * this.columnCount;
        }
        return r;
    }

    @Override
    public final int getLastIndex3() {
        // For example, 5 rows and 4 columns give 19.
        return this.rowCount * this.columnCount - 1;
    }

    @Override
    public final int getRowCount3() {
        return this.rowCount - 1;
    }
}
