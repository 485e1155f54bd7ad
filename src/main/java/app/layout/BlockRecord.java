package app.layout;

/** Records the binary sheet writer builds under this name; each constructor picks the type and body. */
public final class BlockRecord extends PacketBuffer {
    /** A data validation (64); the writer fills its body. */
    public BlockRecord(int kind, int unused) {
        this.opcode = 64;
    }

    /**
     * A data bar (467: its shortest and longest bar and whether the value shows), or in the 2010
     * records (1051) also its axis position, direction and the border, gradient and negative bar
     * flags, as RecordParser reads them.
     */
    public BlockRecord(ChartState bar, boolean extended) {
        int at = extended ? 4 : 0;
        this.opcode = extended ? 1051 : 467;
        this.data = new byte[extended ? 10 : 3];
        this.data[at] = (byte) bar.lowerBound;
        this.data[at + 1] = (byte) bar.upperBound;
        this.data[at + 2] = (byte) (bar.autoScale ? 1 : 0);
        if (extended) {
            this.data[7] = (byte) bar.offset;
            this.data[8] = (byte) bar.level;
            int flags = bar.border.mode == 1 ? 1 : 0;
            if (bar.kind == 1) {
                flags |= 2;
            }
            if (bar.axis.lineWidth == 0) {
                flags |= 4;
            }
            if (bar.axis.textSize == 0) {
                flags |= 8;
            }
            this.data[9] = (byte) flags;
        }
    }

    /** A protected range (536): BinaryRecordWriter's range group form (its password's hash, cells and title). */
    public BlockRecord(EntryGroup range) {
        super(new BinaryRecordWriter(range));
    }
}
