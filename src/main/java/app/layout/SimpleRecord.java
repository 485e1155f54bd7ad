package app.layout;

/**
 * A revision-log ByteChunk under the names the .xls revision writer (RecordWriter3) reads it by:
 * its kind (0 or 1, the chunk's offset) and its 16-byte id (the chunk's data).
 */
public final class SimpleRecord {
    public final int kind;
    public final byte[] guid;

    public SimpleRecord(ByteChunk chunk) {
        this.kind = chunk.offset;
        this.guid = chunk.data;
    }
}
