/*
 * Builds binary records: each constructor sets a record type in opcode and fills the data byte
 * array from one model object. Fixed-width fields are written at set offsets by copying converted
 * ints, shorts, longs or doubles into data, and optional strings follow the fixed part. Where
 * strings vary, the constructor first runs a size total over the same strings, under the same null
 * or empty tests, that it later writes, so the buffer exists before any byte is set. The return
 * value of y0_2.writeWideString is used as the next write offset, which chains one string to the
 * next.
 */
package app.layout;

import app.bytes.LittleEndian;
import androidx.appcompat.widget.a_2;
import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.measurement.y0_2;

public final class PacketHeader2 extends PacketBuffer {
    public PacketHeader2(Binding binding) {
        boolean optionTwo = binding.enabled;
        // the longer record form is used when either option is set
        if (!optionTwo && !binding.visible) {
            this.opcode = 21;
        } else {
            this.opcode = 28;
        }

        // Bytes 0..7 hold the value; the longer form adds a flag byte at index 8 and five more
        // bytes after it. Index 8 is touched only when an option is set, so the 8-byte form is
        // never indexed past its end.
        this.data = new byte[!optionTwo && !binding.visible ? (short) 8 : (short) 14];
        Object value = binding.value;
        // An Integer goes through doubleToBytes, so it shares the 8-byte double form with a
        // Double.
        if (value instanceof Integer) {
            System.arraycopy(LittleEndian.doubleToBytes(((Integer) value).intValue()), 0, this.data, 0, 8);
        } else if (value instanceof Double) {
            System.arraycopy(LittleEndian.doubleToBytes((Double) value), 0, this.data, 0, 8);
        } else {
            // Anything that is not an Integer or a Double must be a Long here, or the cast throws
            // ClassCastException.
            System.arraycopy(LittleEndian.longToBytes((Long) value), 0, this.data, 0, 8);
        }

        // Plain assignment works because the new array is all zero, but it must run before the
        // visible bit is ORed in below or that bit would be lost; with both options set, byte 8
        // ends as 2 | 1 = 3.
        if (binding.enabled) {
            this.data[8] = 2;
        }

        if (binding.visible) {
            byte[] buffer = this.data;
            buffer[8] = (byte) (buffer[8] | 1);
        }

    }

    public PacketHeader2(CertificateHolder holder) {
        this.opcode = 427;
        // The encoded bytes follow a 16-byte cell range, so the buffer is their length plus 16;
        // getEncoded2 is called again for the copy and must return the same length both times.
        int length = holder.getEncoded2().length;
        this.data = new byte[length + 16];
        // holder.primary must be a CellRange2, or the cast throws ClassCastException.
        y0_2.writeCellRange(0, (CellRange2) holder.primary, this.data);
        System.arraycopy(holder.getEncoded2(), 0, this.data, 16, length);
    }

    public PacketHeader2(EntryDescriptor descriptor) {
        this.opcode = 400;
        String text = descriptor.label;
        // Without a label the record is only its 32-byte fixed part; with one, a_2.textRecordSize
        // is given the label and that 32-byte base.
        this.data = new byte[text != null ? a_2.textRecordSize(text, 2, 32) : 32];
        System.arraycopy(LittleEndian.intToBytes(descriptor.size), 0, this.data, 0, 4);
        // descriptor.data needs at least 16 bytes, or arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(descriptor.data, 0, this.data, 4, 16);
        // The header fields start at 20 and the label at 28, inside the 32-byte fixed part.
        this.writeHeaderFields(descriptor.source, 20);
        this.writeStringField(descriptor.label, 28);
    }

