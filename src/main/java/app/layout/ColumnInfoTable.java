package app.layout;

/**
 * The column records a save writes for a sheet, rebuilt before each save: the width, style and
 * outline level of each column up to the last one a sheet can have.
 */
public class ColumnInfoTable {
    public final int maxColumn;
    public final Worksheet2 sheet;

    public ColumnInfoTable(int maxColumn, Worksheet2 sheet) {
        this.maxColumn = maxColumn;
        this.sheet = sheet;
    }
}
