package app.pdf.render;

import app.io.ByteArrayBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * Writes a picture stored as PNG that keeps the file it was made from (a GIF): the rendered PNG's
 * chunks, with the original file in an "msOG" chunk ("MSOFFICE9.0" and the file's bytes) before
 * the image end, as Office stores a GIF.
 */
public final class PngWriter {
    private static final byte[] MARK = "MSOFFICE9.0".getBytes(StandardCharsets.US_ASCII);
    private final ByteArrayBuffer out;
    private final byte[] original;

    public PngWriter(ByteArrayBuffer out, byte[] original) {
        this.out = out;
        this.original = original;
    }

    /** Copies the rendered PNG from png into the output, the msOG chunk put before its IEND chunk. */
    public void writeSignature(ByteArrayBuffer png) {
        byte[] data = png.toByteArray();
        int offset = 8;
        out.write(data, 0, Math.min(offset, data.length));
        while (offset + 12 <= data.length) {
            int length = ImageParsers.bigEndianIntAt(data, offset);
            boolean end = data[offset + 4] == 'I' && data[offset + 5] == 'E' && data[offset + 6] == 'N' && data[offset + 7] == 'D';
            if (end) {
                byte[] kept = new byte[MARK.length + original.length];
                System.arraycopy(MARK, 0, kept, 0, MARK.length);
                System.arraycopy(original, 0, kept, MARK.length, original.length);
                chunk("msOG", kept);
            }
            int size = Math.min(12 + length, data.length - offset);
            out.write(data, offset, size);
            offset += size;
        }
    }

    private void chunk(String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(bigEndian(data.length), 0, 4);
        out.write(name, 0, 4);
        out.write(data, 0, data.length);
        out.write(bigEndian((int) crc.getValue()), 0, 4);
    }

    private static byte[] bigEndian(int value) {
        return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
