/*
 * Presents a wrapped source cursor as a dense grid that visits every row and column position in
 * row-major order. It reports the source's cell only where the source actually has one and an
 * empty value elsewhere. moveTo and advance keep two flags in step: started records whether the
 * source still has a pending cell, and active records that the grid position sits on that cell.
 */
package app.layout;

public final class GridIterator extends ScaledView {
    public int startIndex, endIndex;

    public GridIterator(int limit, Context2 wtf) {
        super(limit, wtf);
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

    /**
     * Last column index, so a grid four columns wide gives 3.
     */
    @Override
    public final int getLastIndex() {
        return minor - 1;
    }

    /**
     * Returns false only when the row lies past the grid. Any in-range position counts as present
     * even when the source has no cell there, and active is set only when the source lands exactly
     * on (a, b).
     */
    @Override
    public final boolean moveTo(int a, int b) {
        Context2 source = this.cursor;
        this.row = a;
        column = b;
        if (a >= unitSize) return false;
        if (source.moveTo(a, b)) {
            started = true;
            int i = startIndex = source.getRow();
            endIndex = source.getWidth();
            active = i == this.row && endIndex == column;
        } else {
            started = false;
            active = false;
        }

        return true;
    }

    @Override
    public final int getStep() {
        return 0;
    }

    @Override
    public final Context2 copyWith(ReferenceWalker chain) {
        Context2 source = this.cursor;
        return new GridIterator(unitSize, source.copyWith(chain));
    }

    @Override
    public final int getLimit() {
        return unitSize - 1;
    }

    @Override
    public final int getHeight() {
        return 0;
    }

    @Override
    public final TextCursor getCurrent() {
        // A cell the source does not hold reads as the source's empty value within its rows and
        // as NOT_AVAILABLE past them, as cellAt does.
        return active ? cursor.getCurrent() : row < major ? cursor.peek() : peek();
    }

    /**
     * Last row-major linear index; three rows of four columns gives 3 * 4 - 1 = 11.
     */
    @Override
    public final int getTotal() {
        return unitSize * minor - 1;
    }

    /**
     * Walks row-major: with four columns, stepping from (0, 3) makes column 4, which wraps to (1,
     * 0). The walk returns false once the row passes the last one.
     */
    @Override
    public final boolean advance() {
        if (++column >= minor) {
            if (++row >= unitSize) return false;
            column = 0;
        }

        // Keeps the wrapped source in step with the grid position.
        if (active) {
            // Leaving the source's cell moves the source to its next cell. The grid stays active
            // only if that cell is the very next grid position; otherwise the new source position
            // is remembered for later.
            if (cursor.advance()) {
                startIndex = cursor.getRow();
                endIndex = cursor.getWidth();
                if (endIndex == column && startIndex == row) {
                    return true;
                }
            } else {
                started = false;
            }
            active = false;
        } else if (started) {
            int i = startIndex;
            int j = endIndex;
            if (j == column && i == row) {
                active = true;
            }
        }

        return true;
    }

    @Override
    public final TextCursor peek() {
        return ErrorValue.NOT_AVAILABLE;
    }
}
