/*
 * Decodes binary records from a record stream into layout objects: sheet models with their axis
 * fields and filter rows, node lists with format flag sets, and labeler entries with criteria.
 * Each read method loads the current record body into the shared buffer field and decodes values
 * at fixed little-endian offsets. Several then loop over varint record types until a particular
 * end type, and skip other records by the amount getOffset reports. The stream and sheet fields
 * must be assigned before any read method runs, because neither constructor sets them, and every
 * call overwrites buffer and type.
 */
package app.layout;

import app.billing.ImageBufferReader;
import app.bytes.LittleEndian;
import app.lookup.EnumMaps;
import app.util.ListUtil;
import com.google.android.gms.internal.measurement.y0_2;
import java.util.ArrayList;

public final class RecordReader {
    /**
     * Body of the most recent record; each readBytes call replaces it, so values must be decoded
     * before the next record is read.
     */
    public byte buffer[];
    /**
     * Workbook taken from the reader in the first constructor and left null by the second;
     * readFormulaRecord looks up defined names through it.
     */
    public final Workbook config;
    /**
     * Worksheet handed to each new Labeler; its sheetIndex scopes the defined-name lookup.
     */
    public Worksheet context;
    public WorksheetData worksheetData;
    public ImageBufferReader stream;
    /**
     * Model that most read methods fill; readCellRecords, readSecondaryRefs and readSheetRefs also
     * read its pivot model.
     */
    public SheetModel sheet;
    /**
     * Varint type of the last record read; when a loop returns, this holds the end type that
     * stopped it.
     */
    public int type;

    /**
     * Keeps only the workbook; stream, sheet and context stay unset until a caller assigns them.
     */
    public RecordReader(WorkbookReader workbookReader) {
        this.config = workbookReader.workbook;
        new ArrayList();
    }

    /**
     * Fills one filter row with values from type 388 records until type 389 or 298 appears. Slot 0
     * gives the start offset and values go from slot 4 + slot 0 onward. For example, with slot 0 =
     * 2, one 12-byte record writes three ints to slots 6, 7 and 8, and type 389 then sets slot 2
     * to 2 + 3 = 5.
     */
    public final void readArrayData(int[] iArr) {
        int i2 = iArr[0];
        int i3 = 4;
        int i4 = 0;
        while (true) {
            int readVarint = this.stream.readVarint();
            this.type = readVarint;
            if (readVarint != 298) {
                if (readVarint == 388) {
                    this.buffer = this.stream.readBytes();
                    // Integer division drops any trailing one to three bytes that do not make a
                    // whole int.
                    int length = this.buffer.length / 4;
                    int i6 = 0;
                    for (int i7 = 0; i7 < length; i7++) {
                        int pos = i3 + i2;
                        // Values that would land outside the array are skipped, but the cursor and
                        // count still advance.
                        if (pos >= 0 && pos < iArr.length) {
                            iArr[pos] = LittleEndian.readInt(i6, this.buffer);
                        }
                        i6 += 4;
                        i3++;
                        i4++;
                    }
                } else if (readVarint == 389) {
                    // Slot 2 records the end position, which is the start offset plus the number
                    // of values read across all 388 records.
                    iArr[2] = i2 + i4;
                    // Consumes one more byte after the end type before returning control to
                    // readCellRecords.
                    this.stream.skip(1L);
                    return;
                } else {
                    // Records of any other type are passed over without being decoded.
                    int offset = this.stream.getOffset();
                    this.stream.skip(offset);
                }
            } else {
                // Type 298 also ends the row, but slot 2 is left as it was.
                this.stream.skip(1L);
                return;
            }
        }
    }

