package checksum;

/** The Adler-32 checksum a zlib stream ends with. */
public final class Adler32 {
    private static final int BASE = 65521;

    /** Adds length bytes from offset to the checksum adler; a null array gives the start value 1. */
    public static long adler32(long adler, byte[] bytes, int offset, int length) {
        if (bytes == null) {
            return 1L;
        }
        long s1 = adler & 0xffff;
        long s2 = adler >> 16 & 0xffff;
        for (int i = 0; i < length; i++) {
            s1 = (s1 + (bytes[offset + i] & 0xff)) % BASE;
            s2 = (s2 + s1) % BASE;
        }
        return s2 << 16 | s1;
    }
}