    public PacketHeader2(FontRef font) {
        this.opcode = 512;
        this.data = new byte[12];
        // Slots 29 and 28 are mapped to indices 10 and 7 before the lookup; every other slot is
        // looked up as it is. Each result fills bytes 0..3.
        int index = font.slot;
        if (index == 29) {
            System.arraycopy(LittleEndian.intToBytes(FormatMappings.tableStyleElementFromIndex(10)), 0, this.data, 0, 4);
        } else if (index == 28) {
            System.arraycopy(LittleEndian.intToBytes(FormatMappings.tableStyleElementFromIndex(7)), 0, this.data, 0, 4);
        } else {
            System.arraycopy(LittleEndian.intToBytes(FormatMappings.tableStyleElementFromIndex(index)), 0, this.data, 0, 4);
        }

        // Weight fills bytes 4..7 and the font index bytes 8..11, which ends the 12-byte record.
        System.arraycopy(LittleEndian.intToBytes(font.weight), 0, this.data, 4, 4);
        System.arraycopy(LittleEndian.intToBytes(font.fontIndex), 0, this.data, 8, 4);
    }

    public PacketHeader2(HeaderSource source) {
        this.opcode = 187;
        String firstText = source.firstText;
        // Bytes 0..2 are a header whose bytes 0 and 2 carry flags, so strings start at offset 3;
        // with neither optional string present the offset stays 3.
        int offset = 3;
        int size;
        // Size starts at the 3-byte header and is passed through each present string in the order
        // they are written below.
        if (firstText != null) {
            size = ll.countedTextRecordSize(firstText, 2, 4, 3);
        } else {
            size = 3;
        }

        String secondText = source.secondText;
        if (secondText != null) {
            size = ll.countedTextRecordSize(secondText, 2, 4, size);
        }

        // A range costs a flat 16 bytes and replaces the text; without a range the text is counted
        // instead.
        if (source.hasRange) {
            size += 16;
        } else {
            size = ll.countedTextRecordSize(source.text, 2, 4, size);
        }

        byte[] bytes = new byte[size];
        this.data = bytes;
        // Byte 2 gets bit value 2 for the first string and 1 for the second, so both present gives
        // 3.
        if (firstText != null) {
            bytes[2] |= 2;
            offset = y0_2.writeWideString(3, firstText, bytes);
        }

        if (secondText != null) {
            byte[] buffer = this.data;
            buffer[2] = (byte) (buffer[2] | 1);
            offset = y0_2.writeWideString(offset, secondText, buffer);
        }

        // The range or the text is written at the offset after the optional strings; byte 0 is set
        // to 1 only when text is written in place of a range.
        if (source.hasRange) {
            y0_2.writeCellRange(offset, source.range, this.data);
        } else {
            byte[] buffer = this.data;
            buffer[0] = 1;
            y0_2.writeWideString(offset, source.text, buffer);
        }

    }