    /**
     * Same decoding as readHeaderRecord followed by readBiffFormats, except that every field sits
     * four bytes further in and the record types are 1161, 1162, 1165 and 1167 in place of 247,
     * 248, 251 and 382.
     */
    public final void readCellFormats(NodeList2 nodeList2) {
        this.buffer = this.stream.readBytes();
        int appendNode = nodeList2.appendNode();
        NodeRecord nodeRecord = nodeList2.getNodeRecord(appendNode);
        int readInt = LittleEndian.readInt(20, this.buffer);
        EnumMaps enumMaps = FormatMappings.ERROR_AND_BUILTIN_STYLE_NAMES;
        // Maps code 1 to 0, code 2 to 1 and any other value to 2; for example, a stored 2 gives
        // capacity 1.
        nodeRecord.capacity = readInt != 1 ? readInt != 2 ? 2 : 1 : 0;
        int readInt2 = LittleEndian.readInt(24, this.buffer);
        // Codes 1, 2 and 3 keep their values and anything else becomes 0.
        nodeRecord.mode = readInt2 != 1 ? readInt2 != 2 ? readInt2 != 3 ? 0 : 3 : 2 : 1;
        nodeRecord.index = LittleEndian.readInt(28, this.buffer);
        // One flag set per node; type 1161 records fill it in the loop below.
        FlagSet2 flagSet2 = new FlagSet2();
        ListUtil.append(flagSet2, nodeRecord.items);
        StyleFlags2 styleFlags2 = null;
        // Reads the child records until the end record
        while (true) {
            int readVarint = this.stream.readVarint();
            this.type = readVarint;
            if (readVarint != 1161) {
                if (readVarint == 1162) {
                    this.stream.skip(1L);
                    return;
                } else if (readVarint == 1165) {
                    this.buffer = this.stream.readBytes();
                    // Each type 1165 record opens a new StyleFlags2 on the flag set's tabStops,
                    // and the type 1167 records after it add indices to that entry.
                    StyleFlags2 styleFlags22 = new StyleFlags2();
                    ListUtil.append(styleFlags22, flagSet2.tabStops);
                    styleFlags22.setParent(LittleEndian.readInt(4, this.buffer));
                    short readShort = LittleEndian.readShort(12, this.buffer);
                    // deleted is true when bit 0 is clear, which is the reverse of every other bit
                    // in this word.
                    styleFlags22.deleted = (readShort & 1) == 0;
                    styleFlags22.hidden = (readShort & 2) != 0;
                    styleFlags22.locked = (readShort & 4) != 0;
                    styleFlags22.archived = (readShort & 8) != 0;
                    styleFlags22.temporary = (readShort & 16) != 0;
                    styleFlags22.system = (readShort & 32) != 0;
                    styleFlags22.encrypted = (readShort & 64) != 0;
                    styleFlags22.compressed = (readShort & 128) != 0;
                    styleFlags22.secured = (readShort & 256) != 0;
                    styleFlags22.signed = (readShort & 512) != 0;
                    styleFlags22.dirty = (readShort & 1024) != 0;
                    styleFlags22.linked = (readShort & 2048) != 0;
                    styleFlags22.pinned = (readShort & 4096) != 0;
                    // Only bit 0 of byte 14 is used.
                    styleFlags22.setCompressedLevel(((this.buffer[14] & 255) & 1) != 0);
                    styleFlags2 = styleFlags22;
                } else if (readVarint == 1167) {
                    this.buffer = this.stream.readBytes();
                    // The indices list is created on the first index record for the current style
                    // entry.
                    if (styleFlags2.indices == null) {
                        styleFlags2.indices = new ArrayList();
                    }
                    ArrayList arrayList = styleFlags2.indices;
                    byte[] bArr3 = this.buffer;
                    ListUtil.append(LittleEndian.readInt(4, bArr3), arrayList);
                } else {
                    int offset = this.stream.getOffset();
                    this.stream.skip(offset);
                }
            } else {
                this.buffer = this.stream.readBytes();
                // Flag word at offset 8; bits 8 to 15 drive the setters below.
                int i4 = LittleEndian.readInt(8, this.buffer);
                flagSet2.level = this.buffer[4];
                flagSet2.setLevel(this.buffer[8]);
                flagSet2.setBold((i4 & 256) != 0);
                flagSet2.setItalic((i4 & 512) != 0);
                flagSet2.setUnderline((i4 & 1024) != 0);
                flagSet2.setStrike((i4 & 2048) != 0);
                flagSet2.setHidden((i4 & 4096) != 0);
                flagSet2.setExtraFlag((i4 & 8192) != 0);
                flagSet2.setLocked((i4 & 16384) != 0);
                // Bit 15 sets or clears bit 1 of extraFlags and leaves the other bits alone; with
                // extraFlags 5, a set bit gives 7 and a clear bit gives 5.
                int i5 = (32768 & i4) != 0 ? flagSet2.extraFlags | 2 : flagSet2.extraFlags & (-3);
                flagSet2.extraFlags = i5;
                flagSet2.setAlignment((byte) (this.buffer[10] & 255 & 15));
                byte[] bArr4 = this.buffer;
                // Joins the high nibble of byte 10 with the low nibble of byte 11; for example,
                // bytes 0xA3 and 0x05 give 10 + 80 = 90.
                flagSet2.alignment = (byte) (((bArr4[10] & 255 & 240) >> 4) + ((bArr4[11] & 255 & 15) << 4));
                // Indents are read only when the lock flag is set and the record is exactly 28
                // bytes; each one is the low byte of a four-byte slot.
                if (flagSet2.isLocked()) {
                    byte[] bArr5 = this.buffer;
                    if (bArr5.length == 28) {
                        flagSet2.leftIndent = bArr5[12];
                        flagSet2.rightIndent = bArr5[16];
                        flagSet2.firstIndent = bArr5[20];
                        flagSet2.spacing = bArr5[24];
                    }
                }
            }
        }
    }

