package app.io;

import java.util.Arrays;

/**
 * A stream over bytes in memory that grows as it is written. Writing past the end extends it;
 * reading stops at the length.
 */
public class ByteArrayBuffer extends SeekableStream {
    private byte[] buffer;
    private int length;
    public int position;

    public ByteArrayBuffer() {
        this(256);
    }

    public ByteArrayBuffer(int capacity) {
        this.buffer = new byte[Math.max(capacity, 16)];
    }

    /** Starts with the given bytes as its content, positioned at 0. */
    public ByteArrayBuffer(byte[] data) {
        this(data, 0, data.length);
    }

    public ByteArrayBuffer(byte[] data, int offset, int count) {
        this.buffer = Arrays.copyOfRange(data, offset, offset + count);
        this.length = count;
    }

    @Override
    public final int read(byte[] target, int offset, int count) {
        int available = Math.max(0, Math.min(count, length - position));
        System.arraycopy(buffer, position, target, offset, available);
        position += available;
        return available;
    }

    @Override
    public final int read() {
        return position < length ? buffer[position++] & 0xFF : -1;
    }

    @Override
    public final void write(byte[] source, int offset, int count) {
        int end = position + count;
        ensureCapacity(end);
        System.arraycopy(source, offset, buffer, position, count);
        position = end;
        if (end > length) {
            length = end;
        }
    }

    @Override
    public final void writeByte(byte value) {
        ensureCapacity(position + 1);
        buffer[position++] = value;
        if (position > length) {
            length = position;
        }
    }

    private void ensureCapacity(int size) {
        if (size > buffer.length) {
            buffer = Arrays.copyOf(buffer, Math.max(size, buffer.length * 2));
        }
    }

    @Override
    public final boolean canRead() {
        return true;
    }

    @Override
    public final boolean canSeek() {
        return true;
    }

    @Override
    public final boolean canWrite() {
        return true;
    }

    @Override
    public final long getPosition() {
        return position;
    }

    @Override
    public final void setPosition(long newPosition) {
        position = (int) newPosition;
    }

    @Override
    public final long getLength() {
        return length;
    }

    /** Shortening drops the bytes past the new length; lengthening adds zeros. */
    @Override
    public final void setLength(long newLength) {
        int size = (int) newLength;
        ensureCapacity(size);
        if (size < length) {
            Arrays.fill(buffer, size, length, (byte) 0);
        }
        length = size;
        position = Math.min(position, size);
    }

    @Override
    public final byte[] toByteArray() {
        return Arrays.copyOf(buffer, length);
    }

    public final byte[] toBytes() {
        return toByteArray();
    }

    public final byte[] getBytes() {
        return toByteArray();
    }

    /** The backing array itself; only its first size() bytes are content. */
    public final byte[] getBuffer() {
        return buffer;
    }

    public final int size() {
        return length;
    }

    public final long seekFrom(int origin, long offset) {
        return seek(origin, offset);
    }

    public final long writeAt(int origin, long offset) {
        return seek(origin, offset);
    }

    public final void reset(long newPosition) {
        setPosition(newPosition);
    }
}
