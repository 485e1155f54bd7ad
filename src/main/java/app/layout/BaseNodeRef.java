package app.layout;

/**
 * Base of an operator that combines two blocks cell by cell (LinkedNodeRef, for b_2.pairCursors): the
 * walker (worksheet) it evaluates with and the cell (row, column) it was made for. Once released
 * (copyOnRead), the values it hands out must stay as they are, so it builds a fresh expression for
 * each instead of reusing its own.
 */
public abstract class BaseNodeRef implements RangeSpec {
    public final ReferenceWalker worksheet;
    public final int row;
    public final int column;
    public boolean copyOnRead;

    public BaseNodeRef(ReferenceWalker worksheet, int row, int column) {
        this.worksheet = worksheet;
        this.row = row;
        this.column = column;
    }

    /** The cell the operator stands on, when it keeps one. */
    public abstract TextCursor getCurrentCell();

    @Override
    public final TextCursor getState() {
        return getCurrentCell();
    }

    /** Moves the own walker to the other walker's cell; the same walker needs nothing. */
    @Override
    public final void setContext(ReferenceWalker other) {
        if (other != worksheet) {
            worksheet.row = other.row;
            worksheet.column = other.column;
        }
    }

    @Override
    public final void release() {
        copyOnRead = true;
    }

    @Override
    public final boolean isEnabled() {
        return copyOnRead;
    }

    @Override
    public final int getDepth() {
        return 6;
    }
}
