package app.io;

import java.io.FilterInputStream;
import java.io.InputStream;

/** The bytes of a zip archive, or of one entry opened from it, read through as they come. */
public final class ZipEntryStream extends FilterInputStream {
    public ZipEntryStream(InputStream in) {
        super(in);
    }

    /** Every byte left in the stream, which is closed. */
    public static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
