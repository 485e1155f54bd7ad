package app.layout;

import app.bytes.LittleEndian;

/**
 * The consolidation source record (207) of a pivot cache (TreeWriter): the count of page fields,
 * the count of range sets and, in bit 0 of byte 8, whether the cache made the page fields itself
 * (marked), as the .xls cache stream's consolidation record (ItemWriter.encodeHeader) holds them.
 */
public final class ExtendedInfoRecord extends PacketBuffer {
    public ExtendedInfoRecord(ExtendedInfo info) {
        this.opcode = 207;
        this.data = new byte[9];
        System.arraycopy(LittleEndian.intToBytes(info.labels == null ? 0 : info.labels.length), 0, this.data, 0, 4);
        System.arraycopy(LittleEndian.intToBytes(info.entries == null ? 0 : info.entries.length), 0, this.data, 4, 4);
        if (info.marked) {
            this.data[8] = 1;
        }
    }
}
