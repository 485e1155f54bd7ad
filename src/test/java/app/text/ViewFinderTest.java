package app.text;

import static org.junit.Assert.assertEquals;

import app.bytes.LittleEndian;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    @Test
    public void aMetafileThePlatformCannotDecodeWritesNoBrush() {
        // A Windows metafile with only its header and end record: the platform decoder reads no metafiles.
        byte[] wmf = {1, 0, 9, 0, 0, 3, 12, 0, 0, 0, 0, 0, 3, 0, 0, 0, 0, 0, 3, 0, 0, 0, 0, 0};
        StringBuilder page = new StringBuilder();
        app.pdf.render.PdfDocumentState state = new app.pdf.render.PdfDocumentState(null);
        ViewFinder.writeImageBrush(new app.layout.XmlWriter(page), state, wmf, new app.graphics.Rect3(0, 0, 10, 10), 4, null);
        assertEquals("", page.toString());
        assertEquals(0, state.resourceNames.size());
    }
}
