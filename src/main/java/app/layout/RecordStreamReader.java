package app.layout;

import app.bytes.LittleEndian;
import app.io.ByteArrayBuffer;
import app.io.DataReader;

/**
 * Reads a stream of records that each start with a 2-byte type and a 2-byte body size, such as
 * the revision log; the given buffer holds the last word read.
 */
public final class RecordStreamReader extends DataReader {

    public RecordStreamReader(ByteArrayBuffer buffer) {
        super(buffer);
        updateEnd();
    }

    /** The stream is read to its end (kept after each read and move). */
    public boolean atEnd;

    private void updateEnd() {
        this.atEnd = this.stream.getPosition() >= this.stream.getLength();
    }

    public final void readFully(byte[] data) {
        byte[] read = readBytes(data.length);
        if (read.length < data.length) {
            throw new IllegalStateException("Unable to read beyond the end of the stream.");
        }
        System.arraycopy(read, 0, data, 0, data.length);
        updateEnd();
    }

    public final short readWord(byte[] buffer) {
        readFully(buffer);
        return LittleEndian.readShort(0, buffer);
    }

    public final short readRecordType(byte[] buffer) {
        return readWord(buffer);
    }

    public final void skipBytes(int count) {
        this.stream.skipBytes(count);
        updateEnd();
    }

    public final void rewind(int count) {
        this.stream.seek(1, count);
        updateEnd();
    }

    /** readWord under the name the pivot cache reader reads a record's type and size by. */
    public final short readInto(byte[] buffer) {
        return readWord(buffer);
    }

    public final void read(byte[] data) {
        readFully(data);
    }

    /** readWord under the name the pivot table reader reads a record's type and size by. */
    public final short readOpcode(byte[] buffer) {
        return readWord(buffer);
    }

    /** Moves count bytes on (back when negative), as the pivot table reader steps over records. */
    public final void skip(int count) {
        rewind(count);
    }
}
