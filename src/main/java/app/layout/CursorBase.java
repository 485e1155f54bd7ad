package app.layout;

/**
 * Base of an operator that a CachedView passes the cells of its left operand's block through
 * (LinkedCursor): the walker it evaluates with and the cell (start row, end column) it was made for.
 * Once released, the values it hands out must stay as they are, so it builds a fresh expression
 * for each (reversed) instead of reusing its own.
 */
public abstract class CursorBase implements NumericOps {
    public final ReferenceWalker walker;
    public final int start;
    public final int end;
    public boolean reversed;

    public CursorBase(ReferenceWalker walker, int start, int end) {
        this.walker = walker;
        this.start = start;
        this.end = end;
    }

    /** Moves the own walker to the other walker's cell; the same walker needs nothing. */
    public void bindContext(ReferenceWalker other) {
        if (other != walker) {
            walker.row = other.row;
            walker.column = other.column;
        }
    }

    @Override
    public final void setContext(ReferenceWalker context) {
        bindContext(context);
    }

    @Override
    public final void release() {
        reversed = true;
    }

    @Override
    public final boolean isEnabled() {
        return reversed;
    }

    @Override
    public final int getDepth() {
        return 6;
    }
}
