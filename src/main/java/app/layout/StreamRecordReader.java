/*
 * Reads a binary stream as records: a type read through headerBuffer, then a length, then a
 * payload that readHeader loads into recordBytes. readString joins the text of several type-205
 * records read this way. The static helpers need no instance: parseXfRecord decodes a format entry
 * from a byte array into an ExtendedFormat, and the two flag setters copy bits of a short onto a
 * TextStyle, or onto a PageSetup and its properties. The workbook, sheet and owner given to the
 * constructor are only stored here.
 */
package app.layout;

import app.text.ViewFinder;
import app.bytes.LittleEndian;
import app.layout.RecordReader;
import app.tools.BuilderUtils;

public final class StreamRecordReader {

    public Object owner = null;

    public final RecordStreamReader reader;

    public byte recordType = (byte) 0;
    public int recordOffset;
    /**
     * Two bytes, reused by every type and length read in readHeader.
     */
    public final byte[] headerBuffer;
    /**
     * Replaced on each readHeader call, and null after a record whose length is zero.
     */
    public byte[] recordBytes;

    public Workbook workbookRef = null;
    public Worksheet sheetRef = null;
    public int sheetIndexValue = 0;

    public ShapeNode2 styleRef = null;
    public StyleBuilder colorRef = null;

    public StreamRecordReader(Workbook workbook, Worksheet sheet, RecordStreamReader reader, Worksheet owner, byte recordType, int sheetIndex) {
        this.owner = owner;
        this.reader = reader;
        this.recordType = recordType;
        this.workbookRef = workbook;
        this.sheetRef = sheet;
        this.sheetIndexValue = sheetIndex;
        this.headerBuffer = new byte[2];
    }

    /**
     * Length of the last record, as readInto returned it, before the 0xFFFF mask that readHeader
     * uses when testing for zero.
     */
    public int recordLength;

