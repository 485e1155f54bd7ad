package app.layout;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** A text encoding as the text and HTML readers and writers name it: a ByteEncoder. */
public final class Encoding extends ByteEncoder {
    public Encoding(Charset charset) {
        super(charset, false);
    }

    /** The encoding a text file is read and written in when none is given: UTF-8. */
    public static Encoding getDefault() {
        return new Encoding(StandardCharsets.UTF_8);
    }
}
