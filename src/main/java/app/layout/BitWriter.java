package app.layout;

/** A growing byte buffer written at a position (size) that moves forward, and patched behind it. */
public final class BitWriter {
    public byte[] buffer;
    public int size;

    public BitWriter(int capacity) {
        this.buffer = new byte[Math.max(capacity, 16)];
    }

    /** Makes room for count more bytes after the position. */
    public void ensureCapacity(int count) {
        if (this.size + count > this.buffer.length) {
            byte[] grown = new byte[Math.max(this.buffer.length * 2, this.size + count)];
            System.arraycopy(this.buffer, 0, grown, 0, this.size);
            this.buffer = grown;
        }
    }

    public void writeByte(byte value) {
        ensureCapacity(1);
        this.buffer[this.size++] = value;
    }

    /** Appends count bytes of source from offset. */
    public void writeBytes(int offset, byte[] source, int count) {
        ensureCapacity(count);
        System.arraycopy(source, offset, this.buffer, this.size, count);
        this.size += count;
    }

    public void writeZeros(int count) {
        ensureCapacity(count);
        java.util.Arrays.fill(this.buffer, this.size, this.size + count, (byte) 0);
        this.size += count;
    }

    /** Moves past count bytes (zero until patched). */
    public void skip(int count) {
        writeZeros(count);
    }

    /** Overwrites the two bytes at position with the low bytes of value (a little-endian short). */
    public void patch(int position, byte[] value) {
        System.arraycopy(value, 0, this.buffer, position, 2);
    }

    public void writeAt(int position, byte[] value) {
        patch(position, value);
    }

    /** Copies the written bytes into target from offset on. */
    public void copyTo(int offset, byte[] target) {
        System.arraycopy(this.buffer, 0, target, offset, this.size);
    }

    /** patch, as the BIFF5 formula rewriter calls it. */
    public void putAt(int position, byte[] value) {
        patch(position, value);
    }
}
