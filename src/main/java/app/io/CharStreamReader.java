package app.io;

import app.layout.ByteEncoder;

/**
 * Reads the characters of a stream one at a time, decoded in the given encoding, with one
 * character of look-ahead: peek gives the next character without taking it, read takes it; both
 * give -1 at the end of the stream.
 */
public final class CharStreamReader implements CharReader {
    private final java.io.Reader reader;
    /** The character peek looked at, -2 when none is held. */
    private int next = -2;

    /** bufferSize: how many characters are decoded ahead (0 for the default). */
    public CharStreamReader(final SeekableStream stream, ByteEncoder encoding, int bufferSize) {
        java.io.InputStream in = new java.io.InputStream() {
            @Override
            public int read() {
                byte[] one = new byte[1];
                return stream.read(one, 0, 1) <= 0 ? -1 : one[0] & 0xFF;
            }

            @Override
            public int read(byte[] buffer, int offset, int count) {
                if (count == 0) {
                    return 0;
                }
                int read = stream.read(buffer, offset, count);
                return read <= 0 ? -1 : read;
            }
        };
        this.reader = new java.io.BufferedReader(new java.io.InputStreamReader(in, encoding.charset()),
                bufferSize > 0 ? bufferSize : 8192);
    }

    public int peek() {
        if (next == -2) {
            try {
                next = reader.read();
            } catch (java.io.IOException e) {
                next = -1;
            }
        }
        return next;
    }

    public int read() {
        int c = peek();
        if (c != -1) {
            next = -2;
        }
        return c;
    }
}
