package io.lines;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The disk cache library's (DiskLruCache, which Glide carries) charset that LineReader reads its
 * lines in: each byte is one character.
 */
final class MultiBufferStream {
    static final Charset CHARSET = StandardCharsets.US_ASCII;
}
