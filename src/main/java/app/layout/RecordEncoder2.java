/*
 * Encodes workbook model objects into records, with one constructor for each kind of source
 * object: each one sets an opcode and builds the data byte array at fixed offsets, writing
 * multi-byte numbers through LittleEndian. The int constructor only chooses an opcode and leaves
 * data as inherited. The two fill methods allocate a new data array each time, so any bytes built
 * earlier on the same instance are discarded. Strings are written through writeWideString, whose
 * returned offset places the next string.
 */
package app.layout;

import app.bytes.LittleEndian;
import com.google.android.gms.internal.measurement.y0_2;
import java.util.HashMap;
import app.text.StringUtil;

public final class RecordEncoder2 extends PacketBuffer {
    public RecordEncoder2(IndexTable indexTable) {
        opcode = 362;
        int size = indexTable.entries.size();
        // A 4-byte count followed by 12 bytes per entry, so 3 entries take 40 bytes.
        this.data = new byte[size * 12 + 4];
        System.arraycopy(LittleEndian.intToBytes(size), 0, this.data, 0, 4);
        int index = 4;
        for (int i = 0; i < size; i++) {
            IndexTriple entry = indexTable.entries.get(i);
            // The short cast keeps only the low 16 bits as a signed value: 40000 becomes -25536
            // before it is widened back to int and written in four bytes.
            System.arraycopy(LittleEndian.intToBytes((short) (entry.first & 65535)), 0, this.data, index, 4);
            int i2 = index + 4;
            System.arraycopy(LittleEndian.intToBytes((short) (entry.second & 65535)), 0, this.data, i2, 4);
            int i3 = i2 + 4;
            System.arraycopy(LittleEndian.intToBytes((short) (entry.third & 65535)), 0, this.data, i3, 4);
            index = i3 + 4;
        }
    }

    public RecordEncoder2(Worksheet worksheet, Workbook workbook) {
        opcode = 485;
        this.data = new byte[12];
        Worksheet2 worksheet2 = worksheet.format;
        double d = worksheet2.columnStore.defaultValue;
        int padding = StringUtil.measure(workbook.sheetList);
        double scaled;
        // When d is exactly 1.0 the else branch gives (padding + 256) * 1, which matches the first
        // formula, so the split is continuous. For d = 8 and padding 5 the result is 2053; for d =
        // 0.5 it is 130.5, which rounds to 131.
        if (d > 1.0d) {
            scaled = 256.0d * d + padding;
        } else {
            padding += 256;
            scaled = padding * d;
        }
        // rounded to the nearest integer, kept to 16 bits
        System.arraycopy(LittleEndian.intToBytes((int) Math.floor(scaled + 0.5d) & 65535), 0, this.data, 0, 4);
        // Only the first two bytes of each four-byte conversion are copied here and on the next
        // line; (int) truncates d toward zero.
        System.arraycopy(LittleEndian.intToBytes((int) d), 0, this.data, 4, 2);
        System.arraycopy(LittleEndian.intToBytes(worksheet2.defaultRowHeightTwips), 0, this.data, 6, 2);
        // Byte 8 is 2 only when the default row height is zero.
        this.data[8] = worksheet2.defaultRowHeightTwips == 0 ? (byte) 2 : (byte) 0;
        byte[] bArr = this.data;
        bArr[10] = worksheet2.outlineLevel(true);
        bArr[11] = worksheet2.outlineLevel(false);
    }

    public RecordEncoder2(TextRun textRun) {
        this.opcode = 644;
        // Two bytes per character of each string, plus 12 fixed bytes, of which the encoded font
        // takes the first 4.
        this.data = new byte[(textRun.text.length() * 2) + 12 + (textRun.style.fontName.length() * 2)];
        System.arraycopy(LittleEndian.intToBytes(FontCodes.encodeFont(textRun.style)), 0, this.data, 0, 4);
        int offset = y0_2.writeWideString(4, textRun.text, this.data);
        y0_2.writeWideString(offset, textRun.style.fontName, this.data);
    }

