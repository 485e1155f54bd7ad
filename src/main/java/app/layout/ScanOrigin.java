package app.layout;

/**
 * Passes the cells of a unary operator's operand block through the operator (WrapperNode.scan, a
 * -A1:A3 read as an array): each cell gives a copy of the operator over that cell.
 */
public final class ScanOrigin extends CursorBase {
    public final WrapperNode node;

    public ScanOrigin(ReferenceWalker walker, WrapperNode node, int row, int column) {
        super(walker, row, column);
        this.node = node;
    }

    /** The operator over the cell. */
    public WrapperNode over(TextCursor cell) {
        WrapperNode copy = this.node.copyNode();
        copy.operand = cell;
        return copy;
    }

    @Override
    public TextCursor reduce(TextCursor cell) {
        return over(cell);
    }

    /** The operator's result for the cell; with skipOpen, a cell still depending on the walker gives null. */
    @Override
    public TextCursor reduceWith(TextCursor cell, boolean skipOpen) {
        if (skipOpen && cell.matchesOption(this.walker, true)) {
            return null;
        }
        TextCursor result = over(cell).advance(this.walker);
        return result.countHits() == 3 && ((NumberValue) result).isZero() ? NumberValue.ZERO : result;
    }

    @Override
    public MarkupToken withContext(ReferenceWalker walker) {
        return new ScanOrigin(walker == null ? this.walker : walker, this.node, this.start, this.end);
    }
}
