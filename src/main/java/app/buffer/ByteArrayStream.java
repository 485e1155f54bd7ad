/*
 * Exposes the slice data[start, end) of a single byte array as a seekable stream that can be read
 * and, when writable, overwritten in place but never grown or shrunk. One index, current, is the
 * cursor for reads, writes, skips and seeks, and mCurrent holds the position that reset returns
 * to. getPosition, setPosition and getLength work relative to start, while current, start and end
 * are absolute array indices. Clones share the array, so a byte written through one stream is seen
 * by the others.
 */
package app.buffer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ByteArrayStream extends MemoryInputStream {
    public final byte[] /*backing data of the stream*/ data;
    
    /**
     * Both begin at start, so a reset before any mark rewinds to the beginning of the slice.
     */
    public int /*current position*/ current, /*marked position*/ mCurrent;
    
    public final int /*first index of the data*/ start, /*index after the last byte of the data*/ end;
    
    public final boolean readOnly/*write is disabled*/;
    
    /**
     * Wraps buffer[off, off + len) by reference; end is absolute, so with off 4 and len 6 the
     * slice ends at index 10.
     */
    public ByteArrayStream(int off, int len, boolean writable, byte[] buffer) {
        this.data = buffer;
        
        this.start = off;
        
        this.end = len + off;
        
        this.readOnly = !writable;
        
        this.current = off;
        
        this.mCurrent = off;
    }
    
    /**
     * Covers the whole array, so start is 0 and positions equal array indices.
     */
    public ByteArrayStream(boolean writable, byte[] buffer) {
        this.data = buffer;
        
        this.start = 0;
        
        this.end = buffer.length;
        
        this.readOnly = !writable;
        
        this.current = 0;
        
        this.mCurrent = 0;
    }
    
    /**New stream over the same data, positioned at its start*/
    @Override
    public final MemoryInputStream clone() {
        int end = this.end;
        
        // The clone gets its own cursor and mark, but both streams read and write the same array.
        return new ByteArrayStream(this.start, end - this.start,
        !this.readOnly, this.data);
    }
    
    @Override
    public final synchronized int available() {
        return this.end - this.current;
    }
    
    @Override
    public final InputStream getReader() {
        return this;
    }
    
    @Override
    public final InputStream newReader() {
        return this;
    }
    
    @Override
    public final boolean canWrite() {
        return !this.readOnly;
    }
    
    @Override
    public final void write(byte[] buf, int off,
    int len) {
        try {
            if (this.readOnly) {
                throw new IOException
                ("Stream is readonly");
            }
            
            int count = this.current;
            
            // The slice cannot grow: with end 10 and current 8, a 3-byte write fails here before
            // anything is copied, leaving data and position unchanged.
            if (this.end < count + len) {
                throw new IOException
                ("Stream is semi-readonly, only its existing data can be modified by write operation but currently there is no enough data space");
            }
            
            System.arraycopy(buf, off,
            this.data, count, len);
            
            this.current += len;
        } catch (Throwable e) {
            // sneakyThrow lets the checked IOException escape although write declares none.
            throw sneakyThrow(e);
        }
    }
    
    @Override
    public final void writeByte(byte b) {
        try {
            if (this.readOnly) {
                throw new IOException
                ("Stream is readonly");
            }
            
            int count = this.current;
            
            if (count >= this.end) {
                throw new IOException
                ("Stream is semi-readonly, only its existing data can be modified by write operation but current position exceeds the original data length");
            }
            
            this.current = count + 1;
            
            this.data[count] = b;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    
    @Override
    public final synchronized int read() {
        // The mask returns bytes as 0..255, so a stored -1 reads as 255 and cannot be confused
        // with the end-of-stream -1.
        return this.current < this
        .end ? this.data[this
        .current++] & 255 : -1;
    }
    
    @Override
    public final synchronized int read(byte[] buf, int off, int len) {
        int count = this.end;
        
        // Returns -1 only when no bytes remain; otherwise len is clamped, e.g. end 10, current 7
        // and len 5 copy 3 bytes and return 3.
        if (count <= this.current) {
            return -1;
        }
        if (this.current + len
        > count) {
            len = count - this.current;
        }
        System.arraycopy(this.data,
        this.current, buf, off, len);
        
        this.current += len;
        return len;
    }
    
    @Override
    public final void flush() {}
    
    @Override
    public final void mark(int readlimit) {
        // readlimit is not consulted; the saved position holds until the next mark call.
        this.mCurrent = this.current;
    }
    
    @Override
    public final boolean markSupported() {
        return true;
    }
    
    @Override
    public final boolean canSeek() {
        return true;
    }
    
    @Override
    public final void setLength(long value) {
        throw new UnsupportedOperationException
        ("The stream is readonly, its length cannot be changed.");
    }
    
    @Override
    public final void setPosition(long value) {
        int i = this.end;
        
        // Positions past the slice clamp to end: with start 4, end 10 and value 8, current becomes
        // 12 in the second branch and is then set to 10.
        if (value >= i) {
            this.current = i;
        } else if ((this
        .current = (int) (this.start
        + value)) > i)
        {
            this.current = i;
        }
    }
    
    @Override
    public final synchronized void reset() {
        this.current = this.mCurrent;
    }
    
    @Override
    public final byte[] toByteArray() {
        int count = this.end;
        
        // The count becomes the slice length, so only data[start, end) is copied into the fresh
        // array.
        byte[] result = new byte[count
        -= this.start];
        
        System.arraycopy(this.data,
        this.start, result, 0, count);
        
        return result;
    }
    
    @Override
    public final synchronized long skip(long value) {
        // Adds first and clamps afterwards, returning the distance really moved: current 8, end 10
        // and skip 5 reach 13, so value becomes 2 and current 10.
        this.current = (int) (this.current
        + value);
        
        int end = this.end;
        
        if (this.current
        > end) {
            value -= this.current - end;
            
            this.current = end;
        }
        return value;
    }
    
    /**Moves the position by n bytes, backwards when n is not positive; returns the distance moved*/
    @Override
    public final long skipBytes(long n) {
        if (n > 0L) {
            return this.skip(n);
        }
        // Backward moves clamp at start: with start 0, current 3 and n -5, current becomes -2, n
        // is raised by 2 to -3 and current is set to 0.
        this.current = (int) (this.current + n);
        
        int st = this.start;
        
        if (this.current < st) {
            n += st - this.current;
            
            this.current = st;
        }
        return n;
    }
    
    @Override
    public final long getPosition() {
        // Relative to start, matching setPosition and getLength.
        return this.current
        - this.start;
    }
    
    @Override
    public final OutputStream getOutputStream() {
        throw new UnsupportedOperationException
        ("The stream is readonly.");
    }
    
    @Override
    public final long getLength() {
        return this.end - this.start;
    }
    
    /**Rethrows any throwable without declaring it*/
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
