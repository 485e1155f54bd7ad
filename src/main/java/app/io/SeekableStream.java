package app.io;

import app.buffer.RandomAccessStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The engine's byte stream: reads and writes at a position, and, when it can seek, moves that
 * position from the start (origin 0), from where it is (1) or from the end (2). A stream that
 * cannot seek answers the position calls with UnsupportedOperationException.
 */
public abstract class SeekableStream implements RandomAccessStream, PacketBuffer {

    public abstract int read(byte[] buffer, int offset, int count);

    public abstract void write(byte[] buffer, int offset, int count);

    public boolean canRead() {
        return false;
    }

    public boolean canSeek() {
        return false;
    }

    public boolean canWrite() {
        return false;
    }

    public long getPosition() {
        throw new UnsupportedOperationException("The stream does not support seeking");
    }

    public void setPosition(long position) {
        throw new UnsupportedOperationException("The stream does not support seeking");
    }

    public long getLength() {
        throw new UnsupportedOperationException("The stream does not support seeking");
    }

    public void setLength(long length) {
        throw new UnsupportedOperationException("The stream does not support seeking");
    }

    public void flush() {
    }

    public void close() {
    }

    // ---- the other names the engine calls these by ----

    public long position() {
        return getPosition();
    }

    public long length() {
        return getLength();
    }

    public boolean isSeekable() {
        return canSeek();
    }

    public boolean hasRemaining() {
        return canRead();
    }

    /** Output went to a stream that can be rewound. */
    public boolean hasPending() {
        return canSeek();
    }

    public void seek(long position) {
        setPosition(position);
    }

    /** Moves by offset from the origin (0 start, 1 current, 2 end) and gives the new position. */
    public long seek(int origin, long offset) {
        long base;
        switch (origin) {
            case 0:
                base = 0;
                break;
            case 1:
                base = getPosition();
                break;
            case 2:
                base = getLength();
                break;
            default:
                throw new IllegalStateException("Unknown SeekOrigin type.");
        }
        setPosition(Math.max(0, base + offset));
        return getPosition();
    }

    /** Moves like seek and gives how far the position went. */
    public long readAt(int origin, long offset) {
        long before = getPosition();
        long after = seek(origin, Math.min(offset, getLength() - (origin == 1 ? before : 0)));
        return after - before;
    }

    public void skip(long count) {
        skipBytes(count);
    }

    /** Skips up to count bytes and gives how many were skipped. */
    public long skipBytes(long count) {
        if (canSeek()) {
            long before = getPosition();
            setPosition(Math.min(getLength(), before + count));
            return getPosition() - before;
        }
        byte[] scratch = new byte[4096];
        long skipped = 0;
        while (skipped < count) {
            int read = read(scratch, 0, (int) Math.min(scratch.length, count - skipped));
            if (read <= 0) {
                break;
            }
            skipped += read;
        }
        return skipped;
    }

    // ---- bytes one at a time ----

    /** The next byte, 0..255, or -1 at the end. */
    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) <= 0 ? -1 : one[0] & 0xFF;
    }

    public int readByte() throws IOException {
        return read();
    }

    public void writeByte(byte value) {
        write(new byte[] {value}, 0, 1);
    }

    public void writeByteDirect(byte value) {
        writeByte(value);
    }

    /** Everything from the start, when the stream can seek; else what is left to read. */
    public byte[] toByteArray() throws IOException {
        if (canSeek()) {
            setPosition(0);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] block = new byte[8192];
        int read;
        while ((read = read(block, 0, block.length)) > 0) {
            out.write(block, 0, read);
        }
        return out.toByteArray();
    }

    /** A copy of the content with a position of its own. */
    public RandomAccessStream snapshot() throws IOException {
        long position = canSeek() ? getPosition() : 0;
        ByteArrayBuffer copy = new ByteArrayBuffer(toByteArray());
        if (canSeek()) {
            setPosition(position);
            copy.setPosition(position);
        }
        return copy;
    }

    // ---- as java.io streams ----

    public InputStream getReader() {
        return new InputStream() {
            @Override
            public int read() throws IOException {
                return SeekableStream.this.read();
            }

            @Override
            public int read(byte[] buffer, int offset, int count) {
                if (count == 0) {
                    return 0;
                }
                int read = SeekableStream.this.read(buffer, offset, count);
                return read <= 0 ? -1 : read;
            }

            @Override
            public long skip(long count) {
                return skipBytes(count);
            }
        };
    }

    public InputStream newReader() {
        return getReader();
    }

    public OutputStream getOutputStream() {
        return new OutputStream() {
            @Override
            public void write(int value) {
                writeByte((byte) value);
            }

            @Override
            public void write(byte[] buffer, int offset, int count) {
                SeekableStream.this.write(buffer, offset, count);
            }

            @Override
            public void flush() {
                SeekableStream.this.flush();
            }
        };
    }

    public OutputStream outputStream() {
        return getOutputStream();
    }
}
