package records;

import app.billing.ImageBufferReader;

/**
 * The records of a binary workbook part (.xlsb) one after another, under the names the connection
 * and workbook readers call them by: each a record type and a length stored seven bits a byte,
 * then the record's data, read by the engine's record reader (ImageBufferReader over bytes).
 */
public final class RecordStream {
    private final ImageBufferReader reader;

    public RecordStream(byte[] data) {
        this.reader = new ImageBufferReader(2, data);
    }

    /** The type of the next record. */
    public int readRecordType() {
        return reader.readVarint();
    }

    /** The length of the record whose type was just read. */
    public int readRecordLength() {
        return reader.getOffset();
    }

    /** The data of the record whose type was just read (its length, then as many bytes). */
    public byte[] readBytes() {
        return reader.readBytes();
    }

    public void skip(int count) {
        reader.skip(count);
    }

    public void skip(long count) {
        reader.skip(count);
    }
}
