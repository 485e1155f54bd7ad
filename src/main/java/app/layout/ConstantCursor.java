package app.layout;

/**
 * The cache of a block whose every cell holds the same value (a row or column past the populated
 * ones): every position reads as that value, so the cache walk finds no cell of its own and there
 * is nothing to store, clear or move.
 */
public final class ConstantCursor implements SegmentList {
    public final int rows;
    public final int cols;
    public final TextCursor value;

    public ConstantCursor(int rows, int cols, TextCursor value) {
        this.rows = rows;
        this.cols = cols;
        this.value = value;
    }

    @Override
    public SegmentList copy(int column) {
        return this.cols == 1 ? this : new ConstantCursor(this.rows, 1, this.value);
    }

    @Override
    public SegmentList shift(int row) {
        return this.rows == 1 ? this : new ConstantCursor(1, this.cols, this.value);
    }

    @Override
    public SegmentList withTag(Context2 context) {
        return this;
    }

    @Override
    public TextCursor getRange(int row, int column) {
        return this.value;
    }

    /** The walk finds no cell with a value of its own. */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean contains(int index) {
        return false;
    }

    @Override
    public boolean overlaps(int row, int column) {
        return false;
    }

    @Override
    public TextCursor getSelection() {
        return null;
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public int first() {
        return 0;
    }

    @Override
    public int count() {
        return 0;
    }

    // Nothing is kept, so storing, clearing, moving and following the walker change nothing.
    @Override
    public void setSelection(TextCursor cursor) {
    }

    @Override
    public void setRange(int row, int column, TextCursor cursor) {
    }

    @Override
    public void removeAt(int index) {
        clear();
    }

    @Override
    public void clearRange(int row, int column) {
        clear();
    }

    @Override
    public void reset() {
        clear();
    }

    @Override
    public void clear() {
    }

    @Override
    public void setFormat(ReferenceWalker walker) {
        clear();
    }

    /** The block as a layout of one value. */
    @Override
    public Context2 createRange(int type, ReferenceWalker walker) {
        return new SingleTileLayout(this.value, type, this.rows, this.cols);
    }
}
