package app.layout;

import layout.ViewFinder;

/**
 * The base cell and the limits an R1C1 reference is read against (FormulaPtgs.parseCellReference):
 * the reader's cell, the scope and layout of the names a formula parser reads, and the last row
 * and column of the grid (the smaller one for a legacy file other than version 2).
 */
public final class CellContext {
    public final int baseRow;
    public final int baseCol;
    public final int scope;
    public final boolean compact;
    public final int maxRow;
    public final int maxCol;

    public CellContext(ViewFinder context) {
        this.baseRow = context.row;
        this.baseCol = context.column;
        boolean small = context.legacyFormat && context.version != 2;
        if (context instanceof ParseContext) {
            ParseContext parser = (ParseContext) context;
            this.scope = parser.scope;
            this.compact = parser.compact;
        } else {
            this.scope = 0;
            this.compact = small;
        }
        if (context instanceof AbstractNumberFormat) {
            this.maxRow = ((AbstractNumberFormat) context).maxIndex;
            this.maxCol = ((AbstractNumberFormat) context).maxCol;
        } else {
            this.maxRow = small ? 65535 : 1048575;
            this.maxCol = small ? 255 : 16383;
        }
    }
}
