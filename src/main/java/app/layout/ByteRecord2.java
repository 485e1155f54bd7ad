/*
 * Builds the payloads of several binary records: each constructor sets opcode and fills data with
 * fields at fixed offsets. Integers go through LittleEndian.intToBytes, and only as many bytes are
 * copied as the field holds. Strings go through writeWideString, which returns the offset just
 * after what it wrote. Bytes that no branch writes stay zero from the new array.
 */
package app.layout;

import app.bytes.LittleEndian;

public final class ByteRecord2 extends PacketBuffer {

    public ByteRecord2(TextFormat opt, String input) {

        super();

        opcode = 478;

        // Each character adds two bytes; a null input adds none, so the record is 38 bytes.
        int extraBytesPerChar = 0;
        if (input != null) {
            extraBytesPerChar = input.length() * 2;
        }

        data = new byte[38 + extraBytesPerChar];

        int mode;
        if (opt.hasLayout()) {
            // With a layout, mode starts at 2 when anchor is 0 and at 0 otherwise; without a
            // layout it starts at 4 and the five indents stay zero.
            mode = (opt.anchor == 0) ? 2 : 0;
            System.arraycopy(LittleEndian.intToBytes(opt.leftIndent), 0, data, 0, 4);
            System.arraycopy(LittleEndian.intToBytes(opt.topIndent), 0, data, 4, 4);
            System.arraycopy(LittleEndian.intToBytes(opt.rightIndent), 0, data, 8, 4);
            System.arraycopy(LittleEndian.intToBytes(opt.bottomIndent), 0, data, 12, 4);
            System.arraycopy(LittleEndian.intToBytes(opt.firstIndent), 0, data, 16, 4);
        } else {
            mode = 4;
        }

        // spacingBefore is written, and bit 128 set, only when the options are not default;
        // otherwise bytes 20 to 23 stay zero.
        if (!opt.isDefault()) {
            System.arraycopy(LittleEndian.intToBytes(opt.spacingBefore), 0, data, 20, 4);
            mode |= 128;
        }

        System.arraycopy(LittleEndian.intToBytes(opt.spacingAfter), 0, data, 24, 4);
        System.arraycopy(LittleEndian.intToBytes(opt.lineSpacing), 0, data, 28, 4);

        if (opt.alignment == 1) {
            mode |= 1;
        }

        if (opt.underline) {
            mode |= 8;
        }

        if (opt.bold) {
            mode |= 16;
        }

        // Any line break mode other than 1 sets bit 32; mode 2 also sets 0x100, the same bit that
        // wrap mode 0 sets.
        if (opt.lineBreakMode != 1) {
            mode |= 32;
            if (opt.lineBreakMode == 2) {
                mode |= 0x100;
            }
        }

        // Wrap mode 2 and unknown values add no bits, and 0x300 covers both the 0x100 and 0x200
        // bits. No layout, bold, alignment 1, line break 1 and wrap 2 give 4 | 1 | 16 = 21.
        switch (opt.wrapMode) {
            case 0:
                mode |= 0x100;
                break;
            case 1:
                mode |= 0x200;
                break;
            case 2:
                break;
            case 3:
                mode |= 0x300;
                break;
        }

        // Only the low two bytes of mode are kept, at offset 32, and the string follows from
        // offset 34.
        System.arraycopy(LittleEndian.intToBytes(mode), 0, data, 32, 2);
        com.google.android.gms.internal.measurement.y0_2.writeWideString(34, input, data);
    }

    public ByteRecord2(String name, int flags) {
        super();

        // Flags 7 selects opcode 661; any other value selects 632.
        if (flags != 7) {
            opcode = 632;
        } else {
            opcode = 661;
        }

        data = new byte[androidx.appcompat.widget.a_2.textRecordSize(name, 2, 4)];

        com.google.android.gms.internal.measurement.y0_2.writeWideString(0, name, data);
    }