    /**
     * Starts a new filter list on the sheet and builds one int row per type 297 record until type
     * 302 appears. Each row has four header slots followed by one value slot per item node.
     */
    public final void readCellRecords() {
        this.buffer = this.stream.readBytes();
        SheetModel pivotTable = this.sheet;
        pivotTable.filterList = new ArrayList();
        // For example, three item nodes give rows of length 7.
        int size = pivotTable.pivotModel.itemNodes.size() + 4;
        while (true) {
            int readVarint = this.stream.readVarint();
            this.type = readVarint;
            if (readVarint == 302) {
                this.stream.skip(1L);
                return;
            }
            if (readVarint == 297) {
                int[] iArr = new int[size];
                for (int i2 = 4; i2 < size; i2++) {
                    // Value slots start at 32767 and keep that default only for rows whose type is
                    // 1.
                    iArr[i2] = 32767;
                }
                // The row is appended before it is filled, so the list's last element is the
                // current row while the copy step runs.
                ListUtil.append(iArr, this.sheet.filterList);
                SheetModel pivotTable2 = this.sheet;
                AxisLevel axisLevel = pivotTable2.dataField;
                // When the data field was placed among item nodes (mode 2), slot 3 gets bit 4096.
                if (axisLevel != null && axisLevel.mode == 2) {
                    iArr[3] = iArr[3] | 4096;
                }
                this.buffer = this.stream.readBytes();
                short readShort = LittleEndian.readShort(0, this.buffer);
                short readShort2 = LittleEndian.readShort(2, this.buffer);
                // The stored int is shifted left one place, which keeps bit 0 free for the count
                // check below.
                iArr[3] = (LittleEndian.readInt(8, this.buffer) << 1) | iArr[3];
                iArr[1] = readShort2;
                if (readShort2 == 13) {
                    // Type 13 adds bits 2048 and 512, plus bit 0 when more than one strike-font
                    // entry is flagged.
                    iArr[3] = iArr[3] | 2560;
                    if (pivotTable2.pivotModel.strikeFont.countFlagged() > 1) {
                        iArr[3] = iArr[3] | 1;
                    }
                } else if (readShort2 == 14) {
                    // Type 14 replaces slot 3 completely, which drops the bits set above.
                    iArr[3] = 8192;
                } else if (readShort2 == 1) {
                    iArr[3] = iArr[3] | 512;
                }
                // Any row type other than 1 clears the value slots back to 0.
                if (readShort2 != 1) {
                    for (int i3 = 4; i3 < size; i3++) {
                        iArr[i3] = 0;
                    }
                }
                // readArrayData reads slot 0 as its start offset, so values from later records
                // land after the slots copied below.
                iArr[0] = readShort;
                // Copies the leading values from an earlier entry
                if (readShort > 0) {
                    ArrayList arrayList = this.sheet.filterList;
                    int size2 = arrayList.size();
                    // Because the current row is already last, size2 - 2 is the previous row; when
                    // this is the only row, the index picks the row itself and the copy changes
                    // nothing.
                    int[] iArr2 = (int[]) arrayList.get(size2 > 1 ? size2 - 2 : size2 - 1);
                    // For example, a stored 5 with rows of length 7 copies min(5, 3) = 3 slots,
                    // which are 4 to 6.
                    int count = Math.min(readShort, Math.min(iArr.length, iArr2.length) - 4);
                    for (int i4 = 0; i4 < count; i4++) {
                        int i5 = i4 + 4;
                        iArr[i5] = iArr2[i5];
                    }
                }
                readArrayData(iArr);
            } else {
                int offset = this.stream.getOffset();
                this.stream.skip(offset);
            }
        }
    }

