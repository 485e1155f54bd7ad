package app.layout;

/**
 * Declares only abstract operations; subclasses supply both.
 */
public abstract class SpanMapper extends SheetBridge {
    public abstract int measureSpan(int m, int startIndex, int step, int offset, int endIndex);

    public abstract int clampIndex(int coordinate);

    /** Gives a node's bytes between its used end and its limit back to the block (measureSpan). */
    public final int compact(int index, int headerOffset, int used, int limit, int gap) {
        return measureSpan(index, headerOffset, used, limit, gap);
    }
}
