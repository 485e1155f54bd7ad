/*
 * Single-cell, single-row leaf context that answers the same type for every cell lookup, slice,
 * current and pending query. Position queries answer 0 for a real type and -1 for the empty node,
 * so an empty node reports no valid index. The pending flag gives one-shot iteration: the
 * constructor and rewind set it for non-empty types, and advance consumes it, returning true once
 * and then false until the next rewind.
 */
package app.layout;

public final class FixedTypeNode extends AbstractLayout {
    /**
     * Comes from the constructor; the one-argument form derives it from the type's countHits, or
     * uses 10 for a null type.
     */
    public final int kind;
    public boolean pending = false;
    public final TextCursor type;

    @Override // app.layout.Context2
    public final int getRow() {
        return 0;
    }

    @Override // app.layout.Context2
    public final boolean isEnd() {
        return true;
    }

    /**
     * getStep, getFirstIndex, getLimit, getLastIndex and getTotal follow the same rule: -1 for the
     * empty node, otherwise 0, the only row.
     */
    @Override // app.layout.Context2
    public final int getHeight() {
        return this.type == EmptyNode.INSTANCE ? -1 : 0;
    }

    @Override // app.layout.Context2
    public final TextCursor peek() {
        return this.type;
    }

    @Override // app.layout.Context2
    public final int getWidth() {
        return 0;
    }

    @Override // app.layout.Context2
    public final int getStep() {
        return this.type == EmptyNode.INSTANCE ? -1 : 0;
    }

    @Override // app.layout.Context2
    public final boolean isLeaf() {
        return true;
    }

    /**
     * Only the range 0..0 covers the single cell, so moveTo(0, 1) returns false.
     */
    @Override // app.layout.Context2
    public final boolean moveTo(int start, int end) {
        return start == 0 && end == 0;
    }

    @Override // app.layout.Context2
    public final int getCount() {
        return 1;
    }

    /**
     * Row 0 is the only row, so any other row is refused.
     */
    @Override // app.layout.Context2
    public final boolean skipTo(int row) {
        return row == 0;
    }

    @Override // app.layout.AbstractLayout, app.layout.Context2
    public final boolean sameAs(TextCursor candidate) {
        return AbstractLayout.matchesOrContains(candidate, this.type);
    }

    /**
     * Any offset yields this same node, because the only cell never changes.
     */
    @Override // app.layout.Context2
    public final Context2 sliceFrom(int offset) {
        return this;
    }

    /**
     * An empty-typed node never becomes pending, so advance() keeps returning false for it.
     */
    @Override // app.layout.Context2
    public final void rewind() {
        if (this.type != EmptyNode.INSTANCE) {
            this.pending = true;
        }
    }

    @Override // app.layout.Context2
    public final int getFirstIndex() {
        return this.type == EmptyNode.INSTANCE ? -1 : 0;
    }

    @Override // app.layout.Context2
    public final int getKind() {
        return this.kind;
    }

    /**
     * The walker is ignored. The copy is a fresh node with the same kind and type, so a non-empty
     * copy starts pending again even if this node's advance was already consumed.
     */
    @Override // app.layout.Context2
    public final Context2 copyWith(ReferenceWalker walker) {
        return new FixedTypeNode(this.kind, this.type);
    }

    @Override // app.layout.Context2
    public final int getLimit() {
        return this.type == EmptyNode.INSTANCE ? -1 : 0;
    }

    @Override // app.layout.Context2
    public final Context2 sliceTo(int slot) {
        return this;
    }

    @Override // app.layout.Context2
    public final boolean isOpen() {
        return true;
    }

    @Override // app.layout.Context2
    public final boolean isEmpty() {
        return true;
    }

    @Override // app.layout.Context2
    public final int getDepth() {
        return 1;
    }

    /**
     * Row and column are ignored; every position maps to the one type.
     */
    @Override // app.layout.Context2
    public final TextCursor cellAt(int row, int col) {
        return this.type;
    }

    @Override // app.layout.Context2
    public final int size() {
        return 1;
    }

    @Override // app.layout.Context2
    public final int getColumn() {
        return 0;
    }

    @Override // app.layout.Context2
    public final int getLastIndex() {
        return this.type == EmptyNode.INSTANCE ? -1 : 0;
    }

    @Override // app.layout.Context2
    public final TextCursor getCurrent() {
        return this.type;
    }

    @Override // app.layout.Context2
    public final int getTotal() {
        return this.type == EmptyNode.INSTANCE ? -1 : 0;
    }

    // reports a pending change once, then resets it
    @Override // app.layout.Context2
    public final boolean advance() {
        if (this.pending) {
            this.pending = false;
            return true;
        }
        return false;
    }

    @Override // app.layout.Context2
    public final TextCursor pending() {
        return this.type;
    }

    public FixedTypeNode(int kind, TextCursor type) {
        this.type = type;
        this.kind = kind;
        if (type != EmptyNode.INSTANCE) {
            this.pending = true;
        }
    }

    /**
     * A null type gets kind 10 and, because it is not the empty node, still starts pending.
     */
    public FixedTypeNode(TextCursor type) {
        this(type == null ? 10 : type.countHits(), type);
    }
}
