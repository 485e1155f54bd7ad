/*
 * Reads from whichever source its constructor chose: a byte array, a Bitmap2, an eight-slot b41
 * scratch buffer or a BillingResult. With a byte array, position is a read cursor. Lengths are
 * decoded as base-128 varints and then length-prefixed slices are copied, with position advanced
 * after each read. When a bitmap is set through setSource, position instead holds the bitmap's
 * format code, which getOffset returns in mode 1. readVarLong reads a lead byte through the t0_2
 * input into the scratch array, counts its leading zero bits to find how many more bytes follow,
 * then reads and appends them.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.ads.b41;
import com.google.android.gms.internal.ads.t0_2;

import app.layout.ImageFormat;
import app.layout.ImageFormats;

import app.pdf.render.ImageParsers;

import app.util3.Constants;

import app.io.ByteArrayBuffer;
import app.io.SeekableStream;

import app.engine.Engine;

import app.graphics.Bitmap2;
import app.graphics.BitmapShape;
import app.graphics.ImageWriter;

public final class ImageBufferReader implements Engine {
    /**
     * Mode 1 makes getOffset return position directly; every other mode decodes a varint from the
     * byte array.
     */
    public final int mode;
    /**
     * Holds a byte[], Bitmap2, b41 or BillingResult; each method casts it to the type its mode
     * expects.
     */
    public Object buffer;
    public int position;

    public ImageBufferReader() {
        this.mode = 3;
        // readVarLong touches at most indices 0 through 7 of this array: one lead byte plus up to
        // seven extra bytes.
        this.buffer = new b41(8);
    }

    public ImageBufferReader(int offset) {
        this.mode = 1;
        setSource(ImageParsers.createBlank(8, 8));
    }

    public ImageBufferReader(int mode, byte[] buff) {
        this.mode = mode;
        // Any mode other than 2 parses the bytes as a bitmap, and position then holds that
        // bitmap's format code.
        if (mode != 2) {
            setSource(new Bitmap2(new ByteArrayBuffer(buff)));
        } else {
            this.position = 0;
            this.buffer = buff;
        }
    }

    public ImageBufferReader(BillingResult billingResult, int position) {
        this.mode = 0;
        this.buffer = billingResult;
        this.position = position;
    }

    public ImageBufferReader(BitmapShape bitmapShape) {
        this.mode = 1;
        setSource((Bitmap2) bitmapShape.bitmap);
    }

    /**
     * Reads one byte when it is below 128, otherwise exactly two: the bytes 0x85 0x02 give 0x05 |
     * (2 << 7) = 261.
     */
    public final int readVarint() {
        byte[] data = (byte[]) this.buffer;
        int index = this.position;
        this.position = index + 1;
        int first = data[index] & 255;
        if (first < 128) {
            return first;
        }
        byte[] bytes = (byte[]) this.buffer;
        int nextIndex = this.position;
        this.position = nextIndex + 1;
        return (first & 0x7f) | ((bytes[nextIndex] & 255) << 7);
    }

    public final int getOffset() {
        switch (mode) {
            case 1:
                return this.position;
            default:
                // Little-endian base-128 value of at most four bytes
                int shift = 0;
                int value = 0;
                // Each step takes 7 bits, low group first: 0xAC 0x02 gives 44, then 44 | (2 << 7)
                // = 300. After four bytes that all have the high bit set, the loop stops with 28
                // bits.
                for (int i = 0; i < 4; i++) {
                    byte[] buff = (byte[]) this.buffer;
                    int offset = this.position++;
                    int tmp = buff[offset] & 0xff;
                    if (tmp >= 128) {
                        int value2 = value | ((tmp & 0x7f) << shift);
                        shift += 7;
                        value = value2;
                    } else {
                        value |= tmp << shift;
                        break;
                    }
                }
                return value;
        }
    }

    public final byte[] readBytes() {
        // Requires a byte-array mode; copying throws when the length is larger than the bytes
        // left.
        int size = getOffset();
        byte[] buff = new byte[size];
        byte[] data = (byte[]) this.buffer;
        System.arraycopy(data, this.position, buff, 0, size);
        this.position += size;
        return buff;
    }

    public final void skip(long count) {
        // The long count is narrowed to int.
        this.position += (int) count;
    }

    // Reads a value whose length is given by the leading zero bits of its first byte
    public final long readVarLong(t0_2 input) {
        // A lead byte of 0x81 yields size 1 and value 1. A lead byte of 0x40 stops at mask 64, so
        // one extra byte follows and the value starts from 0.
        int i = 0;
        input.G(0, 1, false, ((b41) this.buffer).a);

        int firstByte = ((b41) this.buffer).a[0] & 255;

        // A zero lead byte has no marker bit, so Long.MIN_VALUE is returned and position is not
        // advanced.
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }

        int mask = 128;
        int extraBytes = 0;
        int size;

        while (true) {
            size = extraBytes + 1;
            if ((firstByte & mask) != 0) {
                break;
            }
            mask >>= 1;
            extraBytes = size;
        }
        // Clearing the marker bit leaves the lead byte's lower bits as the top of the value.
        long value = firstByte & ~mask;

        input.G(1, extraBytes, false, ((b41) this.buffer).a);

        while (i < extraBytes) {
            i++;
            value = (value << 8) + (((b41) this.buffer).a[i] & 255);
        }
        // Advances past the lead byte and all extra bytes.
        this.position += size;
        return value;
    }

    public void close() {
        if (((Bitmap2) this.buffer) != null) {
            ((Bitmap2) this.buffer).close();
            // Clearing the field makes a second close do nothing.
            this.buffer = null;
        }
    }

    public final void writeImage(int format, SeekableStream seekableStream) {
        // Format 5 requires seekableStream to be a ByteArrayBuffer, format 6 writes through
        // ImageWriter with the default format, and any format other than 5, 6 or 67 throws
        // IllegalStateException; write failures are caught and not rethrown.
        if (format != 5) {
            if (format != 6) {
                if (format != 67) {
                    throw new IllegalStateException("Cannot save in this image format.");
                }
            } else {
                ImageWriter writer = (Bitmap2) this.buffer;
                try {
                    writer.write(seekableStream, ImageFormat.DEFAULT);
                } catch (Exception e) {
                    int flags = Constants.DEFAULT_FLAGS;
                }
            }
        } else {
            Bitmap2 bitmap = (Bitmap2) this.buffer;
            ByteArrayBuffer stream = (ByteArrayBuffer) seekableStream;
            try {
                ImageParsers.writeTo(bitmap, stream);
            } catch (Exception e) {
                int flags = Constants.DEFAULT_FLAGS;
            }
        }
    }

    public final void setSource(Bitmap2 bitmap2) {
        this.buffer = bitmap2;
        // Storing the format code here is what getOffset returns in mode 1.
        this.position = ImageFormats.codeForFormat(bitmap2.format);
    }
}