    /**
     * Reads seven consecutive ints at offsets 0 to 24 into the sheet's row, column and header
     * fields.
     */
    public final void readDimensions() {
        this.buffer = this.stream.readBytes();
        SheetModel pivotTable = this.sheet;
        byte[] bArr = this.buffer;
        pivotTable.startRow = LittleEndian.readInt(0, bArr);
        pivotTable.endRow = LittleEndian.readInt(4, bArr);
        pivotTable.startCol = LittleEndian.readInt(8, bArr);
        pivotTable.endCol = LittleEndian.readInt(12, bArr);
        pivotTable.headerOptions = LittleEndian.readInt(16, bArr);
        pivotTable.firstColumn = LittleEndian.readInt(20, bArr);
        pivotTable.lastColumn = LittleEndian.readInt(24, bArr);
    }

    /**
     * Adds a Labeler to the sheet's page items and decodes its fixed fields and up to three
     * optional wide strings. It then reads child records: type 161 parses criteria into the
     * labeler's engine and type 602 finishes the entry.
     */
    public final void readFormulaRecord() {
        this.buffer = this.stream.readBytes();
        Labeler labeler = new Labeler(this.context);
        ListUtil.append(labeler, this.sheet.pivotPages.items);
        labeler.minValue = LittleEndian.readInt(0, this.buffer);
        labeler.secondIndex = LittleEndian.readInt(4, this.buffer);
        int readInt = LittleEndian.readInt(8, this.buffer);
        EnumMaps enumMaps = FormatMappings.ERROR_AND_BUILTIN_STYLE_NAMES;
        // Maps the stored data type code to the internal one
        int dataType;
        switch (readInt) {
            case 1:
                dataType = 14;
                break;
            case 2:
                dataType = 43;
                break;
            case 3:
                dataType = 48;
                break;
            case 4:
                dataType = 4;
                break;
            case 5:
                dataType = 13;
                break;
            case 6:
                dataType = 0;
                break;
            case 7:
                dataType = 9;
                break;
            case 8:
                dataType = 3;
                break;
            case 9:
                dataType = 12;
                break;
            case 10:
                dataType = 2;
                break;
            case 11:
                dataType = 11;
                break;
            case 12:
                dataType = 5;
                break;
            case 13:
                dataType = 6;
                break;
            case 14:
                dataType = 7;
                break;
            case 15:
                dataType = 8;
                break;
            case 16:
                dataType = 1;
                break;
            case 17:
                dataType = 10;
                break;
            case 18:
                dataType = 57;
                break;
            case 19:
                dataType = 63;
                break;
            case 20:
                dataType = 58;
                break;
            case 21:
                dataType = 59;
                break;
            case 22:
                dataType = 60;
                break;
            case 23:
                dataType = 61;
                break;
            case 24:
                dataType = 56;
                break;
            case 25:
                dataType = 62;
                break;
            case 26:
                dataType = 16;
                break;
            case 27:
                dataType = 21;
                break;
            case 28:
                dataType = 17;
                break;
            case 29:
                dataType = 15;
                break;
            case 30:
                dataType = 54;
                break;
            case 31:
                dataType = 53;
                break;
            case 32:
                dataType = 65;
                break;
            case 33:
                dataType = 41;
                break;
            case 34:
                dataType = 51;
                break;
            case 35:
                dataType = 25;
                break;
            case 36:
                dataType = 39;
                break;
            case 37:
                dataType = 49;
                break;
            case 38:
                dataType = 23;
                break;
            case 39:
                dataType = 40;
                break;
            case 40:
                dataType = 50;
                break;
            case 41:
                dataType = 24;
                break;
            case 42:
                dataType = 42;
                break;
            case 43:
                dataType = 52;
                break;
            case 44:
                dataType = 26;
                break;
            case 45:
                dataType = 64;
                break;
            case 46:
                dataType = 44;
                break;
            case 47:
                dataType = 45;
                break;
            case 48:
                dataType = 46;
                break;
            case 49:
                dataType = 47;
                break;
            case 50:
                dataType = 27;
                break;
            case 51:
                dataType = 28;
                break;
            case 52:
                dataType = 29;
                break;
            case 53:
                dataType = 30;
                break;
            case 54:
                dataType = 31;
                break;
            case 55:
                dataType = 32;
                break;
            case 56:
                dataType = 33;
                break;
            case 57:
                dataType = 34;
                break;
            case 58:
                dataType = 35;
                break;
            case 59:
                dataType = 36;
                break;
            case 60:
                dataType = 37;
                break;
            case 61:
                dataType = 38;
                break;
            case 62:
                dataType = 20;
                break;
            case 63:
                dataType = 22;
                break;
            case 64:
                dataType = 18;
                break;
            case 65:
                dataType = 19;
                break;
            // Any code outside 1 to 65, including 0 and negative values, maps to 55.
            default:
                dataType = 55;
                break;
        }
        labeler.maxValue = dataType;
        labeler.minCount = LittleEndian.readInt(12, this.buffer);
        labeler.maxCount = LittleEndian.readInt(16, this.buffer);
        labeler.firstIndex = LittleEndian.readInt(20, this.buffer);
        byte[] bArr = this.buffer;
        // Byte 28 holds the presence flags: bit 2 for firstText, bit 3 for secondText and bit 0
        // for thirdText.
        boolean z = (bArr[28] & 255 & 4) != 0;
        boolean z2 = (bArr[28] & 255 & 8) != 0;
        boolean z3 = (bArr[28] & 255 & 1) != 0;
        // Strings begin at offset 30 in the order third, first, second, and each one starts at the
        // cursor left by the one before. An absent string takes no space.
        int i2 = 30;
        if (z3) {
            int[] iArr = {30};
            labeler.thirdText = y0_2.nextWideString(bArr, iArr);
            i2 = iArr[0];
        }
        if (z) {
            int[] iArr2 = {i2};
            labeler.firstText = y0_2.nextWideString(this.buffer, iArr2);
            i2 = iArr2[0];
        }
        if (z2) {
            int[] iArr3 = {i2};
            labeler.secondText = y0_2.nextWideString(this.buffer, iArr3);
        }
        while (true) {
            int readVarint = this.stream.readVarint();
            this.type = readVarint;
            CellRecord cellRecord = labeler.engine;
            if (readVarint == 161) {
                // The name is scoped to this worksheet's index and is added to the engine before
                // the criteria are parsed, but only when found.
                NameDefinition find = this.config.sheetList.definedNameTable.find("_FILTERDATABASE", this.context.sheetIndex);
                if (find != null) {
                    cellRecord.add(find);
                }
                // The parser takes the following child records from the same stream.
                RecordParser.readRecords(cellRecord, this.stream);
            } else if (readVarint == 602) {
                // On the end record, each type 5 criterion copies its limit to the autoShowCount
                // of the field indexed by minValue; if there are several, the last one wins.
                for (int i3 = 0; i3 < cellRecord.items.size(); i3++) {
                    Criteria criteriaRecord = cellRecord.items.get(i3);
                    if (criteriaRecord.type == 5) {
                        this.sheet.pivotModel.boldFont.getChild(labeler.minValue).settings.autoShowCount = ((FlagHolder3) criteriaRecord.criteria).limit;
                    }
                }
                this.stream.skip(1L);
                return;
            } else {
                int offset = this.stream.getOffset();
                this.stream.skip(offset);
            }
        }
    }

