package app.layout;

/**
 * The UTF-16 (little-endian) encoder the records write their strings with (ByteEncoder.utf16).
 */
public final class TextEncoder {
    private TextEncoder() {
    }

    public static ByteEncoder getInstance() {
        return ByteEncoder.utf16();
    }
}
