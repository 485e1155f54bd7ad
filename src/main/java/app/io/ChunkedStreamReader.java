package app.io;

import app.buffer.ChunkedMemoryStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a chunked memory stream from its current position on, moving that position along. */
public final class ChunkedStreamReader extends InputStream {
    private final ChunkedMemoryStream stream;

    public ChunkedStreamReader(ChunkedMemoryStream stream) {
        this.stream = stream;
    }

    @Override
    public int read() throws IOException {
        return stream.read();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        if (count == 0) {
            return 0;
        }
        int read = stream.read(buffer, offset, count);
        return read <= 0 ? -1 : read;
    }

    @Override
    public long skip(long count) {
        return stream.skipBytes(count);
    }
}
