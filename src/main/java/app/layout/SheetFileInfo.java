package app.layout;

/**
 * What the .xls workbook writer learns about one sheet while writing its cells: the rows and
 * columns in use (DIMENSIONS and INDEX), the offsets of the cell blocks (DBCELL), relative to the
 * sheet's start, and the sheet's phonetic guide settings (selection).
 */
public final class SheetFileInfo {
    public int firstRow;
    public int lastRow;
    public int firstColumn;
    public int lastColumn;
    public final IntList cellOffsets = new IntList();
    public SelectionInfo selection;
}
