package app.layout;

import app.bytes.LittleEndian;

/** One table of a web query connection (record 542): its height, then its width. */
public final class DataPointRecord extends PacketBuffer {
    public DataPointRecord(Size2 table) {
        super(542);
        this.data = new byte[8];
        System.arraycopy(LittleEndian.intToBytes(table.height), 0, this.data, 0, 4);
        System.arraycopy(LittleEndian.intToBytes(table.width), 0, this.data, 4, 4);
    }
}
