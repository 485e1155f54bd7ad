/*
 * Builds the 38-byte record 421 from a field type's count, index pair and target range, with the
 * other header fields fixed.
 */
package app.layout;

import app.bytes.LittleEndian;

/**
 * Dimension representation.
 */
public final class DimensionRecord extends PacketBuffer {
    public DimensionRecord(FieldTypeInfo range) {
        super();

        opcode = 421;

        byte[] data = new byte[38];
        this.data = data;

        int cnRowFirst = 0;
        int cnRowLast = 0;
        int cnColFirst = 12;
        int cnColLast = 0;
        int rwFirst = range.count;

        System.arraycopy(LittleEndian.intToBytes(cnRowFirst), 0, data, 0, 4);
        System.arraycopy(LittleEndian.intToBytes(cnRowLast), 0, data, 4, 4);
        // Only the first two bytes of each converted int are copied into the 2-byte fields at 8,
        // 10 and 12.
        System.arraycopy(LittleEndian.intToBytes(cnColFirst), 0, data, 8, 2);
        System.arraycopy(LittleEndian.intToBytes(cnColLast), 0, data, 10, 2);
        System.arraycopy(LittleEndian.intToBytes(rwFirst), 0, data, 12, 2);
        // The end index comes before the start index, at 14 and 18, and the target range fills the
        // rest from offset 22.
        System.arraycopy(LittleEndian.intToBytes(range.endIndex), 0, this.data, 14, 4);
        System.arraycopy(LittleEndian.intToBytes(range.startIndex), 0, this.data, 18, 4);
        com.google.android.gms.internal.measurement.y0_2.writeCellRange(22, range.target, this.data);
    }
}
