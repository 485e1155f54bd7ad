package app.vector;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** One enhanced-metafile record: its type and the data after its type and size words, padded to four bytes. */
public class VectorRecord {
    public final int type;
    public final byte[] data;

    public VectorRecord(int type, byte[] data) {
        this.type = type;
        this.data = new byte[(data.length + 3) & ~3];
        System.arraycopy(data, 0, this.data, 0, data.length);
    }

    /** A record whose data is the given 32-bit values. */
    public VectorRecord(int type, int... values) {
        this(type, ints(values));
    }

    /** The record's whole length: type, size and data. */
    public final int size() {
        return 8 + data.length;
    }

    final void writeTo(ByteArrayOutputStream out) {
        byte[] head = ints(type, size());
        out.write(head, 0, head.length);
        out.write(data, 0, data.length);
    }

    /** The values as little-endian 32-bit words. */
    public static byte[] ints(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int value : values) {
            buffer.putInt(value);
        }
        return buffer.array();
    }
}
