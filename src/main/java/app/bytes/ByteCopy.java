package app.bytes;

/** Writing a number's low bytes into a buffer while a position moves on. */
public final class ByteCopy {
    private ByteCopy() {
    }

    /**
     * Copies count little-endian bytes of value, from byte {@code from} on, into target at
     * {@code at}, and returns position + step.
     */
    public static int copyAndAdvance(int value, int from, byte[] target, int at, int count, int position, int step) {
        System.arraycopy(LittleEndian.intToBytes(value), from, target, at, count);
        return position + step;
    }
}
