/*
 * Adapts a table reader to SizedNode.IndexRange. Size and the row and column lookups per index
 * come from the table, while the low and high bounds are the two bytes given at construction.
 */
package app.layout;

public final class ByteRange implements SizedNode.IndexRange {
    @Override
    public final int size() {
        return this.table.getCount();
    }

    @Override
    public final int mapLow(int index) {
        return this.table.getRowIndex(index);
    }

    @Override
    public final int mapHigh(int index) {
        return this.table.getColumnIndex(index);
    }

    @Override
    public final int lowValue() {
        // Masking with 255 reads the byte as unsigned, so a stored -1 yields 255.
        return this.low & 255 & 255;
    }

    @Override
    public final int highValue() {
        return this.high & 255 & 255;
    }

    @Override
    public final boolean isUniform() {
        return this.low == this.high;
    }

    public ByteRange(TableRecordReader table, byte low, byte high) {
        this.table = table;
        this.low = low;
        this.high = high;
    }

    public final SizeProvider table;
    public final byte low;
    public final byte high;
}
