package app.io;

import java.io.IOException;
import java.io.InputStream;

/** The bytes of one archive entry, read in blocks; a read at the end gives 0. */
public class EntryStream {
    private final InputStream input;

    public EntryStream(InputStream input) {
        this.input = input;
    }

    public int read(byte[] buffer, int offset, int count) {
        try {
            int read = input.read(buffer, offset, count);
            return Math.max(read, 0);
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public void close() {
        try {
            input.close();
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** Every byte left in the entry; the stream is closed. */
    public final byte[] readAll() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            for (int read; (read = read(buffer, 0, buffer.length)) > 0; ) {
                out.write(buffer, 0, read);
            }
        } finally {
            close();
        }
        return out.toByteArray();
    }
}
