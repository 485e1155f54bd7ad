package app.layout;

import app.bytes.LittleEndian;

/**
 * A pivot rule's filter record (251, TreeWriter): its axis (mask), field and compact bit (bits),
 * subtotal flags and the count of the items it selects, the fields the .xls filter record
 * (MessageTemplate) writes.
 */
public final class FlagsEncoder extends PacketBuffer {
    public FlagsEncoder(StyleFlags2 filter) {
        this.opcode = 251;
        this.data = new byte[16];
        System.arraycopy(LittleEndian.intToBytes(filter.mask), 0, this.data, 0, 4);
        System.arraycopy(LittleEndian.intToBytes(filter.bits), 0, this.data, 4, 4);
        System.arraycopy(LittleEndian.intToBytes(filter.getFlags()), 0, this.data, 8, 4);
        System.arraycopy(LittleEndian.intToBytes(filter.indices.size()), 0, this.data, 12, 4);
    }
}