    /**
     * Header fields are at offsets 0, 4 and 8 and are mapped the same way as in readCellFormats;
     * the record's child format records are then read into the new flag set.
     */
    public final void readHeaderRecord(NodeList2 nodeList2) {
        this.buffer = this.stream.readBytes();
        int appendNode = nodeList2.appendNode();
        NodeRecord nodeRecord = nodeList2.getNodeRecord(appendNode);
        int readInt = LittleEndian.readInt(0, this.buffer);
        EnumMaps enumMaps = FormatMappings.ERROR_AND_BUILTIN_STYLE_NAMES;
        nodeRecord.capacity = readInt != 1 ? readInt != 2 ? 2 : 1 : 0;
        int readInt2 = LittleEndian.readInt(4, this.buffer);
        nodeRecord.mode = readInt2 != 1 ? readInt2 != 2 ? readInt2 != 3 ? 0 : 3 : 2 : 1;
        nodeRecord.index = LittleEndian.readInt(8, this.buffer);
        FlagSet2 flagSet2 = new FlagSet2();
        ListUtil.append(flagSet2, nodeRecord.items);
        readBiffFormats(flagSet2);
    }

    /**
     * Reads a count at offset 0, then that many int field indices, and adds each field to the
     * item-node list. -2 creates a new data-field level with mode 2, and any other value reuses
     * the bold-font child at that index.
     */
    public final void readSecondaryRefs() {
        this.buffer = this.stream.readBytes();
        int readInt = LittleEndian.readInt(0, this.buffer);
        int i2 = 4;
        ShapeNodeList shapeNodeList = this.sheet.pivotModel.itemNodes;
        int i3 = 0;
        // The length check stops the loop early on short records; for example, a count of 5 in a
        // 12-byte body reads only the entries at offsets 4 and 8.
        while (i3 < readInt && i2 + 4 <= this.buffer.length) {
            int i4 = i2 + 0;
            int readInt2 = LittleEndian.readInt(i2, this.buffer);
            // -2 marks the data field placeholder
            if (readInt2 == -2) {
                SheetModel pivotTable = this.sheet;
                // A second -2 in any list replaces the sheet's earlier data field.
                pivotTable.dataField = new AxisLevel(pivotTable, shapeNodeList);
                AxisLevel axisLevel = this.sheet.dataField;
                axisLevel.index = -2;
                // Mode 2 is what readCellRecords checks before setting bit 4096 in each row.
                axisLevel.mode = 2;
                shapeNodeList.addChild(axisLevel);
            } else {
                // The child object is shared with the bold-font list, so setting its index here
                // changes that same object.
                AxisLevel child = this.sheet.pivotModel.boldFont.getChild(readInt2);
                child.index = readInt2;
                shapeNodeList.addChild(child);
            }
            i3++;
            i2 = i4 + 4;
        }
    }

