/*
 * Presents a MemoryInputStream as a SeekableStream by passing calls on to it. seek turns an origin
 * code and offset into setPosition or skipBytes calls on the wrapped stream. sneakyThrow rethrows
 * checked exceptions from the wrapped stream unchecked, so methods without a throws clause can
 * pass them on.
 */
package app.buffer;

import app.io.SeekableStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class SeekableStreamAdapter
extends SeekableStream
{
    public final RandomAccessStream stream;

    /**
     * The reader passed in receives every forwarded call.
     */
    public SeekableStreamAdapter(MemoryInputStream stream)
    {
        this.stream = stream;
    }

    @Override
    public final RandomAccessStream snapshot() throws IOException
    {
        return this.stream.snapshot();
    }

    @Override
    public final OutputStream getOutputStream() {
        return this.stream.getOutputStream();
    }

    @Override
    public final void setLength(long length) {
        this.stream.setLength(length);
    }

    /**
     * Origin 0 sets an absolute position, 1 moves from the current one, and 2 counts from the end;
     * the position reached is returned. From the end, a negative offset past the start stops at 0
     * and a positive offset stays at the end. Example: length 100 with offset -30 gives 70, -150
     * gives 0 and 20 gives 100. Any other origin, or a stream that cannot seek, throws.
     */
    @Override
    public final long seek(int orig, long offset)
    {
        try {
            long position;
            RandomAccessStream s = this.stream;
            if (!s.canSeek()) {
                throw new IOException("Seek is not supported by given stream");
            }
			else {
                switch(orig) {
                    case 0:
                        s.setPosition(offset);
                        position = s.getPosition();
                        break;
                    case 1:
                        s.skipBytes(offset);
                        position = s.getPosition();
                        break;
                    case 2:
                        long len = s.getLength();
                        if (offset < 0L) {
                            if (len < -offset) {
                                s.setPosition(0L);
                                position = s.getPosition();
                            }
							else {
                                len += offset;
                                s.setPosition(len);
                                position = s.getPosition();
                            }
                        }
						else {
                            s.setPosition(len);
                            position = s.getPosition();
                        }
                        break;
                    default:
                        throw new IllegalStateException("Unknown SeekOrigin type.");
                }
            }

            return position;
        } catch (Throwable thrown) {
            Throwable x = thrown;
            throw sneakyThrow(x);
        }
    }

    @Override
    public final int readByte() throws IOException {
        return this.stream.read();
    }

    @Override
    public final void close() {
        // An IOException from the wrapped stream leaves unchecked, as in flush.
        try {
            this.stream.close();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Same as writeByte; both go to the wrapped stream's writeByte.
     */
    @Override
    public final void writeByteDirect(byte b)
    {
        stream.writeByte(b);
    }

    @Override
    public final InputStream newReader() {
        return this.stream.newReader();
    }

    @Override
    public final void flush() {
        try {
            this.stream.flush();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final byte[] toByteArray() throws IOException {
        return this.stream.toByteArray();
    }

    @Override
    public final void writeByte(byte b) {
        this.stream.writeByte(b);
    }

    @Override
    public final void setPosition(long pos) {
        this.stream.setPosition(pos);
    }

    @Override
    public final long skipBytes(long n) {
        return this.stream.skipBytes(n);
    }

    @Override
    public final InputStream getReader() {
        return this.stream.getReader();
    }

    @Override
    public final boolean canSeek() {
        return this.stream.canSeek();
    }

    @Override
    public final int read() throws IOException {
        return this.stream.read();
    }

    @Override
    public final int read(byte[] buff, int pos, int len) {
        // A negative count from the wrapped read is reported as 0.
        len = this.stream.read(buff, pos, len);
        return len < 0 ? 0 : len;
    }

    @Override
    public final boolean canRead() {
        return this.stream.canRead();
    }

    @Override
    public final long getPosition() {
        return this.stream.getPosition();
    }

    @Override
    public final void write(byte[] buffer, int offset, int count) {
        this.stream.write(buffer, offset, count);
    }

    @Override
    public final long getLength() {
        return this.stream.getLength();
    }

    /**
     * The unchecked cast to T lets any Throwable leave methods that do not declare it. The return
     * type only lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
