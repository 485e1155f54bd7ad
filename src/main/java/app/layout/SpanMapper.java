package app.layout;

/**
 * Declares only abstract operations; subclasses supply both.
 */
public abstract class SpanMapper extends SheetBridge {
    public abstract int measureSpan(int m, int startIndex, int step, int offset, int endIndex);

    public abstract int clampIndex(int coordinate);
}