    /**
     * Bits 1 to 5 of byte 0 map to optionBits bits 4, 2, 3, 0 and 1. Mapped bits are set or
     * cleared, and bits 5 to 7 of optionBits are kept. For example, byte 0 = 0x12 sets the bits 16
     * and 1 and clears 4, 8 and 2.
     */
    public final void readSheetFlags() {
        this.buffer = this.stream.readBytes();
        byte[] bArr = this.buffer;
        int i2 = bArr[0] & 255;
        SheetModel pivotTable = this.sheet;
        pivotTable.optionBits = (byte) ((((i2 & 2) != 0) ? 1 : 0) != 0 ? pivotTable.optionBits | 16 : pivotTable.optionBits & (-17));
        pivotTable.optionBits = (byte) ((((i2 & 4) != 0) ? 1 : 0) != 0 ? pivotTable.optionBits | 4 : pivotTable.optionBits & (-5));
        pivotTable.optionBits = (byte) ((((i2 & 8) != 0) ? 1 : 0) != 0 ? pivotTable.optionBits | 8 : pivotTable.optionBits & (-9));
        pivotTable.optionBits = (byte) ((((i2 & 16) != 0) ? 1 : 0) != 0 ? pivotTable.optionBits | 1 : pivotTable.optionBits & (-2));
        pivotTable.optionBits = (byte) ((((i2 & 32) != 0) ? 1 : 0) != 0 ? pivotTable.optionBits | 2 : pivotTable.optionBits & (-3));
        // The style name is a wide string that starts at offset 2.
        pivotTable.setStyleName(y0_2.nextWideString(bArr, new int[]{2}));
    }

