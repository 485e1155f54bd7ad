package app.io;

import app.bytes.LittleEndian;
import app.layout.ByteEncoder;

/** Writes numbers and bytes to a stream, low byte first (the writing side of DataReader). */
public class OutputTarget {
    public final SeekableStream stream;
    public final ByteEncoder encoding;

    public OutputTarget(SeekableStream stream) {
        this(stream, ByteEncoder.getInstance());
    }

    public OutputTarget(SeekableStream stream, ByteEncoder encoding) {
        this.stream = stream;
        this.encoding = encoding;
    }

    public void write(byte value) {
        stream.write(new byte[]{value}, 0, 1);
    }

    public void put(byte[] bytes) {
        stream.write(bytes, 0, bytes.length);
    }

    public void writeShort(short value) {
        put(LittleEndian.shortToBytes(value));
    }

    public void writeInt(int value) {
        put(LittleEndian.intToBytes(value));
    }
}
