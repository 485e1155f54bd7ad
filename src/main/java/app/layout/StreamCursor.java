package app.layout;

import app.cursor.PathCursorBase;

/**
 * Value storage with index navigation, flag bytes and cell attributes.
 */
public abstract class StreamCursor extends PathCursorBase {
    public abstract int getPosition();

    public abstract int findIndex(int index, CellValue4 value);

    /**
     * Reads end values from input. A negative end throws NegativeArraySizeException.
     */
    public int copyFrom(int pos, StreamCursor input, int end) {
        CellValue4[] values = new CellValue4[end];
        Cursor3 range = input.rowCursor(-1, -1, false);
        CellValue4 buffer = new CellValue4();
        for (int i = 0; i < end; i++) {
            values[i] = input.readValue(range.getIndex(), 7, buffer);
            // When the read filled the shared buffer, a new buffer is made so that no two array
            // slots hold the same object.
            if (values[i] == buffer) {
                buffer = new CellValue4();
            }
        }
        return insertRange(pos, values, end);
    }

    public abstract int insertRange(int index, CellValue4[] values, int count);

    public abstract CellAttributes replaceItem(CellAttributes attributes, int index);

    public abstract CellValue4 readValue(int index, int mode, CellValue4 buffer);

    /**
     * Truncates first and then copies every input value, so old values do not remain.
     */
    public void copyAll(StreamCursor input) {
        reset(-1);
        copyFrom(-1, input, input.size());
    }

    public abstract void writeByte(byte flags, int index);

    public abstract void writeValue(int index, int mode, CellValue4 value);

    public abstract void writeRecord(int index, CellValue4 value);

    public abstract void pushItem(CellAttributes attributes, int index);

    public abstract CellValue4 readRecordAt(int index, CellValue4 buffer);

    public abstract boolean isEmpty();

    public abstract boolean hasNext();

    public abstract int getCount();

    public abstract int getOffsetOf(int index);

    public abstract int getIndexOf(int index);

    public abstract void rewind();

    public abstract int getSize();

    public abstract Object getValueOf(int index);

    public abstract int getLengthOf(int index);

    public abstract void setLength(int from, int to);

    public abstract void setRange(int from, int to);

    public abstract byte readByte(int index);

    public abstract Object getCurrent();

    public abstract boolean compact();

    /**
     * Sets bit 32 on the first flag byte only when it is not already marked.
     */
    public final void markFlag(boolean flag) {
        byte flagByte = readByte(0);
        if (!CellAttributes.isMarkedByte(flagByte)) {
            writeByte((byte) (flagByte | 32), 0);
        }
    }

    public abstract void skip(int i);

    public abstract int getLimit();

    public abstract void seek(int i);

    public abstract void advance(int direction);

    /** Sets the string table the cells' strings are read from. */
    public abstract void setOwner(LayoutSource2 owner);

    /** The number of values. */
    public final int getLength() {
        return size();
    }

    /** The row this stream holds (getCount). */
    public final int getId() {
        return getCount();
    }

    public final int getRow() {
        return getCount();
    }

    /** The number of cells (size). */
    public final int getDimension() {
        return size();
    }

    public final int getRunCount() {
        return size();
    }

    public final int cellCount() {
        return size();
    }

    public final int count() {
        return size();
    }

    /** A cursor over the cells whose columns run from first to last; null when none lies there. */
    public final Cursor3 openColumns(int first, int last, boolean backward) {
        int[] bounds = new int[2];
        return findBounds(first, last, bounds) ? rowCursor(bounds[0], bounds[1], backward) : null;
    }

    /** A cursor over the cells from index first to last (rowCursor). */
    public final Cursor3 openRange(int first, int last, boolean backward) {
        return rowCursor(first, last, backward);
    }

    public final Cursor3 iterator(int first, int last, boolean backward) {
        return rowCursor(first, last, backward);
    }

    public final Cursor3 cellsInRange(int first, int last, boolean backward) {
        return rowCursor(first, last, backward);
    }

    public final Cursor3 openCursor(int first, int last, boolean backward) {
        return rowCursor(first, last, backward);
    }

    /** The cells from column firstKey (at index first) to lastKey (at index last). */
    public final Cursor3 openCursor(boolean backward, int firstKey, int first, int lastKey, int last) {
        return rowCursor(first, last, backward);
    }

    /** A cursor over all cells (cursor). */
    public final Cursor3 openCursor() {
        return cursor();
    }

    public final Cursor3 reader() {
        return cursor();
    }

    /** readValue, also noting the cell's column in the value. */
    public final CellValue4 readCell(int index, int mode, CellValue4 buffer) {
        CellValue4 cell = readValue(index, mode, buffer);
        cell.column = (short) positionOf(index);
        return cell;
    }

    /** The column of the cell at an index (runStart). */
    public final int positionOf(int index) {
        return runStart(index);
    }

    /** The index of the cell in a column, or -(insertion point) - 1 (lastIndexOf). */
    public final int indexOfColumn(int column) {
        return lastIndexOf(column);
    }

    /** The column of the cell at an index, as the range cursors read a range's last cell (positionOf). */
    public final int lastOf(int index) {
        return positionOf(index);
    }

    public final int seekIndex(int column, int hint) {
        return runIndexOf(column, hint);
    }

    /** The cell after (or, backward, before) an index (seekRun). */
    public final int indexAfter(int index, boolean backward) {
        return seekRun(index, backward);
    }

    /**
     * Puts into bounds the indices of the first and last cell with a column from first to last;
     * false when no cell lies there.
     */
    public final boolean findBounds(int first, int last, int[] bounds) {
        int from = lastIndexOf(first);
        if (from < 0) {
            from = -from - 1;
        }
        int to = lastIndexOf(last);
        if (to < 0) {
            to = -to - 2;
        }
        bounds[0] = from;
        bounds[1] = to;
        return from <= to && from < size();
    }

    public final boolean findRange(int first, int last, int[] bounds) {
        return findBounds(first, last, bounds);
    }

    /** The flag byte at an index (readByte). */
    public final byte getByte(int index) {
        return readByte(index);
    }

    /** Sets the flag byte at an index (writeByte). */
    public final void setByte(byte flags, int index) {
        writeByte(flags, index);
    }

    /** A row without cells is passed over by the string remapping. */
    public final boolean isSkipped() {
        return isEmpty();
    }

    /** The type of the value at an index: 4 a string. */
    public final int getCellType(int index) {
        return readRecordAt(index, new CellValue4()).type;
    }

    /** The position in the string table of the string cell at an index. */
    public int getNameIndex(int index) {
        return ((TextValue) readRecordAt(index, new CellValue4()).value).index;
    }

    /** Points the string cell at an index at another position of the string table. */
    public final void setNameIndex(int index, int nameIndex) {
        CellValue4 cell = new CellValue4(readRecordAt(index, new CellValue4()));
        TextValue text = new TextValue(((TextValue) cell.value).text, 0);
        text.index = nameIndex;
        cell.value = text;
        writeRecord(index, cell);
    }

    /** The row the cursor reads (getPosition), as a pivot table records the rows it picks. */
    public final int getIndex() {
        return getPosition();
    }

    /** The entry at a position (identity), as the binary sheet writer reads a row's first and last cell. */
    public final int getStart(int position) {
        return identity(position);
    }

    /** The column of the cell at an index (runStart), as the binary sheet writer reads it. */
    public final int getValueAt(int index) {
        return runStart(index);
    }
}
