package app.layout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.zip.Inflater;
import org.junit.Test;

public class DeflateOutputStreamTest {
    @Test
    public void writesAZlibStreamThatInflatesBackToTheBytesWrittenAcrossManyBufferFills() throws Exception {
        byte[] data = new byte[5000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31 ^ i >> 3);
        }
        ByteArrayOutputStream target = new ByteArrayOutputStream();
        DeflateOutputStream out = new DeflateOutputStream(target);
        out.write(data, 0, 1234);
        out.write(data[1234]);
        out.write(data, 1235, data.length - 1235);
        out.close();

        byte[] packed = target.toByteArray();
        // A zlib header (deflate, 32K window) and, at level 9, the maximum compression flag.
        assertEquals(0x78, packed[0] & 0xff);
        assertEquals(0xda, packed[1] & 0xff);
        Inflater inflater = new Inflater();
        inflater.setInput(packed);
        byte[] back = new byte[data.length];
        assertEquals(data.length, inflater.inflate(back));
        assertEquals(true, inflater.finished());
        assertArrayEquals(data, back);
    }
}
