package app.pdf.render;

import app.io.ByteArrayBuffer;
import app.io.SeekableStream;

/** Writes big-endian numbers and bytes, as font tables store them, to a buffer. */
public final class BitArrayOutputStream {
    public final PdfOutputWriter target;

    public BitArrayOutputStream(ByteArrayBuffer buffer) {
        this.target = new PdfOutputWriter(buffer);
    }

    public final SeekableStream getStream() {
        return (SeekableStream) target.stream;
    }

    public final void writeUInt16(int value) {
        getStream().write(new byte[] {(byte) (value >> 8), (byte) value}, 0, 2);
    }

    public final void writeInt16(int value) {
        writeUInt16(value);
    }

    /** count bytes of data from offset; a count past the data's end writes zero bytes for the rest. */
    public final void writeBytes(int offset, byte[] data, int count) {
        if (count <= 0) {
            return;
        }
        byte[] bytes = new byte[count];
        System.arraycopy(data, offset, bytes, 0, Math.min(count, data.length - offset));
        getStream().write(bytes, 0, count);
    }
}
