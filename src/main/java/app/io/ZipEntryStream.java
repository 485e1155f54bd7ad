package app.io;

import java.io.FilterInputStream;
import java.io.InputStream;

/** The bytes of a zip archive, or of one entry opened from it, read through as they come. */
public final class ZipEntryStream extends FilterInputStream {
    public ZipEntryStream(InputStream in) {
        super(in);
    }
}
