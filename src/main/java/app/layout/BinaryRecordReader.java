package app.layout;

import app.billing.ImageBufferReader;

/**
 * The reader of a pivot cache's records kept in the binary workbook form (rawBytes starting with
 * record 193). No loader keeps such records yet, and their layout is not read: reading fails with
 * the engine's unsupported-format code, which EncodedRecord.parseRaw catches, keeping the bytes.
 */
public final class BinaryRecordReader {
    public final EncodedRecord cache;

    public BinaryRecordReader(EncodedRecord cache) {
        this.cache = cache;
    }

    public void read(ImageBufferReader records, int cacheId) {
        throw new ErrorCodeException("Reading the pivot cache records of a binary workbook is not supported.", 19);
    }
}
