package app.layout;

/**
 * The base cell and the limits an R1C1 reference is read against (FormulaPtgs.parseCellReference):
 * the parser's cell, the scope and layout of the names it reads, and the last row and column of
 * its grid.
 */
public final class CellContext {
    public final int baseRow;
    public final int baseCol;
    public final int scope;
    public final boolean compact;
    public final int maxRow;
    public final int maxCol;

    public CellContext(ParseContext context) {
        this.baseRow = context.row;
        this.baseCol = context.column;
        this.scope = context.scope;
        this.compact = context.compact;
        this.maxRow = context.maxIndex;
        this.maxCol = context.maxCol;
    }
}
