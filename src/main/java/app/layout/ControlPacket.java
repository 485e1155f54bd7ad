/*
 * Builds binary record bodies for a workbook writer. Each constructor turns one model object (a
 * style collection, a name definition, workbook window settings) or a plain value into a record
 * type, a length and a little-endian data array, and stores a variant number. Where strings are
 * involved, the length is worked out from them first, then the array is allocated and filled at
 * fixed offsets, with a running position for the variable parts. writeTo reads the variant:
 * variant 2 writes its own header and splits long bodies, and every other variant goes through the
 * inherited writer.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.io.ByteSink;
import app.text.ViewFinder;

public final class ControlPacket extends BaseLink {
    /**
     * Chooses the writeTo branch, where only 2 has its own handling. The constructors set 1, 4 or
     * 5, or the value passed in.
     */
    public final int variant;

    /**
     * Body layout: bytes 0-1 are fixed, bytes 12-15 hold the index plus 144, byte 16 the value's
     * character count and byte 18 the default style name's count, then the encoded value and the
     * encoded name follow from byte 20. The length reserves two bytes per character, so a value
     * "ab" with no name gives a 24-byte body with the value at 20-23.
     */
    public ControlPacket(StyleCollection c) {
        this.variant = 4;
        this.recordType = (short) 2190;
        this.length = 20;
        if (c.getValue() != null) {
            this.length = (short) (this.length + ((short) (c.getValue().length() * 2)));
        }
        if (c.defaultStyleName != null) {
            this.length = (short) (this.length + ((short) (c.defaultStyleName.length() * 2)));
        }
        this.data = new byte[this.length];
        this.data[0] = (byte) -114;
        this.data[1] = (byte) 8;
        System.arraycopy(LittleEndian.intToBytes(c.getIndex() + 144), 0, this.data, 12, 4);
        int pos = 20;
        if (c.getValue() != null) {
            this.data[16] = (byte) c.getValue().length();
            byte[] bytes = ByteEncoder.getInstance().encode(c.getValue());
            System.arraycopy(bytes, 0, this.data, 20, bytes.length);
            pos = 20 + bytes.length;
        }
        if (c.defaultStyleName != null) {
            this.data[18] = (byte) c.defaultStyleName.length();
            byte[] bytes2 = ByteEncoder.getInstance().encode(c.defaultStyleName);
            System.arraycopy(bytes2, 0, this.data, pos, bytes2.length);
        }
    }

    /**
     * Carries a single byte. Variant 6 puts it at offset 0 of a 2-byte body under type 4124; any
     * other variant puts it at offset 2 of a 4-byte body under type 4146.
     */
    public ControlPacket(byte value, int variant) {
        byte optional;
        this.variant = variant;
        if (variant != 6) {
            this.recordType = (short) 4146;
            this.length = (short) 4;
            optional = 2;
        } else {
            this.recordType = (short) 4124;
            this.length = (short) 2;
            optional = 0;
        }
        this.data = new byte[this.length];
        this.data[optional] = value;
    }

    /**
     * A 14-byte fixed part comes first. Then comes a flag byte with the encoded text (or, for kind
     * code 0, a flag byte and the extra byte), then the header data after its first two bytes,
     * then a flag byte and the encoded bytes for each non-null label, tag, alias and comment. A
     * flag is 0 when the encoded length equals the character count and 1 otherwise.
     */
    public ControlPacket(NameDefinition c) {
        this.variant = 1;
        this.recordType = (short) 24;
        this.length = (short) 14;
        StreamHeader d = c.header;
        if (d.data != null) {
            this.length = (short) (this.length + ((short) (d.data.length - 2)));
        }
        if (c.kindCode() == 0) {
            this.length = (short) (this.length + 2);
        } else {
            // Sizing counts one byte per character when isSingleByte holds and two otherwise, plus
            // the flag byte. For example, a single-byte text "AB" with nothing else gives 14 + 3 =
            // 17 bytes: count 2 at offset 3, flag 0 at 14, and the text at 15-16.
            this.length = (short) (this.length + ((short) ((ViewFinder.isSingleByte(d.text) ? d.text.length() : d.text.length() * 2) + 1)));
        }
        if (c.label != null) {
            this.length = (short) (this.length + ((short) ((ViewFinder.isSingleByte(c.label) ? c.label.length() : c.label.length() * 2) + 1)));
        }
        if (c.tag != null) {
            this.length = (short) (this.length + ((short) ((ViewFinder.isSingleByte(c.tag) ? c.tag.length() : c.tag.length() * 2) + 1)));
        }
        if (c.alias != null) {
            this.length = (short) (this.length + ((short) ((ViewFinder.isSingleByte(c.alias) ? c.alias.length() : c.alias.length() * 2) + 1)));
        }
        if (c.comment != null) {
            this.length = (short) (this.length + ((short) ((ViewFinder.isSingleByte(c.comment) ? c.comment.length() : c.comment.length() * 2) + 1)));
        }
        this.data = new byte[this.length];
        // Fixed part: 0-1 header length, 2 flags, 3 text character count (1 for kind code 0), 4-5
        // the first two header data bytes, 8-9 header offset, and 10-13 the character counts of
        // label, tag, alias and comment, with 0 for any that is null.
        System.arraycopy(LittleEndian.intToBytes(d.length), 0, this.data, 0, 2);
        this.data[2] = c.flags;
        if (c.kindCode() == 0) {
            this.data[3] = 1;
        } else {
            this.data[3] = (byte) d.text.length();
        }
        if (d.data != null) {
            System.arraycopy(d.data, 0, this.data, 4, 2);
        }
        System.arraycopy(LittleEndian.intToBytes(d.offset), 0, this.data, 8, 2);
        byte[] bArr = this.data;
        int l = c.label != null ? c.label.length() : 0;
        bArr[10] = (byte) l;
        byte[] bArr2 = this.data;
        int l2 = c.tag != null ? c.tag.length() : 0;
        bArr2[11] = (byte) l2;
        byte[] bArr3 = this.data;
        int l3 = c.alias != null ? c.alias.length() : 0;
        bArr3[12] = (byte) l3;
        byte[] bArr4 = this.data;
        int l4 = c.comment != null ? c.comment.length() : 0;
        bArr4[13] = (byte) l4;
        int pos = 15;
        if (c.kindCode() == 0) {
            this.data[15] = c.extra;
            pos = 16;
        } else if (!"".equals(d.text)) {
            byte[] valueParts = ViewFinder.encodeString(d.text);
            this.data[14] = (byte) (valueParts.length == d.text.length() ? 0 : 1);
            System.arraycopy(valueParts, 0, this.data, 15, valueParts.length);
            pos = 15 + valueParts.length;
        } else {
            this.data[14] = 0;
        }
        if (d.data != null) {
            System.arraycopy(d.data, 2, this.data, pos, d.data.length - 2);
            pos += d.data.length - 2;
        }
        if (c.label != null) {
            byte[] labelBytes = ViewFinder.encodeString(c.label);
            this.data[pos] = (byte) (labelBytes.length == c.label.length() ? 0 : 1);
            System.arraycopy(labelBytes, 0, this.data, pos + 1, labelBytes.length);
            pos += labelBytes.length + 1;
        }
        if (c.tag != null) {
            byte[] bytes = ViewFinder.encodeString(c.tag);
            this.data[pos] = (byte) (bytes.length == c.tag.length() ? 0 : 1);
            System.arraycopy(bytes, 0, this.data, pos + 1, bytes.length);
            pos += bytes.length + 1;
        }
        if (c.alias != null) {
            byte[] aliasBytes = ViewFinder.encodeString(c.alias);
            this.data[pos] = (byte) (aliasBytes.length == c.alias.length() ? 0 : 1);
            System.arraycopy(aliasBytes, 0, this.data, pos + 1, aliasBytes.length);
            pos += aliasBytes.length + 1;
        }
        if (c.comment != null) {
            byte[] commentBytes = ViewFinder.encodeString(c.comment);
            this.data[pos] = (byte) (commentBytes.length == c.comment.length() ? 0 : 1);
            System.arraycopy(commentBytes, 0, this.data, pos + 1, commentBytes.length);
        }
    }

    /**
     * The argument is the variant, not a length. Variant 3 gives type 4187 with a zeroed 14-byte
     * body.
     */
    public ControlPacket(int length) {
        this.variant = length;
        switch (length) {
            case 3:
                this.recordType = (short) 4187;
                this.length = (short) 14;
                this.data = new byte[this.length];
                return;
            case 7:
                this.recordType = (short) 442;
                return;
            // No body is allocated here. writeTo's variant-2 branch reads data, so a variant-2
            // packet needs a body (as setText gives) before it is written.
            default:
                this.recordType = (short) 77;
                return;
        }
    }

    /**
     * Builds an 18-byte body: 0-7 hold four two-byte settings, 8 a bit field, 10-11 the active
     * sheet index, 12-13 the first visible sheet, 14 the value 1 and 16-17 the iteration limit.
     */
    public ControlPacket(Workbook2 branch) {
        this.variant = 5;
        this.recordType = (short) 61;
        this.length = (short) 18;
        this.data = new byte[18];
        SheetSettings c = branch.settings.settings;
        System.arraycopy(LittleEndian.intToBytes(c.minHeight), 0, this.data, 0, 2);
        System.arraycopy(LittleEndian.intToBytes(c.dpi), 0, this.data, 2, 2);
        System.arraycopy(LittleEndian.intToBytes(c.maxTextWidth), 0, this.data, 4, 2);
        System.arraycopy(LittleEndian.intToBytes(c.maxPixels), 0, this.data, 6, 2);
        this.data[14] = 1;
        // The copy of maxIterations at offset 16 below replaces these two bytes.
        this.data[16] = (byte) 88;
        this.data[17] = (byte) 2;
        System.arraycopy(LittleEndian.intToBytes(branch.activeSheetIndex), 0, this.data, 10, 2);
        System.arraycopy(LittleEndian.intToBytes(branch.firstVisibleSheet), 0, this.data, 12, 2);
        System.arraycopy(LittleEndian.intToBytes(c.maxIterations), 0, this.data, 16, 2);
        // Byte 8 bits: skipEmpty 1, overwrite 2, hasBorders 8, wrapText 16, showFormulas 32. With
        // skipEmpty and wrapText on, byte 8 is 17.
        if (c.skipEmpty) {
            this.data[8] = (byte) (this.data[8] | 1);
        }
        if (c.overwrite) {
            this.data[8] = (byte) (this.data[8] | 2);
        }
        if (c.hasBorders) {
            this.data[8] = (byte) (this.data[8] | 8);
        }
        if (c.wrapText) {
            this.data[8] = (byte) (this.data[8] | 16);
        }
        if (c.showFormulas) {
            this.data[8] = (byte) (this.data[8] | 32);
        }
    }

    /**
     * The body must already hold at least one byte.
     */
    public final void applyFlagsFrom(WidgetState b) {
        if (b.hasBaseline) {
            this.data[0] = (byte) (this.data[0] | 4);
        }
    }

    /**
     * Replaces the body with a two-byte character count, a flag byte (1 when the encoded length
     * differs from the count), then the encoded bytes. For "abc" encoded in three bytes the body
     * is 3, 0, 0 followed by the text. A null encoding leaves three zero bytes.
     */
    public final void setText(String in) {
        byte[] bArr = ViewFinder.encodeString(in);
        this.length = (short) ((bArr == null ? 0 : bArr.length) + 3);
        this.data = new byte[this.length];
        if (bArr != null) {
            System.arraycopy(LittleEndian.intToBytes(in.length()), 0, this.data, 0, 2);
            if (bArr.length != in.length()) {
                this.data[2] = (byte) 1;
            }
            System.arraycopy(bArr, 0, this.data, 3, this.length - 3);
        }
    }

    @Override
    public final void writeTo(ByteSink stream) {
        switch (this.variant) {
            case 2:
                // The six-byte header holds type 77 in bytes 0-1 and the size in bytes 2-3,
                // followed by two zero bytes that count in the size, which makes it data length +
                // 2.
                byte[] head = new byte[6];
                head[0] = (byte) 77;
                // long payloads go out as a first record followed by continuation records of at most 8224 bytes
                if (this.data.length + 2 > 8224) {
                    System.arraycopy(LittleEndian.shortToBytes((short) 8224), 0, head, 2, 2);
                    stream.writeAll(head);
                    // The first record carries 8222 data bytes, which with the two zero header
                    // bytes fill 8224. Later records use the 4-byte type-60 header and carry only
                    // data. A 20000-byte body goes out as 8222, then 8224, then 3554.
                    stream.writeHead(8222, this.data);
                    int write = 8222;
                    byte[] chunk = new byte[4];
                    chunk[0] = (byte) 60;
                    while (true) {
                        if (write >= this.data.length) {
                            return;
                        }
                        int remaining = this.data.length - write;
                        if (remaining <= 8224) {
                            System.arraycopy(LittleEndian.intToBytes(remaining), 0, chunk, 2, 2);
                            stream.writeAll(chunk);
                            stream.writeRange(write, this.data, remaining);
                            return;
                        }
                        System.arraycopy(LittleEndian.shortToBytes((short) 8224), 0, chunk, 2, 2);
                        stream.writeAll(chunk);
                        stream.writeRange(write, this.data, 8224);
                        write += 8224;
                    }
                } else {
                    System.arraycopy(LittleEndian.intToBytes(this.data.length + 2), 0, head, 2, 2);
                    stream.writeAll(head);
                    stream.writeAll(this.data);
                    return;
                }
            default:
                super.writeTo(stream);
                return;
        }
    }

    /** The frame record of a data label: a shadowed frame (frame type 4) when the label has a shadow. */
    public final void setShape(ShapeType label) {
        this.data[0] = (byte) (label.shadow ? 4 : 0);
    }
}
