/*
 * Presents one value as a rows × cols grid in which every position yields the same source. Reading
 * methods (peek, pending, getCurrent, cellAt) return it unchanged. Navigation always fails:
 * advance, skipTo and moveTo return false, and the index getters report -1. The fields are final,
 * so slicing and copying build new instances with reduced dimensions rather than changing this
 * one.
 */
package app.layout;

/**
 * Layout that yields the same value at every position of its grid.
 */
public final class SingleTileLayout extends AbstractLayout {

    public final TextCursor source;
    public final int        width;
    public final int        rows;
    public final int        cols;

    /**
     * Without a source, the value later reported by getKind defaults to 10. Otherwise it comes
     * from source.countHits().
     */
    public SingleTileLayout(int rows, int cols, TextCursor source) {
        this(source, source == null ? 10 : source.countHits(), rows, cols);
    }

    public SingleTileLayout(TextCursor source, int width, int rows, int cols) {
        this.source = source;
        this.width = width;
        this.rows = rows;
        this.cols = cols;
    }

    /**
     * The index is ignored because every row is the same. The result keeps only the dimension
     * being sliced down to one, and returns this if it is already one row.
     */
    @Override
    public final Context2 sliceFrom(int index) {
        return this.rows == 1 ? this : new SingleTileLayout(this.source, this.width, 1, this.cols);
    }

    @Override
    public final Context2 sliceTo(int index) {
        return this.cols == 1 ? this : new SingleTileLayout(this.source, this.width, this.rows, 1);
    }

    @Override
    public final TextCursor peek() {
        return this.source;
    }

    @Override
    public final TextCursor pending() {
        return this.source;
    }

    @Override
    public final TextCursor getCurrent() {
        return this.source;
    }

    @Override
    public final TextCursor cellAt(int row, int col) {
        return this.source;
    }

    /**
     * With no positions to walk, skipTo, moveTo and advance all report failure.
     */
    @Override
    public final boolean skipTo(int index) {
        return false;
    }

    @Override
    public final boolean isLeaf() {
        return false;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final boolean moveTo(int index, int row) {
        return false;
    }

    /**
     * A limit of -1, like the first, last and step values below, signals that there are no indices
     * to visit.
     */
    @Override
    public final int getLimit() {
        return -1;
    }

    @Override
    public final int getColumn() {
        return 0;
    }

    @Override
    public final int getRow() {
        return 0;
    }

    @Override
    public final int getLastIndex() {
        return -1;
    }

    @Override
    public final int getFirstIndex() {
        return -1;
    }

    @Override
    public final int getStep() {
        return -1;
    }

    @Override
    public final int getWidth() {
        return 0;
    }

    /**
     * Depth is the total cell count, so 3 rows and 4 columns give 12.
     */
    @Override
    public final int getDepth() {
        return this.rows * this.cols;
    }

    /**
     * The kind is the width passed in or derived at construction.
     */
    @Override
    public final int getKind() {
        return this.width;
    }

    @Override
    public final boolean isEnd() {
        return this.rows == 1;
    }

    @Override
    public final boolean isOpen() {
        return this.cols == 1;
    }

    @Override
    public final boolean advance() {
        return false;
    }

    @Override
    public final int size() {
        return this.rows;
    }

    @Override
    public final int getCount() {
        return this.cols;
    }

    /**
     * Comparison delegates to matchesOrContains against the single source value.
     */
    @Override
    public final boolean sameAs(TextCursor other) {
        return matchesOrContains(other, this.source);
    }

    @Override
    public final boolean isDone() {
        return true;
    }

    @Override
    public final Context2 copyWith(ReferenceWalker walker) {
        return new SingleTileLayout(this.source, this.width, this.rows, this.cols);
    }

    /**
     * With no cursor state, rewinding and flagging have nothing to change.
     */
    @Override
    public final void rewind() {
    }

    @Override
    public final void setFlag(boolean dirty) {
    }
}
