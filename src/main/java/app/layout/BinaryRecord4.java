/*
 * Builds binary records for a PacketBuffer, each constructor choosing an opcode and filling the
 * data array from one kind of model object. Most layouts follow the same pattern. First a size is
 * computed with the textRecordSize or countedTextRecordSize helpers, then the byte array is
 * allocated. Fixed little-endian fields are copied in at known offsets, and wide strings are
 * written with y0_2.writeWideString, whose return value is the next free offset.
 */
package app.layout;

import app.bytes.LittleEndian;
import androidx.appcompat.widget.a_2;
import app.util2.ResourceSource;
import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.measurement.y0_2;

public final class BinaryRecord4 extends PacketBuffer {
    public BinaryRecord4(int vType) {
        // Type 6 gets opcode 35 and a 4-byte body of 3, 15, 0, 0. Any other type gets opcode 141
        // and data is not set here.
        if (vType != 6) {
            this.opcode = 141;
            return;
        }
        this.opcode = 35;
        byte[] bArr = new byte[4];
        this.data = bArr;
        bArr[0] = 3;
        bArr[1] = 15;
    }

    public BinaryRecord4(int version, LabelBinding labelBinding) {
        int kindCode = 1;
        // Version 7 takes the short name layout further down, and every other version builds the
        // opcode 347 layout.
        if (version != 7) {
            this.opcode = 347;
            // Placeholder written for absent entries
            byte[] empty = {-1, -1, -1, -1};
            // The 48-byte base is six 4-byte ints at 0-23, plus six 4-byte slots after them: three
            // strings and three trailing placeholders. Each non-null string is passed through
            // textRecordSize, which gives the next size.
            int len = 48;
            String str = labelBinding.groupName;
            if (str != null) {
                len = a_2.textRecordSize(str, 2, 48);
            }
            String fontName = labelBinding.fontName;
            if (fontName != null) {
                len = a_2.textRecordSize(fontName, 2, len);
            }
            String fontFamily = labelBinding.fontFamily;
            this.data = new byte[fontFamily != null ? a_2.textRecordSize(fontFamily, 2, len) : len];
            byte[] cId = LittleEndian.intToBytes(labelBinding.depthLevel);
            byte[] bArr = this.data;
            System.arraycopy(cId, 0, bArr, 0, 4);
            int eType = labelBinding.tag;
            // Tags 1 through 9 keep their own value as the kind code, and any other tag is written
            // as 0.
            switch (eType) {
                case 1:
                    break;
                case 2:
                    kindCode = 2;
                    break;
                case 3:
                    kindCode = 3;
                    break;
                case 4:
                    kindCode = 4;
                    break;
                case 5:
                    kindCode = 5;
                    break;
                case 6:
                    kindCode = 6;
                    break;
                case 7:
                    kindCode = 7;
                    break;
                case 8:
                    kindCode = 8;
                    break;
                case 9:
                    kindCode = 9;
                    break;
                default:
                    kindCode = 0;
                    break;
            }
            byte[] cKind = LittleEndian.intToBytes(kindCode);
            byte[] bArr2 = this.data;
            System.arraycopy(cKind, 0, bArr2, 4, 4);
            byte[] cStyleId = LittleEndian.intToBytes(labelBinding.styleIndex);
            byte[] bArr3 = this.data;
            System.arraycopy(cStyleId, 0, bArr3, 8, 4);
            byte[] cFontId = LittleEndian.intToBytes(labelBinding.fontIndex);
            byte[] bArr4 = this.data;
            System.arraycopy(cFontId, 0, bArr4, 12, 4);
            byte[] cSizeId = LittleEndian.intToBytes(labelBinding.sizeIndex);
            byte[] bArr5 = this.data;
            System.arraycopy(cSizeId, 0, bArr5, 16, 4);
            int lineId = labelBinding.lineIndex;
            // A lineIndex of -1 leaves bytes 20-23 as the zeros of the new array.
            if (lineId != -1) {
                byte[] cLineId = LittleEndian.intToBytes(lineId);
                byte[] bArr6 = this.data;
                System.arraycopy(cLineId, 0, bArr6, 20, 4);
            }
            // Strings go out in the order fontName, groupName, fontFamily. Each y0_2.writeWideString call
            // returns the offset after what it wrote, which becomes the next start; a null string
            // takes a 4-byte placeholder instead.
            int i;
            String str3 = labelBinding.fontName;
            if (str3 != null) {
                i = y0_2.writeWideString(24, str3, this.data);
            } else {
                byte[] bArr7 = this.data;
                System.arraycopy(empty, 0, bArr7, 24, 4);
                i = 28;
            }
            String str4 = labelBinding.groupName;
            if (str4 != null) {
                i = y0_2.writeWideString(i, str4, this.data);
            } else {
                byte[] bArr8 = this.data;
                System.arraycopy(empty, 0, bArr8, i, 4);
                i += 4;
            }
            String str5 = labelBinding.fontFamily;
            if (str5 != null) {
                i = y0_2.writeWideString(i, str5, this.data);
            } else {
                byte[] bArr9 = this.data;
                System.arraycopy(empty, 0, bArr9, i, 4);
                i += 4;
            }
            // Three more 4-byte placeholders follow the strings, filling the final slots counted
            // in the base size.
            byte[] bArr10 = this.data;
            System.arraycopy(empty, 0, bArr10, i, 4);
            int off2 = i + 4;
            byte[] bArr11 = this.data;
            System.arraycopy(empty, 0, bArr11, off2, 4);
            int off3 = off2 + 4;
            byte[] bArr12 = this.data;
            System.arraycopy(empty, 0, bArr12, off3, 4);
            return;
        }
        // The version 7 body is one flag byte followed by the name bytes. The flag is 2 when
        // hasName is set and stays 0 otherwise.
        this.opcode = 352;
        byte[] nameBuf = labelBinding.nameBytes;
        byte[] bArr13 = new byte[nameBuf.length + 1];
        this.data = bArr13;
        if (labelBinding.hasName) {
            bArr13[0] = 2;
        }
        System.arraycopy(nameBuf, 0, bArr13, 1, nameBuf.length);
    }

