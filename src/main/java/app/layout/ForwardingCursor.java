package app.layout;

/**
 * Base for layouts that wrap another cursor: every query goes to the wrapped cursor unchanged.
 * Subclasses may override the non-final getters, while the final ones always report the wrapped
 * cursor's answer.
 */
public abstract class ForwardingCursor extends AbstractLayout {
    public final Context2 cursor;
    public final ReferenceWalker bounds;

    /**
     * The walker argument comes first but is stored as bounds; the cursor argument is stored as
     * cursor.
     */
    public ForwardingCursor(ReferenceWalker target, Context2 cursor) {
        this.cursor = cursor;
        this.bounds = target;
    }

    @Override
    public int getTop() {
        return this.cursor.getTop();
    }

    @Override
    public final boolean isDense() {
        return this.cursor.isDense();
    }

    @Override
    public int getFirstIndex() {
        return this.cursor.getFirstIndex();
    }

    @Override
    public TextCursor pending() {
        return this.cursor.pending();
    }

    @Override
    public int getRow() {
        return this.cursor.getRow();
    }

    @Override
    public int getLastIndex() {
        return this.cursor.getLastIndex();
    }

    @Override
    public final boolean isEmpty() {
        return this.cursor.isEmpty();
    }

    @Override
    public int getLeft() {
        return this.cursor.getLeft();
    }

    @Override
    public final boolean isSingleValue() {
        return this.cursor.isSingleValue();
    }

    @Override
    public void setReference(ReferenceWalker walker) {
        // Position changes are copied into the own walker before passing it down.
        if (this.bounds != walker) {
            this.bounds.row = walker.row;
            this.bounds.column = walker.column;
        }

        // The wrapped cursor is always given this.bounds, never the caller's walker, so it keeps
        // seeing one walker instance across calls.
        this.cursor.setReference(this.bounds);
    }

    @Override
    public final boolean isReference() {
        return this.cursor.isReference();
    }

    @Override
    public int getStep() {
        return this.cursor.getStep();
    }

    @Override
    public int getLimit() {
        return this.cursor.getLimit();
    }

    @Override
    public final boolean isColumnVector() {
        return this.cursor.isColumnVector();
    }

    @Override
    public final boolean isRowVector() {
        return this.cursor.isRowVector();
    }

    @Override
    public int getBottom() {
        return this.cursor.getBottom();
    }

    @Override
    public final void setMarked(boolean flag) {
        this.cursor.setMarked(flag);
    }

    @Override
    public final boolean resolveRow(ReferenceWalker walker, int[] result) {
        return this.cursor.resolveRow(walker, result);
    }

    @Override
    public final boolean resolveColumn(ReferenceWalker walker, int[] result) {
        return this.cursor.resolveColumn(walker, result);
    }

    @Override
    public int getRight() {
        return this.cursor.getRight();
    }

    @Override
    public int getColumn() {
        return this.cursor.getColumn();
    }

    @Override
    public int getHeight() {
        return this.cursor.getHeight();
    }

    @Override
    public int getTotal() {
        return this.cursor.getTotal();
    }

    @Override
    public TextCursor peek() {
        return this.cursor.peek();
    }

    @Override
    public final boolean isVolatile() {
        return this.cursor.isVolatile();
    }
}
