package app.imaging;

import app.billing.ImageBufferReader;
import app.io.ByteArrayBuffer;

/** The image a reader holds, encoded as it was read (JPEG) or else as PNG. */
public final class ImageBytes {
    private ImageBytes() {
    }

    public static byte[] read(ImageBufferReader reader) {
        ByteArrayBuffer out = new ByteArrayBuffer();
        // the reader's position holds the format code of its bitmap: 5 JPEG, 6 PNG
        reader.writeImage(reader.position == 5 ? 5 : 6, out);
        return out.toByteArray();
    }
}
