package app.layout;

import app.cursor.PathCursorBase;

/**
 * Value storage with index navigation, flag bytes and cell attributes.
 */
public abstract class StreamCursor extends PathCursorBase {
    public abstract int getStart();

    public abstract int insertValue(int index, CellValue4 value);

    /**
     * Reads end values from input. A negative end throws NegativeArraySizeException.
     */
    public int copyFrom(int pos, StreamCursor input, int end) {
        CellValue4[] values = new CellValue4[end];
        Cursor3 range = input.seekRange(-1, -1, false);
        CellValue4 buffer = new CellValue4();
        for (int i = 0; i < end; i++) {
            values[i] = input.readValue(range.position(), 7, buffer);
            // When the read filled the shared buffer, a new buffer is made so that no two array
            // slots hold the same object.
            if (values[i] == buffer) {
                buffer = new CellValue4();
            }
        }
        return insertValues(pos, values, end);
    }

    public abstract int insertValues(int index, CellValue4[] values, int count);

    public abstract CellAttributes getAttributes(CellAttributes attributes, int index);

    public abstract CellValue4 readValue(int index, int mode, CellValue4 buffer);

    /**
     * Truncates first and then copies every input value, so old values do not remain.
     */
    public void replaceWith(StreamCursor input) {
        truncate(-1);
        copyFrom(-1, input, input.getCount());
    }

    public abstract void setFlagByte(byte flags, int index);

    public abstract void setValue(int index, int mode, CellValue4 value);

    public abstract void putValue(int index, CellValue4 value);

    public abstract void setAttributes(CellAttributes attributes, int index);

    public abstract CellValue4 getValue(int index, CellValue4 buffer);

    public abstract boolean hasValues();

    public abstract boolean isModified();

    public abstract int getCapacity();

    public abstract int nextIndex(int index);

    public abstract int previousIndex(int index);

    public abstract void reset();

    public abstract int getSize();

    public abstract Object getObject(int index);

    public abstract int indexOf(int index);

    public abstract void move(int from, int to);

    public abstract void swap(int from, int to);

    public abstract byte getFlagByte(int index);

    public abstract Object getSource();

    public abstract boolean isReadOnly();

    /**
     * Sets bit 32 on the first flag byte only when it is not already marked.
     */
    public final void markFlag(boolean flag) {
        byte flagByte = getFlagByte(0);
        if (!CellAttributes.isMarkedByte(flagByte)) {
            setFlagByte((byte) (flagByte | 32), 0);
        }
    }

    public abstract void skip(int i);

    public abstract int getEnd();

    public abstract void seek(int i);

    public abstract void advance(int direction);
}
