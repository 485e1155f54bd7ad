package app.layout;

import app.io.SeekableStream;

/**
 * The memory buffer a PDF is written into page by page. The writer empties it into the file after
 * each page; offset counts the bytes already emptied, so positions stay file offsets.
 */
public final class ContentBuffer extends SeekableStream {
    public byte[] data = new byte[8192];
    public int count;
    public int position;
    public long offset;
    /** Set once the document is complete. */
    public boolean finished;

    @Override
    public final void write(byte[] source, int start, int length) {
        int end = position + length;
        if (end > data.length) {
            byte[] grown = new byte[Math.max(end, data.length * 2)];
            System.arraycopy(data, 0, grown, 0, count);
            data = grown;
        }
        System.arraycopy(source, start, data, position, length);
        position = end;
        count = Math.max(count, end);
    }

    @Override
    public final int read(byte[] target, int start, int length) {
        int n = Math.max(0, Math.min(length, count - position));
        System.arraycopy(data, position, target, start, n);
        position += n;
        return n;
    }

    /** The bytes held now. */
    public final int size() {
        return count;
    }

    @Override
    public final long getPosition() {
        return offset + position;
    }

    @Override
    public final long getLength() {
        return offset + count;
    }
}
