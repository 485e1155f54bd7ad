package app.layout;

import app.io.ByteSink;

/**
 * Writes a text into a record under way, as the .xls revision writer (RecordWriter3) calls it:
 * the string table's entry writer (PageWriter.writeEntry) on the record's buffer at its position,
 * going on in continuation records when the text does not fit.
 */
public final class ChunkWriter {
    public byte[] buffer;
    public int position;
    private final PageWriter entryWriter = new PageWriter();

    public void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }

    public void writeText(TextValue text, boolean sampled, ByteSink sink) {
        this.entryWriter.data = this.buffer;
        this.entryWriter.offset = this.position;
        this.entryWriter.writeEntry(text, sampled, sink);
        this.buffer = this.entryWriter.data;
        this.position = this.entryWriter.offset;
    }
}
