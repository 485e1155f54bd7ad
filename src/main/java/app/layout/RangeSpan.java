package app.layout;

/**
 * Abstract base class for nodes that span a range between a start and an end offset.
 * Holds the offsets, a level, a source cursor, and visibility/breakability flags.
 */
public abstract class RangeSpan extends AbstractLayout {
    public final TextCursor source;
    public final boolean visible;
    public final boolean breakable;
    public final int level;
    /**
     * Only the two offsets can change after construction. Level, source and both flags are fixed.
     */
    public int startOffset;
    public int endOffset;

    public RangeSpan(int level, TextCursor source, int startOffset, int endOffset, boolean breakable, boolean visible) {
        this.level = level;
        this.source = source;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.breakable = breakable;
        this.visible = visible;
    }

    @Override
    public final TextCursor peek() {
        return this.source;
    }

    @Override
    public boolean sameAs(TextCursor target) {
        return matchesOrContains(target, this.source);
    }

    @Override
    public final boolean isColReversed() {
        return this.visible;
    }

    @Override
    public int getKind() {
        return this.level;
    }

    @Override
    public final TextCursor pending() {
        return this.source;
    }

    @Override
    public final boolean hasNext() {
        return this.breakable;
    }
}
