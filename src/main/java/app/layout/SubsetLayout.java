/*
 * Presents one column of the wrapped cursor as a sequence of rows from 0 to node.size() - 1.
 * advance moves the inner cursor to (position, column) and accepts a row only when the cursor's
 * width equals the column. skipTo and moveTo reuse advance by placing position one before the
 * target. position starts at 0, and rewind sets it to -1 so the first advance tries row 0. Count,
 * width and both indices are fixed, while kind, step, limit and the current cell come from the
 * wrapped cursor.
 */
package app.layout;

public final class SubsetLayout extends ForwardingCursor {
    public final int column;
    public final int lastIndex;
    public int position;
    
    public SubsetLayout(Context2 node, ReferenceWalker context, int column) {
        super(context, node);
        this.column = column;
        // Fixed at construction from the node's size; an empty node gives -1.
        this.lastIndex = node.size() - 1;
    }

    @Override
    public int getKind() {
        return this.cursor.getKind();
    }

    @Override
    public Context2 sliceTo(int col) {
        return this;
    }

    @Override
    public Context2 sliceFrom(int row) {
        // Wraps the cell at the given row of this column, tagged with the inner cursor's kind.
        TextCursor cursor = this.cursor.cellAt(row, this.column);
        int depth = this.cursor.getKind();
        return new FixedTypeNode(depth, cursor);
    }

    @Override
    public Context2 copyWith(ReferenceWalker context) {
        // The copy rebinds the inner cursor to the new context and keeps the column, but position
        // starts over at its default.
        return new SubsetLayout(this.cursor.withContext(context), context, this.column);
    }

    @Override
    public int getColumn() {
        return this.position;
    }

    @Override
    public int getTotal() {
        return this.cursor.getLimit();
    }

    @Override
    public int getHeight() {
        return this.cursor.getStep();
    }

    @Override
    public TextCursor cellAt(int a, int b) {
        // The second argument is ignored; the stored column is always used.
        return this.cursor.cellAt(a, this.column);
    }

    @Override
    public TextCursor getCurrent() {
        return this.cursor.getCurrent();
    }

    @Override
    public int getDepth() {
        return this.lastIndex + 1;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getRow() {
        return this.position;
    }

    @Override
    public void rewind() {
        this.position = -1;
        this.cursor.rewind();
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
    public int getStep() {
        return this.cursor.getStep();
    }

    @Override
    public boolean moveTo(int row, int col) {
        return this.skipTo(row);
    }

    @Override
    public int size() {
        return this.lastIndex + 1;
    }

    @Override
    public boolean skipTo(int index) {
        // A target equal to the current position returns true without moving. Otherwise skipTo(5)
        // sets position 4 and advance tries row 5.
        if (index == this.position) {
            return true;
        } else {
            this.position = index - 1;
            return this.advance();
        }
    }

    @Override
    public int getLimit() {
        return this.cursor.getLimit();
    }

    @Override
    public boolean advance() {
        // After rewind on an empty node, position -1 equals lastIndex -1, so advance reports
        // nothing.
        if (this.position == this.lastIndex) {
            return false;
        } else {
            boolean found;
            boolean canAdvance;
            ++this.position;
            found = this.cursor.moveTo(this.position, this.column);
            if (!found) {
                return false;
            }

            // The inner cursor may settle on a later row, and position adopts whatever row it
            // reports.
            this.position = this.cursor.getRow();
            found = this.cursor.getWidth() == this.column;
            if (found) {
                return true;
            }

            canAdvance = this.position != this.lastIndex;
            if (!canAdvance) {
                return false;
            }

            do {
                // The row is stepped forward only when the cell's width lies beyond the column;
                // otherwise moveTo is retried at the same position.
                if (this.cursor.getWidth() > this.column) {
                    ++this.position;
                }

                found = this.cursor.moveTo(this.position, this.column);
                if (!found) {
                    return false;
                }

                this.position = this.cursor.getRow();
                found = this.cursor.getWidth() == this.column;
                if (found) {
                    return true;
                }
            } while (this.position != this.lastIndex);

            return false;
        }
    }
}
