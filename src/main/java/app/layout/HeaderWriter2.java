/*
 * Fills a fixed 80-byte header in a caller's buffer from two caller ints, a SlotCounter's id,
 * count and limit, and a position-based value from computeIndex. table, document and store name
 * one measurer, and header and slots name one counter, so each group reads the same object. Bytes
 * at offsets that are not written keep what the buffer held.
 */
package app.layout;

import app.bytes.LittleEndian;
import java.util.ArrayList;
import java.util.Iterator;

public final class HeaderWriter2 {
    public final DrawingList context;
    public ByteHolder ownerRef;
    public final SlotCounter header;
    public final TextMeasurer table;
    /** The measurer again, as the document whose record table holds the pictures. */
    public final TextMeasurer document;
    /** The shape-id counter and the measurer under the names the drawing list gives them. */
    public final SlotCounter slots;
    public final TextMeasurer store;

    public HeaderWriter2(DrawingList glyphs, TextMeasurer measurer, int i) {
        this.table = measurer;
        this.document = measurer;
        this.context = glyphs;
        this.header = new SlotCounter(i);
        this.slots = header;
        this.store = measurer;
    }

    public HeaderWriter2(DrawingList glyphs, TextMeasurer measurer, int i, int i2) {
        this.table = measurer;
        this.document = measurer;
        this.context = glyphs;
        this.header = new SlotCounter(i, i2);
        this.slots = header;
        this.store = measurer;
    }

    /**
     * Multi-byte values go through LittleEndian.toBytes: i lands at offset 4 and i2 at offset 28,
     * and 80 is returned as the header length.
     */
    public final int writeHeader(int i, int i2, byte[] out) {
        int i3 = i;
        int i4 = i2;
        out[0] = (byte) 15;
        out[2] = (byte) 2;
        out[3] = (byte) -16;
        System.arraycopy(LittleEndian.toBytes(i3), 0, out, 4, 4);
        SlotCounter counter = this.header;
        // Only the first two bytes of toBytes(id << 4) are copied; for id 3 the value is 48.
        System.arraycopy(LittleEndian.toBytes(counter.id << 4), 0, out, 8, 2);
        out[10] = (byte) 8;
        out[11] = (byte) -16;
        out[12] = (byte) 8;
        System.arraycopy(LittleEndian.toBytes(counter.count), 0, out, 16, 4);
        System.arraycopy(LittleEndian.toBytes(counter.limit), 0, out, 20, 4);
        out[24] = (byte) 15;
        out[26] = (byte) 3;
        out[27] = (byte) -16;
        System.arraycopy(LittleEndian.toBytes(i4), 0, out, 28, 4);
        out[32] = (byte) 15;
        out[34] = (byte) 4;
        out[35] = (byte) -16;
        out[36] = (byte) 40;
        out[40] = (byte) 1;
        out[42] = (byte) 9;
        out[43] = (byte) -16;
        out[44] = (byte) 16;
        out[64] = (byte) 2;
        out[66] = (byte) 10;
        out[67] = (byte) -16;
        out[68] = (byte) 8;
        System.arraycopy(LittleEndian.toBytes(computeIndex()), 0, out, 72, 4);
        out[76] = (byte) 5;
        return 80;
    }

    /**
     * Returns 1024 times the 1-based position of the first cluster whose id equals the low 16 bits
     * of the counter id. A match at the third cluster gives 3072, and no match gives 1024, the
     * same as a match at the first. table.extra must be an IdCounterState.
     */
    public final int computeIndex() {
        Iterator iterator = ((IdCounterState) this.table.extra).list.iterator();
        int position = 0;
        while (iterator.hasNext()) {
            IdCounterState.Cluster record = (IdCounterState.Cluster) iterator.next();
            position++;
            if (record.id == (this.header.id & 0xffff)) {
                return position * 1024;
            }
        }
        return 1024;
    }
}
