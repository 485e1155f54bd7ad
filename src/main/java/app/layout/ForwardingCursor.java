/*
 * Wraps a Context2 and forwards each overridden method except setTarget to it unchanged, so a
 * subclass overrides only the calls it needs to change. setTarget keeps the wrapped cursor pointed
 * at this object's own ReferenceWalker and copies the caller's row and column into that walker.
 * The wrapped cursor is held in two final fields that both refer to the same object.
 */
package app.layout;

public abstract class ForwardingCursor extends AbstractLayout {
    public final Context2 cursor;
    /**
     * The walker owned by this wrapper; it is the only walker setTarget ever passes to the wrapped
     * cursor.
     */
    public final ReferenceWalker bounds;
    // The wrapped cursor under the name the single-row view reads it by.
    public final Context2 delegate;

    public ForwardingCursor(ReferenceWalker target, Context2 cursor) {
        this.cursor = cursor;
        this.delegate = cursor;
        this.bounds = target;
    }

    @Override
    public int getWidth() {
        return this.cursor.getWidth();
    }

    @Override
    public final boolean isDone() {
        return this.cursor.isDone();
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
    public int getCount() {
        return this.cursor.getCount();
    }

    @Override
    public final boolean isSpanning() {
        return this.cursor.isSpanning();
    }

    @Override
    public void setTarget(ReferenceWalker walker) {
        // Position changes are copied into the own walker before passing it down.
        if (this.bounds != walker) {
            // Only row and column are copied; any other state on the caller's walker is not
            // carried over. When the caller passes this wrapper's own walker, the copy is skipped
            // because it would copy onto itself.
            this.bounds.row = walker.row;
            this.bounds.column = walker.column;
        }

        // This runs in both cases, so the wrapped cursor is re-targeted even when nothing was
        // copied.
        this.cursor.setTarget(this.bounds);
    }

    @Override
    public final boolean isComposite() {
        return this.cursor.isComposite();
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
    public final boolean hasNext() {
        return this.cursor.hasNext();
    }

    @Override
    public final boolean isColReversed() {
        return this.cursor.isColReversed();
    }

    @Override
    public int size() {
        return this.cursor.size();
    }

    @Override
    public final void setFlag(boolean flag) {
        this.cursor.setFlag(flag);
    }

    /**
     * Searches pass the caller's walker straight through, unlike setTarget, which substitutes the
     * wrapper's own walker.
     */
    @Override
    public final boolean findNext(ReferenceWalker walker, int[] result) {
        return this.cursor.findNext(walker, result);
    }

    @Override
    public final boolean findPrev(ReferenceWalker walker, int[] result) {
        return this.cursor.findPrev(walker, result);
    }

    @Override
    public int getDepth() {
        return this.cursor.getDepth();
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
    public final boolean isVisible() {
        return this.cursor.isVisible();
    }
}
