package app.layout;

/**
 * The workbook properties record (153) of the binary workbook part; RecordWriter4 makes it with
 * kind 5 and fills its data (flags, theme version, code name).
 */
public final class StreamBuffer extends PacketBuffer {
    public StreamBuffer(int kind, int unused) {
        this.opcode = 153;
    }
}
