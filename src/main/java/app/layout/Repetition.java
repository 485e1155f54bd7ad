/*
 * Lays a wrapped cursor over a grid bounded by width rows and height columns and steps through it
 * row by row. Cells the cursor occupies yield its value, and other cells yield
 * ErrorValue.NOT_AVAILABLE. active marks that the grid position matches the cursor. currentRow and
 * currentColumn remember the cursor's last stop, and started says whether that stop is still
 * pending. moveTo sets up this state and advance walks it.
 */
package app.layout;

public final class Repetition extends GridView {

    public Repetition(Context2 cursor, int repCount, int maxRepWidth) {
        super(cursor, repCount, maxRepWidth);
    }

    @Override
    public final boolean isVisible() {
        return cursor.isVisible();
    }

    @Override
    public final int getFirstIndex() {
        int idx = cursor.getFirstIndex();
        return idx < 0 ? maxHeight : idx;
    }

    @Override
    public final TextCursor peek() {
        return cursor.peek();
    }

    @Override
    public final int getLastIndex() {
        // Last index and limit come from the grid size, not the cursor: height - 1 and width - 1.
        // getTotal is the last cell number, so a 3 by 4 grid gives 11.
        return height - 1;
    }

    @Override
    public final boolean moveTo(int targetIdx, int maxWidth) {
        // A target row at or past maxWidth leaves the node empty and finished. A column below
        // maxHeight seeks the cursor directly. Otherwise the node parks on the target and looks
        // one row ahead for the cursor's next stop.
        if (targetIdx < this.maxWidth) {
            if (maxWidth < maxHeight) {
                if (cursor.moveTo(targetIdx, maxWidth)) {
                    started = true;
                    currentRow = cursor.getRow();
                    currentColumn = cursor.getWidth();
                    // The cursor may land on a later row; the node then stays on the target row as
                    // an empty cell and keeps that stop for advance.
                    if (currentRow == targetIdx) {
                        row = currentRow;
                        column = currentColumn;
                        active = true;
                    } else {
                        row = targetIdx;
                        column = maxHeight;
                        active = false;
                    }
                } else {
                    started = false;
                    active = false;
                    row = targetIdx;
                    column = maxHeight;
                }
            } else {
                active = false;
                row = targetIdx;
                column = maxWidth;
                // Look ahead for the next row that the wrapped cursor can reach.
                int nextRow = targetIdx + 1;
                if (nextRow < this.maxWidth && cursor.moveTo(nextRow, 0)) {
                    started = true;
                    currentRow = cursor.getRow();
                    currentColumn = cursor.getWidth();
                } else {
                    started = false;
                }
            }
        } else {
            active = false;
            row = targetIdx;
            column = maxWidth;
            started = false;
        }
        return true;
    }

    @Override
    public final TextCursor pending() {
        return cursor.pending();
    }

    @Override
    public final int getLimit() {
        return width - 1;
    }

    @Override
    public final int getStep() {
        return 0;
    }

    @Override
    public final Context2 copyWith(ReferenceWalker ctx) {
        return new Repetition(cursor.copyWith(ctx), width, height);
    }

    @Override
    public final int getHeight() {
        int idx = cursor.getHeight();
        return idx < 0 ? maxHeight : idx;
    }

    @Override
    public final TextCursor getCurrent() {
        return active ? cursor.getCurrent() : ErrorValue.NOT_AVAILABLE;
    }

    @Override
    public final boolean advance() {
        if (active) {
            // While the cursor stays on the same row the node follows it. If the cursor moves to a
            // later row or runs out, the node drops to empty cells, and started is cleared only
            // when it runs out.
            if (cursor.advance()) {
                currentRow = cursor.getRow();
                currentColumn = cursor.getWidth();
                if (currentRow == row) {
                    column = cursor.getWidth();
                    return true;
                }
            } else {
                started = false;
            }
            active = false;
            column = maxHeight;
            return true;
        } else {
            ++column;
            if (column < height) {
                return true;
            } else {
                ++row;
                if (row >= width) {
                    return false;
                } else {
                    // On reaching the row of the remembered stop, the node jumps to that column
                    // and turns active again. Example: height 4 with a stop at row 1 column 2.
                    // Stepping past column 3 of row 0 gives row 1, column 2, active.
                    if (started && row == currentRow) {
                        column = currentColumn;
                        active = true;
                    } else {
                        column = maxHeight;
                    }
                    return true;
                }
            }
        }
    }

    @Override
    public final int getTotal() {
        return width * height - 1;
    }
}
