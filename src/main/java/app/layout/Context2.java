package app.layout;

/**
 * A formula value node over a block of cells: a range, an array or a single value, walked with a
 * ReferenceWalker. AbstractLayout gives the default behaviour of these members. The block has
 * size() rows of getCount() cells (getDepth() cells in all); a walk stands on row getRow(), cell
 * getWidth(), linear index getColumn() = getRow() * getCount() + getWidth(). The cells holding values
 * of their own lie within rows getStep()..getLimit() and cells getFirstIndex()..getLastIndex()
 * (findNext gives the four; getStep() is negative when there are none), linear indexes
 * getHeight()..getTotal() (findPrev gives the two). isEnd() is a single row, isOpen() a single
 * column, isLeaf() a single cell; advance() steps the walk, getCurrent() is the cell it stands on,
 * peek() the value of the cells that hold none, cellAt(row, cell) any cell, moveTo(row, cell) and
 * skipTo(linear index) move the walk, sliceFrom(row) and sliceTo(cell) cut one row or one column.
 */
public interface Context2 extends TextCursorExtended {
    boolean isCached();

    boolean isOpen();

    boolean isVisible();

    void setFlag(boolean flag);

    int getColumn();

    TextCursor peek();

    boolean sameAs(TextCursor other);

    boolean hasNext();

    boolean isComposite();

    boolean isLeaf();

    void setTarget(ReferenceWalker context);

    void reset();

    boolean isDone();

    int getDepth();

    boolean findNext(ReferenceWalker context, int[] out);

    boolean findPrev(ReferenceWalker context, int[] out);

    int getHeight();

    int getTotal();

    boolean isEnd();

    TextCursor getCurrent();

    Context2 createRenderer(ReferenceWalker context);

    int getStep();

    int getFirstIndex();

    int getLimit();

    int getLastIndex();

    int getWidth();

    int getRow();

    int getCount();

    int size();

    boolean moveTo(int row, int col);

    boolean advance();

    boolean skipTo(int index);

    Context2 sliceFrom(int index);

    Context2 sliceTo(int index);

    Context2 copyWith(ReferenceWalker context);

    /** Puts the walk back before its first cell, so that advance() lands on it. */
    void rewind();

    /** The type of the node's values, as a value's countHits gives it (0 error, 1 boolean ...). */
    int getKind();

    TextCursor cellAt(int row, int column);

    default int countHits() {
        return getKind();
    }

    /** The value the cells outside those with values of their own read as (as peek gives it). */
    default TextCursor pending() {
        return peek();
    }

    // A copy for another walk, and moving the walk to a linear index, under the names AbstractLayout
    // and the callers use.
    default Context2 withContext(ReferenceWalker context) {
        return copyWith(context);
    }

    default Context2 withRange(ReferenceWalker context) {
        return copyWith(context);
    }

    default Context2 copy(ReferenceWalker context) {
        return copyWith(context);
    }

    default boolean removeAt(int index) {
        return skipTo(index);
    }

    // A node as a task of the walk (RenderTask, TextCursorExtended): the walker it follows, its
    // flag, and the node a walk of its own reads.
    @Override
    default void execute(ReferenceWalker walker) {
        setTarget(walker);
    }

    @Override
    default boolean isFinished() {
        return isDone();
    }

    @Override
    default void setEnabled(boolean enabled) {
        setFlag(enabled);
    }

    default void setStrict(boolean strict) {
        setFlag(strict);
    }

    default void release(boolean released) {
        setFlag(released);
    }

    @Override
    default Context2 getResult(ReferenceWalker walker) {
        return copyWith(walker);
    }

    // A cached result is reused when it is free (isDone), taken (setFlag(false)) and pointed at the
    // walker; the names the reference value calls these by.
    default boolean isReady() {
        return isDone();
    }

    default void setDirty(boolean dirty) {
        setFlag(dirty);
    }

    default void apply(ReferenceWalker walker) {
        setTarget(walker);
    }

    // Whether the node follows the walker's row (a column of values read at the walker's row) or
    // its column (a row read at the walker's column); isSpanning: it knows its populated bounds.
    default boolean isRowReversed() {
        return hasNext();
    }

    default boolean isColReversed() {
        return false;
    }

    // Whether the node's values are all at hand (a cache, a single value, a loaded window).
    default boolean isEmpty() {
        return isCached();
    }

