/*
 * Builds a binary cell-format record from a CellFormat2 in two passes, which both constructors run
 * in order. computeFlags sets a 32-bit presence mask and grows length by each section's size;
 * serialize then allocates data of that length and writes a 6-byte header followed by the
 * sections. The sections always come in one fixed order: number format (24), font (11), alignment
 * (38), borders (1), fill (32) and the border-flag section (39). serialize must test the same
 * properties as computeFlags, or the cursor runs past the array or stops short of it. Only the
 * ErrorReporter constructor sets styleFlag, which enables sections 38 and 39.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.text.ViewFinder;

// Builds a cell-format record: computeFlags sets the presence mask and the
// record size, serialize writes the record bytes.
public class ParagraphPropertiesWriter extends BaseLink {

    /**
     * The low 22 bits start set, and each present sub-property clears its bit; bits 25 to 30 mark
     * which sections follow.
     */
    public long flags;

    /**
     * Write position in data, starting after the 6-byte header; each section advances it by
     * exactly the size that computeFlags counted for it.
     */
    public int cursor;

    /**
     * Encoded format code, kept from computeFlags for serialize; it stays null when the format
     * code is null or empty.
     */
    public byte[] nameBytes;

    public boolean styleFlag;

    public int extraFlags;

    public final CellFormat2 source;

    /**
     * Here styleFlag stays false and extraFlags stays 0, so sections 38 and 39 are never written.
     * computeFlags must run before serialize because serialize sizes the array from length.
     */
    public ParagraphPropertiesWriter(CellFormat2 source) {
        super();
        this.nameBytes = null;

        this.source = source;
        // length starts at 6, the header of 4 mask bytes plus 2 extraFlags bytes. computeFlags
        // then adds each section's length, so it ends as the record's byte length.
        this.length = (short) 6;
        computeFlags();
        serialize();
    }

    public ParagraphPropertiesWriter(ErrorReporter container) {
        super();
        this.nameBytes = null;
        // This constructor enables sections 38 and 39 and starts extraFlags at 2, or at 6 when the
        // container is done; a format code later ORs in 1, giving 3 or 7.
        this.styleFlag = true;
        this.extraFlags = 2;

        if (container.done) {
            this.extraFlags = 6;
        }

        // The listener is cast without a check, so a listener of any other type throws
        // ClassCastException here.
        this.source = (CellFormat2) container.listener;
        this.length = (short) 6;
        computeFlags();
        serialize();
    }

    /**
     * Each call adds to length again, so it must run only once per instance, as both constructors
     * do.
     */
    public final void computeFlags() {
        boolean changed = false;
        flags = 0x3fffffL;
        if (source != null) {
            if (source.hasProperty(24)) {
                flags |= 0x2000000L;
                // A number-format section clears bit 19 as well as setting bit 25.
                flags &= 0xfff7ffffL;
                changed = true;
                String value = source.formatCode;
                if (value != null && !"".equals(value)) {
                    this.nameBytes = ViewFinder.encodeName(value);
                    this.extraFlags |= 1;
                    // A named format costs 5 + n bytes: a 2-byte size word, a 2-byte character
                    // count, one flag byte and the n encoded bytes. Without a name the section
                    // takes 2 bytes.
                    this.length = (short) (length + (short) (5 + nameBytes.length));
                } else {
                    this.length = (short) (length + 2);
                }
            }
            if (source.hasProperty(11)) {
                flags |= 0x4000000L;
                changed = true;
                // The font section is always 118 bytes, whatever font properties are present.
                this.length = (short) (length + 118);
            }
            if (styleFlag && source.hasProperty(38)) {
                flags |= 0x8000000L;
                changed = true;
                if (source.hasProperty(25)) {
                    // Each present alignment sub-property clears one low bit: 25 clears bit 0, 26
                    // bit 1, 29 bit 2, 28 bit 3, flagBits 0x200 bit 4, 27 bit 5, 30 bit 6 and
                    // flagBits 0x800 bit 7.
                    flags &= 0xfffffffeL;
                }
                if (source.hasProperty(26)) {
                    flags &= 0xfffffffdL;
                }
                if (source.hasProperty(29)) {
                    flags &= 0xfffffffbL;
                }
                if (source.hasProperty(28)) {
                    flags &= 0xfffffff7L;
                }
                if ((source.flagBits & 0x200) != 0) {
                    flags &= 0xffffffefL;
                }
                if (source.hasProperty(27)) {
                    flags &= 0xffffffdfL;
                }
                if (source.hasProperty(30)) {
                    flags &= 0xffffffbfL;
                }
                if ((source.flagBits & 0x800) != 0) {
                    flags &= 0xffffff7fL;
                }
                if (source.hasProperty(31)) {
                    flags &= 0x7fffffffL;
                }
                this.length = (short) (length + 8);
            }
            if (source.hasProperty(1)) {
                flags |= 0x10000000L;
                changed = true;
                if (source.hasProperty(2)) {
                    // Edge properties 2 to 5 clear bits 10 to 13.
                    flags &= 0xfffffbffL;
                }
                if (source.hasProperty(3)) {
                    flags &= 0xfffff7ffL;
                }
                if (source.hasProperty(4)) {
                    flags &= 0xffffefffL;
                }
                if (source.hasProperty(5)) {
                    flags &= 0xffffdfffL;
                }
                this.length = (short) (length + 8);
            }
            if (source.hasProperty(32)) {
                flags |= 0x20000000L;
                changed = true;
                if (source.hasProperty(33)) {
                    // Fill properties 33 to 35 clear bits 16 to 18.
                    flags &= 0xfffeffffL;
                }
                if (source.hasProperty(34)) {
                    flags &= 0xfffdffffL;
                }
                if (source.hasProperty(35)) {
                    flags &= 0xfffbffffL;
                }
                this.length = (short) (length + 4);
            }
            if (styleFlag && source.hasProperty(39)) {
                flags |= 0x40000000L;
                changed = true;
                if (source.hasProperty(36)) {
                    flags &= 0xfffffeffL;
                }
                if (source.hasProperty(37)) {
                    flags &= 0xfffffdffL;
                }
                // These two bytes hold the border bits for this section in bits 0 and 1 of the
                // first byte.
                this.length = (short) (length + 2);
            }
        }
        if (!changed) {
            // With no section present the whole mask becomes 0. By contrast, having only
            // properties 1 and 2 gives flags 0x103FFBFF and a length of 14.
            flags = 0L;
        }
    }

    public final void serialize() {
        // length is a short, so sections totalling over 32767 bytes wrap negative and the
        // array allocation throws.
        data = new byte[length];
        byte[] encodedFlags = LittleEndian.longToBytes(flags);
        // Only the first four bytes of the encoded mask are stored, followed by two bytes of
        // extraFlags.
        System.arraycopy(encodedFlags, 0, data, 0, 4);
        System
                .arraycopy(LittleEndian.intToBytes(extraFlags), 0, data, 4, 2);
        // A zero mask leaves the 6 header bytes as the whole record.
        if (source != null && (flags & 0xffffffffL) != 0) {
            cursor = 6;
            if (source.hasProperty(24)) {
                if (nameBytes != null) {
                    int leadingWord;
                    int secondWord;
                    String fname = source.formatCode;
                    leadingWord = 5 + nameBytes.length;
                    byte[] leadingBytes = LittleEndian.intToBytes(leadingWord);
                    // The size word repeats the 5 + n counted in computeFlags, and the character
                    // count follows it.
                    System.arraycopy(leadingBytes, 0, data, cursor, 2);
                    cursor = cursor + 2;
                    secondWord = fname.length();
                    byte[] secondBytes = LittleEndian.intToBytes(secondWord);
                    System.arraycopy(secondBytes, 0, data, cursor, 2);
                    // The flag byte is set to 1 when the encoded length differs from the character
                    // count; otherwise it stays 0, because a new array starts zeroed.
                    if (fname.length() != nameBytes.length) {
                        data[cursor + 2] = 1;
                    }

                    cursor = cursor + 3;
                    System
                            .arraycopy(nameBytes, 0, data, cursor, nameBytes.length);
                    cursor = cursor + nameBytes.length;
                } else {
                    // Without a name, the section holds a zero byte followed by the number-format
                    // id, with -1 written as 0.
                    data[cursor + 1] = (byte) (source.numberFormatId == -1
                            ? 0
                            : source.numberFormatId);
                    cursor = cursor + 2;
                }
            }
            if (source.hasProperty(11)) {
                // Font layout: 64 zero bytes; at 64 the size times 20, or four 0xFF bytes when 12
                // is absent; style bits at 68 (2 for bold, 128 for italic); 700 or 400 at 72; the
                // superscript/subscript code at 74; underline at 76; colour at 80; four-byte words
                // at 88, 92, 96 and 100; and a final short 1 at 116.
                for (int i = 0; i < 64; ++i) {
                    data[cursor + i] = 0;
                }

                if (source.hasProperty(12)) {
                    int sizeVal = source.getDetail().getSizeValue() * 20;
                    byte[] sizeBytes = LittleEndian.intToBytes(sizeVal);
                    System.arraycopy(sizeBytes, 0, data, cursor + 64, 4);
                } else {
                    data[cursor + 64] = -1;
                    data[cursor + 65] = -1;
                    data[cursor + 66] = -1;
                    data[cursor + 67] = -1;
                }

                data[cursor + 68] = (byte) (data[cursor + 68] | ((source.getDetail()
                        .isBold() ? 2 : 0)));
                data[cursor + 68] = (byte) (data[cursor + 68] | ((source.getDetail()
                        .isItalic() ? 128 : 0)));
                if (source.hasProperty(17)) {
                    int c7Val = source.getDetail().isWide() ? 700 : 400;
                    byte[] c7Bytes = LittleEndian.shortToBytes((short) c7Val);
                    System.arraycopy(c7Bytes, 0, data, cursor + 72, 2);
                } else {
                    data[cursor + 72] = -1;
                    data[cursor + 73] = -1;
                }

                int propVal = -1;
                if (source.hasProperty(23)) {
                    boolean isSuperscript = source.getDetail().isSuperscript();
                    if (isSuperscript) {
                        // The short at 74 is 2 for superscript, 1 for subscript, and -1 when
                        // property 23 is absent or neither applies.
                        propVal = 2;
                    } else if (source.getDetail()
                            .isSubscript()) {
                        propVal = 1;
                    }

                }

                byte[] propBytes = LittleEndian.shortToBytes((short) propVal);
                System.arraycopy(propBytes, 0, this.data, cursor + 74, 2);
                propVal = -1;
                if (source.hasProperty(19)) {
                    int underlineType = source.getDetail().getUnderlineType();
                    switch (underlineType) {
                        // Underline types 1 and 2 keep their value, and 3 and 4 become 33 and 34;
                        // any other type, or a missing property 19, writes 0xFF.
                        case 1 -> propVal = 1;
                        case 2 -> propVal = 2;
                        case 3 -> propVal = 33;
                        case 4 -> propVal = 34;
                    }

                }

                data[cursor + 76] = (byte) propVal;

                for (int i = 0; i < 3; ++i) {
                    data[cursor + 77 + i] = 0;
                }

                // The colour is clamped to 32767 when property 16 is present; otherwise -1 fills
                // all four bytes.
                int coVal = source.hasProperty(16) ? source.clampValue(32767, source.getDetail().color)
                        : -1;
                byte[] coBytes = LittleEndian.intToBytes(coVal);
                System.arraycopy(coBytes, 0, data, cursor + 80, 4);

                for (int i = 0; i < 4; ++i) {
                    data[cursor + 84 + i] = 0;
                }

                boolean hasBold = source.hasProperty(17) || source.hasProperty(18);
                int c8Val = 154;
                if (hasBold) {
                    c8Val = 152;
                }

                if (source.hasProperty(20)) {
                    // Clearing bit 7 turns 154 into 26, or 152 into 24.
                    c8Val &= 0xffffff7f;
                }

                byte[] c8Bytes = LittleEndian.intToBytes(c8Val);
                System.arraycopy(c8Bytes, 0, data, cursor + 88, 4);
                // The words at 92, 96 and 100 are 0 when properties 23, 19 and 17 are present and
                // 1 when they are absent.
                int c9Val = source.hasProperty(23) ? 0 : 1;
                byte[] c9Bytes = LittleEndian.intToBytes(c9Val);
                System.arraycopy(c9Bytes, 0, data, cursor + 92, 4);
                int cAVal = source.hasProperty(19) ? 0 : 1;
                byte[] cABytes = LittleEndian.intToBytes(cAVal);
                System.arraycopy(cABytes, 0, data, cursor + 96, 4);
                if (source.hasProperty(17)) {
                    data[cursor + 100] = 0;
                    data[cursor + 101] = 0;
                    data[cursor + 102] = 0;
                    data[cursor + 103] = 0;
                } else {
                    data[cursor + 100] = 1;
                    data[cursor + 101] = 0;
                    data[cursor + 102] = 0;
                    data[cursor + 103] = 0;
                }

                for (int i = 0; i < 12; ++i) {
                    data[cursor + 104 + i] = 0;
                }

                byte[] cEVal = LittleEndian.shortToBytes((short) 1);
                System.arraycopy(cEVal, 0, data, cursor + 116, 2);
                cursor = cursor + 118;
            }

            if (styleFlag && source.hasProperty(38)) {
                int horizontal = 0;
                if (source.hasProperty(25)) {
                    switch (source.getHorizontalAlign()) {
                        case 1:
                            horizontal = 2;
                            break;
                        case 2:
                            horizontal = 6;
                            break;
                        case 3:
                            horizontal = 7;
                            break;
                        case 4:
                            horizontal = 4;
                            break;
                        case 6:
                            horizontal = 5;
                            break;
                        case 7:
                            horizontal = 1;
                            break;
                        case 8:
                            horizontal = 3;
                            break;
                        default:
                            break;
                    }

                }

                // Byte 0 holds the horizontal code in bits 0 to 2, bit 3 for a merged cell, the
                // vertical code in bits 4 to 6 and bit 7 for flagBits 0x200. For example, source
                // value 1 maps to 2, and an absent property 25 or an unlisted value gives 0.
                data[cursor] = (byte) horizontal;
                if (source.hasProperty(29) && source.isMerged()) {
                    data[cursor] = (byte) (data[cursor] | 8);
                }

                // Vertical defaults to 2 when property 26 is absent or the value is not 1, 3, 6 or
                // 9.
                int vertical = 2;
                if (source.hasProperty(26)) {
                    int verticalAlign = source.getVerticalAlign();
                    switch (verticalAlign) {
                        case 1:
                            vertical = 1;
                            break;
                        case 3:
                            vertical = 4;
                            break;
                        case 6:
                            vertical = 3;
                            break;
                        case 9:
                            vertical = 0;
                            break;
                        default:
                            break;
                    }

                }

                int merged = (byte) (data[cursor]
                        | (byte) (vertical << 4));
                data[cursor] = (byte) merged;
                if ((source.flagBits & 0x200) != 0) {
                    data[cursor] = (byte) (merged | 128);
                }

                if (source.hasProperty(28)) {
                    int rotation = source.rotation;
                    if (rotation < 0) {
                        // Negative rotations are shifted by 270, so -45 is stored as 225.
                        rotation += 270;
                    }

                    data[cursor + 1] = (byte) rotation;
                }

                // Byte 2 packs the indent, capped at 15, in bits 0 to 3, shrink-to-fit as 16,
                // flagBits 0x800 as 32, and wrap mode 1 or 2 in bits 6 and 7.
                if (source.getIndentLevel() <= 15) {
                    data[cursor + 2] = (byte) source.getIndentLevel();
                } else {
                    data[cursor + 2] = 15;
                }

                if (source.isShrinkToFit()) {
                    data[cursor + 2] = (byte) (data[cursor + 2] | 16);
                }

                if ((source.flagBits & 0x800) != 0) {
                    data[cursor + 2] = (byte) (data[cursor + 2] | 32);
                }

                if (source.hasProperty(31)) {
                    int wrapMode = source.getWrapMode();
                    int writingMode = 0;
                    switch (wrapMode) {
                        case 1:
                            writingMode = 1;
                            break;
                        case 2:
                            writingMode = 2;
                            break;
                        default:
                            break;
                    }

                    data[cursor + 2] = (byte) ((byte) (writingMode << 6) | data[cursor
                            + 2]);
                }

                // Byte 3 stays zero, and bytes 4 to 7 repeat the full, uncapped indent level.
                int indentValue = source.getIndentLevel();
                byte[] indentBytes = LittleEndian.intToBytes(indentValue);
                System.arraycopy(indentBytes, 0, data, cursor + 4, 4);
                cursor = cursor + 8;
            }

            if (source.hasProperty(1)) {
                int borderStyles = 0;
                int borderColors = 0;
                if (source.hasProperty(2)) {
                    // Edge styles go into 4-bit slots at shifts 0, 4, 8 and 12, and colours,
                    // clamped to 64, go in at shifts 0, 7, 16 and 23. For example, edge 1 alone
                    // with style 1 and colour 8 writes styles 0x0001 and colours 8.
                    borderStyles = source.getBorders()
                            .borderAt(1).style | 0;
                    borderColors = source.clampValue(64, source.getBorders()
                            .borderAt(1).color) | 0;
                }

                if (source.hasProperty(3)) {
                    borderStyles |= source.getBorders()
                            .borderAt(2).style << 4;
                    borderColors |= source.clampValue(64, source.getBorders()
                            .borderAt(2).color) << 7;
                }

                if (source.hasProperty(4)) {
                    borderStyles |= source.getBorders()
                            .borderAt(4).style << 8;
                    borderColors |= source.clampValue(64, source.getBorders()
                            .borderAt(4).color) << 16;
                }

                if (source.hasProperty(5)) {
                    borderStyles |= source.getBorders()
                            .borderAt(8).style << 12;
                    borderColors |= source.clampValue(64, source.getBorders()
                            .borderAt(8).color) << 23;
                }

                byte[] borderStylesBytes = LittleEndian.shortToBytes((short) borderStyles);
                System.arraycopy(borderStylesBytes, 0, data, cursor, 2);
                byte[] borderColorsBytes = LittleEndian.intToBytes(borderColors);
                System.arraycopy(borderColorsBytes, 0, data, cursor + 2, 4);
                // Bytes 6 and 7 are written as zero to fill out the 8 bytes counted.
                data[cursor + 6] = 0;
                data[cursor + 7] = 0;
                cursor = cursor + 8;
            }

            if (source.hasProperty(32)) {
                int marginByteValue = 0;
                if (source.hasProperty(33)) {
                    // The fill pattern is shifted up 10 bits in the first short; without property
                    // 33 the short is 0.
                    marginByteValue = source.fillPattern << 10 | 0;
                }

                System
                        .arraycopy(LittleEndian.shortToBytes((short) marginByteValue), 0, data, cursor, 2);
                boolean[] styleOut = {false};
                int marginStyleVal =
                        source.foreground.resolveIndex(source.workbook, 64, true, styleOut) | 0;
                boolean[] colorOut = {false};
                int marginColorVal =
                        source.background.resolveIndex(source.workbook, 65, true, colorOut);
                // The foreground index takes the low 7 bits and the background index is shifted up
                // by 7; for example, 64 and 65 give 64 + 8320 = 8384, truncated to a short.
                int marginValue = marginStyleVal | (marginColorVal << 7);
                byte[] marginValueBytes = LittleEndian.shortToBytes((short) marginValue);
                System.arraycopy(marginValueBytes, 0, data, cursor + 2, 2);
                cursor = cursor + 4;
            }

            if (styleFlag && source.hasProperty(39)) {
                if (source.hasLeftBorder()) {
                    // These bits go into the first byte of this section.
                    data[cursor] = (byte) (data[cursor] | 1);
                }

                if (source.hasRightBorder()) {
                    data[cursor] = (byte) (data[cursor] | 2);
                }

                // Advances over the 2 bytes of this section.
                cursor = cursor + 2;
            }

        }
    }

}
