package app.font;

import app.io.ByteArrayBuffer;
import app.io.SeekableStream;
import java.io.IOException;

/**
 * Reads big-endian numbers and bytes, as font tables and JPEG segments store them, from a
 * stream; written bytes go to the same stream.
 */
public final class FontInput {
    public final SeekableStream buffer;

    public FontInput(SeekableStream stream) {
        this.buffer = stream;
    }

    /** Over a new, empty memory buffer of the given capacity. */
    public FontInput(int capacity) {
        this(new ByteArrayBuffer(capacity));
    }

    public final SeekableStream getStream() {
        return buffer;
    }

    public final void write(byte[] bytes) {
        buffer.write(bytes, 0, bytes.length);
    }

    public final byte[] toByteArray() {
        try {
            return buffer.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Exactly count bytes; an early end of the stream throws. */
    public final byte[] readBytes(int count) {
        byte[] bytes = new byte[count];
        int done = 0;
        while (done < count) {
            int n = buffer.read(bytes, done, count - done);
            if (n <= 0) {
                throw new IllegalStateException("Unexpected end of data.");
            }
            done += n;
        }
        return bytes;
    }

    public final int readUnsignedByte() {
        return readBytes(1)[0] & 0xFF;
    }

    public final short readShort() {
        byte[] b = readBytes(2);
        return (short) (((b[0] & 0xFF) << 8) | (b[1] & 0xFF));
    }

    public final int readUnsignedShort() {
        return readShort() & 0xFFFF;
    }

    public final int readInt() {
        byte[] b = readBytes(4);
        return ((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
    }

    public final long readUnsignedInt() {
        return readInt() & 0xFFFFFFFFL;
    }

    public final short readInt16() {
        return readShort();
    }

    public final int readUInt16() {
        return readUnsignedShort();
    }

    public final int readInt32() {
        return readInt();
    }

    public final long readUInt32() {
        return readUnsignedInt();
    }

    /** Skips one 32-bit half of a date-time field. */
    public final void skipTimestamp() {
        readBytes(4);
    }
}
