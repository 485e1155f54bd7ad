package app.pdf.render;

import app.io.ByteArrayBuffer;
import app.io.DataReader;

/** Reads a metafile record's numbers, low byte first, from a place in the metafile on. */
public final class RecordReader extends DataReader {
    public RecordReader(byte[] data, int offset) {
        super(new ByteArrayBuffer(data, offset, data.length - offset));
    }
}
