/*
 * Compresses the bytes of each write call with LZW into the output buffer as one self-contained
 * code stream. The dictionary is a double-hashed table of prefix-code and suffix-byte entries, and
 * its codes are reset at the start of every call. Codes are packed most significant bit first, at
 * a width that grows from 9 to 12 bits, and the table is cleared once code 4095 has been used.
 * Each stream starts with code 256, repeats it after every clear, and ends with the last prefix
 * and code 257, with the final byte padded by zero bits.
 */
package app.pdf.render;

import app.io.ByteArrayBuffer;

public final class LzwEncoder extends EncoderStream {
    /**
     * Bits per emitted code, from 9 through 12.
     */
    public int codeWidth;
    public final LzwTableEntry[] table = new LzwTableEntry[5021];
    public ByteArrayBuffer input;
    /**
     * Partial output byte, plus the bit to set next; a mask of 0x80 means the byte is still empty.
     */
    public int bitBuffer;
    public byte bitMask;

    public LzwEncoder(ByteArrayBuffer dest) {
        super(dest);
        this.output = dest;
        // Allocates every slot once, so write only has to reset each slot's code to -1.
        int i = 0;
        while (true) {
            LzwTableEntry[] entries = this.table;
            if (i < entries.length) {
                entries[i] = new LzwTableEntry();
                i++;
            } else {
                return;
            }
        }
    }

    // Emits the code most significant bit first, flushing every completed byte.
    public final void writeCode(int code) {
        int bit = 1 << (this.codeWidth - 1);
        while (bit != 0) {
            if ((bit & code) != 0) {
                this.bitBuffer |= this.bitMask;
            }
            // Masking before the shift stops 0x80 from sign-extending, so the mask walks 0x80 down
            // to 0x01 and then reaches 0, which flushes the byte. For example, code 256 at width 9
            // writes the byte 0x80 and leaves its ninth, zero bit as the top bit of the next byte.
            byte mask = (byte) ((this.bitMask & 255) >> 1);
            this.bitMask = mask;
            if ((mask & 255) == 0) {
                this.output.writeByte((byte) this.bitBuffer);
                this.bitBuffer = 0;
                this.bitMask = Byte.MIN_VALUE;
            }
            bit >>= 1;
        }
    }

    @Override
    public final void close() {
        super.close();
    }

    @Override
    public final void write(byte[] buffer, int offset, int count) {
        int step;
        this.input = new ByteArrayBuffer(buffer, offset, count);
        this.bitBuffer = 0;
        this.bitMask = Byte.MIN_VALUE;
        this.codeWidth = 9;
        int index = 0;
        while (true) {
            LzwTableEntry[] entries = this.table;
            if (index >= entries.length) {
                break;
            }
            entries[index].code = -1;
            index++;
        }
        int prefix = this.input.read();
        if (prefix == -1) {
            prefix = 257;
        }
        writeCode(256);
        int nextCode = 258;
        while (true) {
            int nextByte = this.input.read();
            if (nextByte == -1) {
                break;
            }
            // Open-addressed hash lookup with double hashing over a table of 5021 slots.
            int slot = (nextByte << (this.codeWidth - 8)) ^ prefix;
            if (slot == 0) {
                step = 1;
            } else {
                step = 5021 - slot;
            }
            // Probing always stops, because at most 3838 codes (258 to 4095) are stored between
            // clears, so empty slots remain.
            while (true) {
                LzwTableEntry entry = this.table[slot];
                if (entry.code == -1 || (entry.prefix == prefix && entry.suffix == (byte) nextByte)) {
                    break;
                }
                slot -= step;
                if (slot < 0) {
                    slot += 5021;
                }
            }
            // The width grows before this step's prefix is written, so once nextCode reaches 512
            // prefixes go out at 10 bits. At 12 bits the table is cleared and 256 is emitted
            // instead.
            if (nextCode == (1 << this.codeWidth)) {
                if (this.codeWidth < 12) {
                    this.codeWidth++;
                } else {
                    for (int i = 0; i < this.table.length; i++) {
                        this.table[i].code = -1;
                    }
                    writeCode(256);
                    this.codeWidth = 9;
                    nextCode = 258;
                }
            }
            LzwTableEntry lzwTableEntry = this.table[slot];
            // A known string is extended. Otherwise prefix plus byte is stored under nextCode, the
            // prefix is emitted, and a new string starts from the single byte.
            if (lzwTableEntry.code != -1) {
                prefix = lzwTableEntry.code;
            } else {
                lzwTableEntry.code = nextCode;
                lzwTableEntry.prefix = prefix;
                lzwTableEntry.suffix = (byte) nextByte;
                writeCode(prefix);
                prefix = nextByte;
                nextCode++;
            }
        }
        writeCode(prefix);
        writeCode(257);
        // A mask of 128 means no bits are pending; otherwise the partial byte is flushed with its
        // unused low bits set to zero.
        if ((this.bitMask & 255) != 128) {
            this.output.writeByte((byte) this.bitBuffer);
        }
    }
}
