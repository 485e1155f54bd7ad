/*
 * Reads a pool of length-prefixed strings spread across a list of byte chunks and adds each one,
 * numbered from 0, to the workbook's calcSettings pool. A second constructor instead sets the
 * reader up to read one fixed-layout entry from an ImageBufferReader, and state selects the mode
 * inside read(). In pool mode, chunk, chunkIndex and position form a single read cursor that
 * readNextString advances. That cursor moves into the next chunk whenever characters, style runs
 * or extension data run past the end of the current one.
 */
package app.layout;

import app.billing.ImageBufferReader;
import app.descriptor.DescriptorBinder;
import app.bytes.LittleEndian;
import app.styles.BuiltInTableStyles;
import java.util.ArrayList;

public final class StringPoolReader {
    /**
     * The chunk-list constructor sets 0 and the ExportOptions constructor sets 1; read() treats
     * any value other than 0 as entry mode.
     */
    public final int state;
    /**
     * An ArrayList of byte arrays in pool mode and the ExportOptions in entry mode; each use casts
     * it to the matching type.
     */
    public final Object chunks;
    public Object owner;
    public byte[] chunk;
    public int chunkIndex;
    public int position;

    public StringPoolReader(ArrayList chunks, Workbook2 sheet) {
        this.state = 0;
        this.chunk = null;
        this.chunkIndex = 0;
        // Starts at 8 to skip the first chunk's header, from which read() takes the string count
        // at offset 4.
        this.position = 8;
        this.chunks = chunks;
        this.owner = sheet;
    }

    public final void read() {
        switch (this.state) {
            case 0: {
                try {
                    this.chunk = (byte[]) ((ArrayList) this.chunks).get(0);
                    int count = LittleEndian.readInt(4, this.chunk);
                    LayoutSource2 pool = ((Workbook2) this.owner).calcSettings;

                    for (int k = 0; k < count; ++k) {
                        TextValue text = this.readNextString();
                        // Running out of chunks ends the read early and keeps the strings added so
                        // far.
                        if (text == null) {
                            return;
                        }

                        text.index = k;
                        pool.add(text);
                    }

                    return;
                } catch (Exception exception) {
                    // Any failure, such as an index past the chunk list or past the end of an
                    // array, surfaces as this error with code 6.
                    throw new ErrorCodeException("Invalid string in the file.", 6);
                }
            }

            default: {
                // The entry-mode constructor does not set owner, so owner must be assigned an
                // ImageBufferReader before read() is called.
                this.chunk = ((ImageBufferReader) this.owner).readBytes();
                EntryDescriptor carryChunk = new EntryDescriptor();
                DescriptorBinder.bind(carryChunk, ((ExportOptions) this.chunks).settings.value);
                // The entry layout is a 4-byte size at offset 0, 16 data bytes at offsets 4 to 19,
                // an 8-byte value at 20 and a wide string from 28.
                carryChunk.size = LittleEndian.readInt(0, this.chunk);
                carryChunk.data = new byte[16];
                System.arraycopy(this.chunk, 4, carryChunk.data, 0, 16);
                carryChunk.source = BuiltInTableStyles.readLong(20, this.chunk);
                carryChunk.label = com.google.android.gms.internal.measurement.y0_2.readWideString(28, this.chunk);
            }
        }
    }

    public StringPoolReader(ExportOptions carry) {
        this.state = 1;
        this.chunks = carry;
    }

    /** The next string of the pool: readNextString, as the record readers call it. */
    public final TextValue readString() {
        return readNextString();
    }

