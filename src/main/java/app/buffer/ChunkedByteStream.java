/*
 * Presents an ordered list of byte-array slices as one seekable stream of fixed length, which can
 * be read and, when writable, overwritten in place. The cursor is held twice: as a logical offset
 * in currentOffset, and as a chunk index with an absolute index into that chunk and the chunk's
 * absolute end, so reads and writes inside one chunk touch a single array. Operations that cross a
 * chunk boundary walk startsSizes forward or backward and then set the cursor fields together. At
 * the end of data the cursor sits on the end of the last chunk, so backward moves can start from
 * there.
 */
package app.buffer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ChunkedByteStream extends MemoryInputStream {
    public final byte[][] /*chunks of the stream*/ 
    
    chunks;
    
    public final long /*total length of the stream*/ length;
    
    /**
     * Chunk i contributes chunks[i][startsOffsets[i], startsOffsets[i] + startsSizes[i]) to the
     * stream, in index order; startsSizes.length serves as the chunk count.
     */
    public final int[]/*starting offset of each chunk*/
    
    startsOffsets,/*size of each chunk*/
    
    startsSizes;
    
    public long/*current position in the stream*/ currentOffset;
    
    /**
     * current and arrayLength are absolute indices into array, not logical offsets; arrayLength is
     * startsOffsets plus startsSizes of chunk arrayPosition.
     */
    public int/*current index in the current chunk*/ current, /*index of the current chunk*/
    arrayPosition,/*end index of the current chunk*/
    arrayLength,/*marked chunk index*/
    cStartsOffsetPosition, /*marked index in the marked chunk*/ cStartsSizePostion;
    
    public byte[]/*current chunk*/ array;
    
    public final boolean readOnly;
    
    /**
     * Shares every array of fromCh but starts a fresh cursor and mark at the first byte of chunk
     * 0, so at least one chunk is required.
     */
    public ChunkedByteStream(ChunkedByteStream fromCh) {
        this.chunks = fromCh.chunks;
        
        this.startsOffsets = fromCh.startsOffsets;
        
        this.startsSizes = fromCh.startsSizes;
        
        this.readOnly = fromCh.readOnly;
        
        this.length = fromCh.length;
        
        this.currentOffset = 0L;
        
        this.array = this.chunks[0];
        
        this.arrayPosition = 0;
        
        int val = this.startsOffsets[0];
        
        this.current = val;
        
        this.arrayLength = val
        + this.startsSizes[0];
        
        this.cStartsOffsetPosition = 0;
        
        this.cStartsSizePostion = val;
    }
    
    /**
     * length is the sum of len, so the stream covers exactly the listed slices; data, off and len
     * are kept by reference and indexed together.
     */
    public ChunkedByteStream(byte[][] data,
    int[] off, int[] len, boolean writable)
    {
        this.chunks = data;
        
        this.startsOffsets = off;
        
        this.startsSizes = len;
        
        this.readOnly = !writable;
        
        long total = 0;
        
        for (int size : len) {
            total += size;
        }
        this.length = total;
        
        this.currentOffset = 0L;
        
        this.array = this.chunks[0];
        
        this.arrayPosition = 0;
        
        int val = this.startsOffsets[0];
        
        this.current = val;
        
        this.arrayLength = val
        + this.startsSizes[0];
        
        this.cStartsOffsetPosition = 0;
        
        this.cStartsSizePostion = val;
    }
    
    /**New stream over the same chunks, positioned at its start*/
    @Override
    public final MemoryInputStream clone() {
        return new ChunkedByteStream(this);
    }
    
    @Override
    public final boolean canWrite() {
        return !this.readOnly;
    }
    
    @Override
    public final boolean markSupported() {
        return true;
    }
    
    @Override
    public final synchronized void mark(int readlimit) {
        // readlimit is not consulted; only the chunk index and in-chunk index are saved, and reset
        // derives the logical offset from them.
        this.cStartsOffsetPosition = this
        .arrayPosition;
        
        this.cStartsSizePostion = this
        .current;
    }
    
    @Override
    public final InputStream getReader() {
        // getReader and newReader both return this stream, so they share one cursor.
        return this;
    }
    
    @Override
    public final OutputStream getOutputStream() {
        throw new UnsupportedOperationException
        ("The stream is readonly.");
    }
    
    @Override
    public final int available() {
        return (int) (this.length
        - this.currentOffset);
    }
    
    @Override
    public final long skip(long value) {
        int
        pos = this.current,
        n = this.arrayLength;

        // Fast path: the target stays inside the current chunk, possibly landing exactly on its
        // end.
        if (pos + value <= n){
            this.current = (int)(pos + value);

            this.currentOffset += value;

            return value;
        }

        long target = this.currentOffset + value;

        this.currentOffset = target;

        // Past the end, the returned count is trimmed: length 10, currentOffset 8 and skip 5 give
        // target 13 and return 2.
        if (target >= this.length){
            this.currentOffset = this.length;

            // At the end: the end of the last chunk, so that skipBytes and mark can step back.
            this.array = this.chunks[this.arrayPosition = this.startsSizes.length - 1];

            this.current = this.arrayLength = this.startsOffsets[this.arrayPosition] + this.startsSizes[this.arrayPosition];

            return value - (target - this.length);
        }

        // remaining counts bytes beyond the current chunk's end; each later chunk absorbs its size
        // until one holds the rest. With sizes 4, 3, 5 at offset 0, current 1 in chunk 0 and skip
        // 6, remaining is 3, chunk 1 holds it and current becomes 3, the end of chunk 1.
        long remaining = value - (n - pos);

        do {
            this.arrayLength = this.startsSizes[++this.arrayPosition];

            if (this.arrayLength >= remaining){
                this.array = this.chunks[this.arrayPosition];

                this.current = this.startsOffsets[this.arrayPosition] + (int)remaining;

                this.arrayLength += this.startsOffsets[this.arrayPosition];

                return value;
            }

            remaining -= this.arrayLength;

        } while (true);
    }
    
    @Override
    public final int read() {
        int c = this.current,
        len = this.arrayLength,
        a;
        
        // Fast path within the current chunk; the mask returns 0..255 so no byte is confused with
        // -1.
        if (c < len) {
            ++this.currentOffset;
            
            a = this.array[this.current++] & 0xFF;
        } else {
            long val = this.currentOffset;
            
            // -1 comes only when every logical byte has been read; reaching a chunk end alone does
            // not end the stream.
            if (val >= this.length) {
                return -1;
            }
            this.currentOffset = val + 1;
            
            // Since fewer than length bytes have been consumed, a later non-empty chunk exists, so
            // stepping forward reaches one within the array bounds.
            ++this.arrayPosition;
            
            this.arrayLength =
            this.startsSizes[this
            .arrayPosition];
            
            if (this.arrayLength > 0) {
                this.array = this.chunks
                [this.arrayPosition];
                
                int start = this.startsOffsets
                [this.arrayPosition];

                this.arrayLength += start;

                // The first byte of the new chunk is consumed here, so current starts one past it.
                this.current = start + 1;

                a = this.array[start] & 0xFF;
            } else {
                // skip empty chunks
                do {
                    this.arrayLength = this.startsSizes[++this.arrayPosition];

                }while (this.arrayLength <= 0);

                this.array = this.chunks[this.arrayPosition];

                int start = this.startsOffsets[this.arrayPosition];

                this.arrayLength += start;

                this.current = start + 1;

                a = this.array[start] & 0xFF;
            }
        }
        return a;
    }
    
    @Override
    public final int read(byte[] buffer,
    int off, int len) {
        int pos = this.current, end = this.arrayLength;
        
        if (pos + len <= end)
        {
            System.arraycopy(this.array,
            pos, buffer,
            off, len);
            
            this.current += len;
            
            this.currentOffset +=
            len;
            
            return len;
        }
        long target =
        this.currentOffset + len;
        
        this.currentOffset = target;
        
        // Requests past the end are trimmed to the bytes left; -1 comes only when none remain.
        if (target > this.length) {
            len -= (int) (target - this.length);
            
            if (len < 1) {
                this.currentOffset =
                this.length;
                
                return -1;
            }
            this.currentOffset =
            this.length;
            
            // If the trimmed count fits here it equals end - pos, because every byte of the
            // current chunk belongs to the stream, so current lands on the chunk end.
            if (pos
            + len <=
            end)
            {
                System.arraycopy(this.array,
                pos, buffer,
                off,
                len);
                
                this.current =
                this.arrayLength;
                return len;
            }
        }
        // arrayLength temporarily holds the bytes left in the current chunk, which are copied
        // first.
        this.arrayLength = end - pos;
        
        System.arraycopy(this.array,
        pos, buffer,
        off,
        this.arrayLength);
        
        int dest = off + this.arrayLength;
        
        long remaining = len - this.arrayLength;
        
        // Walks later chunks, copying whole ones until one holds the rest. Sizes 4, 3, 5 at offset
        // 0, pos 2 in chunk 0 and len 6: copies 2, then 3 from chunk 1, then 1 from chunk 2,
        // leaving current 1 and currentOffset 8.
        do {
            ++this.arrayPosition;
            
            int size =
            this.startsSizes[
            this.arrayPosition];
            
            this.arrayLength =
            size;
            
            this.current =
            this.startsOffsets[
            this.arrayPosition];
            
            if (size >=
            remaining)
            {
                this.array =
                this.chunks[
                this.arrayPosition];
                
                int rest = (int) remaining;
                
                System.arraycopy(this
                .array,
                this.current,
                buffer, dest,
                rest);
                
                this.arrayLength +=
                this.current;
                
                this.current +=
                rest;
                // Returns the possibly trimmed len, which is the number of bytes copied.
                return len;
            } else if (size
            > 0) {
                System.arraycopy
                (this.chunks[
                this.arrayPosition],
                this.current, buffer,
                dest,
                size
                );
                
                dest += this.arrayLength;
                
                remaining -= this.arrayLength;
            }
        } while (true);
    }
    
    @Override
    public final void writeByte(byte b) {
        try {
            if (this.readOnly) {
                throw new IOException("Stream is readonly");
            }
            // Mirrors read(): overwrites in place, stepping over empty chunks, and cannot extend
            // the stream.
            int c = this.current, len = this.arrayLength;
            
            if (c < len) {
                ++this.currentOffset;
                
                this.array[this.current++] = b;
            } else {
                long val = this.currentOffset;
                
                // At the logical end the byte has nowhere to go; sneakyThrow lets the IOException
                // escape undeclared.
                if (val >= this.length) {
                    throw new IOException
                    ("Stream is semi-readonly, only its existing data can be modified by write operation but current position exceeds the original data length");
                }
                this.currentOffset = val + 1;
                
                ++this.arrayPosition;
                
                this.arrayLength =
                this.startsSizes[this.arrayPosition];
                
                if (this.arrayLength <= 0) {
                    // skip empty chunks
                    do {
                        this.arrayLength =
                        this.startsSizes[
                        ++this.arrayPosition];
                    }
                    while (this.arrayLength <= 0);
                }
                this.array = this.chunks
                [this.arrayPosition];
                
                int start = this.startsOffsets[this.arrayPosition];
                
                this.arrayLength += start;
                
                this.current = start + 1;
                
                this.array[start] = b;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    
    @Override
    public final void write(byte[] buffer, int off, int len) {
        try {
            if (this.readOnly) {
                throw new IOException("Stream is readonly");
            }
            int pos = this.current, end = this.arrayLength;
            
            if (pos + len <= end) {
                System.arraycopy(buffer, off, this.array, pos, len);
                
                this.current += len;
                
                this.currentOffset += len;
                return;
            }
            long val = this.currentOffset;
            
            long count = len;
            
            // Space is checked against the whole stream before anything is copied, so a failing
            // write leaves data and position unchanged.
            if (val + count > this.length) {
                throw new IOException
                ("Stream is semi-readonly, only its existing data can be modified by write operation but currently there is no enough data space");
            }
            this.currentOffset = val + count;
            
            // Fills the rest of the current chunk, if any, using arrayLength as a scratch count.
            if (end > pos) {
                this.arrayLength = end - pos;
                
                System.arraycopy(buffer, off, this.array, pos, this.arrayLength);
                
                off += this.arrayLength;
                
                len -= this.arrayLength;
            }
            // Each later chunk takes as much as fits; the one whose size covers what is left
            // receives it and becomes current, with arrayLength restored to its absolute end.
            do {
                ++this.arrayPosition;
                
                int size = this.startsSizes[this.arrayPosition];
                
                this.arrayLength = size;
                
                this.current = this.startsOffsets[this.arrayPosition];
                
                if (size >= len) {
                    this.array = this.chunks[this.arrayPosition];
                    
                    System.arraycopy(buffer, off, this.array, this.current, len);
                    
                    this.arrayLength += this.current;
                    
                    this.current += len;
                    return;
                }
                if (size > 0) {
                    System.arraycopy(buffer, off, this.chunks[this.arrayPosition], this.current, size);
                    
                    off += this.arrayLength;
                    
                    len -= this.arrayLength;
                }
            } while (true);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    
    @Override
    public final void setPosition(long position) {
        // Seeks relative to the logical start by walking chunk sizes from chunk 0, not from the
        // current chunk.
        if (position == this.currentOffset) {
            return;
        }
        if (position >= this.length) {
            this.currentOffset = this.length;
            
            // At the end: the end of the last chunk, as in skip.
            this.array = this.chunks[this.arrayPosition = this.startsSizes.length - 1];
            
            this.arrayLength = this.current = this.startsOffsets[this.arrayPosition] + this.startsSizes[this.arrayPosition];
            return;
        }
        this.currentOffset = position;
        
        this.arrayLength =
        this.startsSizes[0];
        
        // A position equal to a chunk's size lands on that chunk's end rather than the next
        // chunk's start; read then steps forward. With sizes 4, 3, 5, position 4 lands at the end
        // of chunk 0 and position 5 at index 1 of chunk 1.
        if (this.arrayLength >= position) {
            this.arrayPosition = 0;
            
            this.array = this.chunks[0];
            
            int start = this.startsOffsets[0];
            
            this.arrayLength += start;
            
            this.current = start + (int) position;
            
            return;
        }
        position -= this.arrayLength;
        
        this.arrayPosition = 1;
        
        while (true) {
            this.arrayLength =
            this.startsSizes[
            this.arrayPosition];
            
            if (this.arrayLength
            >= position)
            {
                this.array =
                this.chunks[
                this.arrayPosition];
                
                this.arrayLength
                +=
                this.startsOffsets
                [this.arrayPosition];
                
                this.current =
                (int)(this.startsOffsets
                [this.arrayPosition]
                + position);
                
                return;
            }
            position -= this.arrayLength;
            
            ++this.arrayPosition;
        }
    }
    
    /**Moves the position by value bytes, backwards when value is negative; returns the distance moved*/
    @Override
    public final long skipBytes(long value) {
        if (value >= 0) {
            return this.skip(value);
        }
        long distance = -value;
        
        long position = this.currentOffset;
        
        // Moving back to or past the start rewinds to the first byte and returns minus the bytes
        // actually moved.
        if (position <= distance) {
            this.currentOffset = 0L;
            
            this.array = this.chunks[0];
            
            this.arrayPosition = 0;
            
            this.current =
            this.startsOffsets[0];
            
            this.arrayLength =
            this.current +
            this.startsSizes[0];
            
            return -position;
        }
        this.currentOffset = position - distance;
        
        int offArrayLength = this
        .current, arrayRealLength =
        this.startsOffsets[this
        .arrayPosition];
        
        // Enough bytes precede current in this chunk, so only current moves.
        if (offArrayLength - arrayRealLength
        >= distance) {
            this.current =
            offArrayLength -
            (int)distance;
            
            return -distance;
        }
        
        // value now counts the bytes still to go back before the start of this chunk; earlier
        // chunks are taken from their ends. Sizes 4, 3, 5 at offset 0, current 1 in chunk 2 and
        // moving back 3: value is 2, chunk 1 holds it and current becomes 1, logical offset 5.
        value = distance - (offArrayLength
        - arrayRealLength);
        
        do {
            this.arrayLength =
            this.startsSizes[
            --this.arrayPosition];
            
            if (this.arrayLength >= value) {
                this.array =
                this.chunks[
                this.arrayPosition];
                
                this.current =
                (this.arrayLength +=
                this.startsOffsets[
                this.arrayPosition])
                - (int)value
                ;

                return -distance;
            }
            value -= this.arrayLength;
        }
        while (true);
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
    public final synchronized void reset() {
        // Restores the cursor saved by mark, or the stream start if mark was never called; the
        // mark stays set, so reset can repeat. A mark at index 1 of chunk 2 with sizes 4, 3, 5 at
        // offset 0 rebuilds currentOffset as 1 + 4 + 3 = 8.
        this.arrayPosition = this
        .cStartsOffsetPosition;
        
        this.current = this
        .cStartsSizePostion;
        
        this.array = this.chunks
        [this.cStartsOffsetPosition];
        
        this.arrayLength =
        this.startsOffsets[
        this.cStartsOffsetPosition]
        + this.startsSizes[
        this.cStartsOffsetPosition]
        ;
        
        // position inside the marked chunk plus the sizes of all chunks before it
        this.currentOffset =
        this.cStartsSizePostion
        - this.startsOffsets[
        this.cStartsOffsetPosition];
        
        int i = this.arrayPosition;
        
        if (i > 0) {
            while (--i > -1) {
                this.currentOffset +=
                this.startsSizes[i];
            }
        }
    }
    
    @Override
    public final long getPosition() {
        return this.currentOffset;
    }
    
    @Override
    public final long getLength() {
        return this.length;
    }
    
    @Override
    public final void flush() {}
    
    @Override
    public final InputStream newReader() {
        return this;
    }
    
    @Override
    public final byte[] toByteArray() throws IOException {
        long llength = this.length;
        
        // The result is one array, so streams longer than Integer.MAX_VALUE cannot be returned.
        if (llength > Integer.MAX_VALUE) {
            throw new IOException("Length out of bound of array: " + llength);
        }
        int ilength = (int) llength;
        
        byte[] arrayResult = new byte[ilength];
        
        int p = 0;
        
        // Copies each slice in order until the remaining count fits in one; sizes 4, 3, 5 copy 4,
        // then 3, then the last 5 and return. A zero length returns after the first chunk with
        // nothing copied.
        for (int r = 0;;) {
            byte[] b = this.chunks[r];
            
            int l = this.startsSizes[r];
            
            if (l >= ilength) {
                System.arraycopy(b, this.startsOffsets[r], arrayResult, p, ilength);
                return arrayResult;
            }
            System.arraycopy(b, this.startsOffsets[r], arrayResult, p, l);
            
            ++r;
            
            p += l;
            
            ilength -= l;
        }
    }
    
    /**Rethrows any throwable without declaring it*/
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
