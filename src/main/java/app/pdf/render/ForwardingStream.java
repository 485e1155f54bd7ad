/*
 * Base for streams that wrap another SeekableStream. Each overridden method shown passes its call
 * and arguments unchanged to delegate. Only close is not final, so subclasses can change shutdown
 * while the rest of the forwarding stays fixed.
 */
package app.pdf.render;

import app.io.ByteArrayBuffer;
import app.io.SeekableStream;

public abstract class ForwardingStream extends SeekableStream {
    /**
     * Public and not final, so other code may swap the target after construction; later calls then
     * go to the new stream.
     */
    public SeekableStream delegate;

    public ForwardingStream(ByteArrayBuffer data) {
        this.delegate = data;
    }

    @Override
    public void close() {
        this.delegate.close();
    }

    @Override
    public final void flush() {
        this.delegate.flush();
    }

    @Override
    public final boolean hasRemaining() {
        return this.delegate.hasRemaining();
    }

    @Override
    public final boolean isSeekable() {
        return this.delegate.isSeekable();
    }

    @Override
    public final long length() {
        return this.delegate.length();
    }

    @Override
    public final long position() {
        return this.delegate.position();
    }

    @Override
    public final long readAt(int totalRead, long offset) {
        return this.delegate.readAt(totalRead, offset);
    }

    @Override
    public final void seek(long newPosition) {
        this.delegate.seek(newPosition);
    }

    @Override
    public final void skip(long bytes) {
        this.delegate.skip(bytes);
    }

    @Override
    public final int read(byte[] buffer, int localOffset, int length) {
        return this.delegate.read(buffer, localOffset, length);
    }
}
