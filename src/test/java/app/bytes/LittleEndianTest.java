package app.bytes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LittleEndianTest {
    @Test
    public void numbersSurviveTheRoundTripLowByteFirst() {
        byte[] record = new byte[16];
        System.arraycopy(LittleEndian.intToBytes(0x01020304), 0, record, 0, 4);
        System.arraycopy(LittleEndian.shortToBytes(-2), 0, record, 4, 2);
        System.arraycopy(LittleEndian.doubleToBytes(-1234.5), 0, record, 8, 8);

        assertArrayEquals(new byte[] {4, 3, 2, 1}, LittleEndian.intToBytes(0x01020304));
        assertEquals(0x01020304, LittleEndian.readInt(0, record));
        assertEquals(-2, LittleEndian.readShort(4, record));
        assertEquals(0xFFFE, LittleEndian.readUnsignedShort(4, record));
        assertEquals(-1234.5, LittleEndian.readDouble(8, record), 0.0);
        assertEquals(0xFFFFFFFFL, LittleEndian.readUnsignedInt(0, new byte[] {-1, -1, -1, -1}));
    }
}
