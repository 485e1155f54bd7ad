package codec;

import app.text.ViewFinder;

/**
 * Formula text as bytes, one per character where every character fits in one (ViewFinder's
 * record string coding; the formula code packs other text with ByteEncoder).
 */
public final class AsciiCodec {
    private AsciiCodec() {
    }

    public static byte[] encode(String text) {
        return ViewFinder.encode(text);
    }

    public static String decode(int offset, byte[] data, int count) {
        return ViewFinder.readChars(offset, data, count);
    }
}
