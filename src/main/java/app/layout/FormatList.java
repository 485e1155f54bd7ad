package app.layout;

/** The formats a sheet gives whole columns and rows, and its default format. */
public final class FormatList extends ItemList5<CellFormat2> {
    public CellFormat2 defaultFormat;

    public final CellFormat2 formatAt(int index) {
        return this.items.get(index);
    }
}
