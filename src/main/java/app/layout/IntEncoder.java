package app.layout;

import app.bytes.LittleEndian;

/** One item a pivot rule's filter selects (382, TreeWriter): the item's index. */
public final class IntEncoder extends PacketBuffer {
    public IntEncoder(int item) {
        this.opcode = 382;
        this.data = LittleEndian.intToBytes(item);
    }
}
