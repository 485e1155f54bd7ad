package checksum;

import app.ads2.SwitchableAdFactory;

/** The Adler-32 checksum a zlib stream ends with. */
public final class Adler32 {
    public static long adler32(long adler, byte[] bytes, int offset, int length) {
        return SwitchableAdFactory.updateAdler32(adler, bytes, offset, length);
    }
}
