package app.pdf.render;

import app.io.SeekableStream;

/**
 * A PNG chunk read from a stream: its 8-byte header (the data length, big-endian, then the 4-byte
 * type), after which parse reads or skips the chunk's data and answers whether to read on.
 */
public abstract class ChunkBase {
    public final byte[] header = new byte[8];
    public SeekableStream stream;

    /** The length of the chunk's data, from its header. */
    public final int chunkSize() {
        return (header[0] & 0xff) << 24 | (header[1] & 0xff) << 16 | (header[2] & 0xff) << 8 | header[3] & 0xff;
    }

    /** Reads the next chunk's header from the stream and parses the chunk; false at the end of the stream. */
    public final boolean next(SeekableStream stream) {
        this.stream = stream;
        for (int read = 0; read < header.length; ) {
            int count = stream.read(header, read, header.length - read);
            if (count <= 0) {
                return false;
            }
            read += count;
        }
        return parse();
    }

    public abstract boolean parse();
}
