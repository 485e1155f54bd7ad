package app.codec;

import java.nio.charset.StandardCharsets;

/**
 * Gives stored text bytes back as text, byte for byte: each byte becomes the character of the same
 * value. Nothing is keyed, transformed or looked up.
 */
public final class ByteTextCodec {
    private ByteTextCodec() {
    }

    public static String decode(byte[] bytes) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    public static String unpack(byte[] bytes) {
        return decode(bytes);
    }
}
