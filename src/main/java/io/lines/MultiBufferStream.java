package io.lines;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The one charset LineReader reads its lines in: each byte is one character. */
final class MultiBufferStream {
    static final Charset CHARSET = StandardCharsets.US_ASCII;
}
