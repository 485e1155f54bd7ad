/*
 * Serializes one record in one of two modes, chosen by the constructor. With a SheetRecord,
 * writeBody emits a block made of a 4-byte header, an option word and the fields the record's
 * option bits select, followed by the strings and timestamps queued in pending. writeEnd then
 * patches the block length, writeExtras appends the byte payloads, and writeFooter emits a second
 * block for the record's font. bytesWritten is the offset within the current block; writeHeader
 * resets it, and the alignment and back-patching steps depend on it. With a BaseRecord, the
 * methods instead get and put numeric attributes of the shape's attribute store, converting some
 * of them between stored integers and percents.
 */
package app.layout;

import app.billing.AttributeStore;
import app.bytes.LittleEndian;
import app.text.ViewFinder;
import app.io.ByteArrayBuffer;
import app.util.ListUtil;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Writes record data either into an attribute store (mode 0) or as a
 * padded binary block into a byte buffer (mode 1).
 */
public final class ProtoWriter {
    /**
     * 0 for the BaseRecord constructor and 1 for the SheetRecord one. writeInt and writeBody
     * branch on it, and the other methods cast out to the type their mode needs.
     */
    public final int mode;
    public Object out;
    /**
     * Padding chunks indexed by pad count: writeString queues chunks[n] when paddingTo gives n for
     * the encoded length.
     */
    public byte[][] chunks;
    /**
     * Offset from the start of the current block, counting the header, padding and flushed chunks.
     * writeEnd and writeFooter seek back by it to patch the header. Bytes from writeExtras are not
     * counted. It is -1 in mode 0.
     */
    public int bytesWritten;
    /**
     * Byte arrays from writeBytes. writeExtras writes them after writeEnd has fixed the length, so
     * they fall outside the block.
     */
    public Serializable payloads;
    public Object source;
    /**
     * Bytes whose writing waits for flushBuffer: encoded strings, their pad chunks and timestamps.
     */
    public ArrayList pending;

    /**
     * In mode 0 the value is stored as attribute 264, the same slot setDegrees and getDegrees use.
     * Otherwise the position first skips by paddingTo(bytesWritten, 4) through a seek, and then
     * the int's 4 bytes are written.
     */
    public final void writeInt(int value) {
        int paddingBytes;
        switch (mode) {

            case 0:
                ((AttributeStore) out).putInt(264, 0, value);
                return;

            default:
                paddingBytes = com.google.android.gms.internal.ads.zi.paddingTo(bytesWritten, 4);
                if (paddingBytes != 0) {
                    ((ByteArrayBuffer) out).seek(1, paddingBytes);
                    bytesWritten += paddingBytes;
                }
                ((ByteArrayBuffer) out).write(LittleEndian.intToBytes(value), 0, 4);
                bytesWritten += 4;
                return;
        }
    }