    // Whether the values it hands out stay as they are (a combination asks its parts and its
    // operator); by default, whether they are all at hand.
    default boolean isValid() {
        return isEmpty();
    }

    default boolean isSpanning() {
        return isVisible();
    }

    // The names the engine's callers (b_2's lookups and array builders, ChoiceBuilder) use for the
    // members above: rows, columns, the linear index, the shape tests, the populated bounds and the
    // row and column slices.
    default int getRows() {
        return size();
    }

    default int getCols() {
        return getCount();
    }

    default int currentIndex() {
        return getColumn();
    }

    default boolean isSingle() {
        return isLeaf();
    }

    default boolean isScalar() {
        return isLeaf();
    }

    default boolean isRow() {
        return isEnd();
    }

    default boolean isColumn() {
        return isOpen();
    }

    default boolean locate(ReferenceWalker walker, int[] bounds) {
        return findPrev(walker, bounds);
    }

    default boolean locate2d(ReferenceWalker walker, int[] bounds) {
        return findNext(walker, bounds);
    }

    default int peekSpan() {
        return getHeight();
    }

    default int getOffsetStep() {
        return getStep();
    }

    // The column a lookup runs down (its positions are row indexes) and the row it runs along.
    default Context2 getRowLookup(int column) {
        return sliceTo(column);
    }

    default Context2 getColLookup(int row) {
        return sliceFrom(row);
    }

    default TextCursor elementAt(int row, int column) {
        return cellAt(row, column);
    }

    // The fill value and the walker-following tests under the names the array caches read them by.
    default TextCursor defaultShape() {
        return peek();
    }

    default TextCursor emptyShape() {
        return pending();
    }

    default boolean spansRows() {
        return isRowReversed();
    }

    default boolean spansColumns() {
        return isColReversed();
    }

    default TextCursor currentFill() {
        return peek();
    }

    default TextCursor initialFill() {
        return pending();
    }

    default TextCursor getDefaultCursor() {
        return peek();
    }

    default boolean expandsRows() {
        return isRowReversed();
    }

    default boolean expandsColumns() {
        return isColReversed();
    }

    default boolean checkRows() {
        return isRowReversed();
    }

    default boolean checkColumns() {
        return isColReversed();
    }

    default int rowCount() {
        return size();
    }

    default int columnCount() {
        return getCount();
    }

    default int cellCount() {
        return getDepth();
    }

    // An operator reads a single cell's value (isArray, getAt); a cached result is copied for the
    // walker unless free (isMaterialized, materialize) and pointed at it (prepare).
    default boolean isArray() {
        return isLeaf();
    }

    default TextCursor getAt(int row, int column) {
        return cellAt(row, column);
    }

    default boolean isMaterialized() {
        return isDone();
    }

    default Context2 materialize(ReferenceWalker walker) {
        return copyWith(walker);
    }

    default void prepare(ReferenceWalker walker) {
        setTarget(walker);
    }

    /** Whether the node's values are worth keeping in an array before it is stored for reuse. */
    default boolean isMultiValue() {
        return !isEmpty();
    }

    // The populated bounds, the walk's cell and a copy under the names the line layout reads.
    default int getFirstRow() {
        return getStep();
    }

    default int getLastRow() {
        return getLimit();
    }

    default int getFirstColumn() {
        return getFirstIndex();
    }

    default int getLastColumn() {
        return getLastIndex();
    }

    default TextCursor evaluateAt(int row, int column) {
        return cellAt(row, column);
    }

    default TextCursor getNode() {
        return getCurrent();
    }

    default Context2 copyFor(ReferenceWalker walker) {
        return copyWith(walker);
    }

    default TextCursor valueAt(int row, int column) {
        return cellAt(row, column);
    }

    default boolean seekTo(int row, int column) {
        return moveTo(row, column);
    }

    // A cached result is reused as it is while free (isIdle); the walk run to its end (hasMore,
    // cursor().moveNext()) and the columns, under the names the criteria slots use.
    default boolean isIdle() {
        return isDone();
    }

    default int getColumns() {
        return getCount();
    }

    /** Whether the block has cells to walk. */
    default boolean hasMore() {
        return getDepth() > 0;
    }

    default Context2 cursor() {
        return this;
    }

    default boolean moveNext() {
        return advance();
    }
}
