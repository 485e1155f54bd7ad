package app.io;

import java.io.IOException;
import java.io.InputStream;

/** A package entry read whole into memory, as a seekable stream. */
public final class DataStream extends ByteArrayBuffer {
    public DataStream(InputStream in) {
        super(read(in));
    }

    private static byte[] read(InputStream in) {
        try {
            return ZipEntryStream.readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
