package app.layout;

import app.bytes.LittleEndian;

/** The start of a pivot rule's filter list (record 249): how many filters follow. */
public final class NodeListRecord extends PacketBuffer {
    public NodeListRecord(FlagSet2 rule) {
        this.opcode = 249;
        this.data = LittleEndian.intToBytes(rule.entries.size());
    }
}