    /**
     * Mode 0 acts only when attribute 263 is present; it replaces source with an ItemWriter built
     * from that colour. Mode 1 needs source to be a SheetRecord, and out, pending and payloads to
     * be set, plus chunks when strings are written, because that constructor assigns none of them.
     */
    public final void writeBody() {

        switch (mode) {

            case 0:
                if (((HashMap) ((AttributeStore) out).values).containsKey(263)) {
                    Color2 color = ((AttributeStore) out).getColor(263, new Color2());
                    // state and owner each get their own Colour built from the same ARGB value,
                    // and only owner's copy gets setEffect(2, 0).
                    ItemWriter writer = new ItemWriter(3);
                    source = writer;
                    ((ItemWriter) source).state = new Colour(2, color.argb, true);
                    ((ItemWriter) source).owner = new Colour(2, color.argb, true);
                    ((Colour) ((ItemWriter) source).owner).getEffects().setEffect(2, 0);
                }
                return;

            default:
                LayoutOptions options = ((SheetRecord) source).formatInfo;
                // Each optional field below appears only when its option bit is set, and in this
                // fixed sequence, so reordering these checks changes the block layout.
                writeHeader();
                writeInt(((SheetRecord) source).options);
                if (((SheetRecord) source).hasOption(3)) {
                    writeInt(options.midValue);
                }
                if (((SheetRecord) source).hasOption(4)) {
                    writeInt(options.maxValue);
                }
                if (((SheetRecord) source).hasOption(14)) {
                    writeInt(options.maxDepth);
                }
                if (((SheetRecord) source).hasOption(16)) {
                    // Only the string's length is written now. Its bytes are queued and go out
                    // after alignBuffer below.
                    writeString(options.label);
                }
                if (((SheetRecord) source).hasOption(12)) {
                    writeInt(options.mask);
                }
                if (((SheetRecord) source).hasOption(8)) {
                    writeTimestamps();
                }
                if (((SheetRecord) source).hasOption(5)) {
                    writeByte(options.flagG);
                }
                // Options 2, 1 and 7 are written only for record type 7.
                if (((SheetRecord) source).getRecordType() == 7) {
                    if (((SheetRecord) source).hasOption(2)) {
                        writeInt(options.minValue);
                    }
                    if (((SheetRecord) source).hasOption(1)) {
                        // The & 0xFF keeps only the low 8 bits, so -1 goes out as the short 255.
                        writeShort((short) (options.flagD & 0xFF));
                    }
                    if (((SheetRecord) source).hasOption(7)) {
                        writeShort((short) (options.flagF & 0xFF));
                    }
                }
                if (((SheetRecord) source).hasOption(9)) {
                    // Here writeBytes writes only a -1 short marker. The bytes themselves follow
                    // the block in writeExtras.
                    writeBytes(options.dataBytes);
                }
                if (((SheetRecord) source).hasOption(0)) {
                    writeShort((short) options.fillChar);
                }
                if (((SheetRecord) source).hasOption(15)) {
                    writeBytes(options.extraBytes);
                }
                // Padding before the flush means the queued data starts after alignBuffer's skip.
                // flushBuffer adds its length to bytesWritten, so the length that writeEnd writes
                // includes that data.
                alignBuffer();
                flushBuffer();
                // Because writeEnd fixes the length first, the extras and the footer block lie
                // outside this block's length.
                writeEnd();
                writeExtras();
                writeFooter();
                return;
        }
    }

    /**
     * Writes a second block for the SheetRecord's font: a header, a zero int that holds the place
     * of the flag word, then each property that is set, with each one ORing its own flagBit into
     * flags. After the flush, the back-patch writes the length (bytesWritten minus the 4-byte
     * header) and flags, then seeks forward bytesWritten - 8 to the end. With bytesWritten 20,
     * that means back 18, length 16, then forward 12.
     */
    public final void writeFooter() {
        TextStyle3 cellStyle = ((SheetRecord) source).getFont();
        writeHeader();
        writeInt(0);
        int flags = 0;
        if (cellStyle.isSet(13)) {
            writeString(cellStyle.fontName);
            flags = flags | com.google.android.gms.internal.ads.zi.flagBit(17);
        }
        // Style bits are bold 1, italic 2, any nonzero underline 4 and strikeout 8, so bold with
        // underline gives 5. The int is written only when some bit is set.
        int stylePage = 0;
        if (cellStyle.isBold()) {
            stylePage = stylePage | 1;
        }
        if (cellStyle.isItalic()) {
            stylePage = stylePage | 2;
        }
        if (cellStyle.getUnderline() != 0) {
            stylePage = stylePage | 4;
        }
        if (cellStyle.isStrikeout()) {
            stylePage = stylePage | 8;
        }
        if (stylePage != 0) {
            writeInt(stylePage);
            flags = flags | com.google.android.gms.internal.ads.zi.flagBit(18);
        }
        if (cellStyle.isSet(12)) {
            // The size is multiplied by 20 and truncated, so 11 becomes 220 and 10.5 becomes 210.
            writeInt((int) (cellStyle.size * 20));
            flags = flags | com.google.android.gms.internal.ads.zi.flagBit(19);
        }
        if (cellStyle.isSet(15)) {
            writeByte(cellStyle.charset);
            flags = flags | com.google.android.gms.internal.ads.zi.flagBit(20);
        }
        if (cellStyle.isSet(14)) {
            writeByte(cellStyle.family);
            flags = flags | com.google.android.gms.internal.ads.zi.flagBit(21);
        }
        // This byte comes from the record's formatInfo, not from the font, and is written only
        // when nonzero.
        if (((SheetRecord) source).formatInfo.extraByte != 0) {
            writeByte(((SheetRecord) source).formatInfo.extraByte);
            flags = flags | com.google.android.gms.internal.ads.zi.flagBit(22);
        }
        if (cellStyle.isSet(17)) {
            writeShort(cellStyle.weight);
            flags = flags | com.google.android.gms.internal.ads.zi.flagBit(23);
        }
        alignBuffer();
        flushBuffer();
        // Go back to the header to fill in the block length and the flag word.
        ((ByteArrayBuffer) out).seek(1, -(bytesWritten - 2));
        ((ByteArrayBuffer) out).write(LittleEndian.shortToBytes((short) (bytesWritten - 4)), 0, 2);
        ((ByteArrayBuffer) out).write(LittleEndian.intToBytes(flags), 0, 4);
        ((ByteArrayBuffer) out).seek(1, bytesWritten - 8);
    }

