package app.layout;

/** The columns a sheet's pages take their cells from: the first to lastColumn. */
public final class PageFilter {
    public final int lastColumn;
    public final Worksheet2 sheet;

    public PageFilter(int lastColumn, Worksheet2 sheet) {
        this.lastColumn = lastColumn;
        this.sheet = sheet;
    }

    /** lastColumn, as the data tables read it. */
    public int lastIndex() {
        return this.lastColumn;
    }
}
