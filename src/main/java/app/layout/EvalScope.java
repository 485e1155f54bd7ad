package app.layout;

/**
 * Passes the cells of a criteria range (COUNTIFS, SUMIFS) through one criteria: each cell reads as
 * TRUE when it meets it, else FALSE.
 */
public final class EvalScope extends NodeBase {
    public final CellRule criteria;

    public EvalScope(ReferenceWalker walker, CellRule criteria, int row, int column) {
        super(walker, row, column);
        this.criteria = criteria;
    }

    @Override
    public TextCursor reduce(TextCursor cell) {
        return criteria.matchesCell(walker, cell) ? BooleanLiteral.TRUE : BooleanLiteral.FALSE;
    }

    @Override
    public TextCursor reduceWith(TextCursor cell, boolean current) {
        return reduce(cell);
    }

    @Override
    public MarkupToken withContext(ReferenceWalker walker) {
        return new EvalScope(walker == null ? this.walker : walker, criteria, start, end);
    }
}
