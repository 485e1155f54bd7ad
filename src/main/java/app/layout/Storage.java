package app.layout;

import app.cursor.PathCursorBase;

/**
 * A sheet's rows as the row set and the recalculation read them; SheetBridge implements it.
 */
public abstract class Storage extends PathCursorBase {
    public abstract boolean isFull();

    /** The key after the run of entries that starts at index. */
    public abstract int runEnd(int index);

    public abstract void setOwner(LayoutSource2 owner);

    /** Gives the row's attributes of the fields in mask, read into attributes or its own. */
    public abstract CellAttributes shiftRange(int row, int mask, CellAttributes attributes);

    /** The position of the row with a key, made with room for length cells when absent. */
    public abstract int indexOf(int row, int length, CellAttributes attributes);

    /** The cells of the row at a position. */
    public abstract StreamCursor getRowAt(int position);

    /** The rows as the row set walks them. */
    public abstract LayoutSource createHandler(int mode, Worksheet2 sheet, RowSet rows);

    /** The row at a position (getRowAt). */
    public final StreamCursor getRow(int position) {
        return getRowAt(position);
    }

    /** The number of rows held (size), as the binary sheet writer reads it. */
    public final int count() {
        return size();
    }
}