    /**
     * The layout starts 4 bytes past i2: a flag short at i2+4, the format index at i2+8, a flag
     * int at i2+12, an extension count at i2+16, two border bytes at i2+20, then that many int
     * pairs, then a length-prefixed name. It returns the offset just past the name, or -1 when the
     * name would run past the array.
     */
    public static int parseXfRecord(ExtendedFormat extendedFormat, byte[] bArr, int i2) {
        int i3 = i2 + 4;
        int iReadShort = LittleEndian.readShort(i3, bArr);
        extendedFormat.attrFlags = (((iReadShort & 2) != 0) ? (short) 1 : (short) 0) == 1 ? extendedFormat.attrFlags | 4096 : extendedFormat.attrFlags & (-4097);
        // Bits 2 and 3 choose the horizontal alignment, and the value 3 leaves it unchanged; for
        // example, a flag short of 0x0008 gives (8 >> 2) & 3 = 2.
        int i4 = (iReadShort >> 2) & 3;
        if (i4 != 0) {
            if (i4 == 1) {
                extendedFormat.setHorizontal(1);
            } else if (i4 == 2) {
                extendedFormat.setHorizontal(2);
            }
        } else {
            extendedFormat.setHorizontal(0);
        }
        extendedFormat.attrFlags = (((iReadShort & 16) != 0) ? (short) 1 : (short) 0) == 1 ? extendedFormat.attrFlags | 2097152 : extendedFormat.attrFlags & (-2097153);
        // Only when bit 0x8000 is set, bits 5 to 14 are mapped to a font index; for example,
        // 0x80E0 passes 7 to mapStyleIndex.
        if ((32768 & iReadShort) != 0) {
            extendedFormat.fontIndex = ExtendedFormat.mapStyleIndex((iReadShort >> 5) & 1023);
        }
        int i6 = i3 + 4;
        extendedFormat.formatIndex = LittleEndian.readInt(i6, bArr);
        int i7 = i6 + 4;
        int iReadInt = LittleEndian.readInt(i7, bArr);
        // Bits 1, 2, 4, 8, 16 and 32 of the flag int each set or clear one attrFlags bit, so bits
        // the word does not mention are kept.
        extendedFormat.attrFlags = ((iReadInt & 1) != 0 ? (short) 1 : (short) 0) == 1 ? extendedFormat.attrFlags | 8192 : extendedFormat.attrFlags & (-8193);
        extendedFormat.attrFlags = ((iReadInt & 2) != 0 ? (short) 1 : (short) 0) == 1 ? extendedFormat.attrFlags | 16384 : extendedFormat.attrFlags & (-16385);
        extendedFormat.attrFlags = ((iReadInt & 4) != 0 ? (short) 1 : (short) 0) == 1 ? extendedFormat.attrFlags | 32768 : extendedFormat.attrFlags & (-32769);
        extendedFormat.attrFlags = ((iReadInt & 8) != 0 ? (short) 1 : (short) 0) == 1 ? extendedFormat.attrFlags | 65536 : extendedFormat.attrFlags & (-65537);
        extendedFormat.attrFlags = ((iReadInt & 16) != 0 ? (short) 1 : (short) 0) == 1 ? extendedFormat.attrFlags | 4194304 : extendedFormat.attrFlags & (-4194305);
        extendedFormat.attrFlags = ((iReadInt & 32) != 0 ? (short) 1 : (short) 0) == 1 ? extendedFormat.attrFlags | 131072 : extendedFormat.attrFlags & (-131073);
        // Bits 6 and 7 choose the vertical alignment; 3 leaves it unchanged.
        int i8 = (iReadInt >> 6) & 3;
        if (i8 != 0) {
            if (i8 == 1) {
                extendedFormat.setVertical(1);
            } else if (i8 == 2) {
                extendedFormat.setVertical(2);
            }
        } else {
            extendedFormat.setVertical(0);
        }
        // The indent is read only when bit 16 of the flag int turned on 4194304 above; for
        // example, 0x0310 gives an indent of 3.
        if ((extendedFormat.attrFlags & 4194304) != 0) {
            extendedFormat.attrFlags |= 4194304;
            extendedFormat.indent = (char) ((iReadInt >> 8) & 255);
        }
        int i9 = i7 + 4;
        int iReadInt2 = LittleEndian.readInt(i9, bArr);
        int i10 = i9 + 4;
        extendedFormat.topBorder = (char) (bArr[i10] & 255);
        extendedFormat.bottomBorder = (char) (bArr[i10 + 1] & 255);
        int i11 = i10 + 2;
        // A count of zero or less adds nothing. Each pair is read as width and then height and
        // appended, and the list is created on the first entry.
        if (iReadInt2 > 0) {
            int i12 = 0;
            while (i12 < iReadInt2) {
                int iReadInt3 = LittleEndian.readInt(i11, bArr);
                int i13 = i11 + 4;
                int iReadInt4 = LittleEndian.readInt(i13, bArr);
                i11 = i13 + 4;
                if (extendedFormat.extensions == null) {
                    extendedFormat.extensions = new RecordList3(3);
                }
                RecordList3 extensions = extendedFormat.extensions;
                Size2 size = new Size2();
                size.height = iReadInt4;
                size.width = iReadInt3;
                BuilderUtils.addItem(size, extensions.items);
                i12++;
            }
        }
        // The name's length short plus its start must fit in the array. iArr lets readName report
        // where it stopped, and that position becomes the return value.
        if (LittleEndian.readShort(i11, bArr) + i11 <= bArr.length) {
            int[] iArr = new int[1];
            iArr[0] = i11;
            extendedFormat.formatName = ViewFinder.readName(bArr, iArr);
            return iArr[0];
        }
        extendedFormat.formatName = "Aspose.Cells.csv";
        return -1;
    }

    /**
     * i2 is the number of records to read, and 0 returns null rather than an empty string. Each
     * record must be of type 205 or readHeader throws. A leading 0xFFFF short in the payload makes
     * that piece empty; otherwise the piece is decoded from offset 0, and all the pieces are
     * joined in order.
     */
    public final String readString(int i2) {
        if (i2 == 0) {
            return null;
        }
        StringBuilder sbJ = new StringBuilder();
        int[] iArr = new int[1];
        String str = "";
        for (int i3 = 0; i3 < i2; i3++) {
            readHeader(205);
            int iReadShort = LittleEndian.readShort(0, this.recordBytes) & 0xffff;
            if (iReadShort == 65535) {
                str = "";
            } else {
                iArr[0] = 0;
                str = ViewFinder.decodeString(this.recordBytes, iArr);
            }
            sbJ.append(str);
        }
        return BuilderUtils.toText(sbJ);
    }

    /**
     * With -1 the || short-circuits, so no type is read and the next value is taken as the length.
     * Otherwise the type is read and compared on its low 16 bits, and a mismatch throws code 6
     * before the length is read. The payload array is sized exactly to the length.
     */
    public final void readHeader(int i2) {
        if (i2 == -1 || i2 == (this.reader.readInto(this.headerBuffer) & 65535)) {
            int iReadShort2 = this.reader.readInto(this.headerBuffer);
            this.recordLength = iReadShort2;
            if ((iReadShort2 & 65535) != 0) {
                this.recordBytes = new byte[iReadShort2];
                this.reader.read(this.recordBytes);
            } else {
                this.recordBytes = null;
            }
            return;
        }
        throw new ErrorCodeException("Invalid data.", 6);
    }

