package app.layout;

import app.bytes.LittleEndian;

/** The record (249) that opens a pivot rule's filters (TreeWriter): how many filters follow. */
public final class FlagSetEncoder extends PacketBuffer {
    public FlagSetEncoder(FlagSet2 rule) {
        this.opcode = 249;
        this.data = LittleEndian.intToBytes(rule.tabStops.size());
    }
}
