package app.layout;

import java.nio.charset.StandardCharsets;

/** The two-byte (UTF-16LE) form the binary records keep their strings in. */
public final class TextEncoding {
    private static final TextEncoding INSTANCE = new TextEncoding();

    private TextEncoding() {
    }

    public static TextEncoding getInstance() {
        return INSTANCE;
    }

    public byte[] encode(String text) {
        return text.getBytes(StandardCharsets.UTF_16LE);
    }
}
