package app.pdf.render;

import app.io.ByteArrayBuffer;
import app.io.SeekableStream;

/** A write-only stream that encodes what is written to it into an output buffer. */
public abstract class EncoderStream extends SeekableStream {
    public ByteArrayBuffer output;

    public EncoderStream(ByteArrayBuffer output) {
        this.output = output;
    }

    @Override
    public final int read(byte[] buffer, int offset, int count) {
        throw new UnsupportedOperationException("An encoder stream is written, not read.");
    }

    @Override
    public final boolean canRead() {
        return false;
    }
}
