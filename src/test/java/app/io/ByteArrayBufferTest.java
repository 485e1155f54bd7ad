package app.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteArrayBufferTest {
    @Test
    public void writesGrowTheBufferAndSeeksCountFromTheirOrigin() {
        ByteArrayBuffer buffer = new ByteArrayBuffer(1);
        byte[] data = new byte[40];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        buffer.write(data, 0, 40);
        assertEquals(40, buffer.getLength());

        assertEquals(30, buffer.seek(2, -10));
        assertEquals(33, buffer.seek(1, 3));
        byte[] tail = new byte[16];
        assertEquals(7, buffer.read(tail, 0, 16));
        assertEquals(0, buffer.read(tail, 0, 16));
        assertEquals(33, tail[0]);

        buffer.seek(0, 38);
        buffer.write(new byte[] {9, 9, 9, 9}, 0, 4);
        assertEquals(42, buffer.size());
        assertArrayEquals(new byte[] {37, 9, 9, 9, 9}, java.util.Arrays.copyOfRange(buffer.toByteArray(), 37, 42));
    }
}
