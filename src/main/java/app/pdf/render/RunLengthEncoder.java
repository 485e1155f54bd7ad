/*
 * Run-length encodes the bytes of each write call into the output. A literal run of n bytes is
 * written as n-1 followed by the bytes, a repeated run as 257-n followed by the byte, and 128 ends
 * the data. A state machine compares each byte with the one before it and caps every run at 128
 * bytes.
 */
package app.pdf.render;

import app.io.ByteArrayBuffer;

public final class RunLengthEncoder extends EncoderStream {
    @Override
    public final void write(byte[] buffer, int offset, int count) {
        // 0: nothing pending, 1: one byte pending, 2: literal run, 3: repeated run
        int state = 0;
        // difference counts the bytes in the current run, and input holds pending literal bytes,
        // at most 128 of them.
        int difference = 0;
        byte data = 0;
        byte previousData = 0;
        byte[] input = new byte[128];
        int index = 0;
        while (index < count) {
            int position = index + offset;
            // The neighbour read is skipped in state 0, which holds only for the first byte or
            // right after a full repeat run, so position-1 never falls before offset.
            if (state != 0) {
                data = buffer[position];
                previousData = buffer[position - 1];
            }
            if (state == 0) {
                state = 1;
            } else if (state == 1) {
                if (data != previousData) {
                    input[0] = previousData;
                    difference = 1;
                    state = 2;
                } else {
                    difference = 2;
                    state = 3;
                }
            } else if (state != 2) {
                if (state != 3) {
                    throw new IllegalStateException("Unknown RLE state.");
                } else if (data != previousData) {
                    // The repeat ends with header 257-n; for example, two equal bytes give 255
                    // then the byte, and the new byte becomes the pending one.
                    this.output.writeByte((byte) (257 - (difference & 255)));
                    this.output.writeByte(previousData);
                    state = 1;
                } else {
                    difference++;
                    // At 128 repeats the run is flushed as 129 plus the byte, and the next byte
                    // starts afresh.
                    if (((byte) difference) == Byte.MIN_VALUE) {
                        this.output.writeByte((byte) (257 - (difference & 255)));
                        this.output.writeByte(data);
                        state = 0;
                    }
                }
            } else if (data == previousData) {
                // The previous byte begins a repeat, so the literal written here leaves it out;
                // for example, A B B gives 00 41 and later FF 42.
                this.output.writeByte((byte) ((difference & 255) - 1));
                this.output.write(input, 0, difference & 255);
                difference = 2;
                state = 3;
            } else {
                input[difference & 255] = previousData;
                difference++;
                // A full 128-byte literal is flushed with header 127, and the current byte stays
                // pending.
                if (((byte) difference) == Byte.MIN_VALUE) {
                    this.output.writeByte((byte) ((difference & 255) - 1));
                    this.output.write(input, 0, difference & 255);
                    state = 1;
                }
            }
            index++;
        }
        // A closing literal also takes in the last byte, so A B gives 01 41 42; empty input writes
        // only the 128 terminator.
        if (state == 2) {
            input[difference & 255] = data;
            int feedLength = (difference & 255) + 1;
            this.output.writeByte((byte) (feedLength - 1));
            this.output.write(input, 0, feedLength);
        } else if (state == 3) {
            this.output.writeByte((byte) (257 - (difference & 255)));
            this.output.writeByte(data);
        } else if (state == 1) {
            this.output.writeByte((byte) 0);
            this.output.writeByte(buffer[offset + count - 1]);
        } else if (state != 0) {
            throw new IllegalStateException("Unknown RLE state.");
        }
        this.output.writeByte((byte) 128);
    }

    public RunLengthEncoder(ByteArrayBuffer dest) {
        super(dest);
    }

    @Override
    public final void close() {
        super.close();
    }
}