    /**
     * No alignment happens here. The next writeShort or writeInt pads past this byte.
     */
    public final void writeByte(byte value) {
        ((ByteArrayBuffer) out).writeByte(value);
        bytesWritten++;
    }

    /**
     * Only the 4-byte length reaches out now; the encoded bytes and any pad chunk are queued in
     * pending for flushBuffer. The pad count comes from the encoded length alone, not from
     * bytesWritten, because the bytes are written later, after alignBuffer.
     */
    public final void writeString(String s) {
        byte[] utfBytes = ViewFinder.encode(s);
        int charCount = utfBytes.length;
        // The length written below is s.length(), the character count, which can differ from
        // utfBytes.length.
        s.length();
        // The high bit marks the length as a string length.
        writeInt(s.length() | 0x80000000);
        ListUtil.add(utfBytes, pending);
        int paddingBytes = com.google.android.gms.internal.ads.zi.paddingTo(utfBytes.length, 4);
        if (paddingBytes != 0) {
            // chunks is indexed by the pad count, so it needs an entry for each nonzero count
            // paddingTo can return.
            ListUtil.add(chunks[paddingBytes], pending);
        }
    }

    /**
     * Skips by paddingTo(bytesWritten, 2) before the 2 bytes are written, the 2-byte counterpart
     * of writeInt's rule.
     */
    public final void writeShort(short value) {
        int paddingBytes = com.google.android.gms.internal.ads.zi.paddingTo(bytesWritten, 2);
        if (paddingBytes != 0) {
            ((ByteArrayBuffer) out).seek(1, paddingBytes);
            bytesWritten += paddingBytes;
        }
        ((ByteArrayBuffer) out).write(LittleEndian.shortToBytes(value), 0, 2);
        bytesWritten += 2;
    }

    /**
     * Attributes 256 to 259 are read as floats, with 0 passed as the default. getLevel reads 256,
     * and getTrackOne to getTrackThree read 257 to 259.
     */
    public final double getTrackOne() {
        return ((AttributeStore) out).getFloat(257, 0.0F);
    }

    public final double getTrackFour() {
        // Attribute 265 holds percent scaled by 32768/100: 16384 gives 50 before the roundHalfEven call.
        return com.google.android.gms.internal.measurement.oa_2.roundHalfEven((((double) ((AttributeStore) out).getInt(265, 0)) / 32768.0) * 100.0, 2);
    }

    public final void writeBytes(byte[] value) {
        // Only this -1 marker is part of the block. The payload itself is written later by
        // writeExtras.
        writeShort((short) -1);
        ListUtil.add(value, (ArrayList) payloads);
    }

    public final double getTrackTwo() {
        return ((AttributeStore) out).getFloat(258, 0.0F);
    }

    public final double getTrackThree() {
        return ((AttributeStore) out).getFloat(259, 0.0F);
    }

    public final double getLevel() {
        return ((AttributeStore) out).getFloat(256, 0.0F);
    }

    // Maps the stored value (65536 = neutral) onto the range -100..100.
    public final double getDegrees() {
        // A stored 0 ends at -100 and the default 65536 ends at 0 after the two steps below.
        double degrees = ((AttributeStore) out).getInt(264, 65536);
        if (degrees == 0) {
            degrees = 0;
        }
        // At or above 65536 this computes 100 - 100 / (v / 32768), so 131072 gives 75, which the
        // next line turns into 50. Below 65536 it computes v / 131072 * 100, so 32768 gives 25,
        // which becomes -50.
        degrees = degrees >= 65536 ? 100 - (100 / (degrees / 32768.0)) : degrees / 131072.0 * 100;
        degrees = degrees * 2 - 100;
        return degrees;
    }

    /**
     * Writes bytes 0 and 2, then seeks over 2 bytes that writeEnd or writeFooter fill with the
     * length. bytesWritten restarts at 4, so each block's offsets count from here.
     */
    public final void writeHeader() {
        ((ByteArrayBuffer) out).writeByte((byte) 0);
        ((ByteArrayBuffer) out).writeByte((byte) 2);
        ((ByteArrayBuffer) out).seek(1, 2L);
        bytesWritten = 4;
    }

