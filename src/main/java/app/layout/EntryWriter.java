package app.layout;

public final class EntryWriter extends PacketBuffer {
    public final Workbook context;

    public EntryWriter(Workbook workbook) {
        this.opcode = 46;
        this.context = workbook;
    }

    /**
     * Writes the colour index at offset and paint params from offset + 2; byte offset + 1 is left
     * untouched.
     */
    public final void writeEntry(int offset, TextStyle4 style) {
        this.data[offset] = (byte) FormatMappings.normalizeColorIndex(style.colorCode);
        PacketBuffer.writePaintParams(this.data, offset + 2, style.styleFlags, 64, this.context);
    }

    /** Writes a cell range as the binary records keep it: first and last row, first and last column. */
    public static void writeEntry(int offset, CellRange2 range, byte[] data) {
        com.google.android.gms.internal.measurement.y0_2.writeCellRange(offset, range, data);
    }
}
