/*
 * Keeps a growable, seekable byte buffer in memory as a list of chunks, so growing never copies
 * existing data into one larger array. The first chunk holds 65536 bytes, and each later chunk is
 * allocated when writing runs past the last one, normally twice the size of the chunk before it,
 * up to 8388608 bytes. position and length are absolute, while bufferIndex, currentBuffer and
 * bufferOffset locate that position inside the chunks; reads, writes, seeks and skips update both
 * views together. createReader and toByteArray turn the written bytes into readers or into one
 * array.
 */
package app.buffer;

import app.io.ChunkedStreamReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ChunkedMemoryStream
extends OutputStream
implements RandomAccessStream
{
    /**
     * Largest int value; toByteArray refuses longer streams because a Java array cannot hold more
     * elements.
     */
    private static final int MAX_LEN = 2147483647;

    /**
     * bufferIndex and bufferOffset locate position: position equals the sizes of chunks 0 to
     * bufferIndex-1 plus bufferOffset. bufferOffset may equal currentBuffer.length after a chunk
     * fills or after a seek to a chunk boundary; read and write then move on to the next chunk.
     */
    public int bufferIndex;
    public int bufferOffset;
    /**
     * Slots past the last allocated chunk stay null until writing reaches them, and chunks stay
     * allocated after setLength shrinks the stream.
     */
    public byte[][] buffers;
    public byte[] currentBuffer;
    /**
     * position always lies in 0..length; length counts the bytes written.
     */
    public long position;
    public long length;

    /**
     * Starts empty at position 0, with one 65536-byte chunk in a two-slot array.
     */
    public ChunkedMemoryStream()
    {
        this.currentBuffer = new byte[65536];
        this.buffers = new byte[2][];
        this.buffers[0] = this.currentBuffer;
        this.length = 0;
        this.position = 0;
        this.bufferIndex = 0;
        this.bufferOffset = 0;
    }

    /**
     * A reader over the bytes written so far, built with buf true and no trimming.
     */
    @Override
    public final RandomAccessStream snapshot()
    {
        return this.createReader(true, false);
    }

    @Override
    public final OutputStream getOutputStream() {
        return this;
    }

    /**
     * Growing writes zero bytes at the end in pieces of at most 65536 and then restores the old
     * position; because the zeros go through write, bytes left in chunks by an earlier shrink are
     * overwritten. Shrinking only lowers length and pulls position back to the new end. Example:
     * length 10, position 4, setLength(70000) writes 65536 then 4454 zeros and returns to 4.
     */
    @Override
    public final void setLength(long value) {
        if (value > this.length) {
            long pos = this.position;
            this.setPosition(this.length);
            byte[] zeros = new byte[(int)Math.min(value - this.length, 65536L)];
            while (this.length < value) {
                this.write(zeros, 0, (int)Math.min(value - this.length, (long)zeros.length));
            }
            this.setPosition(pos);
        } else if (value != this.length) {
            this.length = value;
            if (this.position > value) {
                this.setPosition(value);
            }
        }
    }

    @Override
    public final InputStream newReader() {
        return new ChunkedStreamReader(this);
    }

    /**
     * Copies whole chunks in order until the bytes still needed fit in the next chunk, then copies
     * just that part. Example: length 100000 copies 65536 bytes from chunk 0 and 34464 from chunk
     * 1. An empty stream gives an empty array.
     */
    @Override
    public final byte[] toByteArray() throws IOException {
        if (this.length > MAX_LEN) {
            throw new IOException("Length out of bound of array: " + this.length);
        }
		else {
            int i;
            byte[] combinedArray = new byte[i = (int) this.length];
            byte[] buf = this.buffers[0];
            int offset = 0;
            if (i <= buf.length) {
                System.arraycopy(buf, 0, combinedArray, 0, i);
                return combinedArray;
            }
			else {
                System.arraycopy(buf, 0, combinedArray, 0, buf.length);
                offset += buf.length;
                i -= buf.length;
                int n = 1;

                do {
                    byte[] arr;
                    if ((arr = this.buffers[n]).length >= i) {
                        System.arraycopy(arr, 0, combinedArray, offset, i);
                        return combinedArray;
                    }

                    System.arraycopy(arr, 0, combinedArray, offset, arr.length);
                    ++n;
                    offset += arr.length;
                    i -= arr.length;
                } while(true);
            }
        }
    }

    /**
     * Overwrites when position is inside the data and appends otherwise, keeping position and
     * length in step.
     */
    @Override
    public final void writeByte(byte b) {
        if (this.position < this.length) {
            ++this.position;
        } else {
            this.position = ++this.length;
        }

        if (this.bufferOffset < this.currentBuffer.length) {
            this.currentBuffer[this.bufferOffset++] = b;
        } else {
            // The current chunk is full, so move to the next slot. That slot may hold a chunk kept
            // from earlier writes after a seek back; otherwise a chunk twice the size of the full
            // one is allocated, and chunks stop growing at 8388608 bytes.
            ++this.bufferIndex;
            if (this.bufferIndex < this.buffers.length) {
                if ((this.currentBuffer = this.buffers[this.bufferIndex]) == null) {
                    this.buffers[this.bufferIndex] = this.currentBuffer = new byte[this.bufferOffset < 8388608 ? this.bufferOffset << 1 : this.bufferOffset];
                }
            }
			else {
                // No slot left: the slot array doubles while it has fewer than 64 slots and then
                // grows by 16.
                byte[][] bs = new byte[this.buffers.length < 64 ? this.buffers.length << 1 : this.buffers.length + 16][];
                System.arraycopy(this.buffers, 0, bs, 0, this.buffers.length);
                this.buffers = bs;
                this.currentBuffer = new byte[this.bufferOffset < 8388608 ? this.bufferOffset << 1 : this.bufferOffset];
                this.buffers[this.bufferIndex] = this.currentBuffer;
            }

            this.currentBuffer[0] = b;
            this.bufferOffset = 1;
        }
    }

    /**
     * Clamps the target to length, then walks the chunks from the first, subtracting each chunk's
     * size until the remainder fits. A remainder equal to a chunk's size stays at the end of that
     * chunk instead of moving to offset 0 of the next. Example: 65536 gives chunk 0 at offset
     * 65536, while 70000 gives chunk 1 at offset 4464. Setting the current position does nothing.
     */
    @Override
    public final void setPosition(long newPos) {
        if (this.position != newPos) {
            if (newPos > this.length) {
                this.position = this.length;
            } else {
                this.position = newPos;
            }
            newPos = this.position;

            byte[] buf = this.buffers[0];
            if (buf.length < newPos) {
                long rem = newPos - (long)buf.length;
                int bufferIdx = 1;

                byte[] bb;
                do {
                    if ((bb = this.buffers[bufferIdx]).length >= rem) {
                        break;
                    }
                    rem -= bb.length;
                    ++bufferIdx;
                } while(true);

                this.bufferIndex = bufferIdx;
                this.currentBuffer = bb;
                newPos = rem;
            } else {
                this.bufferIndex = 0;
                this.currentBuffer = buf;
            }

            this.bufferOffset = (int)newPos;
        }
    }

    /**
     * Moves by count bytes and returns the distance actually moved, negative when moving
     * backwards. Moving back past the start stops at 0, and moving forward stops at length, so the
     * result can be smaller in size than count.
     */
    @Override
    public final long skipBytes(long count) {
        if (count <= 0L) {
            // Backwards from here on, with count holding the distance.
            count = -count;
            if (this.position <= count) {
                long pos = this.position;
                this.position = 0L;
                this.bufferIndex = 0;
                this.bufferOffset = 0;
                this.currentBuffer = this.buffers[0];
                return -pos;
            }
			else {
                this.position -= count;
                if (this.bufferOffset >= count) {
                    this.bufferOffset -= (int)count;
                } else {
                    // The move leaves this chunk, and gap is what remains after reaching its
                    // start. Example: chunk 1, offset 100, count 300 gives gap 200 and lands in
                    // chunk 0 at offset 65336.
                    long gap = count - (long)this.bufferOffset;

                    do {
                        this.currentBuffer = this.buffers[--this.bufferIndex];
                        if (this.currentBuffer.length >= gap) {
                            this.bufferOffset = this.currentBuffer.length - (int)gap;
                            break;
                        }

                        gap -= (long)this.currentBuffer.length;
                    } while(true);
                }

                return -count;
            }
        }
		else if (this.position == this.length) {
            // At the end, a forward skip moves nothing.
            return 0L;
        }
		else {
            this.position += count;
            if (this.position > this.length) {
                count -= this.position - this.length;
                this.position = this.length;
            }

            if ((long)this.bufferOffset + count <= (long)this.currentBuffer.length) {
                this.bufferOffset = (int)((long)this.bufferOffset + count);
            }
			else {
                // gap is how far past the end of the current chunk the new position lies; each
                // later chunk it spans is subtracted in turn.
                long gap = count - (long)this.currentBuffer.length + (long)this.bufferOffset;

                do {
                    this.currentBuffer = this.buffers[++this.bufferIndex];
                    if (this.currentBuffer.length >= gap) {
                        this.bufferOffset = (int)gap;
                        break;
                    }

                    gap -= (long)this.currentBuffer.length;
                } while(true);
            }

            return count;
        }
    }

    @Override
    public final InputStream getReader() {
        return this.createReader(false, false);
    }

    @Override
    public final boolean canSeek() {
        return true;
    }

    /**
     * Builds a reader over bytes 0..length. When setBufNull is true and a chunk is mostly unused
     * (its used bytes plus half again are under its size), the bytes go into a right-sized copy;
     * otherwise the reader is handed this stream's own arrays with the used byte counts. Example:
     * length 10000 in the first chunk is copied into a 10000-byte array, but length 50000 is not,
     * since 75000 is not under 65536.
     */
    public final MemoryInputStream createReader(boolean buf, boolean setBufNull)
    {
        MemoryInputStream stream;
        if (this.bufferIndex == 0 && this.length <= this.currentBuffer.length) {
            if (setBufNull && this.length + (this.length >> 1) < (long)this.currentBuffer.length) {
                int len;
                byte[] copy = new byte[len = (int)this.length];
                System.arraycopy(this.currentBuffer, 0, copy, 0, len);
                stream = new ByteArrayStream(buf, copy);
            }
			else {
                stream = new ByteArrayStream(0, (int)this.length, buf, this.currentBuffer);
            }
        } else {
            byte[][] buff = this.buffers;
            // Used byte count per chunk. When position is at the end, only chunks up to the
            // current one are considered; otherwise every slot is, but the loop stops at the chunk
            // holding the last byte.
            int[] arrayLengthPercentage = new int[this.position == this.length ? this.bufferIndex + 1 : buff.length];
            long buffSizeTotal = 0L;

            int index;
            for(index = 0; index < arrayLengthPercentage.length; ++index) {
                byte[] buffOffset = buff[index];
                buffSizeTotal += (long)buffOffset.length;
                // This chunk holds the last byte, so only its used part is recorded and the array
                // shrinks to this many chunks. Example: length 100000 over chunks of 65536 and
                // 131072 gives counts 65536 and 34464.
                if (buffSizeTotal >= this.length) {
                    arrayLengthPercentage[index] = buffOffset.length - (int)(buffSizeTotal - this.length);
                    int originArrayLengthPercentage = index + 1;
                    if (originArrayLengthPercentage < arrayLengthPercentage.length) {
                        int[] tmp = new int[originArrayLengthPercentage];
                        System.arraycopy(arrayLengthPercentage, 0, tmp, 0, originArrayLengthPercentage);
                        arrayLengthPercentage = tmp;
                    }
                    break;
                }

                arrayLengthPercentage[index] = buffOffset.length;
            }

            stream = null;
            // There are more slots than used chunks, so a chunk array of exactly the used chunks
            // is built, keeping the leading chunks as they are.
            if (setBufNull && arrayLengthPercentage.length < buff.length) {
                buff = new byte[arrayLengthPercentage.length][];
                index = (buff.length - 1);
                System.arraycopy(this.buffers, 0, buff, 0, index);
                byte[] buffOffset = this.buffers[index];
                int bufferOffset = arrayLengthPercentage[index];
                // trim the last chunk when it is mostly unused
                if (bufferOffset + (bufferOffset >> 1) < buffOffset.length) {
                    System.arraycopy(buffOffset, 0, buffOffset = new byte[bufferOffset], 0, bufferOffset);
                }

                buff[index] = buffOffset;
                // Offsets are all zero because each chunk's data starts at its index 0.
                int[] offsets = new int[arrayLengthPercentage.length];
                stream = new ChunkedByteStream(buff, offsets, arrayLengthPercentage, buf);
            } else if (setBufNull) {
                index = (arrayLengthPercentage.length - 1);
                byte[] buffOffset = buff[index];
                int bufferOffset = arrayLengthPercentage[index];
                if (bufferOffset + (bufferOffset >> 1) < buffOffset.length) {
                    System.arraycopy(buffOffset, 0, buffOffset = new byte[bufferOffset], 0, bufferOffset);
                    buff = new byte[arrayLengthPercentage.length][];
                    System.arraycopy(this.buffers, 0, buff, 0, index);
                    buff[index] = buffOffset;
                    int[] offsets = new int[arrayLengthPercentage.length];
                    stream = new ChunkedByteStream(buff, offsets, arrayLengthPercentage, buf);
                }
            }

            // No trimmed array was built, so the reader gets buffers itself.
            if (stream == null) {
                int[] offsets = new int[arrayLengthPercentage.length];
                stream = new ChunkedByteStream(this.buffers, offsets, arrayLengthPercentage, buf);
            }
        }

        return stream;
    }

    /**
     * Returns the next byte as 0..255, or -1 at the end. When bufferOffset sits at the end of the
     * current chunk, reading continues at index 0 of the next one.
     */
    @Override
    public final int read()
    {
        if (this.position >= this.length) {
            return -1;
        }
		else {
            ++this.position;
            byte b;
            if (this.bufferOffset < this.currentBuffer.length) {
                b = this.currentBuffer[this.bufferOffset++];
            }
			else {
                this.currentBuffer = this.buffers[++this.bufferIndex];
                this.bufferOffset = 1;
                b = this.currentBuffer[0];
            }

            return b & 255;
        }
    }

    /**
     * Clamps count to the bytes left, so at the end it returns 0 rather than -1. It then copies
     * across as many chunks as needed and leaves the chunk fields just after the last byte copied.
     * Example: with 10 bytes left and count 50, it copies and returns 10.
     */
    @Override
    public final int read(byte[] buffer, int offset, int count) {
        this.position += count;
        if (this.position > this.length) {
            count -= (int)(this.position - this.length);
            this.position = this.length;
        }

        if (this.bufferOffset + count <= this.currentBuffer.length) {
            System.arraycopy(this.currentBuffer, this.bufferOffset, buffer, offset, count);
            this.bufferOffset += count;
        }
		else {
            int len = this.currentBuffer.length - this.bufferOffset;
            System.arraycopy(this.currentBuffer, this.bufferOffset, buffer, offset, len);
            offset += len;
            int remaining = count - len;

            do {
                this.currentBuffer = this.buffers[++this.bufferIndex];
                if (this.currentBuffer.length >= remaining) {
                    System.arraycopy(this.currentBuffer, 0, buffer, offset, remaining);
                    this.bufferOffset = remaining;
                    break;
                }

                System.arraycopy(this.currentBuffer, 0, buffer, offset, this.currentBuffer.length);
                remaining -= this.currentBuffer.length;
                offset += this.currentBuffer.length;
            } while(true);
        }

        return count;
    }

    @Override
    public final boolean canRead() {
        return true;
    }

    @Override
    public final long getPosition() {
        return this.position;
    }

    /**
     * Only the low 8 bits are stored.
     */
    @Override
    public final void write(int value) {
        this.writeByte((byte)value);
    }

    /**
     * Updates position and length like writeByte, then fills the rest of the current chunk and
     * continues chunk by chunk. Chunks that already exist after a seek back are overwritten. A
     * missing chunk is allocated with room for all remaining bytes or twice the previous chunk,
     * whichever is larger, so the write ends there.
     */
    @Override
    public final void write(byte[] buffer, int offset, int count)
    {
        if (this.position < this.length) {
            this.position += count;
            if (this.length < this.position) {
                this.length = this.position;
            }
        }
		else {
            this.position = this.length += count;
        }

        if (this.bufferOffset + count <= this.currentBuffer.length) {
            System.arraycopy(buffer, offset, this.currentBuffer, this.bufferOffset, count);
            this.bufferOffset += count;
        }
		else {
            if (this.bufferOffset < this.currentBuffer.length) {
                int len = this.currentBuffer.length - this.bufferOffset;
                System.arraycopy(buffer, offset, this.currentBuffer, this.bufferOffset, len);
                offset += len;
                count -= len;
                // Marking the chunk full makes the doubling below use its whole size.
                this.bufferOffset = this.currentBuffer.length;
            }

            // Example: writing 200000 bytes to a new stream fills chunk 0 with 65536 bytes and
            // puts the other 134464 into a new 134464-byte chunk, larger than the doubled 131072.
            do {
                ++this.bufferIndex;
                if (this.bufferIndex >= this.buffers.length) {
                    // The slot array is full and grows the same way as in writeByte.
                    byte[][] grown = new byte[this.buffers.length < 64 ? this.buffers.length << 1 : this.buffers.length + 16][];
                    System.arraycopy(this.buffers, 0, grown, 0, this.buffers.length);
                    this.buffers = grown;
                    byte[] newBuffer = new byte[Math.max(count, this.bufferOffset < 8388608 ? this.bufferOffset << 1 : this.bufferOffset)];
                    this.currentBuffer = newBuffer;
                    this.buffers[this.bufferIndex] = this.currentBuffer;
                    System.arraycopy(buffer, offset, this.currentBuffer, 0, count);
                    this.bufferOffset = count;
                    break;
                }

                this.currentBuffer = this.buffers[this.bufferIndex];
                if (this.currentBuffer == null) {
                    byte[] newBuffer = new byte[Math.max(count, this.bufferOffset < 8388608 ? this.bufferOffset << 1 : this.bufferOffset)];
                    this.currentBuffer = newBuffer;
                    this.buffers[this.bufferIndex] = this.currentBuffer;
                    System.arraycopy(buffer, offset, this.currentBuffer, 0, count);
                    this.bufferOffset = count;
                    break;
                }

                if (count <= this.currentBuffer.length) {
                    System.arraycopy(buffer, offset, this.currentBuffer, 0, count);
                    this.bufferOffset = count;
                    break;
                }

                // existing chunk is filled completely, continue with the next one
                System.arraycopy(buffer, offset, this.currentBuffer, 0, this.currentBuffer.length);
                offset += this.currentBuffer.length;
                count -= this.currentBuffer.length;
                this.bufferOffset = this.currentBuffer.length;
            } while(true);

        }
    }

    @Override
    public final long getLength()
    {
        return this.length;
    }

}
