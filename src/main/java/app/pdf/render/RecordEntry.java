package app.pdf.render;

/** One record of a metafile: its type and its parameter bytes. */
public final class RecordEntry {
    public final int recordType;
    public final byte[] buffer;
    public final int length;

    public RecordEntry(int recordType, byte[] buffer, int length) {
        this.recordType = recordType;
        this.buffer = buffer;
        this.length = length;
    }
}
