package app.layout;

/** The start of a conditional format (461); the writer fills its body. */
public final class TableRecord extends PacketBuffer {
    public TableRecord() {
        this.opcode = 461;
    }
}
