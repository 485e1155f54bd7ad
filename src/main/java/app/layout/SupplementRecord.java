package app.layout;

import app.bytes.LittleEndian;

/**
 * An external link's record: the formula of one of its names (585: the token length, the tokens,
 * then an empty extra part), or by number the error value of a cached cell (3: 370).
 */
public final class SupplementRecord extends PacketBuffer {
    public SupplementRecord(ExternalNameRef name) {
        this.opcode = 585;
        byte[] formula = name.header.data;
        this.data = new byte[formula.length + 8];
        System.arraycopy(LittleEndian.intToBytes(formula.length), 0, this.data, 0, 4);
        System.arraycopy(formula, 0, this.data, 4, formula.length);
    }

    public SupplementRecord(int kind) {
        this.opcode = kind == 3 ? 370 : 585;
    }
}