    /**
     * Same decoding as readSecondaryRefs, but the fields go to the column-node list and a -2 entry
     * gets mode 1.
     */
    public final void readSheetRefs() {
        this.buffer = this.stream.readBytes();
        int readInt = LittleEndian.readInt(0, this.buffer);
        int i2 = 4;
        ShapeNodeList shapeNodeList = this.sheet.pivotModel.columnNodes;
        int i3 = 0;
        while (i3 < readInt && i2 + 4 <= this.buffer.length) {
            int i4 = i2 + 0;
            int readInt2 = LittleEndian.readInt(i2, this.buffer);
            // -2 marks the data field placeholder
            if (readInt2 == -2) {
                SheetModel pivotTable = this.sheet;
                pivotTable.dataField = new AxisLevel(pivotTable, shapeNodeList);
                AxisLevel axisLevel = this.sheet.dataField;
                axisLevel.index = -2;
                axisLevel.mode = 1;
                shapeNodeList.addChild(axisLevel);
            } else {
                AxisLevel child = this.sheet.pivotModel.boldFont.getChild(readInt2);
                child.index = readInt2;
                shapeNodeList.addChild(child);
            }
            i3++;
            i2 = i4 + 4;
        }
    }

    public final void readWindowOptions() {
        this.buffer = this.stream.readBytes();
        SheetModel pivotTable = this.sheet;
        byte[] bArr = this.buffer;
        int i2 = bArr[4] & 255;
        // Editing is enabled when bit 4 of byte 4 is clear, and column totals are shown when bit 2
        // is set.
        pivotTable.enableEdit = (i2 & 16) == 0;
        pivotTable.showColumnTotals = (i2 & 4) != 0;
        // Both names share one cursor from offset 9, so the column name starts where the row name
        // ends.
        int[] iArr = {9};
        pivotTable.rowAxisName = y0_2.nextWideString(bArr, iArr);
        this.sheet.columnAxisName = y0_2.nextWideString(this.buffer, iArr);
    }

