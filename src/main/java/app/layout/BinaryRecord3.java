/*
 * Builds the payload of binary spreadsheet records: each constructor sets recordType and fills a
 * fresh little-endian data array from one model object, and the last two hand a RecordPacket to
 * the PacketBuffer constructor instead. writeString, writeFormat and writeIndexedEntries replace
 * data on a record whose type is set elsewhere. Multi-byte values are written by copying the
 * leading bytes of LittleEndian conversions into fixed offsets. Strings go through
 * writeWideString, whose return value is used as the next write offset where later fields follow
 * the text. Bytes that no branch writes stay zero.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.util2.ResourceSource;
import app.lookup.EnumMaps;

public final class BinaryRecord3 extends PacketBuffer {
    /**
     * Eight-byte payload: bytes 0 to 3 stay zero and the int goes at offset 4.
     */
    public BinaryRecord3(int i) {
        this.recordType = 1149;
        this.data = new byte[8];
        System.arraycopy(LittleEndian.fromInt(i), 0, this.data, 4, 4);
    }

    public BinaryRecord3(AxisLevel fVar) {
        LevelSettings iVar = fVar.dataSettings();
        EnumMaps enumMaps = FormatMappings.enumMaps;
        int i = iVar.kind;
        // Kinds 0 through 10 pass through unchanged and any other value becomes 0, so kind 7
        // writes 7 while 11 or -1 write 0.
        if (i == 0) {
            i = 0;
        } else if (i != 1) {
            i = i != 2 ? i != 3 ? i != 4 ? i != 5 ? i != 6 ? i != 7 ? i != 8 ? i != 9 ? i != 10 ? 0 : 10 : 9 : 8 : 7 : 6 : 5 : 4 : 3 : 2;
        }
        this.recordType = 293;
        String caption = iVar.caption;
        // A caption-less record is a fixed 25 bytes; with a caption, countedTextRecordSize sets
        // the size, and the caption is written from offset 25.
        this.data = new byte[caption != null ? com.google.android.gms.internal.ads.ll.countedTextRecordSize(caption, 2, 4, 25) : 25];
        System.arraycopy(LittleEndian.fromInt(fVar.sourceField.fieldIndex), 0, this.data, 0, 4);
        System.arraycopy(LittleEndian.fromInt(i), 0, this.data, 4, 4);
        System.arraycopy(LittleEndian.fromInt(iVar.start), 0, this.data, 8, 4);
        System.arraycopy(LittleEndian.fromInt(iVar.end), 0, this.data, 12, 4);
        // Modes 0 and 1 store fixed constants at offset 16; any other mode stores the level's own
        // style value there.
        int d = fVar.getMode();
        if (d == 0) {
            System.arraycopy(LittleEndian.fromInt(1048828), 0, this.data, 16, 4);
        } else if (d == 1) {
            System.arraycopy(LittleEndian.fromInt(1048829), 0, this.data, 16, 4);
        } else {
            System.arraycopy(LittleEndian.fromInt(iVar.style), 0, this.data, 16, 4);
        }
        // Only the two low bytes of options go at 20; bytes 22 and 23 stay zero.
        System.arraycopy(LittleEndian.fromShort(iVar.options), 0, this.data, 20, 2);
        if (iVar.caption != null) {
            // Byte 24 marks that caption text follows at offset 25.
            this.data[24] = 1;
            com.google.android.gms.internal.measurement.y0_2.writeWideString(25, iVar.caption, this.data);
        }
    }

    public BinaryRecord3(ChartOptions gVar) {
        this.recordType = 223;
        this.data = new byte[26];
        // Index 0 through 7 is kept and anything else is written as 0, but the tests below read
        // the raw index, so an index of 9 writes 0 at byte 0 yet still takes the serial-date
        // branch.
        int i = gVar.index;
        EnumMaps enumMaps = FormatMappings.enumMaps;
        if (i == 0) {
            i = 0;
        } else if (i != 1) {
            i = i != 2 ? i != 3 ? i != 4 ? i != 5 ? i != 6 ? i != 7 ? 0 : 7 : 6 : 5 : 4 : 3 : 2;
        }
        this.data[0] = (byte) i;
        // Byte 1 flag bits: 1 visible, 2 enabled, 4 when the index is nonzero.
        byte b = gVar.visible ? (byte) 1 : 0;
        if (gVar.enabled) {
            b |= 2;
        }
        this.data[1] = gVar.index != 0 ? (byte) (b | 4) : b;
        // A nonzero index stores the two axis values converted by DateUtil.toSerial; index 0
        // stores the raw min and max, each as an 8-byte double at 2 and 10, and the scale at 18
        // fills the 26 bytes.
        if (gVar.index != 0) {
            System.arraycopy(LittleEndian.fromDouble(DateUtil.toSerial(gVar.primaryAxis, false)), 0, this.data, 2, 8);
            System.arraycopy(LittleEndian.fromDouble(DateUtil.toSerial(gVar.secondaryAxis, false)), 0, this.data, 10, 8);
        } else {
            System.arraycopy(LittleEndian.fromDouble(gVar.minValue), 0, this.data, 2, 8);
            System.arraycopy(LittleEndian.fromDouble(gVar.maxValue), 0, this.data, 10, 8);
        }
        System.arraycopy(LittleEndian.fromDouble(gVar.scaleFactor), 0, this.data, 18, 8);
    }

    public BinaryRecord3(CellBuffer j9Var) {
        this.recordType = 548;
        String str = j9Var.label;
        if (str == null) {
            // A null label falls back to a fixed default text.
            str = "Aspose";
        }
        // Eight header bytes plus two per character, so a 5-character label gives 18 bytes.
        this.data = new byte[(str.length() << 1) + 8];
        if (j9Var.dirty) {
            this.data[0] = 1;
        }
        ResourceSource iVar = j9Var.buffer;
        // Only the low two bytes of the checksum are kept; a missing buffer writes 0.
        System.arraycopy(LittleEndian.fromInt(iVar == null ? 0 : iVar.checksum()), 0, this.data, 2, 2);
        System.arraycopy(LittleEndian.fromInt(str.length()), 0, this.data, 4, 2);
        com.google.android.gms.internal.measurement.y0_2.writeWideString(4, str, this.data);
    }

    public BinaryRecord3(Colour bVar, Workbook ad7, boolean z) {
        // The flag selects the record type and moves the paint parameters 4 bytes in: true gives a
        // 12-byte payload written from offset 4, false gives 8 bytes written from 0.
        this.recordType = z ? 1055 : 564;
        this.data = new byte[(z ? 4 : 0) + 8];
        PacketBuffer.writePaintParams(this.data, z ? 4 : 0, bVar, 0, ad7);
    }

    public BinaryRecord3(byte b, byte b2, byte b3, byte b4) {
        this.recordType = 475;
        this.data = new byte[4];
        // The first argument is stored last; the other three fill bytes 0 to 2 in order.
        this.data[0] = b2;
        this.data[1] = b3;
        this.data[2] = b4;
        this.data[3] = b;
    }

    public BinaryRecord3(String str) {
        this.recordType = 562;
        this.data = new byte[androidx.appcompat.widget.a_2.textRecordSize(str, 2, 4)];
        com.google.android.gms.internal.measurement.y0_2.writeWideString(0, str, this.data);
    }

    public BinaryRecord3(EmbeddedObject synchroniser) {
        this.recordType = 351;
        int length = synchroniser.data.length;
        // One flag byte precedes the copied bytes, so 10 bytes of object data give 11; the flag is
        // 2 when linked and 0 otherwise.
        this.data = new byte[length + 1];
        if (synchroniser.linked) {
            this.data[0] = 2;
        }
        System.arraycopy(synchroniser.data, 0, this.data, 1, length);
    }

    public BinaryRecord3(ExtraBorder lm) {
        this.recordType = 639;
        // Trailing reference block, only built for range targets
        byte[] bs;
        // Range targets get a 15-byte trailing block holding the first index at 5 and last index
        // plus one at 7, so indexes 2 to 4 store 2 and 5.
        if (lm.target.isRangeReference()) {
            LinkTarget rangeTarget = lm.target;
            bs = new byte[15];
            bs[0] = 7;
            bs[4] = 89;
            int first = rangeTarget.firstIndex;
            int last = rangeTarget.lastIndex();
            System.arraycopy(LittleEndian.fromInt(first), 0, bs, 5, 2);
            System.arraycopy(LittleEndian.fromInt(last + 1), 0, bs, 7, 2);
        } else {
            bs = null;
        }
        LinkTarget item = lm.target;
        // ensureLoaded runs before every read of the target's name so the name is populated.
        item.ensureLoaded();
        String s = item.name;
        int offset = 18;
        // The text part starts at 18 unless a non-empty name is present, in which case
        // countedTextRecordSize sizes it from the name.
        int size;
        if (s != null) {
            item = lm.target;
            item.ensureLoaded();
            if (item.name.length() > 0) {
                item = lm.target;
                item.ensureLoaded();
                size = com.google.android.gms.internal.ads.ll.countedTextRecordSize(item.name, 2, 4, 14);
            } else {
                size = 18;
            }
        } else {
            size = 18;
        }
        // Range targets append the block to that size; other targets size the record from lm.text
        // starting at that size.
        byte[] bs1 = new byte[lm.target.isRangeReference() ? size + bs.length : com.google.android.gms.internal.ads.ll.countedTextRecordSize(lm.text, 2, 4, size)];
        this.data = bs1;
        item = lm.target;
        // Byte 0 is 4 when bit 8 of the flags is set, else 1; byte 4 marks a built-in target.
        bs1[0] = (byte) ((item.flags & 0xff & 8) != 0 ? 4 : 1);
        if (item.builtIn) {
            bs1[4] = 1;
        }
        System.arraycopy(LittleEndian.fromInt(lm.value), 0, this.data, 8, 4);
        byte b1 = lm.target.isRangeReference() ? (byte) 1 : 0;
        item = lm.target;
        // Byte 12 bits: 1 for a range target, 2 for a shared one.
        byte b2 = item.shared ? (byte) (b1 | 2) : b1;
        this.data[12] = b2;
        item.ensureLoaded();
        if (item.name != null) {
            item = lm.target;
            item.ensureLoaded();
            if (item.name.length() > 0) {
                item = lm.target;
                item.ensureLoaded();
                // The name is written at 14, and the returned offset replaces 18 as the place
                // where the block or text goes.
                offset = com.google.android.gms.internal.measurement.y0_2.writeWideString(14, item.name, this.data);
            }
        }
        if (lm.target.isRangeReference()) {
            System.arraycopy(bs, 0, this.data, offset, bs.length);
        } else {
            com.google.android.gms.internal.measurement.y0_2.writeWideString(offset, lm.text, this.data);
        }
    }

    public final void writeString(String str) {
        // Only data changes: byte 0 stays zero and the text starts at offset 1.
        this.data = new byte[androidx.appcompat.widget.a_2.textRecordSize(str, 2, 5)];
        com.google.android.gms.internal.measurement.y0_2.writeWideString(1, str, this.data);
    }

    public final void writeFormat(XfEntry eVar) {
        this.data = new byte[16];
        // Non-cell formats store 0xFFFF as the parent index.
        if (!eVar.cellFormat) {
            byte[] bArr = this.data;
            bArr[0] = -1;
            bArr[1] = -1;
        } else {
            System.arraycopy(LittleEndian.fromInt(eVar.parentIndex), 0, this.data, 0, 2);
        }
        System.arraycopy(LittleEndian.fromInt(eVar.fontId), 0, this.data, 2, 2);
        // Ids above 4 are stored one lower, so 5 becomes 4 and 10 becomes 9, while 0 to 4 are
        // unchanged.
        if (eVar.numberFormatId > 4) {
            System.arraycopy(LittleEndian.fromInt(eVar.numberFormatId - 1), 0, this.data, 4, 2);
        } else {
            System.arraycopy(LittleEndian.fromInt(eVar.numberFormatId), 0, this.data, 4, 2);
        }
        System.arraycopy(LittleEndian.fromInt(eVar.fillId), 0, this.data, 6, 2);
        System.arraycopy(LittleEndian.fromInt(eVar.borderId), 0, this.data, 8, 2);
        CellFormat2 dVar = eVar.format;
        AlignmentRecord dVar2 = eVar.alignment;
        byte b;
        // Rotation and indent are written only from an alignment record; otherwise the format's
        // getters fill byte 12 and the byte 13 bits while bytes 10 and 11 stay zero.
        if (dVar2 != null) {
            this.data[10] = (byte) dVar2.rotation;
            this.data[11] = (byte) dVar2.indent;
            // Byte 12 holds the horizontal code in the low bits and the vertical code shifted left
            // by 3; justifyLastLine adds 64.
            b = (byte) (FormatMappings.horizontalCode(dVar2.horizontal) | 0 | FormatMappings.verticalCode(eVar.alignment.vertical) << 3);
            if (eVar.alignment.justifyLastLine) {
                b = (byte) (b | 64);
            }
            this.data[12] = b;
            b = eVar.alignment.wrapText ? (byte) 1 : 0;
            b = eVar.alignment.readingOrder == 1 ? (byte) (b | 4) : eVar.alignment.readingOrder == 2 ? (byte) (b | 8) : b;
        } else {
            b = (byte) (FormatMappings.horizontalCode(dVar.getHorizontalAlignment()) | 0 | FormatMappings.verticalCode(dVar.getVerticalAlignment()) << 3);
            this.data[12] = b;
            b = dVar.isWrapText() ? (byte) 1 : 0;
            b = dVar.getReadingOrder() == 1 ? (byte) (b | 4) : dVar.getReadingOrder() == 2 ? (byte) (b | 8) : b;
        }
        ProtectionRecord gVar = eVar.protection;
        if (gVar != null) {
            b = gVar.locked ? (byte) (b | 16) : b;
            b = gVar.hidden ? (byte) (b | 32) : b;
        } else {
            b = (byte) (b | 16);
        }
        this.data[13] = eVar.quotePrefix ? (byte) (b | 128) : b;
        // Cell formats set a bit for each applied attribute; other formats set a bit for each
        // attribute not applied, including border (8) and fill (16).
        if (eVar.cellFormat) {
            b = eVar.applyNumberFormat ? (byte) 1 : 0;
            b = eVar.applyFont ? (byte) (b | 2) : b;
            b = eVar.applyAlignment ? (byte) (b | 4) : b;
            b = eVar.applyProtection ? (byte) (b | 32) : b;
        } else {
            b = !eVar.applyNumberFormat ? (byte) 1 : 0;
            b = !eVar.applyFont ? (byte) (b | 2) : b;
            b = !eVar.applyAlignment ? (byte) (b | 4) : b;
            b = !eVar.applyBorder ? (byte) (b | 8) : b;
            b = !eVar.applyFill ? (byte) (b | 16) : b;
            b = !eVar.applyProtection ? (byte) (b | 32) : b;
        }
        this.data[14] = b;
    }

    public final void writeIndexedEntries(StyleRuns gVar, Workbook ad7) {
        byte[] bArr = gVar.encodedSpans;
        int length = bArr.length;
        // Sized as two bytes per character plus 9 header bytes plus the span bytes.
        byte[] bs = new byte[gVar.text.length() * 2 + 5 + 4 + length];
        this.data = bs;
        bs[0] = 1;
        int afterName = com.google.android.gms.internal.measurement.y0_2.writeWideString(1, gVar.text, bs);
        // Each 4-byte span becomes one entry, so 8 span bytes give a count of 2.
        System.arraycopy(LittleEndian.fromInt(bArr.length / 4), 0, this.data, afterName, 4);
        int offset = afterName + 4;
        for (int i2 = 0; i2 < length; i2 += 4) {
            int position = FontUtil.readShort(i2, bArr);
            int fontIndex = FontUtil.readShort(i2 + 2, bArr);
            Workbook2 table = ad7.sheetList;
            // Position of the font in the workbook's font list, -1 if absent
            int found = 0;
            // Linear search of the workbook's font list; the stored value is the list position
            // rather than the span's font index.
            while (true) {
                if (found >= table.fonts.count()) {
                    found = -1;
                    break;
                }
                if (fontIndex == table.fonts.get(found).index) {
                    break;
                }
                found++;
            }
            System.arraycopy(LittleEndian.fromInt(position), 0, this.data, offset, 2);
            int next = offset + 2;
            System.arraycopy(LittleEndian.fromInt(found), 0, this.data, next, 2);
            offset = next + 2;
        }
    }

    public BinaryRecord3(int i, int i2) {
        // Only the record type is chosen: 47 for 9 and 19 for anything else; no payload is set
        // here.
        if (i != 9) {
            this.recordType = 19;
        } else {
            this.recordType = 47;
        }
    }

    /** A relationship id record (the drawing 550, a slicer list entry 1081): RecordPacket's text form. */
    public BinaryRecord3(String relationId, int kind) {
        super(new RecordPacket(relationId, kind));
    }

    /** The print options (477): RecordPacket's page setup form. */
    public BinaryRecord3(TextFormat setup) {
        super(new RecordPacket(setup));
    }
}
