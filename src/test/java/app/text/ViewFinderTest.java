package app.text;

import static org.junit.Assert.assertEquals;

import app.bytes.LittleEndian;
import org.junit.Test;

public class ViewFinderTest {
    private static String roundTrip(String text) {
        byte[] record = new byte[2 + ViewFinder.byteLength(text) + 1];
        System.arraycopy(LittleEndian.shortToBytes(text.length()), 0, record, 0, 2);
        int written = ViewFinder.writeString(2, text, record);
        int[] position = {0};
        String read = ViewFinder.readTextAt(record, position);
        assertEquals(2 + written, position[0]);
        return read;
    }

    @Test
    public void recordStringsStayOneBytePerCharUnlessACharNeedsTwo() {
        assertEquals(1 + 4, ViewFinder.byteLength("Café"));
        assertEquals(1 + 2 * 3, ViewFinder.byteLength("Σύν"));
        assertEquals("Café", roundTrip("Café"));
        assertEquals("Σύν", roundTrip("Σύν"));
    }

    @Test
    public void rkNumbersDecodeIntegersDoublesAndHundredths() {
        assertEquals(123.0, ViewFinder.decodeNumber((123 << 2) | 2), 0.0);
        assertEquals(1.23, ViewFinder.decodeNumber((123 << 2) | 3), 1e-12);
        int rkOfOne = (int) (Double.doubleToLongBits(1.0) >>> 32);
        assertEquals(1.0, ViewFinder.decodeNumber(rkOfOne), 0.0);
    }
}