    public final TextValue readNextString() {
        // When the cursor sits at the end of a chunk it moves to offset 0 of the next one; null
        // means the list is exhausted.
        if (this.position >= this.chunk.length) {
            ++this.chunkIndex;
            this.position = 0;
            if (this.chunkIndex >= ((ArrayList) this.chunks).size()) {
                return null;
            }

            this.chunk = (byte[]) ((ArrayList) this.chunks).get(this.chunkIndex);
        }

        int charCount = LittleEndian.readShort(this.position, this.chunk) & '\uffff';
        // The mask 13 keeps only bits 0, 2 and 3. Bit 0 sets the character width, bit 3 marks
        // style runs and bit 2 marks extension data.
        int flags = 255 & this.chunk[this.position + 2] & 13;
        this.position += 3;
        // Bit 0 clear: characters are stored as single bytes.
        int compressed = (flags & 1) == 0 ? 1 : 0;
        int runBytes;
        if ((flags & 8) != 0) {
            // Each run takes 4 bytes, so a run count of 3 means 12 bytes to read after the
            // characters.
            runBytes = 4 * (LittleEndian.readShort(this.position, this.chunk) & '\uffff');
            this.position += 2;
        } else {
            runBytes = 0;
        }

        int extBytes;
        if ((flags & 4) != 0) {
            extBytes = LittleEndian.readInt(this.position, this.chunk);
            this.position += 4;
        } else {
            extBytes = 0;
        }

        // An empty string still skips its run and extension bytes by moving position forward
        // within the current chunk.
        if (charCount == 0) {
            TextValue emptyText = new TextValue("", 0);
            this.position = extBytes + runBytes + this.position;
            return emptyText;
        }

        // The buffer holds two bytes per character whatever the stored width. Single-byte
        // characters fill the first byte of each slot and leave the second at zero.
        byte[] lead = new byte[charCount * 2];
        int leadOffset = 0;
        while (charCount > 0) {
            int remaining = this.chunk.length - this.position;
            if (compressed != 0) {
                if (remaining >= charCount) {
                    for (int j = 0; j < charCount; ++j) {
                        lead[j * 2 + leadOffset] = this.chunk[this.position + j];
                    }

                    this.position += charCount;
                    charCount = 0;
                    continue;
                }

                // Single-byte text split across chunks copies what this chunk holds and continues
                // in the next one. For example, 10 characters with 4 bytes left copies 4, leaving
                // charCount 6 and leadOffset 8.
                for (int j = 0; j < remaining; ++j) {
                    lead[j * 2 + leadOffset] = this.chunk[this.position + j];
                }

                charCount -= remaining;
                leadOffset += 2 * remaining;
            } else {
                if (remaining >= 2 * charCount) {
                    System.arraycopy(this.chunk, this.position, lead, leadOffset, 2 * charCount);
                    this.position += 2 * charCount;
                    charCount = 0;
                    continue;
                }

                // For two-byte text, 5 characters with 6 bytes left copies 6 bytes, leaving
                // charCount 2 and leadOffset 6.
                System.arraycopy(this.chunk, this.position, lead, leadOffset, remaining);
                charCount -= remaining / 2;
                leadOffset += remaining;
            }

            ++this.chunkIndex;
            this.chunk = (byte[]) ((ArrayList) this.chunks).get(this.chunkIndex);
            // A continuation chunk starts with its own character width flag.
            compressed = (255 & this.chunk[0] & 1) == 0 ? 1 : 0;
            this.position = 1;
        }

        String text = ByteEncoder.getInstance().decode(lead);
        TextValue newText;
        if (runBytes == 0 && extBytes == 0) {
            newText = new TextValue(text, 0);
        } else {
            byte[] wide;
            if (runBytes > 0) {
                wide = new byte[runBytes];
                int offset = 0;
                while (runBytes > 0) {
                    // Run and extension bytes continue at offset 0 of the next chunk, without the
                    // width flag byte that character data starts with.
                    int remaining = this.chunk.length - this.position;
                    if (remaining >= runBytes) {
                        System.arraycopy(this.chunk, this.position, wide, offset, runBytes);
                        this.position += runBytes;
                        runBytes = 0;
                        continue;
                    }

                    System.arraycopy(this.chunk, this.position, wide, offset, remaining);
                    runBytes -= remaining;
                    offset += remaining;
                    ++this.chunkIndex;
                    this.chunk = (byte[]) ((ArrayList) this.chunks).get(this.chunkIndex);
                    this.position = 0;
                }
            } else {
                wide = null;
            }

            byte[] extended = null;
            if (extBytes > 0) {
                extended = new byte[extBytes];
                int offset = 0;
                while (extBytes > 0) {
                    int remaining = this.chunk.length - this.position;
                    if (remaining >= extBytes) {
                        System.arraycopy(this.chunk, this.position, extended, offset, extBytes);
                        this.position += extBytes;
                        extBytes = 0;
                        continue;
                    }

                    System.arraycopy(this.chunk, this.position, extended, offset, remaining);
                    extBytes -= remaining;
                    offset += remaining;
                    ++this.chunkIndex;
                    this.chunk = (byte[]) ((ArrayList) this.chunks).get(this.chunkIndex);
                    this.position = 0;
                }
            }

            // runBytes and extBytes are zero by this point, so the result type is chosen from the
            // arrays. Extension data gives RichText, with wide null when there were no runs; runs
            // alone give StyleRuns.
            if (extended != null) {
                newText = new RichText(text, wide, extended);
            } else if (wide != null) {
                newText = new StyleRuns(text, wide);
            } else {
                newText = new TextValue(text, 0);
            }
        }

        return newText;
    }
}