    public PacketHeader2(SheetModel pivot, int index) {
        this.opcode = 280;
        StyleRecord2 model = pivot.pivotModel;
        String fontName = model.fontName;
        // A 32-byte fixed part is followed by up to eight strings. Name and description are left
        // out when null or empty, the other six only when null, and each write below repeats the
        // test its size step uses.
        int size;
        if (fontName != null) {
            size = ll.countedTextRecordSize(fontName, 2, 4, 32);
        } else {
            size = 32;
        }

        String tag = model.tag;
        if (tag != null) {
            size = ll.countedTextRecordSize(tag, 2, 4, size);
        }

        String name = pivot.getName();
        if (name != null && name.length() != 0) {
            size = ll.countedTextRecordSize(name, 2, 4, size);
        }

        String description = pivot.getDescription();
        if (description != null && description.length() != 0) {
            size = ll.countedTextRecordSize(description, 2, 4, size);
        }

        String styleName = pivot.getStyleName();
        if (styleName != null) {
            size = ll.countedTextRecordSize(styleName, 2, 4, size);
        }

        ViewSettings options = pivot.pivotOptions;
        String formula = options.formula;
        if (formula != null) {
            size = ll.countedTextRecordSize(formula, 2, 4, size);
        }

        String styleCaption = pivot.styleCaption;
        if (styleCaption != null) {
            size = ll.countedTextRecordSize(styleCaption, 2, 4, size);
        }

        String formatName = pivot.formatName;
        this.data = new byte[formatName != null ? ll.countedTextRecordSize(formatName, 2, 4, size) : size];

        // viewFlags fills bytes 0..3 with bit 16384 always added at the copy; hideEmpty,
        // autoRefresh and showColGrand set their bits when false, the rest when true.
        int viewFlags;
        if (pivot.isShowFieldHeaders()) {
            viewFlags = 256;
        } else {
            viewFlags = 0;
        }

        if (pivot.showColumnTotals) {
            viewFlags |= 512;
        }

        if (!pivot.hideEmpty) {
            viewFlags |= 1024;
        }

        if (!pivot.autoRefresh) {
            viewFlags |= 1048576;
        }

        if (pivot.showRowTotals) {
            viewFlags |= 2097152;
        }

        if (pivot.allowDrill) {
            viewFlags |= 4194304;
        }

        if (!pivot.showColGrand) {
            viewFlags |= 8388608;
        }

        // Only the low byte of rowStyleIndex is kept; rowStyleIndex 5 with cacheReady false gives
        // 5 | 128 = 133, stored as the byte -123.
        byte styleByte = (byte) pivot.rowStyleIndex;
        if (!pivot.cacheReady) {
            styleByte |= 128;
        }

        // featureFlags moves option flags to higher bits: 1, 2, 4 and 8 become 16, 32, 64 and 128;
        // 32 and 64 become 512 and 1024; 128 becomes 4096; 16 becomes 262144.
        int featureFlags;
        if (pivot.autoUpdate) {
            featureFlags = 4;
        } else {
            featureFlags = 0;
        }

        if (pivot.refreshOnLoad) {
            featureFlags |= 8;
        }

        if (options.isFlagSet(1)) {
            featureFlags |= 16;
        }

        if (options.isFlagSet(2)) {
            featureFlags |= 32;
        }

        if (options.isFlagSet(4)) {
            featureFlags |= 64;
        }

        if (options.isFlagSet(8)) {
            featureFlags |= 128;
        }

        // Masking with 0xffff before 8 changes nothing; only bit 8 of model.flags is tested.
        if ((model.flags & 0xffff & 8) != 0) {
            featureFlags |= 256;
        }

        if (options.isFlagSet(32)) {
            featureFlags |= 512;
        }

        if (options.isFlagSet(64)) {
            featureFlags |= 1024;
        }

        if (pivot.getDisplayMode() == 1) {
            featureFlags |= 2048;
        }

        if (options.isFlagSet(128)) {
            featureFlags |= 4096;
        }

        if (pivot.isCollapsed()) {
            featureFlags |= 8192;
        }

        if (pivot.isMergeCells()) {
            featureFlags |= 16384;
        }

        ConfigHolder rowInfo = pivot.rowInfo;
        int rowFlags = rowInfo.flags;
        // rowInfo bits 2 and 32 map to 32768 and 131072; bit 65536 is never set in this
        // constructor.
        if ((rowFlags & 2) != 0) {
            featureFlags |= 32768;
        }

        if ((rowFlags & 32) != 0) {
            featureFlags |= 131072;
        }

        if (options.isFlagSet(16)) {
            featureFlags |= 262144;
        }

        // Bits 524288, 1073741824 and 4194304 are set when tag, formula and style name are
        // non-null, the same tests that decide whether those strings are written.
        if (model.tag != null) {
            featureFlags |= 524288;
        }

        if (options.formula != null) {
            featureFlags |= 1073741824;
        }

        if (pivot.getStyleName() != null) {
            featureFlags |= 4194304;
        }

        // displayFlags fills bytes 8..11. Bits 64 and 128 are set exactly when name or description
        // is null or empty, the cases where those strings are skipped; bits 1024 and 2048 need
        // formatName or styleCaption to be non-empty.
        int displayFlags = pivot.autoFormat ? 1 : 0;
        if (pivot.updateOnOpen) {
            displayFlags |= 8;
        }

        if (pivot.showDrill) {
            displayFlags |= 2;
        }

        if (pivot.showZeros) {
            displayFlags |= 4;
        }

        if (!pivot.hasCustomLayout) {
            displayFlags |= 16;
        }

        if (!pivot.showRowGrand) {
            displayFlags |= 512;
        }

        if (pivot.getName() == null || pivot.getName().length() == 0) {
            displayFlags |= 64;
        }

        if (pivot.getDescription() == null || pivot.getDescription().length() == 0) {
            displayFlags |= 128;
        }

        String formatNameFlag = pivot.formatName;
        if (formatNameFlag != null && formatNameFlag.length() != 0) {
            displayFlags |= 1024;
        }

        String styleCaptionFlag = pivot.styleCaption;
        if (styleCaptionFlag != null && styleCaptionFlag.length() != 0) {
            displayFlags |= 2048;
        }

        if (pivot.sortItems) {
            displayFlags |= 4096;
        }

        if (!pivot.viewReady) {
            displayFlags |= 16384;
        }

        // Bytes 0 and 3 of the copied int are then overwritten with 4 and the style byte, so this
        // copy must come first.
        System.arraycopy(LittleEndian.intToBytes(viewFlags | 16384), 0, this.data, 0, 4);
        byte[] buffer = this.data;
        buffer[0] = 4;
        buffer[3] = styleByte;
        // The copy fills bytes 4..7, so the ORs into bytes 6 and 7 must follow it or the copy
        // would wipe them.
        System.arraycopy(LittleEndian.intToBytes(featureFlags), 0, this.data, 4, 4);
        buffer = this.data;
        buffer[6] = (byte) (buffer[6] | 1);
        int fontFamily = FontUtil.getFontFamilyCode(rowInfo.scale);
        // A family code of 4117 sets bit 32 of byte 7 and makes bytes 20..21 store 1 instead of
        // the code.
        if (fontFamily == 4117) {
            buffer = this.data;
            buffer[7] = (byte) (buffer[7] | 32);
        }

        System.arraycopy(LittleEndian.intToBytes(displayFlags), 0, this.data, 8, 4);
        AxisLevel dataField = pivot.dataField;
        // A data field with mode 1 or 2 stores that mode in byte 12 and other modes leave it 0;
        // with no data field, byte 12 is 2.
        if (dataField != null) {
            int count = dataField.mode;
            if (count == 1) {
                this.data[12] = 1;
            } else if (count == 2) {
                this.data[12] = 2;
            }
        } else {
            this.data[12] = 2;
        }

        this.data[13] = (byte) pivot.getLayoutType();
        buffer = this.data;
        buffer[14] = (byte) pivot.pageOffset;
        buffer[15] = 3;
        // Bytes 16..19 get -1; bytes 22..27 are never written and stay zero.
        System.arraycopy(LittleEndian.intToBytes(-1), 0, this.data, 16, 4);
        if (fontFamily == 4117) {
            // Only the first two bytes of the converted int are copied into bytes 20..21.
            System.arraycopy(LittleEndian.intToBytes(1), 0, this.data, 20, 2);
        } else {
            System.arraycopy(LittleEndian.intToBytes(fontFamily), 0, this.data, 20, 2);
        }

        // The index argument fills the last four bytes of the fixed part, 28..31.
        System.arraycopy(LittleEndian.intToBytes(index), 0, this.data, 28, 4);

        // the optional strings follow the 32-byte fixed part
        int offset = 32;
        String value = model.fontName;
        if (value != null) {
            // The literal 32 equals offset at this point, since the first present string always
            // starts right after the fixed part.
            offset = y0_2.writeWideString(32, value, this.data);
        }

        value = model.tag;
        if (value != null) {
            offset = y0_2.writeWideString(offset, value, this.data);
        }

        value = pivot.getName();
        if (value != null && value.length() != 0) {
            offset = y0_2.writeWideString(offset, value, this.data);
        }

        value = pivot.getDescription();
        if (value != null && value.length() != 0) {
            offset = y0_2.writeWideString(offset, value, this.data);
        }

        value = pivot.getStyleName();
        if (value != null) {
            offset = y0_2.writeWideString(offset, value, this.data);
        }

        value = options.formula;
        if (value != null) {
            offset = y0_2.writeWideString(offset, value, this.data);
        }

        value = pivot.styleCaption;
        if (value != null) {
            offset = y0_2.writeWideString(offset, value, this.data);
        }

        // The last write's returned offset is not needed, so it is dropped.
        value = pivot.formatName;
        if (value != null) {
            y0_2.writeWideString(offset, value, this.data);
        }

    }

