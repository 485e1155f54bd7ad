package app.io;

/** Copies of byte arrays. */
public final class ByteArrays {
    private ByteArrays() {
    }

    /** A copy of the bytes, or null for null. */
    public static byte[] copy(byte[] bytes) {
        return bytes == null ? null : bytes.clone();
    }
}
