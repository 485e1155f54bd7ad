package app.layout;

import app.bytes.LittleEndian;

/** A cached pivot item that is an index into its field's shared items (record 26): the index in four bytes. */
public final class IntegerRecord extends PacketBuffer {
    public IntegerRecord(Object value) {
        this.opcode = 26;
        this.data = LittleEndian.intToBytes(((Integer) value).intValue());
    }
}
