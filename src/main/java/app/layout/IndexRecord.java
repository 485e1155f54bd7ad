package app.layout;

import app.bytes.LittleEndian;

/** One item a pivot rule's filter selects (record 382): the item index, as RecordReader reads it. */
public final class IndexRecord extends PacketBuffer {
    public IndexRecord(int item) {
        this.opcode = 382;
        this.data = LittleEndian.intToBytes(item);
    }
}