    /**
     * From the block end, seeks back bytesWritten - 2 to the length slot, writes the length
     * without the header, then seeks forward bytesWritten - 4 to the end. With bytesWritten 12,
     * that means back 10, length 8, then forward 8.
     */
    public final void writeEnd() {
        ((ByteArrayBuffer) out).seek(1, -(bytesWritten - 2));
        ((ByteArrayBuffer) out).write(LittleEndian.shortToBytes((short) (bytesWritten - 4)), 0, 2);
        ((ByteArrayBuffer) out).seek(1, bytesWritten - 4);
    }

    /**
     * Both methods read attribute 319 through getFlag, isFlagOne with 1 and isFlagTwo with 2, and
     * both default to false.
     */
    public final boolean isFlagOne() {
        return ((AttributeStore) out).getFlag(319, 1, false);
    }

    public final boolean isFlagTwo() {
        return ((AttributeStore) out).getFlag(319, 2, false);
    }

    /**
     * Both 4-byte timestamps are queued rather than written, so at flushBuffer they follow any
     * string queued before them.
     */
    public final void writeTimestamps() {
        ListUtil.add(LittleEndian.intToBytes(((SheetRecord) source).formatInfo.firstTimestamp), pending);
        ListUtil.add(LittleEndian.intToBytes(((SheetRecord) source).formatInfo.secondTimestamp), pending);
    }

    /**
     * For each payload, writes the first 16 bytes of zi.j0, the int 29804, the payload length and
     * the payload. None of this is added to bytesWritten, and payloads is not cleared here.
     */
    public final void writeExtras() {
        for (byte[] item : (ArrayList<byte[]>) payloads) {
            ((ByteArrayBuffer) out).write(com.google.android.gms.internal.ads.zi.j0, 0, 16);
            ((ByteArrayBuffer) out).write(LittleEndian.intToBytes(29804), 0, 4);
            ((ByteArrayBuffer) out).write(LittleEndian.intToBytes(item.length), 0, 4);
            ((ByteArrayBuffer) out).write(item, 0, item.length);
        }
    }

    /**
     * Writes pending in order, skipping null entries, and adds each length to bytesWritten so the
     * block length includes them. The list is emptied afterwards.
     */
    public final void flushBuffer() {
        for (byte[] chunk : (ArrayList<byte[]>) pending) {
            if (chunk == null) {
                continue;
            }
            ((ByteArrayBuffer) out).write(chunk, 0, chunk.length);
            bytesWritten += chunk.length;
        }
        pending.clear();
    }

    /**
     * Skips forward by paddingTo(bytesWritten, 4) with a seek instead of writing bytes, and counts
     * the skip in bytesWritten.
     */
    public final void alignBuffer() {
        int paddingBytes = com.google.android.gms.internal.ads.zi.paddingTo(bytesWritten, 4);
        if (paddingBytes != 0) {
            ((ByteArrayBuffer) out).seek(1, paddingBytes);
            bytesWritten += paddingBytes;
        }
    }

    /**
     * Attribute mode: out is the shape's attribute store, and bytesWritten is -1 because no block
     * is written.
     */
    public ProtoWriter(BaseRecord record) {
        this.mode = 0;
        this.source = null;
        this.pending = null;
        this.payloads = null;
        this.bytesWritten = -1;
        out = record.shapeData.getAttributes();
    }

    /**
     * Inverse of getDegrees. The value is first mapped from -100..100 to 0..100. From 50 upward it
     * becomes 3276800 / (100 - v), and below 50 it becomes v * 131072 / 100. So 0 stores 65536, 50
     * stores 131072 and -50 stores 32768; 100 divides by zero, and the infinite result casts to
     * Integer.MAX_VALUE.
     */
    public final void setDegrees(double value) {
        value = (value + 100) / 2;
        if (value >= 50) {
            value = 3.2768E06 / (100 - value);
        } else {
            value = value * 131072.0 / 100.0;
        }
        ((AttributeStore) out).putInt(264, 0, (int) value);
    }

    /**
     * Stores value * 32768 / 100, truncated, as attribute 265. So 50 stores 16384, which
     * getTrackFour reads back as 50.
     */
    public final void setLevel(double value) {
        ((AttributeStore) out).putInt(265, 0, (int) (value * 32768.0 / 100.0));
    }

    /**
     * Block mode sets only mode and source. out, pending, payloads and chunks must be assigned by
     * the caller before writing.
     */
    public ProtoWriter(SheetRecord record) {
        this.mode = 1;
        this.source = record;
    }
}
