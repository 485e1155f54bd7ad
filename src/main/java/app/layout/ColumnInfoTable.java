package app.layout;

import java.util.ArrayList;

/**
 * The column records a save writes for a sheet, rebuilt before each save: the width, style and
 * outline level of each column up to the last one a sheet can have. It is taken from the sheet's
 * column store when it is made: its records, its default width and the record that governs the
 * columns without one of their own (defaultColumn).
 */
public class ColumnInfoTable {
    public final int maxColumn;
    public final Worksheet2 sheet;
    /** The worksheet the columns belong to. */
    public final Worksheet owner;
    /** The column records up to maxColumn, by first column. */
    public final ArrayList<ColumnInfo3> entries = new ArrayList<>();
    /** The record that governs the columns from its own first column on, or null. */
    public final ColumnInfo3 defaultColumn;
    /** The sheet's default column width, in characters, and whether the sheet set it. */
    public final double defaultValue;
    public final boolean dirty;
    /** The deepest outline level of the columns. */
    public final byte outlineLevel;
    /** The sheet's base column width in whole characters (the default width without its padding). */
    public final double defaultWidth;

    public ColumnInfoTable(int maxColumn, Worksheet2 sheet) {
        this.maxColumn = maxColumn;
        this.sheet = sheet;
        SparseDoubleIndex store = sheet.columnStore;
        this.owner = sheet.worksheet;
        this.defaultColumn = store.head;
        this.defaultValue = store.defaultValue;
        this.dirty = store.dirty;
        for (ColumnInfo3 column : store) {
            if (column.firstColumn <= maxColumn) {
                this.entries.add(column);
            }
        }
        this.outlineLevel = sheet.outlineLevel(false);
        this.defaultWidth = Math.floor(store.defaultValue);
    }

    public final int count() {
        return this.entries.size();
    }

    public final ColumnInfo3 entryAt(int index) {
        return this.entries.get(index);
    }
}