    public RecordEncoder2(SheetSettings sheetSettings) {
        this.opcode = 157;
        this.data = new byte[26];
        // A default font leaves bytes 0 to 3 as zeros.
        if (!sheetSettings.usesDefaultFont()) {
            System.arraycopy(LittleEndian.intToBytes(FontCodes.encodeFont(sheetSettings.font)), 0, this.data, 0, 4);
        }
        int i = sheetSettings.mode;
        // Modes other than 0 and 1 leave byte 4 at zero.
        if (i == 0) {
            this.data[4] = 1;
        } else if (i == 1) {
            this.data[4] = 2;
        }
        if (sheetSettings.hasNumber) {
            System.arraycopy(LittleEndian.intToBytes(sheetSettings.numberIndex), 0, this.data, 8, 4);
            System.arraycopy(LittleEndian.doubleToBytes(sheetSettings.number), 0, this.data, 12, 8);
        }
        this.data[20] = 1;
        // Bit 0 marks the default font, 2 an inactive item, 4 a stored number, 8 a disabled item
        // and 32 a highlighted one, while 16 is never set. A default font that is inactive and
        // highlighted gives 35.
        int g = sheetSettings.usesDefaultFont() ? 1 : 0;
        if (!sheetSettings.active) {
            g |= 2;
        }
        if (sheetSettings.hasNumber) {
            g |= 4;
        }
        if (!sheetSettings.enabled) {
            g |= 8;
        }
        if (sheetSettings.highlighted) {
            g |= 32;
        }
        System.arraycopy(LittleEndian.intToBytes(g), 0, this.data, 24, 2);
    }

    public RecordEncoder2(CellRange2 cellRange2) {
        this.opcode = 176;
        this.data = new byte[16];
        System.arraycopy(LittleEndian.intToBytes(cellRange2.minRow), 0, this.data, 0, 4);
        System.arraycopy(LittleEndian.intToBytes(cellRange2.maxRow), 0, this.data, 4, 4);
        System.arraycopy(LittleEndian.intToBytes(cellRange2.minColumn), 0, this.data, 8, 4);
        System.arraycopy(LittleEndian.intToBytes(cellRange2.maxColumn), 0, this.data, 12, 4);
    }

    public RecordEncoder2(NameReference nameReference) {
        this.opcode = 245;
        byte[] bArr = nameReference.data;
        // Without data the record is 12 bytes, holding -1 and then zeros; with data, the length
        // goes at offset 4 and the bytes are copied from offset 8.
        this.data = new byte[(bArr != null ? android.support.v4.media.a_2.sum(bArr.length, 4, 4, 4) : 12)];
        System.arraycopy(LittleEndian.intToBytes(-1), 0, this.data, 0, 4);
        byte[] bArr2 = nameReference.data;
        if (bArr2 != null) {
            System.arraycopy(LittleEndian.intToBytes(bArr2.length), 0, this.data, 4, 4);
            byte[] bArr3 = nameReference.data;
            System.arraycopy(bArr3, 0, this.data, 8, bArr3.length);
        }
    }

    public final void fillHeader(ColumnInfo3 columnInfo3, int i, int i2, HashMap<Integer, Integer> hashMap) {
        this.data = new byte[18];
        System.arraycopy(LittleEndian.intToBytes(columnInfo3.firstColumn), 0, this.data, 0, 4);
        System.arraycopy(LittleEndian.intToBytes(i), 0, this.data, 4, 4);
        double d = columnInfo3.width;
        // Here the threshold is >= 1.0, and both formulas agree at 1.0. Adding 0.5 before the int
        // cast rounds positive widths: width 10 with i2 = 5 gives 2565.5, stored as 2565.
        double d3 = d >= 1.0d ? d * 256.0d + i2 + 0.5d : (i2 + 256.0d) * d + 0.5d;
        System.arraycopy(LittleEndian.intToBytes((int) d3), 0, this.data, 8, 4);
        int i3 = columnInfo3.styleIndex;
        // A style index of -1 is looked up as 15. A key missing from the map makes get return
        // null, and intValue then throws a NullPointerException.
        System.arraycopy(LittleEndian.intToBytes(hashMap.get(Integer.valueOf(i3 == -1 ? 15 : i3)).intValue()), 0, this.data, 12, 4);
        // Bit 0 marks hidden, bits 8 to 15 the outline level, 4096 flag bit 16, and 2 is always
        // added. A hidden column at level 2 with that flag gives 4611.
        int i4 = columnInfo3.isHidden() ? 1 : 0;
        if ((columnInfo3.outlineLevel() & 255) > 0) {
            i4 |= (columnInfo3.outlineLevel() & 255) << 8;
        }
        if ((columnInfo3.flags & 255 & 16) != 0) {
            i4 |= 4096;
        }
        System.arraycopy(LittleEndian.intToBytes(i4 | 2), 0, this.data, 16, 2);
    }