    public PacketHeader2(SheetColumn column) {
        this.opcode = 538;
        this.data = new byte[a_2.textRecordSize(column.name, 2, 16)];
        // Bits 2..11 of flags are cleared and refilled with levelCode shifted left by 2; flags
        // 0xFFFF with levelCode 5 gives 0xF003 | 0x14 = 0xF017. A levelCode above 0x3FF would
        // spill past bit 11.
        System.arraycopy(LittleEndian.intToBytes(column.flags & ~0xffc | SheetColumn.levelCode(column.level) << 2), 0, this.data, 0, 4);
        // Only two bytes of count are copied, so offset starts at byte 6.
        System.arraycopy(LittleEndian.intToBytes(column.count), 0, this.data, 4, 2);
        System.arraycopy(LittleEndian.intToBytes(column.offset), 0, this.data, 6, 4);
        byte[] buffer = this.data;
        // type and subtype keep only their low byte; the name follows at 12.
        buffer[10] = (byte) column.type;
        buffer[11] = (byte) column.subtype;
        y0_2.writeWideString(12, column.name, buffer);
    }

    public PacketHeader2(SheetLayout layout) {
        this.opcode = 1077;
        String text = layout.sheetName;
        int offset = 0;
        int size;
        // There is no fixed part: both strings are optional, and with both null the data array is
        // empty.
        if (text != null) {
            size = ll.countedTextRecordSize(text, 2, 4, 0);
        } else {
            size = 0;
        }

        text = layout.tableName;
        if (text != null) {
            size = ll.countedTextRecordSize(text, 2, 4, size);
        }

        this.data = new byte[size];
        text = layout.sheetName;
        if (text != null) {
            // The table name is written at the offset returned after the sheet name, or at 0 when
            // the sheet name is null.
            offset = y0_2.writeWideString(0, text, this.data);
        }

        text = layout.tableName;
        if (text != null) {
            y0_2.writeWideString(offset, text, this.data);
        }

    }

