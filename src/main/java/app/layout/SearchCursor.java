/*
 * Cursor that walks positions backward by step from endPos toward startPos and reports running
 * past the start as the negative value -startPos - 1. setIndex repositions it, using a backward
 * table search where needed, so that the next getIndex returns the chosen position.
 */
package app.layout;

import app.cursor.PathCursorBase;

public final class SearchCursor extends IndexedCursor {
    public final int step;

    public int index;

    @Override
    public final int getIndex() {
        // Decrements before reading, so after reset (index = endPos + 1) the first call returns
        // endPos; with startPos 3, an index of 3 becomes 2 and the call returns -4.
        final int index = this.index -= this.step;
        final int startPos = this.startPos;
        return index < startPos ? -startPos - 1 : index;
    }

    @Override
    public final void setIndex(int maxIndex) {
        final int startIndex;
        final int endIndex;
        // Each branch stores one past the position the next getIndex should return: startPos ends
        // the walk at once, startPos + step returns startPos, and the last branch restarts from
        // endPos as reset does.
        if (maxIndex < (startIndex = this.startIndex)) {
            maxIndex = this.startPos;
        } else if (maxIndex == startIndex) {
            maxIndex = this.startPos + this.step;
        } else {
            // A negative endIndex means no upper bound, so the table search runs for any index
            // above startIndex.
            if ((endIndex = this.endIndex) <= -1 || maxIndex < endIndex) {
                this.index = this.table.findRunBack(maxIndex, this.startPos, this.endPos);
                // A negative result encodes the insertion point as -(point) - 1
                if (this.index < 0) {
                    maxIndex = -this.index - 1;
                } else {
                    maxIndex = this.index + this.step;
                }
            } else {
                maxIndex = this.endPos + this.step;
            }
        }
        this.index = maxIndex;
    }

    public SearchCursor(final PathCursorBase cursorBase,
                        final int startIndex,
                        final int endIndex,
                        final int startPos,
                        final int endPos) {
        super(cursorBase, startIndex, endIndex, startPos, endPos);
        this.step = 1;
        this.reset();
    }

    @Override
    public final void emit(final int index) {
        // Decodes the same negative insertion-point form; for example, -5 becomes 4.
        this.index = index < 0 ? -index - 1 : index;
    }

    @Override
    public final void reset() {
        this.index = this.endPos + this.step;
    }
}
