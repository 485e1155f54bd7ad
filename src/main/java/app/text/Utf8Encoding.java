package app.text;

import app.layout.ByteEncoder;
import java.nio.charset.StandardCharsets;

/** UTF-8, with or without the byte-order mark at the start of a stream. */
public final class Utf8Encoding extends ByteEncoder {
    public Utf8Encoding(boolean withPreamble) {
        super(StandardCharsets.UTF_8, withPreamble);
    }
}
