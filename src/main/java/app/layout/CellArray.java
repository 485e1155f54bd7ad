/*
 * Holds one child cursor per row or per column of the walker's range and forwards advancing,
 * enabling and the finished check to every non-null slot. getResult and setResult choose the slot
 * from the walker's current row or column minus the range minimum, so the walker must stand inside
 * the range that sized the array. Advancing swaps in whatever a child returns and enables the
 * replacement.
 */
package app.layout;

public final class CellArray implements TextCursorExtended {
    public final boolean byRows;
    public final Context2[] cells;

    public CellArray(ReferenceWalker context, boolean process) {
        this.byRows = process;
        CellRange2 range = context.range;

        // Length is the row count when byRows is set, else the column count; slots start null
        // until setResult fills them.
        cells = new Context2[process ? range.rowCount() : range.columnCount()];
    }

    @Override
    public final void execute(ReferenceWalker context) {
    }

    @Override
    public final TextCursorExtended advance(final ReferenceWalker context) {
        for (int i = 0; i < cells.length; ++i) {
            TextCursorExtended s = cells[i];
            if (s == null) continue;

            s = s.advance(context);

            // A child that advances into a different cursor is replaced in its slot and the new
            // one enabled; the cast requires advance to return a Context2 here.
            if (s != cells[i]) {
                s.setEnabled(true);
                cells[i] = (Context2) s;
            }
        }

        return this;
    }

    @Override
    public final void setEnabled(final boolean val) {
        for (RenderTask item : cells) {
            if (item == null) continue;

            item.setEnabled(val);
        }
    }

    /** Finished when every filled slot is. */
    @Override
    public final boolean isFinished() {
        for (RenderTask item : cells) {
            if (item != null && !item.isFinished()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int getOffset() {
        return byRows ? 2 : 1;
    }

    @Override
    public final Context2 getResult(final ReferenceWalker context) {
        final int index;

        if (this.byRows) {
            // Example: range minRow 5, walker row 7 gives slot 2; a row outside the range throws
            // ArrayIndexOutOfBoundsException.
            index = context.row - context.range.minRow;
        } else {
            index = context.column - context.range.minColumn;
        }

        Context2 s = cells[index];
        if (s == null) {
            return s;
        }
        // The child's result is stored back so later calls see it; an empty slot stays null and
        // null is returned.
        return cells[index] = s.getResult(context);
    }

    @Override
    public final void setResult(final ReferenceWalker context, final Context2 result) {
        final int index;

        if (this.byRows) {
            index = context.row - context.range.minRow;
        } else {
            index = context.column - context.range.minColumn;
        }

        cells[index] = result;
    }
}
