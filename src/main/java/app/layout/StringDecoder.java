package app.layout;

/** The decoder of the UTF-16 text binary records hold (ByteEncoder's two-byte encoding). */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static ByteEncoder getInstance() {
        return ByteEncoder.getInstance();
    }
}