    public PacketHeader2(int kind) {
        // Kind 6 and every kind other than 7 set only the opcode; kind 7 builds a 48-byte record
        // with four fixed strings chained from offset 16, leaving bytes 0..15 zero.
        if (kind != 6) {
            if (kind != 7) {
                this.opcode = 1046;
            } else {
                this.opcode = 128;
                this.data = new byte[48];
                int offset = y0_2.writeWideString(16, "xl", this.data);
                offset = y0_2.writeWideString(offset, "4", this.data);
                offset = y0_2.writeWideString(offset, "4", this.data);
                y0_2.writeWideString(offset, "4505", this.data);
            }
        } else {
            this.opcode = 651;
        }

    }

    public PacketHeader2() {
        this.opcode = 20;
    }

    /**
     * The web properties of a web query connection (record 538): the option flags, the code page,
     * the refresh flags, how HTML formatting and tables are taken (a byte each), then the address.
     */
    public PacketHeader2(ChartNode web) {
        this.opcode = 538;
        // A null address becomes an empty string, so the size step and the write use the same
        // text.
        String address = web.text == null ? "" : web.text;
        this.data = new byte[ll.countedTextRecordSize(address, 2, 4, 12)];
        System.arraycopy(LittleEndian.intToBytes(web.options), 0, this.data, 0, 4);
        // codePage is cast to short for a 2-byte field; hint and label keep only their low byte.
        System.arraycopy(LittleEndian.shortToBytes((short) web.codePage), 0, this.data, 4, 2);
        System.arraycopy(LittleEndian.intToBytes(web.refreshFlags), 0, this.data, 6, 4);
        this.data[10] = (byte) web.hint;
        this.data[11] = (byte) web.label;
        y0_2.writeWideString(12, address, this.data);
    }

    /** The source range record (187) of a pivot cache's worksheet source (TreeWriter). */
    public PacketHeader2(WorkSheet link) {
        // Delegation means no bytes are built here; the record comes wholly from the constructor
        // picked for what link.header() returns.
        this(link.header());
    }
}
