package app.layout;

/**
 * Base of an operator that a CachedView passes the cells of its right operand's block through
 * (PositionedNode): the walker it evaluates with and the cell (start row, end column) it was made
 * for. Once released (dirty), the values it hands out must stay as they are, so it builds a fresh
 * expression for each instead of reusing its own.
 */
public abstract class NodeBase implements NumericOps {
    public final ReferenceWalker walker;
    public final int start;
    public final int end;
    public boolean dirty;

    public NodeBase(ReferenceWalker walker, int start, int end) {
        this.walker = walker;
        this.start = start;
        this.end = end;
    }

    /** Moves the own walker to the other walker's cell; the same walker needs nothing. */
    public void rebind(ReferenceWalker other) {
        if (other != walker) {
            walker.row = other.row;
            walker.column = other.column;
        }
    }

    @Override
    public final void setContext(ReferenceWalker context) {
        rebind(context);
    }

    @Override
    public final void release() {
        dirty = true;
    }

    @Override
    public final boolean isEnabled() {
        return dirty;
    }

    @Override
    public final int getDepth() {
        return 6;
    }
}
