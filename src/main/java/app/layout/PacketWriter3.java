/*
 * Builds fixed-layout binary records: each constructor sets recordType and, except the no-argument
 * one, fills length and the data byte array. One packs display flags and an index into two bytes.
 * The other lays out a cell range plus two or four little-endian shorts in sixteen bytes.
 */
package app.layout;

import app.bytes.LittleEndian;

public final class PacketWriter3 extends BaseLink {
    public PacketWriter3() {
        this.recordType = (short) 2138;
    }

    /**
     * Produces a two-byte record in which byte 1 comes unchanged from panes.buffer and byte 0 is
     * replaced by the packed flags.
     */
    public PacketWriter3(ChartOptions panes) {
        this.recordType = (short) 216;
        this.length = (short) 2;
        this.data = new byte[2];
        byte flags = 0;
        if (panes.visible) flags = (byte) (flags | 1);
        if (panes.enabled) flags = (byte) (flags | 2);
        int idx = 0;
        // Only index values 1 to 7 are kept, so they fit in three bits; any other value, such as 0
        // or 8, leaves idx at 0. For example, visible with index 3 gives 1 | (3 << 2) = 13.
        switch (panes.index) {
            case 1:
                idx = 1;
                break;
            case 2:
                idx = 2;
                break;
            case 3:
                idx = 3;
                break;
            case 4:
                idx = 4;
                break;
            case 5:
                idx = 5;
                break;
            case 6:
                idx = 6;
                break;
            case 7:
                idx = 7;
                break;
        }

        // The low two bits hold the flags, the bits above them the index.
        flags = (byte) (flags | (byte) (idx << 2));
        // The copy must run before byte 0 is overwritten, so only byte 1 of the buffer survives;
        // panes.buffer needs at least two bytes or arraycopy throws.
        System.arraycopy(panes.buffer, 0, this.data, 0, 2);
        this.data[0] = flags;
    }

    /**
     * Layout: minRow and maxRow as little-endian shorts at 0 and 2, the columns at 4 and 5, the
     * flags at 6, and byte 7 left zero.
     */
    public PacketWriter3(FlagHolder pcf) {
        this.recordType = (short) 566;
        this.data = new byte[16];
        this.length = (short) 16;
        CellRange2 range = pcf.owner;
        System.arraycopy(LittleEndian.shortToBytes(range.minRow), 0, this.data, 0, 2);
        System.arraycopy(LittleEndian.shortToBytes(range.maxRow), 0, this.data, 2, 2);
        // The byte casts keep only the low eight bits of each column.
        this.data[4] = (byte) range.minColumn;
        this.data[5] = (byte) range.maxColumn;
        this.data[6] = pcf.flags;
        // The raw case is tested first and fills bytes 8 to 15. The compressed case writes only
        // start and end, and otherwise mark and extra go to 8 and 10; in both of those cases bytes
        // 12 to 15 stay zero.
        if (pcf.isRawFlag()) {
            System.arraycopy(LittleEndian.shortToBytes(pcf.start), 0, this.data, 8, 2);
            System.arraycopy(LittleEndian.shortToBytes(pcf.end), 0, this.data, 10, 2);
            System.arraycopy(LittleEndian.shortToBytes(pcf.mark), 0, this.data, 12, 2);
            System.arraycopy(LittleEndian.shortToBytes(pcf.extra), 0, this.data, 14, 2);
        } else if (pcf.isCompressedFlag()) {
            System.arraycopy(LittleEndian.shortToBytes(pcf.start), 0, this.data, 8, 2);
            System.arraycopy(LittleEndian.shortToBytes(pcf.end), 0, this.data, 10, 2);
        } else {
            System.arraycopy(LittleEndian.shortToBytes(pcf.mark), 0, this.data, 8, 2);
            System.arraycopy(LittleEndian.shortToBytes(pcf.extra), 0, this.data, 10, 2);
        }
    }
}