    public BinaryRecord4(TextStyle style) {
        // The 5-byte header holds a level code at byte 0, flags2 at bytes 1-2, a zero at byte 3
        // and a string-presence mask at byte 4.
        this.opcode = 261;
        byte flags = 0;
        int level = 5;
        String str = style.hint;
        if (str != null) {
            level = ll.countedTextRecordSize(str, 2, 4, 5);
            // The presence bits are 4 for hint, 1 for caption and 2 for label, and the strings are
            // later written in that same order starting at offset 5.
            flags = (byte) (0 | 4);
        }
        String str2 = style.caption;
        if (str2 != null) {
            level = ll.countedTextRecordSize(str2, 2, 4, level);
            flags = (byte) (flags | 1);
        }
        String str3 = style.label;
        if (str3 != null) {
            level = ll.countedTextRecordSize(str3, 2, 4, level);
            flags = (byte) (flags | 2);
        }
        byte[] bArr = new byte[level];
        this.data = bArr;
        int j = style.level;
        // Level 0 is written as 2, level 1 as 1, and level 2 or any other value leaves byte 0 at
        // 0.
        if (j != 0) {
            if (j == 1) {
                bArr[0] = 1;
            } else if (j == 2) {
                bArr[0] = 0;
            }
        } else {
            bArr[0] = 2;
        }
        byte[] c_flags = LittleEndian.shortToBytes(style.flags2);
        byte[] bArr2 = this.data;
        System.arraycopy(c_flags, 0, bArr2, 1, 2);
        byte[] bArr3 = this.data;
        bArr3[4] = flags;
        int i = 5;
        String str4 = style.hint;
        if (str4 != null) {
            i = y0_2.writeWideString(5, str4, bArr3);
        }
        String str5 = style.caption;
        if (str5 != null) {
            i = y0_2.writeWideString(i, str5, this.data);
        }
        String str6 = style.label;
        if (str6 != null) {
            y0_2.writeWideString(i, str6, this.data);
        }
    }