    public RecordEncoder2(CodeState codeState) {
        EncodedRecord encodedRecord = codeState.record;
        this.opcode = 179;
        String str = encodedRecord.label;
        // The label's size is measured from offset 21, and the comment's size, if there is one, is
        // added on top of it.
        int e = com.google.android.gms.internal.ads.ll.countedTextRecordSize(str, 2, 4, 21);
        String str2 = codeState.comment;
        this.data = new byte[(str2 != null ? com.google.android.gms.internal.ads.ll.countedTextRecordSize(str2, 2, 4, e) : e) + 4];
        byte b = 0;
        byte[] bArr = this.data;
        bArr[0] = 4;
        bArr[1] = 3;
        bArr[2] = 4;
        if (encodedRecord.hasType(1) && encodedRecord.hasFlag(16)) {
            b = 1;
        }
        if (encodedRecord.isExtended()) {
            b = (byte) (b | 4);
        }
        // Bit 16 is always set; bit 1 needs both type 1 and flag 16, and bit 4 marks an extended
        // record.
        this.data[3] = (byte) (b | 16);
        System.arraycopy(LittleEndian.intToBytes(encodedRecord.code), 0, this.data, 4, 4);
        double d = encodedRecord.amount;
        // A zero or negative amount leaves bytes 8 to 15 as zeros.
        if (d > 0.0d) {
            System.arraycopy(LittleEndian.doubleToBytes(d), 0, this.data, 8, 8);
        }
        byte b2 = 1;
        // An empty comment is still written below, but it does not set bit 2 here.
        if (str2 != null && !"".equals(str2)) {
            b2 = (byte) (b2 | 2);
        }
        this.data[16] = b2;
        System.arraycopy(LittleEndian.intToBytes(encodedRecord.getIndex()), 0, this.data, 17, 4);
        int d2 = y0_2.writeWideString(21, str, this.data);
        if (str2 != null) {
            y0_2.writeWideString(d2, str2, this.data);
        }
    }

    public RecordEncoder2(ExternalNameRef externalNameRef) {
        this.opcode = 577;
        String str = externalNameRef.header.text;
        this.data = new byte[androidx.appcompat.widget.a_2.textRecordSize(str, 2, 4)];
        y0_2.writeWideString(0, str, this.data);
    }

    public RecordEncoder2(int i) {
        // 5 and 6 have their own opcodes; every other value gets 159.
        if (i == 5) {
            this.opcode = 60;
        } else if (i != 6) {
            this.opcode = 159;
        } else {
            this.opcode = 368;
        }
    }

    public final void fillDoubleValue(double d, int i) {
        this.data = new byte[12];
        System.arraycopy(LittleEndian.intToBytes(i), 0, this.data, 0, 4);
        System.arraycopy(LittleEndian.doubleToBytes(d), 0, this.data, 4, 8);
    }

    /** The cache definition record (179) as TreeWriter writes it: that of the cache whose links these are (a CodeState). */
    public RecordEncoder2(ExternalLinkBuilder links) {
        // Throws ClassCastException when links is not a CodeState.
        this((CodeState) links);
    }

    /** The extern sheet table record (362) of the workbook's reference table (RecordWriter4). */
    public RecordEncoder2(Workbook2 book) {
        // The layout is the one built by the index-table constructor: a count, then three 4-byte
        // fields per entry.
        this(IndexTable.of(book.recordTable));
    }
}
