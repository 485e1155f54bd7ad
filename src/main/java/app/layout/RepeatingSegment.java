package app.layout;

/**
 * Exposes a child range over {@code extent} positions, laid out vertically
 * or horizontally. Positions where the child has no value yield the child's
 * empty value.
 */
public final class RepeatingSegment extends SliceView2 {

    /**
     * @param range  the span passed on to the base view
     * @param inner  the child range to wrap
     */
    public RepeatingSegment(int range, Context2 inner)
    {
        super(range, inner);
    }

    @Override
    public final boolean isVisible() { return true; }

    /** Always 0. */
    @Override
    public final int getFirstIndex() { return 0; }

    @Override
    public final TextCursor pending() { return ErrorValue.NOT_AVAILABLE; }

    /** 0 when vertical, the last position otherwise. */
    @Override
    public final int getLastIndex() { return vertical ? 0 : extent - 1; }

    /** Always 0. */
    @Override
    public final int getStep() { return 0; }

    /** The last position when vertical, 0 otherwise. */
    @Override
    public final int getLimit() { return vertical ? extent - 1 : 0; }

    /** Always 0. */
    @Override
    public final int getHeight() { return 0; }

    /** Child's value when it has one at the current position, else its empty value. */
    @Override
    public final TextCursor getCurrent() { return exhausted && currentIndex == lastIndex ? cursor.getCurrent() : cursor.peek(); }

    /** The last position. */
    @Override
    public final int getTotal() { return extent - 1; }

    @Override
    public final TextCursor peek() { return ErrorValue.NOT_AVAILABLE; }

    /** Copies this view around a copy of the child made for {@code context}. */
    @Override
    public final Context2 copyWith(ReferenceWalker context) {
        Context2 copiedChild = cursor.copyWith(context);
        return new RepeatingSegment(this.span, copiedChild);
    }

    /**
     * Moves to {@code index}. Within the extent, records whether the child
     * has a value there and, if so, the child's current index; returns
     * {@code true}. Beyond the extent returns {@code false}.
     */
    @Override
    public final boolean skipTo(int index)
    {
        // currentIndex is updated even when index lies beyond the extent and false is returned.
        currentIndex = index;
        if (index < extent) {
            if (cursor.skipTo(index)) {
                // exhausted being true means the child has a value at lastIndex. currentValue
                // reads the child only when currentIndex equals lastIndex.
                this.exhausted = true;
                this.lastIndex = cursor.getColumn();
            } else {
                this.exhausted = false;
            }
            return true;
        }
        return false;
    }

    /**
     * Steps one position forward; returns {@code false} at the end of the
     * extent. Once past the child's recorded index, advances the child and
     * updates the recorded index, or clears the value flag when the child
     * has no more values.
     */
    @Override
    public final boolean advance()
    {
        int index = currentIndex + 1;
        currentIndex = index;
        // Each call past the end still increments currentIndex, so only moveTo brings the view
        // back inside the extent.
        if (index >= extent) {
            return false;
        }
        // The child advances only once the recorded index is passed, so positions between two
        // child values yield the empty value.
        if (this.exhausted && index > lastIndex) {
            if (cursor.advance()) {
                this.lastIndex = cursor.getColumn();
            } else {
                this.exhausted = false;
            }
        }
        return true;
    }
}