    /**
     * Reads format child records into the flag set until type 248 appears. Type 247 sets the flag
     * set itself, 251 opens a StyleFlags2 entry and 382 adds an index to the latest entry. Offsets
     * are four bytes lower than in readCellFormats.
     */
    public final void readBiffFormats(FlagSet2 flagSet2) {
        StyleFlags2 styleFlags2 = null;
        // Reads the child records until the end record
        while (true) {
            int readVarint = this.stream.readVarint();
            this.type = readVarint;
            if (readVarint != 247) {
                if (readVarint == 248) {
                    this.stream.skip(1L);
                    return;
                } else if (readVarint == 251) {
                    this.buffer = this.stream.readBytes();
                    StyleFlags2 styleFlags22 = new StyleFlags2();
                    ListUtil.append(styleFlags22, flagSet2.tabStops);
                    styleFlags22.setParent(LittleEndian.readInt(0, this.buffer));
                    short readShort = LittleEndian.readShort(8, this.buffer);
                    // deleted is true when bit 0 is clear, which is the reverse of every other bit
                    // in this word.
                    styleFlags22.deleted = (readShort & 1) == 0;
                    styleFlags22.hidden = (readShort & 2) != 0;
                    styleFlags22.locked = (readShort & 4) != 0;
                    styleFlags22.archived = (readShort & 8) != 0;
                    styleFlags22.temporary = (readShort & 16) != 0;
                    styleFlags22.system = (readShort & 32) != 0;
                    styleFlags22.encrypted = (readShort & 64) != 0;
                    styleFlags22.compressed = (readShort & 128) != 0;
                    styleFlags22.secured = (readShort & 256) != 0;
                    styleFlags22.signed = (readShort & 512) != 0;
                    styleFlags22.dirty = (readShort & 1024) != 0;
                    styleFlags22.linked = (readShort & 2048) != 0;
                    styleFlags22.pinned = (readShort & 4096) != 0;
                    styleFlags22.setCompressedLevel(((this.buffer[10] & 255) & 1) != 0);
                    styleFlags2 = styleFlags22;
                } else if (readVarint == 382) {
                    this.buffer = this.stream.readBytes();
                    // The indices list is created on the first index record for the current style
                    // entry.
                    if (styleFlags2.indices == null) {
                        styleFlags2.indices = new ArrayList();
                    }
                    ArrayList arrayList = styleFlags2.indices;
                    byte[] bArr3 = this.buffer;
                    ListUtil.append(LittleEndian.readInt(0, bArr3), arrayList);
                } else {
                    int offset = this.stream.getOffset();
                    this.stream.skip(offset);
                }
            } else {
                this.buffer = this.stream.readBytes();
                int i4 = LittleEndian.readInt(4, this.buffer);
                flagSet2.level = this.buffer[0];
                flagSet2.setLevel(this.buffer[4]);
                flagSet2.setBold((i4 & 256) != 0);
                flagSet2.setItalic((i4 & 512) != 0);
                flagSet2.setUnderline((i4 & 1024) != 0);
                flagSet2.setStrike((i4 & 2048) != 0);
                flagSet2.setHidden((i4 & 4096) != 0);
                flagSet2.setExtraFlag((i4 & 8192) != 0);
                flagSet2.setLocked((i4 & 16384) != 0);
                // Bit 15 sets or clears bit 1 of extraFlags and leaves the other bits alone.
                int i5 = (i4 & 32768) != 0 ? flagSet2.extraFlags | 2 : flagSet2.extraFlags & (-3);
                flagSet2.extraFlags = i5;
                flagSet2.setAlignment((byte) (this.buffer[6] & 255 & 15));
                byte[] bArr4 = this.buffer;
                // Joins the high nibble of byte 6 with the low nibble of byte 7; for example,
                // bytes 0xA3 and 0x05 give 90.
                flagSet2.alignment = (byte) (((bArr4[6] & 255 & 240) >> 4) + ((bArr4[7] & 255 & 15) << 4));
                if (flagSet2.isLocked()) {
                    byte[] bArr5 = this.buffer;
                    // Indents are read only when the lock flag is set and the record is exactly 24
                    // bytes.
                    if (bArr5.length == 24) {
                        flagSet2.leftIndent = bArr5[8];
                        flagSet2.rightIndent = bArr5[12];
                        flagSet2.firstIndent = bArr5[16];
                        flagSet2.spacing = bArr5[20];
                    }
                }
            }
        }
    }

    /** The .xls record stream (a two-byte type, a two-byte length, the body), read from its position on. */
    public RecordStreamReader records;

    /**
     * Leaves config null, so the defined-name lookup in readFormulaRecord needs a reader built
     * from a WorkbookReader. An input that is already a ByteArrayBuffer is used directly; any
     * other input is read in full into a new buffer.
     */
    public RecordReader(app.io.SeekableStream input) {
        this.config = null;
        this.records = new RecordStreamReader(input instanceof app.io.ByteArrayBuffer ? (app.io.ByteArrayBuffer) input
                : new app.io.ByteArrayBuffer(app.text.ViewFinder.readAll(input, false)));
    }
}
