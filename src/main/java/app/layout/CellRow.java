package app.layout;

/** One row of a sheet that holds cells: the cells of a table's header row. */
public final class CellRow {
    public final Worksheet2 cells;
    public final int row;

    public CellRow(Worksheet2 cells, int row) {
        this.cells = cells;
        this.row = row;
    }

    /** The row when the sheet holds it, else null. */
    public static CellRow find(Worksheet2 cells, int row) {
        return cells.rowTable.lastIndexOf(row) >= 0 ? new CellRow(cells, row) : null;
    }

    public final Cell2 getCell(int column) {
        return this.cells.getOrCreateCell(this.row, column, true);
    }
}
