package app.io;

import app.bytes.LittleEndian;

/** Reads numbers from a stream, low byte first, moving past what it reads. */
public class DataReader {
    public final ByteArrayBuffer buffer;
    public final SeekableStream stream;

    public DataReader(ByteArrayBuffer buffer) {
        this.buffer = buffer;
        this.stream = buffer;
    }

    /** count bytes, fewer at the end of the stream. */
    public byte[] readBytes(int count) {
        byte[] data = new byte[count];
        int read = 0;
        while (read < count) {
            int n = stream.read(data, read, count - read);
            if (n <= 0) {
                return java.util.Arrays.copyOf(data, read);
            }
            read += n;
        }
        return data;
    }

    private byte[] readFully(int count) {
        byte[] data = readBytes(count);
        if (data.length < count) {
            throw new IllegalStateException("Unable to read beyond the end of the stream.");
        }
        return data;
    }

    public short readShort() {
        return LittleEndian.readShort(0, readFully(2));
    }

    public int readUInt16() {
        return readShort() & 0xFFFF;
    }

    public int readInt() {
        return LittleEndian.readInt(0, readFully(4));
    }

    public int readInt32() {
        return readInt();
    }

    public long readUInt32() {
        return readInt() & 0xFFFFFFFFL;
    }

    public long readUnsignedInt() {
        return readUInt32();
    }

    public long readLong() {
        return LittleEndian.readLittleEndianLong(0, readFully(8), 8);
    }
}
