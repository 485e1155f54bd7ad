/*
 * Keeps a list of values and converts it to and from a byte buffer at four bytes per value.
 */
package app.layout;

import app.io.ByteArrayBuffer;
import app.io.DataReader;
import app.util.ListUtil;
import java.util.ArrayList;

public class IntList2 {
    public final ArrayList values;

    public IntList2(int i) {
        if (i != 1) {
            this.values = new ArrayList();
        } else {
            this.values = new ArrayList();
        }
    }

    public final long getAt(long j) {
        // The index is cut to its low 32 bits before the lookup, and the stored element must be a
        // Long for the cast to succeed.
        return ((Long) this.values.get((int) (j & 4294967295L))).longValue();
    }

    public final ByteArrayBuffer toBytes() {
        ByteArrayBuffer buffer = new ByteArrayBuffer();
        byte[] bytes = new byte[16];
        long j = 0;
        // Each value is written as 4 little-endian bytes.
        while ((j & 4294967295L) < ((long) this.values.size())) {
            // Only the low 32 bits are written, low byte first, so 258 becomes the bytes 2, 1, 0,
            // 0.
            int value = (int) (getAt(j) & 4294967295L);
            bytes[0] = (byte) value;
            bytes[1] = (byte) (value >> 8);
            bytes[2] = (byte) (value >> 16);
            bytes[3] = (byte) (value >> 24);
            buffer.write(bytes, 0, 4);
            j = 1 + j;
        }
        return buffer;
    }

    public IntList2(ByteArrayBuffer buffer) {
        this.values = new ArrayList();
        buffer.seek(0L);
        // Only whole four-byte groups are read: a 10-byte buffer yields two values and its last
        // two bytes are ignored. Reading starts at the beginning because of the seek above.
        int length = ((int) buffer.length()) / 4;
        DataReader reader = new DataReader(buffer);
        for (int i = 0; i < length; i++) {
            ListUtil.add(reader.readInt(), this.values);
        }
    }
}
