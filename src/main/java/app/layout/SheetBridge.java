package app.layout;

import app.cursor.PathCursorBase;

public abstract class SheetBridge extends Storage {
    public abstract int getCellCount(int index);

    public abstract StreamCursor wrapValue(Object value);

    public abstract void copyRange(int first, int second, int third, int fourth);

    public abstract StreamCursor getRowAt(int index);

    public abstract int getRowIndex(int index, StreamCursor cursor);

    public abstract int indexOf(int first, int second, CellAttributes attributes);

    public abstract CellAttributes shiftRange(int first, int second, CellAttributes attributes);

    public abstract void setByte(byte value, int index);

    public abstract byte getByteAt(int index);

    /**
     * Does nothing by default, so the hidden flag is dropped unless a subclass overrides this.
     */
    public void setHidden(boolean hidden) {
    }

    public abstract void setSize(int first, int second);

    /** The number of rows held (size). */
    public final int rowCount() {
        return size();
    }

    /** The index of a row from a hint, or -(insertion point) - 1 (indexOfRun). */
    public final int locate(int row, int hint) {
        return indexOfRun(row, hint);
    }

    /** The next row index after index, or before it when backward; from -1: the first or the last (seekRun). */
    public final int boundary(int index, boolean backward) {
        return seekRun(index, backward);
    }

    /**
     * Ignores index and builds a new TrackSource on every call, so two calls never return the same
     * handler.
     */
    public LayoutSource createHandler(int index, Worksheet2 sheet, RowSet rows) {
        return new TrackSource(sheet, rows);
    }

    /** The attribute byte of the entry at index (getByteAt), as the table styles test it. */
    public final byte attributesAt(int index) {
        return getByteAt(index);
    }
}
