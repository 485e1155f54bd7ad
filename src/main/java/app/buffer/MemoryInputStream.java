package app.buffer;

import java.io.InputStream;

/**
 * Common type of the readers returned by createReader: an input stream that is also a
 * random-access stream, and can give a second reader over the same bytes.
 */
public abstract class MemoryInputStream
extends InputStream
implements RandomAccessStream
{
    @Override
    public abstract int read(byte[] buffer, int offset, int count);

    public abstract boolean canWrite();

    /** A reader can always be read. */
    @Override
    public final boolean canRead() {
        return true;
    }

    /** A new reader over the same bytes, positioned at their start. */
    @Override
    public abstract MemoryInputStream clone();

    /** A new reader over the same bytes, at this reader's position. */
    @Override
    public final RandomAccessStream snapshot() {
        MemoryInputStream copy = clone();
        copy.setPosition(getPosition());
        return copy;
    }
}
