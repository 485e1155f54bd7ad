package app.pdf.render;

import static org.junit.Assert.assertArrayEquals;

import app.io.ByteArrayBuffer;
import com.lowagie.text.pdf.PdfReader;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import org.junit.Test;

/** The engine's stream encoders write what a PDF reader's filters decode back. */
public class StreamFilterTest {
    private static byte[] sample() {
        StringBuilder sb = new StringBuilder();
        Random random = new Random(7);
        for (int row = 0; row < 400; row++) {
            sb.append("BT /F1 10 Tf 36 ").append(800 - row).append(" Td (Row ").append(row)
                    .append(' ').append(random.nextInt(100000)).append(") Tj ET\n");
        }
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    @Test
    public void lzwOutputDecodesWithTheReadersLzwFilter() {
        byte[] data = sample();
        ByteArrayBuffer out = new ByteArrayBuffer();
        new LzwEncoder(out).write(data, 0, data.length);
        assertArrayEquals(data, PdfReader.LZWDecode(out.toByteArray()));
    }
}
