package app.layout;

/**
 * A single-cell node: count, width and height are always 1, and position getters return 0, or -1
 * when the type is EmptyNode.INSTANCE.
 */
public final class FixedTypeNode extends AbstractLayout {
    public final int kind;
    public boolean pending = false;
    public final TextCursor type;

    @Override // app.layout.Context2
    public final int getDepth() {
        return 0;
    }

    @Override // app.layout.Context2
    public final boolean isFinal() {
        return true;
    }

    @Override // app.layout.Context2
    public final int getOffset() {
        return this.type == EmptyNode.INSTANCE ? -1 : 0;
    }

    @Override // app.layout.Context2
    public final TextCursor getDefaultType() {
        return this.type;
    }

    @Override // app.layout.Context2
    public final int getBase() {
        return 0;
    }

    @Override // app.layout.Context2
    public final int getFirstRow() {
        return this.type == EmptyNode.INSTANCE ? -1 : 0;
    }

    @Override // app.layout.Context2
    public final boolean isLeaf() {
        return true;
    }

    @Override // app.layout.Context2
    public final boolean isEmpty(int start, int end) {
        // True only for the range 0 to 0.
        return start == 0 && end == 0;
    }

    @Override // app.layout.Context2
    public final int getCount() {
        return 1;
    }

    @Override // app.layout.Context2
    public final boolean isBase(int row) {
        return row == 0;
    }

    @Override // app.layout.AbstractLayout, app.layout.Context2
    public final boolean matchesType(TextCursor candidate) {
        return AbstractLayout.matchesOrContains(candidate, this.type);
    }

    /**
     * Every offset maps to this same node.
     */
    @Override // app.layout.Context2
    public final Context2 get(int offset) {
        return this;
    }

    /**
     * An empty-typed node never becomes pending, so test() keeps returning false for it.
     */
    @Override // app.layout.Context2
    public final void clearFlags() {
        if (this.type != EmptyNode.INSTANCE) {
            this.pending = true;
        }
    }

    @Override // app.layout.Context2
    public final int getFirstColumn() {
        return this.type == EmptyNode.INSTANCE ? -1 : 0;
    }

    @Override // app.layout.Context2
    public final int getKind() {
        return this.kind;
    }

    /**
     * The walker is ignored; the copy keeps kind and type, and its pending flag is reset by the
     * constructor rule, not copied.
     */
    @Override // app.layout.Context2
    public final Context2 copyWith(ReferenceWalker walker) {
        return new FixedTypeNode(this.kind, this.type);
    }

    @Override // app.layout.Context2
    public final int getLastRow() {
        return this.type == EmptyNode.INSTANCE ? -1 : 0;
    }

    @Override // app.layout.Context2
    public final Context2 getSlot(int slot) {
        // Every slot maps to this same node.
        return this;
    }

    @Override // app.layout.Context2
    public final boolean isIncomplete() {
        return true;
    }

    @Override // app.layout.Context2
    public final boolean isEmpty() {
        return true;
    }

    @Override // app.layout.Context2
    public final int getHeight() {
        return 1;
    }

    @Override // app.layout.Context2
    public final TextCursor getType(int row, int col) {
        return this.type;
    }

    @Override // app.layout.Context2
    public final int getWidth() {
        return 1;
    }

    @Override // app.layout.Context2
    public final int getLocation() {
        return 0;
    }

    @Override // app.layout.Context2
    public final int getLastColumn() {
        return this.type == EmptyNode.INSTANCE ? -1 : 0;
    }

    @Override // app.layout.Context2
    public final TextCursor getResultType() {
        return this.type;
    }

    @Override // app.layout.Context2
    public final int getStartIndex() {
        return this.type == EmptyNode.INSTANCE ? -1 : 0;
    }

    // reports a pending change once, then resets it
    @Override // app.layout.Context2
    public final boolean test() {
        if (this.pending) {
            this.pending = false;
            return true;
        }
        return false;
    }

    @Override // app.layout.Context2
    public final TextCursor getFallbackType() {
        return this.type;
    }

    /**
     * A node is pending from creation unless its type is EmptyNode.INSTANCE.
     */
    public FixedTypeNode(int kind, TextCursor type) {
        this.type = type;
        this.kind = kind;
        if (type != EmptyNode.INSTANCE) {
            this.pending = true;
        }
    }

    public FixedTypeNode(TextCursor type) {
        // Kind is 10 for a null type, otherwise the type's countHits().
        this(type == null ? 10 : type.countHits(), type);
    }
}