    public BinaryRecord4(ObjectFlags options) {
        this.opcode = 669;
        // Only the low two bytes of the checksum go in, at bytes 0-1. The checksum is 0 when there
        // is no cached record.
        this.data = new byte[10];
        ResourceSource mc = options.cachedRecord;
        int checkSum = mc == null ? 0 : mc.checksum();
        byte[] c_flags = LittleEndian.intToBytes(checkSum);
        byte[] bArr = this.data;
        System.arraycopy(c_flags, 0, bArr, 0, 2);
        // Byte 2 marks an object hidden from the tab and byte 6 one that is not printed. Each is 1
        // only when the matching option is false.
        if (!options.visibleInTab) {
            byte[] bArr2 = this.data;
            bArr2[2] = 1;
        }
        if (!options.printed) {
            byte[] bArr3 = this.data;
            bArr3[6] = 1;
        }
    }

    public BinaryRecord4(Binding binding) {
        // When either option is set, the record uses opcode 31 and 6 extra bytes after the string,
        // and the option bits go in the first of them: 2 for enabled, 1 for visible. Otherwise it
        // uses opcode 24 with the string alone.
        int v = (binding.enabled || binding.visible) ? 31 : 24;
        this.opcode = v;
        int capacity = ll.countedTextRecordSize((String) binding.value, 2, 4, 0);
        if (binding.enabled || binding.visible) {
            capacity += 6;
        }
        this.data = new byte[capacity];
        // value must be a String here, or the cast throws ClassCastException.
        String exprStr = (String) binding.value;
        int d = y0_2.writeWideString(0, exprStr, this.data);
        if (binding.enabled) {
            byte[] bArr = this.data;
            bArr[d] = (byte) (bArr[d] | 2);
        }
        if (binding.visible) {
            byte[] bArr2 = this.data;
            bArr2[d] = (byte) (bArr2[d] | 1);
        }
    }

    public BinaryRecord4(String outlineTitle) {
        this.opcode = 1072;
        this.data = new byte[ll.countedTextRecordSize(outlineTitle, 2, 4, 2)];
        byte[] bArr = this.data;
        // Byte 0 is fixed at 8, bytes 4-5 hold the low two bytes of the title length, and the
        // encoded title starts at byte 6.
        bArr[0] = 8;
        int len = outlineTitle.length();
        byte[] cLength = LittleEndian.intToBytes(len);
        System.arraycopy(cLength, 0, this.data, 4, 2);
        byte[] bom = ByteEncoder.getInstance().encode(outlineTitle);
        byte[] bArr2 = this.data;
        System.arraycopy(bom, 0, bArr2, 6, bom.length);
    }

    public BinaryRecord4(Object value) {
        this.opcode = 21;
        // value must be a Double, or the cast throws ClassCastException. Its 8 little-endian bytes
        // are the whole body.
        byte[] dblVal = LittleEndian.doubleToBytes(((Double) value).doubleValue());
        this.data = new byte[8];
        System.arraycopy(dblVal, 0, this.data, 0, 8);
    }

    public BinaryRecord4(EncodedRecord record) {
        this.opcode = 185;
        this.data = new byte[8];
        int mask = 0;
        // Type 2 maps to 1, 4 to 2 and 8 to 3. Any other type leaves the mask 0, which fills the
        // first 4 of the 8 bytes.
        switch (record.getType()) {
            case 2:
                mask = 1;
                break;
            case 4:
                mask = 2;
                break;
            case 8:
                mask = 3;
                break;
        }
        byte[] cMask = LittleEndian.intToBytes(mask);
        System.arraycopy(cMask, 0, this.data, 0, 4);
    }

    /** A colour (564, or 1055 in the 2010 records): BinaryRecord3's colour form. */
    public BinaryRecord4(Colour colour, Workbook workbook, boolean extended) {
        super(new BinaryRecord3(colour, workbook, extended));
    }
}
