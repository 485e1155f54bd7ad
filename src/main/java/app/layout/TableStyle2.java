package app.layout;

/**
 * A slicer style: its parts as a table style (whole table, header row) in definition, and the
 * formats of its eight slicer elements by number: 0 unselected item with data, 1 selected item
 * with data, 2 unselected item with no data, 3 selected item with no data, 4 to 7 the same four
 * while hovered.
 */
public final class TableStyle2 {
    public final SlicerStyleProvider owner;
    public final CollectionHolder definition;
    /** The workbook's default cell format the parts are drawn over. */
    public final CellFormat2 baseFormat;
    public final CellFormat2[] parts = new CellFormat2[8];

    public TableStyle2(SlicerStyleProvider owner, String name, CellFormat2 baseFormat) {
        this.owner = owner;
        this.definition = new CollectionHolder(owner.context.getDataValidation(), name);
        this.baseFormat = baseFormat;
    }

    public final void setPart(int element, CellFormat2 format) {
        this.parts[element] = format;
    }
}
