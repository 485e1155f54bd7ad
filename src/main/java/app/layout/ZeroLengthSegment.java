package app.layout;

/**
 * Range holding at most one value, at index 0. Index 0 counts as present
 * only when the cell value exists and has a non-zero type.
 */
public final class ZeroLengthSegment extends BaseSpan {

    /**
     * Whether the single position has been consumed. Set by {@link #reset()}
     * when there is no value, and by the first call to {@link #next()}.
     */
    public boolean consumed;

    public ZeroLengthSegment(
            ReferenceWalker context2,
            Worksheet worksheet2,
            CellValue4 cellDataSegment)
    {
        super(context2, worksheet2);
        // Because consumed starts false, next() reports the position once even without a value,
        // until reset() runs.
        this.consumed = false;
        this.style = cellDataSegment;
    }

    /** Always 0. */
    @Override
    public final int getColumn() { return 0; }

    @Override
    public final boolean isVisible() { return true; }

    /** 0 when there is a value, -1 otherwise. */
    @Override
    public final int getFirstIndex() { return style != null && style.type != 0 ? 0 : -1; }

    /** 0 when there is a value, -1 otherwise. */
    @Override
    public final int getLimit() { return style != null && style.type != 0 ? 0 : -1; }

    /** Always 1. */
    @Override
    public final int size() { return 1; }

    /** Always 1. */
    @Override
    public final int getCount() { return 1; }

    /** Always 1. */
    @Override
    public final int getDepth() { return 1; }

    /** Returns {@code this} for any index. */
    @Override
    public final Context2 sliceFrom(int index)
    {
        // There is only one slice, so the index is not checked.
        return this;
    }

    /** Returns {@code this} for any index. */
    @Override
    public final Context2 sliceTo(int index)
    {
        return this;
    }

    /**
     * Marks the position as consumed when there is no value, and as
     * available otherwise.
     */
    @Override
    public final void rewind()
    {
        // A missing value or type 0 leaves nothing to visit, so next() will return false.
        this.consumed = this.style == null || style.type == 0;
    }

    /**
     * Returns {@code true} when {@code index <= 0} and there is a value.
     */
    @Override
    public final boolean skipTo(int index)
    {
        boolean found = false;
        // Any index of 0 or below, negatives included, is treated as index 0.
        if (index > 0) {
            return false;
        }
        return this.style != null && style.type != 0 ? true : found;
    }

    /** Returns {@code true} when both coordinates are {@code <= 0} and there is a value. */
    @Override
    public final boolean moveTo(int modelColumn, int span)
    {
        boolean seekTo = modelColumn <= 0
                && span <= 0
                && this.style != null
                && style.type != 0;
        return seekTo;
    }

    @Override
    public final boolean isRowReversed() { return true; }

    @Override
    public final boolean isColReversed() { return true; }

    /**
     * Returns {@code true} on the first call after a reset that left the
     * position available, and {@code false} afterwards.
     */
    @Override
    public final boolean advance()
    {
        boolean next;
        // Every call after the first returns false until reset() runs again.
        if (this.consumed) {
            next = false;
        } else {
            this.consumed = true;
            next = true;
        }
        return next;
    }

    /** Always 0. */
    @Override
    public final int getWidth() { return 0; }

    /** Always 0. */
    @Override
    public final int getRow() { return 0; }

    /** 0 when there is a value, -1 otherwise. */
    @Override
    public final int getLastIndex() { return style != null && style.type != 0 ? 0 : -1; }

    /** 0 when there is a value, -1 otherwise. */
    @Override
    public final int getStep() { return style != null && style.type != 0 ? 0 : -1; }

    @Override
    public final boolean isEmpty()
    {
        return true;
    }

    /**
     * Returns the cached {@link TextCursor}, creating it once when there is
     * a value; stays {@code null} otherwise.
     */
    @Override
    public final TextCursor cellAt(int row, int col)
    {
        // row and col are ignored. This method never clears the cached result once it has been
        // created.
        if (cachedResult == null
                && this.style != null
                && style.type != 0) {
            cachedResult = this.createResult();
        }
        return cachedResult;
    }

    /**
     * Copies this range for copyContext, keeping its worksheet and value.
     */
    @Override
    public final Context2 copyWith(ReferenceWalker copyContext)
    {
        BaseSpan copyResult = new ZeroLengthSegment(
                copyContext,
                this.metrics,
                this.style);
        copyResult.copyFrom(this);
        return copyResult;
    }
}
