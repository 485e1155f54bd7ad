package app.layout;

/**
 * A table (list object) of a sheet, as the .xls sheet writer writes it: its id, name, display
 * name and comment, the cells it covers, its source type and flags, its columns, its autofilter,
 * its style and style options, and the record bytes kept as read (rawData), which are written
 * back unchanged.
 */
public final class ListObject {
    public int id;
    public String name;
    public String displayName;
    public String comment;
    public int firstRow;
    public int lastRow;
    public int firstColumn;
    public int lastColumn;
    /** The table's source: 0 a range, other values an external source. */
    public int type;
    public int flags;
    public boolean totalsRow;
    public boolean autoFilterShown = true;
    public String styleName;
    /** The style options (first and last column, row and column stripes) as the style record stores them. */
    public byte styleFlags;
    public final ListColumns columns = new ListColumns(this);
    public CellRecord filterState;
    public byte[] rawData;

    public boolean hasTotalsRow() {
        return this.totalsRow;
    }

    public boolean isAutoFilterShown() {
        return this.autoFilterShown;
    }

    public String getStyleName() {
        return this.styleName;
    }

    public String getDisplayName() {
        return this.displayName;
    }
}
