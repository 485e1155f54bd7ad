package app.layout;

import app.cursor.PathCursorBase;

/**
 * Walks forward from startPos by one; indices past endPos come back encoded as -(endPos + 1) - 1,
 * the insertion point after the range.
 */
public final class ForwardCursor extends IndexedCursor {
    public int index;

    public ForwardCursor(PathCursorBase table, int startIndex, int startPos, int endIndex, int endPos) {
        super(table, startIndex, startPos, endIndex, endPos);
        this.reset();
    }

    @Override
    public final int getIndex() {
        final int index = ++this.index;
        return index > this.endPos ? -this.endPos - 2 : index;
    }

    @Override
    public final void setIndex(int key) {
        if (key <= this.startIndex) {
            this.index = this.startPos - 1;
        } else if (this.endIndex > -1 && key > this.endIndex) {
            this.index = this.endPos;
        } else {
            // Found: that entry comes next; missing: the entry at the insertion point does.
            int found = this.table.findRunBack(key, this.startPos, this.endPos);
            this.index = (found < 0 ? -found - 1 : found) - 1;
        }
    }

    @Override
    public final void emit(int index) {
        // The entry after a found index comes next; after a miss, the one at its insertion point.
        this.index = index < 0 ? -index - 2 : index;
    }

    @Override
    public final void reset() {
        this.index = this.startPos - 1;
    }
}
