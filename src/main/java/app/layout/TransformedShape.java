/*
 * Represents a shape whose cell area and formula code sit in a CertificateHolder: the primary slot
 * holds the CellRange2 and the secondary slot the area code bytes. Its active and appendable state
 * follow isEnabled, and copyWithOffset rebuilds both the code and the area for a new anchor.
 */
package app.layout;

/**
 * Shape whose formula code and cell area are kept in a {@link CertificateHolder}.
 */
public final class TransformedShape extends BaseShape {
    public final CertificateHolder geometry;

    public TransformedShape(int nRow, int nCol, CertificateHolder geometry)
    {
        super(nRow, nCol);
        this.geometry = geometry;
    }

    @Override
    public final boolean isActive() {
        return isEnabled();
    }

    @Override
    public final boolean isAppendable(Worksheet2 oldSheet) {
        return !isEnabled();
    }

    @Override
    public final BaseShape copyWithOffset(int rowOffset, int colOffset, SheetCopier settings) {
        // The copy gets a fresh holder whose two slots are filled below.
        TransformedShape shape = new TransformedShape(rowOffset, colOffset, new CertificateHolder(2));
        shape.copyFrom(this);

        shape.formulaBytes = CodeRewriter2.rewriteCode(formulaBytes, -1, 0, 0, settings);

        int firstRow = this.row;
        int firstCol = this.col;

        // The area code is rewritten relative to the old area's top-left corner.
        shape.geometry.secondary = CodeRewriter2.rewriteCode((byte[]) geometry.secondary, -1, ((CellRange2) geometry.primary).minRow, ((CellRange2) geometry.primary).minColumn, settings);

        CellRange2 rect = new CellRange2();
        shape.geometry.primary = rect;
        // The area keeps its size and its offset from the anchor: anchor (5,2) with rows 5 to 8
        // and columns 2 to 3 copied to (10,0) gives rows 10 to 13 and columns 0 to 1.
        rect.minRow = rowOffset + ((CellRange2) geometry.primary).minRow - firstRow;
        rect.minColumn = colOffset + ((CellRange2) geometry.primary).minColumn - firstCol;
        rect.maxRow = rect.minRow + ((CellRange2) geometry.primary).maxRow - ((CellRange2) geometry.primary).minRow;
        rect.maxColumn = rect.minColumn + ((CellRange2) geometry.primary).maxColumn - ((CellRange2) geometry.primary).minColumn;

        return shape;
    }

    @Override
    public final boolean isMergeable(Worksheet2 baseSheet) {
        return false;
    }

    @Override
    public final CellRange2 getRect() {
        return (CellRange2) geometry.primary;
    }

    @Override
    public final boolean isInactive() {
        return !isEnabled();
    }

    @Override
    public final CertificateHolder getGeometry() {
        return geometry;
    }
}
