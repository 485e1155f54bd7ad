/*
 * Defines a seekable byte stream that can be read, written, resized, copied out with toByteArray,
 * and asked for further readers or its output side. ChunkedMemoryStream and MemoryInputStream
 * implement it, and SeekableStreamAdapter forwards to it.
 */
package app.buffer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface RandomAccessStream
{
    boolean canRead();
    boolean canSeek();

    long getPosition();
    void setPosition(long pos);

    long getLength();
    void setLength(long length);
    byte[] toByteArray() throws IOException;

    RandomAccessStream snapshot() throws IOException;

    InputStream getReader();
    OutputStream getOutputStream();

    InputStream newReader();

    int read() throws IOException;
    int read(byte[] buffer, int offset, int count);
    long skipBytes(long n);
    void write(byte[] buffer, int offset, int count);
    void writeByte(byte b);
    void flush() throws IOException;
    void close() throws IOException;
}