    public ByteRecord2(DefinedName name) {
        super();

        opcode = 1111;
        // Twelve fixed bytes plus two per character of each non-null string; the label starts at
        // offset 4 and the comment follows at the offset writeWideString returns.
        int len = 12;
        if (name.label != null) {
            len += name.label.length() * 2;
        }

        if (name.comment != null) {
            len += name.comment.length() * 2;
        }

        data = new byte[len];
        int offset = 4;

        offset = com.google.android.gms.internal.measurement.y0_2.writeWideString(offset, name.label, data);
        com.google.android.gms.internal.measurement.y0_2.writeWideString(offset, name.comment, data);
    }

    public ByteRecord2(ParseCursor font) {

        super();

        opcode = 453;
        data = new byte[androidx.appcompat.widget.a_2.textRecordSize(font.label, 2, 4)];

        com.google.android.gms.internal.measurement.y0_2.writeWideString(0, font.label, data);
    }

    public ByteRecord2() {

        super();

        // This record keeps whatever data the base constructor left.
        opcode = 396;
    }

    public ByteRecord2(ChartOptions options) {
        super();

        opcode = 219;
        data = new byte[8];

        // lastRow comes first, at offset 0, and firstRow second, at offset 4.
        System.arraycopy(LittleEndian.intToBytes(options.lastRow), 0, data, 0, 4);
        System.arraycopy(LittleEndian.intToBytes(options.firstRow), 0, data, 4, 4);
    }

    public ByteRecord2(DocumentOptions options) {

        super();

        // Byte 0 is 13, or 15 for a shared workbook.
        byte secremlen = 0;
        secremlen += options.shareWorkbook ? 2 : 0;
        secremlen += 13;
        opcode = 398;
        data = new byte[46];

        data[0] = secremlen;
        // guid must hold at least 16 bytes.
        System.arraycopy(options.guid, 0, data, 2, 16);
        byte[] altKey = options.lastGuid;
        // When lastGuid is null, the guid is written twice.
        System.arraycopy(altKey == null ? options.guid : altKey, 0, data, 18, 16);
        System.arraycopy(LittleEndian.intToBytes(options.sessionId), 0, data, 34, 4);
        // A fixed 2 goes at offset 38. Bit 1 of byte 42 is set when changes are not shown and bit
        // 2 when history is enabled, and keepDays takes two bytes at 44.
        System.arraycopy(LittleEndian.intToBytes(2), 0, data, 38, 4);
        int recommendation = 0;
        if (!options.showChanges) {
            recommendation |= 1;
        }

        if (options.historyEnabled) {
            recommendation |= 2;
        }

        data[42] = (byte) recommendation;
        System.arraycopy(LittleEndian.intToBytes(options.keepDays), 0, data, 44, 2);
    }

    public ByteRecord2(Row2 row) {

        super();

        opcode = 1061;
        data = new byte[12];

        // Only byte 4 is ever set, to 1 for a hidden row; the other eleven bytes stay zero.
        if (row.hidden) {
            data[4] = (byte) 1;
        }
    }

    public ByteRecord2(int[] values) {

        super();

        opcode = 297;
        data = new byte[12];

        // values needs at least four entries. For {3, 5, 10, 6} the record holds 3 in two bytes,
        // then 5, then the difference 7 in four bytes at offset 4, then 6 >> 1 = 3 at offset 8.
        System.arraycopy(LittleEndian.intToBytes(values[0]), 0, data, 0, 2);
        data[2] = (byte) (values[1] & 0xff);
        System.arraycopy(LittleEndian.intToBytes(values[2] - values[0]), 0, data, 4, 4);
        data[8] = (byte) ((values[3] >> 1) & 0xff);
    }

    /**
     * A pivot field's 2010 settings (record 1064, in a future record block after the field): four
     * header bytes, then bit 0 when some item of the field is collapsed and bit 1 when its items
     * can be collapsed.
     */
    public ByteRecord2(AxisLevel field) {
        opcode = 1064;
        data = new byte[8];
        if (field.hasCollapsible()) {
            data[4] |= 1;
        }
        if (field.isCollapsible()) {
            data[4] |= 2;
        }
    }
}
