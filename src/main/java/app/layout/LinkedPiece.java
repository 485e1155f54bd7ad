package app.layout;

/**
 * A math zone in a text's piece table (piece kind 2): a row of equation nodes (node kind 0), tied to
 * the paragraph mark it stands in; alignment is the zone's justification (0 and 1 centre, 3 right).
 */
public final class LinkedPiece extends CellBase {
    public int alignment;

    public LinkedPiece(Workbook workbook, SheetCell paragraph) {
        super(0, 0, workbook.sheetList, paragraph);
        this.alignment = paragraph.align;
    }

    @Override
    public int regionType() {
        return 2;
    }

    @Override
    public void copyFrom(CellBase other, SheetCopier copier) {
        super.copyFrom(other, copier);
        LinkedPiece piece = (LinkedPiece) other;
        this.alignment = piece.alignment;
        this.children.clear();
        this.children.addAll(piece.children);
    }
}
