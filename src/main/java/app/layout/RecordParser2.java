package app.layout;

import app.bytes.LittleEndian;
import com.google.android.gms.internal.ads.gk1;
import com.google.android.gms.internal.ads.zi;
import java.nio.charset.StandardCharsets;

/**
 * Reads a form control's properties record back in the layout SheetRecord.serialize and
 * ProtoWriter write it: sub-records of a 2-byte tag, a 2-byte size and a body, each starting at
 * base (pos is the read cursor), the byte payloads written after a block (a 16-byte id, the tag
 * 29804, a length and the bytes) and the font block that closes the record.
 */
public final class RecordParser2 {
    public SheetRecord record;
    public byte[] bytes;
    public int base;
    public int pos;

    /**
     * Keeps a control's properties as a raw record (type 11) until its control class is known: a
     * control stored as a binary stream is kind 3, its content the class id and the body after it.
     */
    public static void parseControl(ControlProperties properties, DrawingShape2 parent, Workbook model) {
        if (properties.payload == null) {
            return;
        }
        KeyRecord raw = new KeyRecord(parent);
        raw.kind = 3;
        raw.content = properties.payload;
        raw.rawBytes = properties.payload;
        properties.part = raw;
    }

    /**
     * A string whose length word has the high bit set is stored one byte a character, else in
     * UTF-16; the cursor (pos[0]) moves past it and the padding to the next 4 bytes from base.
     */
    public static String readIndexed(byte[] bytes, int[] pos, int base, int size) {
        int count = size & 0x7fffffff;
        if (pos[0] + count > bytes.length) {
            throw new IndexOutOfBoundsException("string past the record's end");
        }
        String text = new String(bytes, pos[0], count,
                (size & 0x80000000) != 0 ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_16LE);
        pos[0] += count;
        pos[0] += zi.paddingTo(pos[0] - base, 4);
        return text;
    }

    /** The payloads a control's first block carries after it: option 9's bytes, then option 15's. */
    public void parseRecord(SheetRecord record) {
        if (record.hasOption(9)) {
            record.formatInfo.dataBytes = readRemaining();
        }
        if (record.hasOption(15)) {
            record.formatInfo.extraBytes = readRemaining();
        }
    }

    /** The next payload written after a block; base moves past it. */
    public byte[] readRemaining() {
        int length = LittleEndian.readInt(base + 20, bytes);
        byte[] payload = new byte[length];
        System.arraycopy(bytes, base + 24, payload, 0, length);
        base += 24 + length;
        return payload;
    }

    /** Steps over a sub-record whose fields are not read. */
    public void skipRecord() {
        pos = base + 2;
        int size = LittleEndian.readShort(pos, bytes);
        base += 4 + size;
        pos = base;
    }

    /**
     * Reads the font block that closes a control's record into the control's font: a flag word
     * (bit 17 the name, 18 the style, 19 the size, 20 the charset, 21 the family, 22 the record's
     * extra byte, 23 the weight), the fields it names, then the name; base moves past the block.
     */
    public void advanceBy(TextStyle3 font) {
        if (base >= bytes.length) {
            return;
        }
        pos = base + 2;
        int size = LittleEndian.readShort(pos, bytes);
        pos += 2;
        int flags = LittleEndian.readInt(pos, bytes);
        pos += 4;
        int nameSize = 0;
        if ((flags & zi.flagBit(17)) != 0) {
            nameSize = LittleEndian.readInt(pos, bytes);
            pos += 4;
        }
        if ((flags & zi.flagBit(18)) != 0) {
            int style = LittleEndian.readInt(pos, bytes);
            pos += 4;
            font.setBold((style & 1) != 0);
            font.setItalic((style & 2) != 0);
            font.setUnderline((style & 4) != 0 ? 1 : 0);
            font.setStrikeout((style & 8) != 0);
        }
        if ((flags & zi.flagBit(19)) != 0) {
            font.setSize(LittleEndian.readInt(pos, bytes) / 20.0);
            pos += 4;
        }
        if ((flags & zi.flagBit(20)) != 0) {
            font.setCharset(bytes[pos]);
            pos++;
        }
        if ((flags & zi.flagBit(21)) != 0) {
            font.setFamily(bytes[pos]);
            pos++;
        }
        if ((flags & zi.flagBit(22)) != 0) {
            record.formatInfo.extraByte = bytes[pos];
            pos++;
        }
        if ((flags & zi.flagBit(23)) != 0) {
            pos = gk1.plusPadding(pos, base, 2, pos);
            font.setWeight(LittleEndian.readShort(pos, bytes));
            pos += 2;
        }
        pos = gk1.plusPadding(pos, base, 4, pos);
        if ((flags & zi.flagBit(17)) != 0) {
            int[] at = {pos};
            font.setFontName(readIndexed(bytes, at, base, nameSize));
            pos = at[0];
        }
        base += 4 + size;
    }
}
