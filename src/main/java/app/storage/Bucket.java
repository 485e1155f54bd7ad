package app.storage;

import app.layout.Cell2;
import app.layout.CellValue4;
import app.layout.Row;
import app.layout.StreamCursor;

/**
 * The cells of one row as the row hands them out: looked up by column (made when asked), by
 * position, with the cells it keeps for reuse.
 */
public abstract class Bucket {
    /** How many cells the bucket keeps. */
    public final int size;
    public final Row owner;

    public Bucket(int size, Row owner) {
        this.size = size;
        this.owner = owner;
    }

    /** The cell at a position of the row. */
    public abstract Cell2 fetchEntry(int position);

    /** The cell at a column, made when create is set; null when absent. */
    public abstract Cell2 getOrCreateEntry(int column, boolean create, boolean firstEntryMode);

    /** The kept cell at a column, or null. */
    public abstract Cell2 peekEntry(int column);

    /** The position of the cell last looked up, -1 before any. */
    public int index = -1;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** Drops the kept cells. */
    public abstract void clearEntry();

    /**
     * A cell for a column, its position looked up from a hint: null when the row has none and
     * create is not set; otherwise an empty cell is made at its insertion point.
     */
    public Cell2 createEntry(int column, int hint, boolean create, boolean firstEntryMode) {
        StreamCursor node = owner.node;
        int position = node.runIndexOf(column, hint);
        if (position < 0) {
            if (!create) {
                return null;
            }
            CellValue4 value = new CellValue4();
            value.style = (short) column;
            position = node.findIndex(-position - 1, value);
        }
        setIndex(position);
        return new Cell2(position, owner);
    }

    /** Moves a kept cell to where its column now stands (cells before it may have come or gone). */
    public void updateEntry(Cell2 entry, int column, boolean create, boolean firstEntryMode) {
        Cell2 current = createEntry(column, entry.position, create, firstEntryMode);
        if (current != null) {
            entry.position = current.position;
            entry.value = current.value;
        }
    }

    /** The cell at a column, made when create is set (getOrCreateEntry). */
    public final Cell2 getOrCreate(int column, boolean create, boolean firstEntryMode) {
        return getOrCreateEntry(column, create, firstEntryMode);
    }

    /** The position of the cell last looked up, as a row index records it (getIndex). */
    public final int size() {
        return getIndex();
    }

    /** Puts back the position a row index recorded (setIndex). */
    public final void setOffset(int offset) {
        setIndex(offset);
    }

    public final Cell2 find(int column) {
        return peekEntry(column);
    }

    public final Cell2 lookup(int column) {
        return peekEntry(column);
    }

    /** The position of the cell at a column, or -(insertion point) - 1. */
    public final int indexOf(int column) {
        return owner.node.lastIndexOf(column);
    }

    public final void capacity() {
        clearEntry();
    }
}
