package app.layout;

import java.util.ArrayList;

/**
 * The column records of a sheet in column order: each holds a column's width, style and flags;
 * columns without a record take the sheet's defaults.
 */
public final class ColumnStore {
    public final Worksheet sheet;
    public final ArrayList<ColumnInfo3> entries = new ArrayList<>();
    /** The first record, or null while there is none. */
    public ColumnInfo3 head;

    public ColumnStore(Worksheet sheet) {
        this.sheet = sheet;
    }

    public final int size() {
        return entries.size();
    }

    public final ColumnInfo3 get(int i) {
        return entries.get(i);
    }

    public final ColumnInfo3 entryAt(int i) {
        return entries.get(i);
    }

    /** The position of the record of a column, or -1 when it has none. */
    public final int indexOf(int column) {
        int low = 0;
        int high = entries.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int first = entries.get(mid).firstColumn;
            if (first < column) {
                low = mid + 1;
            } else if (first > column) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return -1;
    }

    /** The record of a column, made with the default width when the column has none. */
    public final ColumnInfo3 obtain(int column) {
        int at = indexOf(column);
        if (at >= 0) {
            return entries.get(at);
        }
        ColumnInfo3 info = new ColumnInfo3(column, sheet, 8.43);
        int insert = 0;
        while (insert < entries.size() && entries.get(insert).firstColumn < column) {
            insert++;
        }
        entries.add(insert, info);
        head = entries.get(0);
        return info;
    }
}
