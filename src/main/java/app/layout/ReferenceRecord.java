package app.layout;

import app.bytes.LittleEndian;

/**
 * An external link's record: the bits of one of its names (586; bit 0 a built-in name), or by
 * number the boolean value of a cached cell (4: 369).
 */
public final class ReferenceRecord extends PacketBuffer {
    public ReferenceRecord(ExternalLink link, ExternalNameRef name) {
        this.opcode = 586;
        int bits = (name.header.length & 0x20) != 0 ? 1 : 0;
        this.data = LittleEndian.intToBytes(bits);
    }

    public ReferenceRecord(int kind) {
        this.opcode = kind == 4 ? 369 : 586;
    }
}
