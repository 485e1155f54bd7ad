package app.layout;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A text encoding as the records use it: two-byte little-endian text (the default of the binary
 * formats), one-byte "compressed" text, the ANSI code pages and UTF-8. Decoding takes an offset
 * and a byte count into the record's buffer.
 */
public class ByteEncoder {
    private static final ByteEncoder UTF16 = new ByteEncoder(StandardCharsets.UTF_16LE);
    private static final ByteEncoder UTF8 = new ByteEncoder(StandardCharsets.UTF_8);
    private static final ByteEncoder LATIN1 = new ByteEncoder(StandardCharsets.ISO_8859_1);
    private static final ByteEncoder ASCII = new ByteEncoder(StandardCharsets.US_ASCII);
    private static final ByteEncoder ANSI = forCodePage(1252);

    private final Charset charset;
    private final boolean withPreamble;
    /** The replacing encoder a writer sizes its buffer with; made by the first writer that needs it. */
    public CharsetEncoder encoder;

    private ByteEncoder(Charset charset) {
        this(charset, charset == StandardCharsets.UTF_16LE);
    }

    /** withPreamble: a text stream in this encoding starts with its byte-order mark. */
    protected ByteEncoder(Charset charset, boolean withPreamble) {
        this.charset = charset;
        this.withPreamble = withPreamble;
    }

    // ---- the encodings ----

    /** Two bytes per character, low byte first. */
    public static ByteEncoder getInstance() {
        return UTF16;
    }

    public static ByteEncoder utf16() {
        return UTF16;
    }

    public static ByteEncoder unicode() {
        return UTF16;
    }

    public static ByteEncoder wide() {
        return UTF16;
    }

    public static ByteEncoder multiByte() {
        return UTF16;
    }

    public static ByteEncoder instance() {
        return UTF16;
    }

    public static ByteEncoder getEncoder() {
        return UTF16;
    }

    public static ByteEncoder encoder() {
        return UTF16;
    }

    public static ByteEncoder textEncoder() {
        return UTF16;
    }

    public static ByteEncoder nameEncoder() {
        return UTF16;
    }

    public static ByteEncoder getDecoder() {
        return UTF16;
    }

    public static ByteEncoder createDecoder() {
        return lookup("GB2312");
    }

    public static ByteEncoder create() {
        return UTF16;
    }

    /** One byte per character: the high bytes of "compressed" text are left out. */
    public static ByteEncoder compressed() {
        return LATIN1;
    }

    public static ByteEncoder latin1() {
        return LATIN1;
    }

    public static ByteEncoder singleByte() {
        return LATIN1;
    }

    public static ByteEncoder getCompressedInstance() {
        return LATIN1;
    }

    public static ByteEncoder getAscii() {
        return ASCII;
    }

    public static ByteEncoder ascii() {
        return ASCII;
    }

    public static ByteEncoder getAnsi() {
        return ANSI;
    }

    public static ByteEncoder getFallback() {
        return ANSI;
    }

    public static ByteEncoder utf8() {
        return UTF8;
    }

    public static ByteEncoder instance2() {
        return UTF8;
    }

    public static ByteEncoder getAlternateEncoder() {
        return UTF8;
    }

    public static ByteEncoder getDefaultEncoder() {
        return UTF8;
    }

    public static ByteEncoder defaultCodec() {
        return UTF8;
    }

    public static ByteEncoder passwordCodec() {
        return UTF8;
    }

    public static ByteEncoder current() {
        return UTF8;
    }

    public static ByteEncoder defaultEncoding() {
        return UTF8;
    }

    /** A Windows code page; one Java does not know falls back to 1252, then to Latin-1. */
    public static ByteEncoder forCodePage(int codePage) {
        if (codePage == 1200) {
            return UTF16;
        }
        if (codePage == 65001) {
            return UTF8;
        }
        for (String name : new String[] {"windows-" + codePage, "x-windows-" + codePage, "Cp" + codePage, "windows-1252"}) {
            if (Charset.isSupported(name)) {
                return new ByteEncoder(Charset.forName(name));
            }
        }
        return LATIN1;
    }

    public static ByteEncoder lookup(String name) {
        return new ByteEncoder(Charset.isSupported(name) ? Charset.forName(name) : StandardCharsets.ISO_8859_1);
    }

    // ---- use ----

    public Charset charset() {
        return charset;
    }

    /** The byte-order mark a text stream starts with, when the encoding writes one. */
    public byte[] preamble() {
        return withPreamble ? "\uFEFF".getBytes(charset) : new byte[0];
    }

    public byte[] encode(String text) {
        return text.getBytes(charset);
    }

    public byte[] encodeChars(char[] text, int offset, int count) {
        return encode(new String(text, offset, count));
    }

    public String decode(int offset, byte[] bytes, int count) {
        return new String(bytes, offset, count, charset);
    }

    public String decode(byte[] bytes) {
        return new String(bytes, charset);
    }

    public String decodeString(int offset, byte[] bytes, int count) {
        return decode(offset, bytes, count);
    }

    public String decodeRange(int offset, byte[] bytes, int count) {
        return decode(offset, bytes, count);
    }

    /** decode, under the name the number format record reads its UTF-16 text by. */
    public String decodeCompressed(int offset, byte[] bytes, int count) {
        return decode(offset, bytes, count);
    }
}
