package hi;

/** Writes integers into byte arrays, least significant byte first (the McEliece key encodings). */
final class LittleEndian {
    private LittleEndian() {
    }

    /** The lowest length bytes of value at offset. */
    static void write(int value, byte[] out, int offset, int length) {
        for (int i = 0; i < length; i++) {
            out[offset + i] = (byte) (value >>> (8 * i));
        }
    }
}