    /**
     * base must be a TextStyle. Bits 0 to 5 of i2 map to flags2 bits 2 to 7, a shift of two, and
     * other flags2 bits are kept; for example, i2 = 0x21 sets 4 and 128 and clears 8 through 64.
     */
    public static void setBorderFlags(ShapeNode2 base, short i2) {
        TextStyle textStyle = (TextStyle) base;
        int i3 = 1;
        int i4 = 0;
        textStyle.flags2 = (short) ((((i2 & 1) != 0 ? (short) 1 : (short) 0) == 1 ? textStyle.flags2 | 4 : textStyle.flags2 & (-5)) & 65535);
        textStyle.flags2 = (short) ((((i2 & 2) != 0 ? (short) 1 : (short) 0) == 1 ? textStyle.flags2 | 8 : textStyle.flags2 & (-9)) & 65535);
        textStyle.flags2 = (short) ((((i2 & 4) != 0 ? (short) 1 : (short) 0) == 1 ? textStyle.flags2 | 16 : textStyle.flags2 & (-17)) & 65535);
        textStyle.flags2 = (short) ((((i2 & 8) != 0 ? (short) 1 : (short) 0) == 1 ? textStyle.flags2 | 32 : textStyle.flags2 & (-33)) & 65535);
        textStyle.flags2 = (short) ((((i2 & 16) != 0 ? (short) 1 : (short) 0) == 1 ? textStyle.flags2 | 64 : textStyle.flags2 & (-65)) & 65535);
        if ((i2 & 32) != 0) {
            i4 = 1;
        }
        if (i4 != 1) {
            i3 = 0;
        }
        textStyle.flags2 = (short) (((i3 == 1 ? textStyle.flags2 | 128 : textStyle.flags2 & (-129)) & 65535) & 65535);
    }

    /**
     * When z2 is true, only flipped is set, from bit 256, and the method returns. Otherwise base
     * must be a PageSetup: the low three bits 0 to 5 become layoutMode, and 6 or 7 leave it
     * unchanged.
     */
    public static void setAlignmentFlags(ShapeNode2 base, short i2, boolean z2) {
        boolean z3 = false;
        if (z2) {
            if ((i2 & 256) != 0) {
                z3 = true;
            }
            base.flipped = z3;
            return;
        }
        PageSetup pageSetup = (PageSetup) base;
        int i3 = i2 & 7;
        if (i3 != 0) {
            if (i3 != 1) {
                if (i3 == 2) {
                    pageSetup.layoutMode = 2;
                } else if (i3 == 3) {
                    pageSetup.layoutMode = 3;
                } else if (i3 == 4) {
                    pageSetup.layoutMode = 4;
                } else if (i3 == 5) {
                    pageSetup.layoutMode = 5;
                }
            } else {
                pageSetup.layoutMode = 1;
            }
        } else {
            pageSetup.layoutMode = 0;
        }
        // Bit 16 is inverted: mask bit 2 is set when 16 is clear. For example, i2 = 0x0809 gives
        // layoutMode 1, bold true, italic false, and mask bits 1 and 2 set with the rest cleared.
        RenderOptions2 properties = base.getProperties();
        properties.bold = (i2 & 8) != 0;
        properties.conditionsMask = ((i2 & 16) == 0 ? (short) 1 : (short) 0) == 1 ? properties.conditionsMask | 2 : properties.conditionsMask & (-3);
        properties.italic = (i2 & 32) != 0;
        properties.conditionsMask = ((i2 & 64) != 0 ? (short) 1 : (short) 0) == 1 ? properties.conditionsMask | 32 : properties.conditionsMask & (-33);
        properties.conditionsMask = ((i2 & 128) != 0 ? (short) 1 : (short) 0) == 1 ? properties.conditionsMask | 4 : properties.conditionsMask & (-5);
        properties.conditionsMask = ((i2 & 256) != 0 ? (short) 1 : (short) 0) == 1 ? properties.conditionsMask | 8 : properties.conditionsMask & (-9);
        properties.conditionsMask = ((i2 & 512) != 0 ? (short) 1 : (short) 0) == 1 ? properties.conditionsMask | 16 : properties.conditionsMask & (-17);
        properties.conditionsMask = ((i2 & 1024) != 0 ? (short) 1 : (short) 0) == 1 ? properties.conditionsMask | 64 : properties.conditionsMask & (-65);
        properties.conditionsMask = ((i2 & 2048) != 0 ? (short) 1 : (short) 0) == 1 ? properties.conditionsMask | 1 : properties.conditionsMask & (-2);
    }
}
