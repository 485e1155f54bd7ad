package app.layout;

/**
 * The formula cells of a sheet, in slots by their index (the Worksheet form of WorkbookRenderer:
 * freed slots are reused, pageCount counts the cells, pageLimit is one past the last used slot).
 */
public final class CellTable extends WorkbookRenderer {

    /** The cell regions the formulas read, kept while a run tracks them (CellFlags.tracking). */
    public final Frame frame = new Frame();

    public CellTable(Worksheet worksheet) {
        super(worksheet);
    }

    /** The formula cell in slot index, or null when the slot is free. */
    public final BaseShape getCell(int index) {
        return getPage(index);
    }
}
