/*
 * Serializes one worksheet into a sequence of binary records and appends them to the buffer
 * inherited from PayloadWriter. prepare drives the whole pass in a fixed order: an opening record,
 * sheet properties, the used range and views, column ranges, and every stored row and cell. It
 * then writes the optional sections (protection, filter criteria, merged ranges, formatting rules,
 * validation layers, comments, breaks, relationship ids) and the tail helpers, ending with a
 * closing record. Most sections are a begin record, their items and an end record with numeric
 * ids. All helpers append to the same buffer and share the style-index map in
 * context.feature.cache, so moving a call changes the stream layout.
 */
package app.layout;

import androidx.activity.d0_2;
import androidx.appcompat.widget.a_2;
import androidx.fragment.app.o_2;
import app.chart.ChartUtils;
import app.bytes.LittleEndian;
import app.io.ByteArrayBuffer;
import app.lookup.EnumMaps;
import app.geometry.PathFactory;
import app.style.StyleIndex;
import app.util.ListUtil;
import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.measurement.y0_2;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Each writer instance is tied to one WorkbookPart and one SheetContext. prepare reads from both
 * and appends the sheet's records to the inherited buffer.
 */
public final class SheetWriter5 extends PayloadWriter {
    /**
     * Supplies the style-index cache (feature.cache) used for column, row and cell records, and
     * the options flag that decides whether cell data is cleared after writing.
     */
    public final WorkbookPart context;
    /**
     * Workbook taken from context.book in the constructor. Column records use it to build style
     * indices, and colour records in the formatting-rule sections use it too.
     */
    public final Workbook styles;
    /**
     * Holds the worksheet plus the per-sheet lists and ids that prepare and the helper writers
     * read: comments, validations, custom views, relationships, extra borders and drawing ids.
     */
    public final SheetContext sheetContext;

    /**
     * styles is read from context.book only here, so a workbook assigned to context.book later is
     * not seen by this writer.
     */
    public SheetWriter5(WorkbookPart context, SheetContext sheetContext) {
        this.context = context;
        styles = context.book;
        this.sheetContext = sheetContext;
    }

    /**
     * Writes the filter range record, then one group per criterion (begin record, type-specific
     * body, end record 164), and finally closing record 162. A criterion of type 6 produces
     * nothing at all, not even begin and end records. A type with no case below still gets its
     * begin and end records but no body. An empty filter list yields just the range record
     * followed by 162.
     */
    public static void writeSheetRecords(CellRecord filter, ByteArrayBuffer out) {
        new BinaryPayload(filter.range).writeTo(out);

        for (int i = 0; i < filter.filters.count(); ++i) {
            Criteria criteria = filter.filters.itemAt(i);
            if (criteria.type != 6) {
                new RecordStart(criteria).writeTo(out);
                PacketBuffer rec;
                switch (criteria.type) {
                    // Body of 8 bytes: the count as an int in bytes 0..3, and byte 4 set to 1 only
                    // when enabled. Bytes 5..7 stay zero.
                    case 0: {
                        Options options = (Options) criteria.criteria;
                        rec = new CellRecord2(5);
                        rec.data = new byte[8];
                        System.arraycopy(LittleEndian.intToBytes(options.count), 0, rec.data, 0, 4);
                        if (options.enabled) {
                            rec.data[4] = 1;
                        }

                        rec.writeTo(out);
                        break;
                    }
                    // Header 172 is followed directly by a 4-byte field. That field is 1 only when
                    // the list is active and holds more than one entry. For example, active with 3
                    // entries gives 1, while active with 1 entry, or inactive with any count,
                    // gives 0.
                    case 1: {
                        SelectableEntry entries = (SelectableEntry) criteria.criteria;
                        byte[] countBytes = LittleEndian.intToBytes(entries.active && entries.count() > 1 ? 1 : 0);
                        byte[] header = new byte[8];
                        d0_2.writeRecordHeader(header, 0, 172, header, 4, out, header, 0);
                        out.write(countBytes, 0, 4);

                        for (int j = 0; j < entries.count(); ++j) {
                            CellValueHolder holder = entries.getEntry(j);
                            // Each item body is at least 10 bytes: a type tag in byte 0, the kind
                            // code in byte 1, and the value from byte 2 on. Text items are longer.
                            PacketBuffer item = new ItemValueRecord();
                            int kind = holder.getKind();
                            EnumMaps typeMap = FormatMappings.ERROR_AND_BUILTIN_STYLE_NAMES;
                            int kindCode;
                            // Holder kinds 0..5 map to codes 3, 1, 2, 4, 5, 6 and any other kind
                            // gives 0. For example kind 3 becomes code 4 in byte 1.
                            switch (kind) {
                                case 0:
                                    kindCode = 3;
                                    break;
                                case 1:
                                    kindCode = 1;
                                    break;
                                case 2:
                                    kindCode = 2;
                                    break;
                                case 3:
                                    kindCode = 4;
                                    break;
                                case 4:
                                    kindCode = 5;
                                    break;
                                case 5:
                                    kindCode = 6;
                                    break;
                                default:
                                    kindCode = 0;
                            }

                            Object value = holder.getValue();
                            // With a null value the item stays 10 zero bytes and the kind code is
                            // not written, so byte 1 is also 0.
                            if (value != null) {
                                // The type code picks the layout. Code 3 is read as a Boolean (tag
                                // 8, byte 2 set to 1 for true). Codes 9 and 14 are read as a
                                // Double (tag 4, eight bytes at 2..9). Code 18 is read as a String
                                // (tag 6, text from byte 10). Any other code leaves 10 zero bytes
                                // with only the kind set.
                                switch (ChartUtils.getTypeCode(value.getClass())) {
                                    case 3:
                                        item.data = new byte[10];
                                        item.data[0] = 8;
                                        if ((Boolean) value) {
                                            item.data[2] = 1;
                                        }
                                        break;
                                    case 9:
                                    case 14:
                                        item.data = new byte[10];
                                        item.data[0] = 4;
                                        System.arraycopy(LittleEndian.doubleToBytes((Double) value), 0, item.data, 2, 8);
                                        break;
                                    case 18:
                                        String text = (String) value;
                                        // Base 10 passed to ll.countedTextRecordSize matches the
                                        // offset 10 at which writeWideString places the text just
                                        // below.
                                        byte[] textData = new byte[ll.countedTextRecordSize(text, 2, 4, 10)];
                                        item.data = textData;
                                        textData[0] = 6;
                                        y0_2.writeWideString(10, text, textData);
                                        break;
                                    default:
                                        item.data = new byte[10];
                                }

                                // Written after the switch, so every non-null value carries its
                                // kind code, including one that fell to the zero-filled default
                                // layout.
                                item.data[1] = (byte) kindCode;
                            } else {
                                item.data = new byte[10];
                            }

                            item.writeTo(out);
                        }

                        // Record 173 closes the entry list after all items, pairing with header
                        // 172 above.
                        byte[] footer = new byte[8];
                        RecordWriter.writeRecordHeader(footer, 0, 173, 1, out, footer, 0);
                        break;
                    }
                    // Body of 21 bytes: the operator code as an int at 0..3, byte 4 set to 1 when
                    // a second bound exists, the first bound as a double at 5..12, and the second
                    // bound at 13..20. The second bound's bytes stay zero when it is null.
                    // rule.first is cast to Double, so it must hold one.
                    case 2: {
                        TileRule rule = (TileRule) criteria.criteria;
                        rec = new RecordHeader(3, 0);
                        rec.data = new byte[21];
                        EnumMaps typeMap = FormatMappings.ERROR_AND_BUILTIN_STYLE_NAMES;
                        int operatorCode;
                        // Rule ids translate through this table into operator codes, and ids
                        // without a case give 0. For example ruleId 4 gives 13, stored in bytes
                        // 0..3.
                        switch (rule.ruleId) {
                            case 0:
                                operatorCode = 1;
                                break;
                            case 1:
                                operatorCode = 2;
                                break;
                            case 2:
                                operatorCode = 16;
                                break;
                            case 3:
                                operatorCode = 19;
                                break;
                            case 4:
                                operatorCode = 13;
                                break;
                            case 5:
                                operatorCode = 22;
                                break;
                            case 6:
                                operatorCode = 28;
                                break;
                            case 7:
                                operatorCode = 37;
                                break;
                            case 8:
                                operatorCode = 38;
                                break;
                            case 9:
                                operatorCode = 39;
                                break;
                            case 10:
                                operatorCode = 29;
                                break;
                            case 11:
                                operatorCode = 30;
                                break;
                            case 12:
                                operatorCode = 31;
                                break;
                            case 13:
                                operatorCode = 32;
                                break;
                            case 14:
                                operatorCode = 33;
                                break;
                            case 15:
                                operatorCode = 34;
                                break;
                            case 16:
                                operatorCode = 35;
                                break;
                            case 17:
                                operatorCode = 36;
                                break;
                            case 18:
                                operatorCode = 14;
                                break;
                            case 19:
                                operatorCode = 17;
                                break;
                            case 20:
                                operatorCode = 11;
                                break;
                            case 21:
                                operatorCode = 20;
                                break;
                            case 23:
                                operatorCode = 24;
                                break;
                            case 24:
                                operatorCode = 25;
                                break;
                            case 25:
                                operatorCode = 26;
                                break;
                            case 26:
                                operatorCode = 27;
                                break;
                            case 27:
                                operatorCode = 15;
                                break;
                            case 28:
                                operatorCode = 18;
                                break;
                            case 29:
                                operatorCode = 12;
                                break;
                            case 30:
                                operatorCode = 21;
                                break;
                            case 31:
                                operatorCode = 9;
                                break;
                            case 32:
                                operatorCode = 8;
                                break;
                            case 33:
                                operatorCode = 23;
                                break;
                            case 34:
                                operatorCode = 10;
                                break;
                            default:
                                operatorCode = 0;
                        }

                        System.arraycopy(LittleEndian.intToBytes(operatorCode), 0, rec.data, 0, 4);
                        if (rule.second != null) {
                            rec.data[4] = 1;
                        }

                        System.arraycopy(LittleEndian.doubleToBytes((Double) rule.first), 0, rec.data, 5, 8);
                        Object second = rule.second;
                        if (second != null) {
                            System.arraycopy(LittleEndian.doubleToBytes((Double) second), 0, rec.data, 13, 8);
                        }

                        rec.writeTo(out);
                        break;
                    }
                    // A header built from the list is followed by one record per item, and record
                    // 166 closes the group. PatternSpec items get a 24-byte record; every other
                    // item is cast to String and written as a text record.
                    case 3: {
                        StringList strings = (StringList) criteria.criteria;
                        new StringListHeader(strings).writeTo(out);

                        for (int j = 0; j < strings.count(); ++j) {
                            Object item = strings.get(j);
                            if (item instanceof PatternSpec) {
                                PacketBuffer valueRecord = new EncodedBlob(5);
                                PatternSpec spec = (PatternSpec) item;
                                // Layout: code and subCode take the first 2 of intToBytes' 4 bytes
                                // at offsets 0 and 2. flagsD takes 4 bytes at 4, and paramE,
                                // paramF and paramG take 2 bytes each at 8, 10 and 12. Bytes
                                // 14..19 stay zero and the grouping code fills 20..23.
                                valueRecord.data = new byte[24];
                                System.arraycopy(LittleEndian.intToBytes(spec.code), 0, valueRecord.data, 0, 2);
                                System.arraycopy(LittleEndian.intToBytes(spec.subCode), 0, valueRecord.data, 2, 2);
                                System.arraycopy(LittleEndian.intToBytes(spec.flagsD), 0, valueRecord.data, 4, 4);
                                System.arraycopy(LittleEndian.intToBytes(spec.paramE), 0, valueRecord.data, 8, 2);
                                System.arraycopy(LittleEndian.intToBytes(spec.paramF), 0, valueRecord.data, 10, 2);
                                System.arraycopy(LittleEndian.intToBytes(spec.paramG), 0, valueRecord.data, 12, 2);
                                int grouping = spec.kind;
                                EnumMaps typeMap = FormatMappings.ERROR_AND_BUILTIN_STYLE_NAMES;
                                int groupingCode;
                                // Kinds 0..5 map to 2, 3, 4, 1, 5, 0, and anything else gives -1,
                                // which is stored as four 0xFF bytes.
                                switch (grouping) {
                                    case 0:
                                        groupingCode = 2;
                                        break;
                                    case 1:
                                        groupingCode = 3;
                                        break;
                                    case 2:
                                        groupingCode = 4;
                                        break;
                                    case 3:
                                        groupingCode = 1;
                                        break;
                                    case 4:
                                        groupingCode = 5;
                                        break;
                                    case 5:
                                        groupingCode = 0;
                                        break;
                                    default:
                                        groupingCode = -1;
                                }

                                System.arraycopy(LittleEndian.intToBytes(groupingCode), 0, valueRecord.data, 20, 4);
                                valueRecord.writeTo(out);
                            } else {
                                // Any item that is not a PatternSpec must be a String here, or the
                                // cast throws ClassCastException.
                                new EncodedBlob((String) item).writeTo(out);
                            }
                        }

                        byte[] footer = new byte[8];
                        RecordWriter.writeRecordHeader(footer, 0, 166, 1, out, footer, 0);
                        break;
                    }
                    // Body of 8 bytes: pair.start passed through FormatMappings.mapFormatType at
                    // 0..3, and pair.end copied unchanged at 4..7.
                    case 4: {
                        IndexPair pair = (IndexPair) criteria.criteria;
                        rec = new BinaryRecord2();
                        rec.data = new byte[8];
                        System.arraycopy(LittleEndian.intToBytes(FormatMappings.mapFormatType(pair.start)), 0, rec.data, 0, 4);
                        System.arraycopy(LittleEndian.intToBytes(pair.end), 0, rec.data, 4, 4);
                        rec.writeTo(out);
                        break;
                    }
                    // Body of 17 bytes: a flag byte at 0, the limit as a double at 1..8, and the
                    // tag as a double at 9..16 when present. Flags are 1 for sorted, 2 for unique
                    // and 4 when a tag exists. For example, sorted with a tag gives 5.
                    case 5: {
                        FlagHolder3 filterSpec = (FlagHolder3) criteria.criteria;
                        rec = new RecordPacket(6);
                        byte[] data = rec.data = new byte[17];
                        byte flags;
                        if (filterSpec.sorted) {
                            flags = (byte) 1;
                        } else {
                            flags = 0;
                        }

                        if (filterSpec.unique) {
                            flags |= 2;
                        }

                        if (filterSpec.tag != null) {
                            flags |= 4;
                        }

                        data[0] = flags;
                        System.arraycopy(LittleEndian.doubleToBytes(filterSpec.limit), 0, rec.data, 1, 8);
                        Object threshold = filterSpec.tag;
                        if (threshold != null) {
                            System.arraycopy(LittleEndian.doubleToBytes((Double) threshold), 0, rec.data, 9, 8);
                        }

                        rec.writeTo(out);
                        break;
                    }
                }

                // Reached for every criterion except type 6, so each begin record written above is
                // matched by end record 164.
                byte[] end = new byte[8];
                RecordWriter.writeRecordHeader(end, 0, 164, 1, out, end, 0);
            }
        }

        // Written even when there are no criteria, so the filter block is always closed.
        byte[] end = new byte[8];
        RecordWriter.writeRecordHeader(end, 0, 162, 1, out, end, 0);
    }

    /**
     * Appends the whole sheet between opening record 129 and closing record 130. The section order
     * here is the order in the output stream. When options.clearAfterWrite is set,
     * dataSheet.clear() runs only at the very end, after every section that reads the cell data
     * has been written.
     */
    @Override
    public final void prepare() {
        // refs is read throughout. Its worksheet is the source of the properties, rows, views and
        // optional sections below.
        SheetContext refs = this.sheetContext;
        Worksheet sheet = refs.worksheet;
        byte[] buf = new byte[8];
        // The id is written as a var-int, and the write length is one byte past the value
        // writeVarInt returns. That extra byte comes from the zeroed 8-byte buffer. The same
        // pattern recurs for every var-int record in this class.
        this.buffer.write(buf, 0, PacketBuffer.writeVarInt(buf, 0, 129) + 1);
        PacketBuffer record = new CellRecord2(10);
        String name = sheet.sheetNameRaw;
        // With no name the record is exactly the 23-byte fixed part. Otherwise a_2.textRecordSize
        // derives the size from the name on that base, and the name is written at offset 19.
        byte[] data = record.data = new byte[name != null ? a_2.textRecordSize(name, 2, 23) : 23];
        int flags;
        // Flag byte 0 starts at 9, or 25 when sheetType is 5. Hidden adds 0x40 and very hidden
        // adds 0x80. For example, sheetType 5 and hidden gives 25 | 0x40 = 89.
        if (sheet.sheetType == 5) {
            flags = 25;
        } else {
            flags = 9;
        }

        SheetFlags extra = new SheetFlags(sheet);
        if (extra.hidden) {
            flags |= 0x40;
        }

        data[0] = (byte) (extra.veryHidden ? flags | 0x80 : flags);
        // Byte 1 gets bit 1 when the default cell style is not applied and bit 4 for
        // right-to-left. Both together give 5.
        int viewFlags = !sheet.getDefaultCellStyle().applied ? 1 : 0;
        if (sheet.isRightToLeft()) {
            viewFlags |= 4;
        }

        record.data[1] = (byte) viewFlags;
        PacketBuffer.writePaintParams(record.data, 3, sheet.fontData, 64, sheet.workbook.printAreas);
        // Runs after writePaintParams, so anything that call wrote into bytes 11..18 is replaced
        // by 0xFF. The name follows at 19.
        for (int i = 11; i <= 18; ++i) {
            record.data[i] = -1;
        }

        y0_2.writeWideString(19, name, record.data);
        record.writeTo(this.buffer);

        // Used range of the sheet
        Worksheet2 dimensionSheet = refs.worksheet.dataSheet;
        // endColumn is narrowed to short, and any negative result is held at -1 so the emptiness
        // test below sees it as negative.
        int endRow = dimensionSheet.getMaxRowIndex();
        short endColumn = (short) dimensionSheet.getMaxColumn();
        if (endColumn < 0) {
            endColumn = -1;
        }

        int startRow;
        int startColumn;
        // First row and column are read only when both ends are non-negative. An empty sheet gets
        // the range 0,0,0,0.
        if (endRow >= 0 && endColumn >= 0) {
            startRow = dimensionSheet.getFirstRowIndex();
            startColumn = dimensionSheet.getFirstColumnIndex();
        } else {
            startColumn = 0;
            endRow = 0;
            endColumn = 0;
            startRow = 0;
        }

        // The 19-byte array has three fixed leading bytes, and the range is written from offset 3,
        // which leaves 16 bytes for it.
        byte[] dimension = new byte[19];
        dimension[0] = -108;
        dimension[1] = 1;
        dimension[2] = 16;
        y0_2.writeCellRange(3, CellRange2.of(startRow, startColumn, endRow, endColumn), dimension);
        this.buffer.write(dimension, 0, 19);

        // Var-int record 133 opens the view section that follows. The 30-byte view record comes
        // right after it.
        buf = new byte[8];
        this.buffer.write(buf, 0, PacketBuffer.writeVarInt(buf, 0, 133) + 1);
        // Layout: flag byte 0, right-to-left in byte 1, view type in byte 2, ints at 6, 10 and 14,
        // the zoom scale in 18..19, and constant bytes at 20, 22 and 24. Bytes 3..5 remain zero.
        PacketBuffer view = new RecordStart(1, 0);
        Worksheet viewSheet = refs.worksheet;
        view.data = new byte[30];
        // View bits are 2 gridlines, 4 protected structure, 8 print gridlines, 0x10 zoomed, 0x20
        // selected and 0x40 print headings, with 0x80 added for the active sheet. For example,
        // gridlines on and active gives 0x82.
        byte viewBits;
        if (viewSheet.isGridlinesShown()) {
            viewBits = (byte) 2;
        } else {
            viewBits = 0;
        }

        if (viewSheet.isProtectedStructure()) {
            viewBits |= 4;
        }

        if (viewSheet.isPrintGridlines()) {
            viewBits |= 8;
        }

        if (viewSheet.isZoomed()) {
            viewBits |= 0x10;
        }

        if (viewSheet.isSelected()) {
            viewBits |= 0x20;
        }

        if (viewSheet.isPrintHeadings()) {
            viewBits |= 0x40;
        }

        view.data[0] = viewSheet.isActiveSheet() ? (byte) (viewBits | 0x80) : viewBits;
        view.data[1] = viewSheet.isRightToLeft() ? (byte) 1 : (byte) 0;
        // Only view types 1 and 2 are stored in byte 2. Any other value leaves it zero.
        int zoomMode = viewSheet.viewType;
        if (zoomMode == 1) {
            view.data[2] = 1;
        } else if (zoomMode == 2) {
            view.data[2] = 2;
        }

        // Only the first 2 bytes of the zoom scale's four are kept, at 18..19.
        System.arraycopy(LittleEndian.intToBytes(viewSheet.defaultRowHeight), 0, view.data, 6, 4);
        System.arraycopy(LittleEndian.intToBytes(viewSheet.colorIndex), 0, view.data, 10, 4);
        System.arraycopy(LittleEndian.intToBytes(viewSheet.styleIndex), 0, view.data, 14, 4);
        System.arraycopy(LittleEndian.intToBytes(viewSheet.getZoomScale()), 0, view.data, 18, 2);
        view.data[20] = 100;
        view.data[22] = 60;
        view.data[24] = 100;
        view.data[26] = 0;
        view.writeTo(this.buffer);
        Worksheet current = refs.worksheet;
        // writeDimensions returns early on a null holder, and writeRowRanges on a null list, so
        // absent parts add nothing before end record 138.
        this.writeDimensions(current.cellValidation, current.isHidden());
        this.writeRowRanges(refs.worksheet.tables);
        buf = new byte[8];
        // Record 138 closes the view section. Var-int record 134 then precedes the record built
        // from the sheet and workbook.
        RecordWriter.writeRecordHeader(buf, 0, 138, 1, this.buffer, buf, 0);
        buf = new byte[8];
        this.buffer.write(buf, 0, PacketBuffer.writeVarInt(buf, 0, 134) + 1);
        Workbook workbook = this.styles;
        new RecordEncoder2(sheet, workbook).writeTo(this.buffer);

        // Column ranges, split around the default column format
        SparseDoubleIndex columns = refs.worksheet.dataSheet.columnStore;
        // The column block is skipped entirely when there are no explicit column entries and the
        // head default is missing or unmodified. Otherwise it is framed by records 390 and 391.
        int columnCount = columns.count();
        WorkbookPart part = this.context;
        writeColumns:
        {
            // Zero explicit entries still produce a block when a modified default exists, which
            // then covers every column through 16383.
            if (columnCount == 0) {
                ColumnInfo3 defaults = columns.head;
                if (defaults == null || !defaults.isModified()) {
                    break writeColumns;
                }
            }

            buf = new byte[8];
            RecordWriter.writeRecordHeader(buf, 0, 390, 1, this.buffer, buf, 0);
            // A modified default is replaced by a new ColumnInfo3 built from it, so moving its
            // firstColumn below does not touch columns.head. Without one, defaultStart is 16383
            // and no default ranges are written.
            ColumnInfo3 defaults = columns.head;
            int defaultStart;
            if (defaults != null) {
                if (defaults.isModified()) {
                    defaults = new ColumnInfo3(defaults.firstColumn, refs.worksheet, columns.defaultValue, defaults);
                    defaultStart = defaults.firstColumn;
                } else {
                    defaults = null;
                    defaultStart = 16383;
                }
            } else {
                defaultStart = 16383;
            }

            // nextColumn is the first column not yet covered by a written range.
            int nextColumn = 0;
            for (int index = 0; index < columns.count(); ++index) {
                ColumnInfo3 entry = columns.entryAt(index);
                short start = entry.firstColumn;
                // A gap before an entry is filled with the default format only when a default
                // exists and the entry starts beyond defaultStart. The fill starts at the later of
                // nextColumn and defaultStart and ends one before the entry. Example: defaultStart
                // 0, entries at 2, 3 and 7 give default 0..1, then 2..3, default 4..6, then 7..7.
                if (start - nextColumn != 0 && defaults != null && start > defaultStart) {
                    if (nextColumn < defaultStart) {
                        nextColumn = defaultStart;
                    }

                    // The copied default is re-pointed to the start of each gap before its range
                    // record is written.
                    defaults.firstColumn = (short) nextColumn;
                    RecordEncoder2 gap = new RecordEncoder2(5);
                    gap.fillHeader(defaults, entry.firstColumn - 1, StyleIndex.build(workbook.sheetList), part.feature.cache);
                    gap.writeTo(this.buffer);
                }

                // Neighbouring entries with consecutive columns and the same format merge into one
                // range. On the first mismatch index steps back so the outer loop's ++index
                // revisits that entry. When the list runs out, index passes count and both loops
                // end.
                ++index;
                int span = 0;
                for (; index < columns.count(); ++index) {
                    ColumnInfo3 next = columns.entryAt(index);
                    if (next.firstColumn != entry.firstColumn + span + 1 || !entry.sameFormat(next)) {
                        --index;
                        break;
                    }

                    ++span;
                }

                // One record covers entry.firstColumn through entry.firstColumn + span. For
                // example, a run starting at 2 with span 1 covers 2..3.
                RecordEncoder2 range = new RecordEncoder2(5);
                range.fillHeader(entry, entry.firstColumn + span, StyleIndex.build(workbook.sheetList), part.feature.cache);
                range.writeTo(this.buffer);
                // Advancing past the run's end lets the next gap test and the tail fill start at
                // the right column.
                nextColumn = entry.firstColumn + span + 1;
            }

            // After the last explicit range, the default covers from the later of nextColumn and
            // defaultStart up to 16383. No tail is written once nextColumn has gone past 16383.
            if (defaults != null && nextColumn <= 16383) {
                defaults.firstColumn = (short) (nextColumn >= defaultStart ? nextColumn : defaultStart);
                RecordEncoder2 tail = new RecordEncoder2(5);
                tail.fillHeader(defaults, 16383, StyleIndex.build(workbook.sheetList), part.feature.cache);
                tail.writeTo(this.buffer);
            }

            buf = new byte[8];
            RecordWriter.writeRecordHeader(buf, 0, 391, 1, this.buffer, buf, 0);
        }

        buf = new byte[8];
        // Record 145 opens the row and cell data, and record 146 after the loop closes it.
        RecordWriter.writeRecordHeader(buf, 0, 145, 1, this.buffer, buf, 0);
        Worksheet2 cellSheet = refs.worksheet.dataSheet;
        SheetBridge rowStore = cellSheet.cellStore;
        // Rows are written only when the store holds any. Otherwise 145 is followed directly by
        // 146.
        if (rowStore.count() > 0) {
            RowSet rows = cellSheet.cellGrid;
            // Rows are visited until getIndex returns a negative index.
            Cursor3 rowCursor = rowStore.getIterator(-1, -1, false);

            while (true) {
                int rowIndex = rowCursor.getIndex();
                if (rowIndex < 0) {
                    break;
                }

                Row row = rows.cursor.getRow(rowIndex);
                // A row without cells gets a header with columns 0 and 0, and continue skips the
                // cell loop for it.
                if (row.node.count() == 0) {
                    StreamCursor emptyCells = row.node;
                    CellRecord2 emptyRow = new CellRecord2(8);
                    emptyRow.writeHeader(emptyCells, 0, 0, part.feature.cache);
                    emptyRow.writeTo(this.buffer);
                    continue;
                }

                StreamCursor cells = row.node;
                CellRecord2 rowRecord = new CellRecord2(8);
                HashMap styleMap = part.feature.cache;
                // The row header carries the first and last cell's column values, read from the
                // row's first and last positions.
                rowRecord.writeHeader(cells, cells.getValueAt(cells.getStart(0)), cells.getValueAt(cells.getStart(cells.count() - 1)), styleMap);
                rowRecord.writeTo(this.buffer);
                Cursor3 cellCursor = cells.getIterator(-1, -1, false);
                // Scratch space reused for every cell. The largest record is a number with a
                // column: 2 header bytes + 4 column + 4 style + 8 double = 18.
                byte[] cellBytes = new byte[18];
                // Reset for each row, so the first cell of a row always writes its column.
                Cell2 previous = null;

                while (true) {
                    int cellIndex = cellCursor.getIndex();
                    if (cellIndex < 0) {
                        break;
                    }

                    Cell2 cell = new Cell2(cellIndex, row);
                    // The column is omitted when the cell directly follows the previous one
                    boolean withColumn = !(previous != null && previous.value.column + 1 == cell.value.column);
                    // Each case writes a 2-byte header whose second byte equals the number of
                    // bytes after it. For example, a blank cell with a column has 8 (column 4 +
                    // style 4) and without one has 4, giving write lengths 10 and 6.
                    CellValue4 value = cell.value;
                    int type = value.type;
                    switch (type) {
                        // Blank cells carry only the style index after the optional column.
                        case 0: {
                            int offset;
                            if (withColumn) {
                                cellBytes[0] = 1;
                                cellBytes[1] = 8;
                                System.arraycopy(LittleEndian.intToBytes(value.column), 0, cellBytes, 2, 4);
                                offset = 6;
                            } else {
                                cellBytes[0] = 12;
                                cellBytes[1] = 4;
                                offset = 2;
                            }

                            // The style key must already be in the cache. A missing key gives
                            // null, and unboxing it for intToBytes throws.
                            System.arraycopy(LittleEndian.intToBytes((Integer) styleMap.get(cell.getStyleKey())), 0, cellBytes, offset, 4);
                            this.buffer.write(cellBytes, 0, offset + 4);
                            break;
                        }
                        // Type 6 stores a 4-byte Integer and returns from inside the if. Type 1
                        // falls to the code below and stores an 8-byte Double. For example, type 1
                        // without a column writes 2 + 4 + 8 = 14 bytes.
                        case 1:
                        case 6: {
                            int offset;
                            if (type == 6) {
                                if (withColumn) {
                                    cellBytes[0] = 2;
                                    cellBytes[1] = 12;
                                    System.arraycopy(LittleEndian.intToBytes(value.column), 0, cellBytes, 2, 4);
                                    offset = 6;
                                } else {
                                    cellBytes[0] = 13;
                                    cellBytes[1] = 8;
                                    offset = 2;
                                }

                                System.arraycopy(LittleEndian.intToBytes((Integer) styleMap.get(cell.getStyleKey())), 0, cellBytes, offset, 4);
                                offset += 4;
                                System.arraycopy(LittleEndian.intToBytes((Integer) cell.value.value), 0, cellBytes, offset, 4);
                                this.buffer.write(cellBytes, 0, offset + 4);
                                break;
                            }

                            // The numeric layout uses header 5 with length 16 when the column is
                            // included, or 16 with length 12 when the cell directly follows the
                            // previous one.
                            if (withColumn) {
                                cellBytes[0] = 5;
                                cellBytes[1] = 16;
                                System.arraycopy(LittleEndian.intToBytes(value.column), 0, cellBytes, 2, 4);
                                offset = 6;
                            } else {
                                cellBytes[0] = 16;
                                cellBytes[1] = 12;
                                offset = 2;
                            }

                            System.arraycopy(LittleEndian.intToBytes((Integer) styleMap.get(cell.getStyleKey())), 0, cellBytes, offset, 4);
                            offset += 4;
                            System.arraycopy(LittleEndian.doubleToBytes((Double) cell.value.value), 0, cellBytes, offset, 8);
                            this.buffer.write(cellBytes, 0, offset + 8);
                            break;
                        }
                        // Boolean cells end with one byte, 1 for true and 0 for false, so lengths
                        // are 11 with a column and 7 without.
                        case 2: {
                            int offset;
                            if (withColumn) {
                                cellBytes[0] = 4;
                                cellBytes[1] = 9;
                                System.arraycopy(LittleEndian.intToBytes(value.column), 0, cellBytes, 2, 4);
                                offset = 6;
                            } else {
                                cellBytes[0] = 15;
                                cellBytes[1] = 5;
                                offset = 2;
                            }

                            System.arraycopy(LittleEndian.intToBytes((Integer) styleMap.get(cell.getStyleKey())), 0, cellBytes, offset, 4);
                            offset += 4;
                            cellBytes[offset] = (byte) (cell.getBooleanValue() ? 1 : 0);
                            this.buffer.write(cellBytes, 0, offset + 1);
                            break;
                        }
                        // Error cells always include the column, even after an adjacent cell, and
                        // always write 11 bytes.
                        case 3: {
                            EnumMaps errorMap = CellTypeMap.ERROR_CODES;
                            cellBytes[0] = 3;
                            cellBytes[1] = 9;
                            System.arraycopy(LittleEndian.intToBytes(value.column), 0, cellBytes, 2, 4);
                            System.arraycopy(LittleEndian.intToBytes((Integer) styleMap.get(cell.getStyleKey())), 0, cellBytes, 6, 4);
                            // The error value's position in CellTypeMap.ERROR_CODES (0..6) selects
                            // one of seven fixed byte values for byte 10. Positions outside 0..6
                            // have no case.
                            switch (CellTypeMap.ERROR_CODES.indexOf(cell.getErrorValue())) {
                                case 0:
                                    cellBytes[10] = 0;
                                    break;
                                case 1:
                                    cellBytes[10] = 7;
                                    break;
                                case 2:
                                    cellBytes[10] = 15;
                                    break;
                                case 3:
                                    cellBytes[10] = 23;
                                    break;
                                case 4:
                                    cellBytes[10] = 29;
                                    break;
                                case 5:
                                    cellBytes[10] = 36;
                                    break;
                                case 6:
                                    cellBytes[10] = 42;
                                    break;
                                default:
                                    break;
                            }

                            this.buffer.write(cellBytes, 0, 11);
                            break;
                        }
                        // Text cells store the style index and a 4-byte text index. The index
                        // comes from TextValue.index, or -1 for any other value.
                        case 4: {
                            int offset;
                            if (withColumn) {
                                cellBytes[0] = 7;
                                cellBytes[1] = 12;
                                System.arraycopy(LittleEndian.intToBytes(value.column), 0, cellBytes, 2, 4);
                                offset = 6;
                            } else {
                                cellBytes[0] = 18;
                                cellBytes[1] = 8;
                                offset = 2;
                            }

                            // Only text cells fall back to the cache entry under key 15 when their
                            // own style key is absent. The other cell types have no fallback.
                            Object style = styleMap.get(cell.getStyleKey());
                            if (style == null) {
                                style = styleMap.get(15);
                            }

                            System.arraycopy(LittleEndian.intToBytes((Integer) style), 0, cellBytes, offset, 4);
                            offset += 4;
                            Object cellData = cell.value.value;
                            // The value PathFactory.copyInt returns is used as the number of bytes
                            // to write from cellBytes.
                            int end = PathFactory.copyInt(cellData instanceof TextValue ? ((TextValue) cellData).index : -1, 0, cellBytes, offset, 4, offset, 4);
                            this.buffer.write(cellBytes, 0, end);
                            break;
                        }
                        // Formula record: column at 0..3 and style at 4..7, then the cached value
                        // from 8, then a 2-byte flag field at offset, then the token bytes.
                        case 5: {
                            PacketBuffer formula = new PacketBuffer();
                            byte[] tokens = cell.getFormulaBytes();
                            Worksheet2 owner = cell.sheet;
                            byte[] written;
                            // When the registry contains the tokens, a 17-byte replacement is
                            // built from fixed bytes plus tokens 5..8 (copied to 5..8) and tokens
                            // 9..10 (copied to 13..14). Otherwise the tokens are written as they
                            // are.
                            if (tokens == null) {
                                written = null;
                            } else if (owner.parent.workbook.formulaRegistry.contains(tokens)) {
                                written = new byte[17];
                                written[0] = 5;
                                written[4] = 1;
                                System.arraycopy(tokens, 5, written, 5, 4);
                                written[9] = 4;
                                System.arraycopy(tokens, 9, written, 13, 2);
                            } else {
                                written = tokens;
                            }

                            int length = written.length;
                            Object cached = cell.getCachedValue();
                            int offset;
                            // The extra size is 8 + value + 2 flag bytes: 11 for boolean or error,
                            // 18 for numeric. Example: numeric with 20 token bytes gives 38 bytes,
                            // with the value at 8..15, flags at 16..17 and tokens at 18..37.
                            switch (cell.getCachedType()) {
                                case 0:
                                    formula.recordType = 10;
                                    length += 11;
                                    formula.data = new byte[length];
                                    if ((Boolean) cached) {
                                        formula.data[8] = 1;
                                    }
                                    offset = 9;
                                    break;
                                case 1:
                                case 4:
                                    formula.recordType = 9;
                                    length += 18;
                                    formula.data = new byte[length];
                                    System.arraycopy(LittleEndian.doubleToBytes(cell.getNumericValue()), 0, formula.data, 8, 8);
                                    offset = 16;
                                    break;
                                case 2:
                                    formula.recordType = 11;
                                    length += 11;
                                    formula.data = new byte[length];
                                    switch (FormulaRecord.ERROR_CODES.indexOf((String) cached)) {
                                        case 0:
                                            formula.data[8] = 0;
                                            break;
                                        case 1:
                                            formula.data[8] = 7;
                                            break;
                                        case 2:
                                            formula.data[8] = 15;
                                            break;
                                        case 3:
                                            formula.data[8] = 23;
                                            break;
                                        case 4:
                                            formula.data[8] = 29;
                                            break;
                                        case 5:
                                            formula.data[8] = 36;
                                            break;
                                        case 6:
                                            formula.data[8] = 42;
                                            break;
                                        default:
                                            break;
                                    }
                                    offset = 9;
                                    break;
                                case 3:
                                case 5: {
                                    // A null cached string is written as empty text. The offset
                                    // returned by writeWideString from 8 marks where the flag
                                    // bytes go.
                                    formula.recordType = 8;
                                    String text = (String) cached;
                                    if (text == null) {
                                        text = "";
                                    }
                                    offset = y0_2.writeWideString(8, text, formula.data = new byte[ll.countedTextRecordSize(text, 2, 14, length)]);
                                    break;
                                }
                                default:
                                    offset = 0;
                                    break;
                            }

                            // Column and style go into the first 8 bytes, which every cached-value
                            // branch leaves free.
                            System.arraycopy(LittleEndian.intToBytes(cell.value.column), 0, formula.data, 0, 4);
                            System.arraycopy(LittleEndian.intToBytes((Integer) styleMap.get(cell.getStyleKey())), 0, formula.data, 4, 4);
                            // When the workbook settings are enabled, the first flag byte becomes
                            // 2. The second flag byte always stays 0.
                            if (owner.parent.workbook.settings.isEnabled()) {
                                formula.data[offset] = 2;
                            }

                            // Tokens start right after the 2 flag bytes, which the array size for
                            // each branch already accounts for.
                            offset += 2;
                            System.arraycopy(written, 0, formula.data, offset, written.length);
                            formula.writeTo(this.buffer);
                            break;
                        }
                        default:
                            break;
                    }

                    // A payload record follows its cell: inline payloads as CellRecord2, or, for
                    // embedded shapes, PacketHeader2. In the second case the cell value must be a
                    // BaseShape for the cast.
                    if (cell.hasPayload()) {
                        PacketBuffer payload;
                        if (cell.isInlinePayload()) {
                            payload = new CellRecord2(cell.getPayload());
                            payload.writeTo(this.buffer);
                        } else if (cell.hasPayload() ? ((BaseShape) cell.value.value).isEmbedded() : false) {
                            payload = new PacketHeader2(cell.getPayload());
                            payload.writeTo(this.buffer);
                        }
                    }

                    // Remembered so the next cell can drop its column when it sits at previous
                    // column + 1.
                    previous = cell;
                }
            }
        }

        buf = new byte[8];
        RecordWriter.writeRecordHeader(buf, 0, 146, 1, this.buffer, buf, 0);
        // The record is written only when protectionSettings is non-null, but its content comes
        // from sheet.getProtection().
        if (refs.worksheet.protectionSettings != null) {
            new TableRecord(sheet.getProtection()).writeTo(this.buffer);
        }

        // One record per block, with no enclosing begin or end record.
        LayoutList blocks = refs.worksheet.blockList;
        if (blocks.count() != 0) {
            for (int i = 0; i < blocks.count(); ++i) {
                EntryGroup block = blocks.items.get(i);
                new BlockRecord(block).writeTo(this.buffer);
            }
        }

        ItemCatalog groups = refs.worksheet.itemCatalog;
        // Each group writes its record, one record per detail, and small packet 503. The whole
        // list is wrapped by its header and small packet 501, and nothing is written when the
        // catalog is null or empty.
        if (groups != null && groups.count() != 0) {
            new ListHeader(groups).writeTo(this.buffer);
            for (ItemGroup item : (Iterable<ItemGroup>) groups) {
                new ItemRecord(item).writeTo(this.buffer);
                for (ItemDetail extraItem : (Iterable<ItemDetail>) item.details) {
                    new RecordStart(extraItem).writeTo(this.buffer);
                }

                PacketBuffer.writeSmallPacket(503, this.buffer);
            }

            PacketBuffer.writeSmallPacket(501, this.buffer);
        }

        // Filter criteria use the static writeSheetRecords with this writer's buffer.
        if (sheet.hasFilter()) {
            writeSheetRecords(sheet.getFilter(), this.buffer);
        }

        Worksheet viewsSheet = refs.worksheet;
        ArrayList sheetViews = viewsSheet.sheetViews;
        // Views are framed by 422 and 425, and each view ends with 424. Inside a view come its
        // record, an optional pane via writeDimensions, optional row ranges, and the areas written
        // by writeAreas.
        if (sheetViews != null && sheetViews.size() != 0) {
            buf = new byte[8];
            RecordWriter.writeRecordHeader(buf, 0, 422, 1, this.buffer, buf, 0);
            for (LayoutSettings viewState : (Iterable<LayoutSettings>) viewsSheet.sheetViews) {
                new ItemRecord2(viewState).writeTo(this.buffer);
                PathBuilder styleHelper = viewState.styleHelper;
                if (styleHelper != null) {
                    // Bit 8 of the low 16 view flags decides includeDimensions. For example, flags
                    // 0x0018 give true and 0x0010 give false.
                    this.writeDimensions(styleHelper, (viewState.flags & 0xffff & 8) != 0);
                }

                RecordList lineData = viewState.lineData;
                if (lineData != null) {
                    this.writeRowRanges(lineData);
                }

                this.writeAreas(viewState.segmentHelper, viewState.label, viewState.tableHelper, viewState.extraHelper);
                buf = new byte[8];
                RecordWriter.writeRecordHeader(buf, 0, 424, 1, this.buffer, buf, 0);
            }

            buf = new byte[8];
            RecordWriter.writeRecordHeader(buf, 0, 425, 1, this.buffer, buf, 0);
        }

        Worksheet2 sheetData = sheet.dataSheet;
        MergedRangeList merged = sheetData.mergedRanges;
        // Header 177 carries a 4-byte range count, then one record per range, then 178.
        if (merged != null && merged.count() != 0) {
            MergedRangeList ranges = sheetData.mergedRanges;
            byte[] countBytes = LittleEndian.intToBytes(ranges.count());
            ByteArrayBuffer out = this.buffer;
            byte[] header = new byte[8];
            d0_2.writeRecordHeader(header, 0, 177, header, 4, out, header, 0);
            out.write(countBytes, 0, 4);
            for (int i = 0; i < ranges.count(); ++i) {
                CellRange2 range = ranges.rangeAt(i);
                new RecordEncoder2(range).writeTo(this.buffer);
            }

            buf = new byte[8];
            RecordWriter.writeRecordHeader(buf, 0, 178, 1, this.buffer, buf, 0);
        }

        // Formatting rules are written only when the list exists and is non-empty.
        // writeFormulaRows also normalizes it before writing.
        if (sheet.conditionalFormats != null && sheet.getConditionalFormats().count() != 0) {
            this.writeFormulaRows(sheet);
        }

        // The header is an 18-byte EncodedBlob with the layer count at 14..17, and closing record
        // 574 follows all layers.
        StyleSheet2 layers = sheet.drawing;
        if (layers.count() != 0 && layers.count() != 0) {
            PacketBuffer layerHeader = new EncodedBlob(0);
            layerHeader.data = new byte[18];
            System.arraycopy(LittleEndian.intToBytes(layers.count()), 0, layerHeader.data, 14, 4);
            layerHeader.writeTo(this.buffer);

            for (int i = 0; i < layers.count(); ++i) {
                Layer layer = layers.layerAt(i);
                PacketBuffer layerRecord = new BlockRecord(4, 0);
                // Fixed size is 4 flag bytes + 4 + 16 per range + 20, plus each non-null string,
                // plus the hash and salt lengths or 8 bytes each. For example, 2 ranges with no
                // strings, hash or salt give 32 + 24 + 16 = 72.
                int size = layer.ranges.size() * 16 + 4 + 20;
                String layerName = layer.errorTitle;
                if (layerName != null) {
                    size = a_2.textRecordSize(layerName, 2, size);
                }

                String layerTitle = layer.errorText;
                if (layerTitle != null) {
                    size = a_2.textRecordSize(layerTitle, 2, size);
                }

                String layerDescription = layer.promptTitle;
                if (layerDescription != null) {
                    size = a_2.textRecordSize(layerDescription, 2, size);
                }

                String layerRemark = layer.promptText;
                if (layerRemark != null) {
                    size = a_2.textRecordSize(layerRemark, 2, size);
                }

                // A null hash or salt still reserves 8 bytes, which stay zero in the record.
                byte[] hash = layer.rawA;
                if (hash != null) {
                    size += hash.length;
                } else {
                    size += 8;
                }

                byte[] salt = layer.rawB;
                if (salt != null) {
                    size += salt.length;
                } else {
                    size += 8;
                }

                layerRecord.data = new byte[size];
                long kindBits;
                switch (layer.type) {
                    case 1:
                        kindBits = 1L;
                        break;
                    case 2:
                        kindBits = 2L;
                        break;
                    case 3:
                        kindBits = 3L;
                        break;
                    case 4:
                        kindBits = 4L;
                        break;
                    case 5:
                        kindBits = 5L;
                        break;
                    case 6:
                        kindBits = 6L;
                        break;
                    case 7:
                        kindBits = 7L;
                        break;
                    default:
                        kindBits = 0L;
                }

                // Flag bits: the type in the low bits, the error style from bit 4 up, 0x100 allow
                // blank, 0x200 when the drop-down is not shown, the pattern at bits 10..11,
                // 0x40000 show prompt, 0x80000 show error, and the operator at bits 20..22.
                long bits = kindBits | 0L;
                int alignment = layer.errorStyle;
                // errorStyle 0 gives 0x20, 2 gives 0x10, and 1 or any other value gives 0.
                bits = bits | (alignment != 0 ? alignment != 1 && alignment == 2 ? 16L : 0L : 32L);
                if (layer.allowBlank) {
                    bits |= 0x100L;
                }

                if (!layer.showDropDown) {
                    bits |= 0x200L;
                }

                int mode = layer.pattern;
                long modeBits;
                if (mode != 0) {
                    if (mode == 1) {
                        modeBits = 1L;
                    } else if (mode == 2) {
                        modeBits = 2L;
                    } else {
                        modeBits = 0L;
                    }
                } else {
                    modeBits = 0L;
                }

                // Pattern 1 or 2 is shifted into bits 10..11. For example, pattern 2 adds 0x800,
                // and other values add nothing.
                bits = bits | modeBits << 10 & 0xffffffffL;
                if (layer.showPrompt) {
                    bits |= 0x40000L;
                }

                if (layer.showError) {
                    bits |= 0x80000L;
                }

                // Operators map as 1→2, 2→4, 3→6, 4→5, 5→7, 7→1 and 8→3, and others give 0.
                // Example: type 3, errorStyle 0, allow blank, show prompt and operator 1 give
                // 3|0x20|0x100|0x40000|0x200000 = 0x240123.
                long styleBits;
                switch (layer.operator) {
                    case 1:
                        styleBits = 2L;
                        break;
                    case 2:
                        styleBits = 4L;
                        break;
                    case 3:
                        styleBits = 6L;
                        break;
                    case 4:
                        styleBits = 5L;
                        break;
                    case 5:
                        styleBits = 7L;
                        break;
                    case 7:
                        styleBits = 1L;
                        break;
                    case 8:
                        styleBits = 3L;
                        break;
                    default:
                        styleBits = 0L;
                }

                // Only the first 4 of the bytes longToBytes produces are stored, at 0..3.
                System.arraycopy(LittleEndian.longToBytes(bits | styleBits << 20 & 0xffffffffL), 0, layerRecord.data, 0, 4);
                ArrayList entries = layer.ranges;
                y0_2.writeCellRanges(4, entries, layerRecord.data);
                // Strings start after the 4 flag bytes and the range block, which runs from offset
                // 4 and takes 4 + 16 per range bytes.
                int offset = entries.size() * 16 + 4 + 4;
                offset = y0_2.writeWideString(offset, layer.errorTitle, layerRecord.data);
                offset = y0_2.writeWideString(offset, layer.errorText, layerRecord.data);
                offset = y0_2.writeWideString(offset, layer.promptTitle, layerRecord.data);
                offset = y0_2.writeWideString(offset, layer.promptText, layerRecord.data);
                // A missing hash still advances the offset by 8 so the salt lands where the size
                // computation expects it. A missing salt leaves the last 8 bytes zero.
                if (hash != null) {
                    System.arraycopy(hash, 0, layerRecord.data, offset, hash.length);
                    offset += hash.length;
                } else {
                    offset += 8;
                }

                if (salt != null) {
                    System.arraycopy(salt, 0, layerRecord.data, offset, salt.length);
                }

                layerRecord.writeTo(this.buffer);
            }

            // Record 574 closes the layer list, and it is written only when at least one layer was
            // written.
            buf = new byte[8];
            RecordWriter.writeRecordHeader(buf, 0, 574, 1, this.buffer, buf, 0);
        }

        // Comment records are written only for a non-null, non-empty list.
        ArrayList comments = refs.comments;
        if (comments != null && comments.size() > 0) {
            this.writeComments();
        }

        // Sheet-level areas use the default cell style, the view label, and the row and column
        // break lists. writeAreas skips each part that is null or empty.
        this.writeAreas(sheet.getDefaultCellStyle(), refs.viewLabel, sheetData.rowBreakList(), sheetData.columnBreakList());
        // Each id adds a record only when it is non-null, in this order: drawing, legacy drawing,
        // header drawing, background. refs.drawing itself must be non-null.
        String relationId = refs.drawing.relationId;
        if (relationId != null) {
            new BinaryRecord3(relationId, 3).writeTo(this.buffer);
        }

        String legacyDrawingId = refs.legacyDrawingId;
        if (legacyDrawingId != null) {
            new ItemRecord(legacyDrawingId).writeTo(this.buffer);
        }

        String headerDrawingId = refs.headerDrawingId;
        if (headerDrawingId != null) {
            new ListHeader(headerDrawingId, 5).writeTo(this.buffer);
        }

        String backgroundId = refs.backgroundId;
        if (backgroundId != null) {
            new BinaryRecord4(backgroundId).writeTo(this.buffer);
        }

        // refs.extraBorders must be non-null because size() is called directly. A non-empty list
        // is framed by 638 and 640.
        ArrayList borders = refs.extraBorders;
        if (borders.size() != 0) {
            buf = new byte[8];
            RecordWriter.writeRecordHeader(buf, 0, 638, 1, this.buffer, buf, 0);
            for (int i = 0; i < borders.size(); ++i) {
                ExtraBorder border = (ExtraBorder) borders.get(i);
                new BinaryRecord4(border).writeTo(this.buffer);
            }

            buf = new byte[8];
            RecordWriter.writeRecordHeader(buf, 0, 640, 1, this.buffer, buf, 0);
        }

        // These tail writers each return without output when their source is empty, so their fixed
        // order only matters for the sections present.
        this.writeDataValidations();
        this.writeCustomViews();
        this.writeValueRows();
        this.writePivotTables();
        this.writeSlicers();
        buf = new byte[8];
        RecordWriter.writeRecordHeader(buf, 0, 130, 1, this.buffer, buf, 0);
        // Clearing happens after closing record 130, so every section above has already read the
        // cell data.
        if (part.options.clearAfterWrite) {
            refs.worksheet.dataSheet.clear();
        }
    }

    /**
     * Writes one anchor record built from the value and the isWorksheet flag; the formatting-rule
     * writers call it for each threshold.
     */
    public final void writeAnchor(CellValue value, boolean isWorksheet) {
        new ListHeader(value, isWorksheet).writeTo(buffer);
    }

    /**
     * Writes up to four parts. When list is present it writes three records first and a trailer at
     * the end. Non-empty break lists get their own blocks in between, closed by 393 and 395.
     */
    public final void writeAreas(TextFormat list, String value, PageBreakList areaList, VerticalPageBreakRecord tableList) {
        PacketBuffer rec;
        // The three leading records are all built from list, and the third also uses value.
        if (list != null) {
            rec = new BinaryRecord3(list);
            rec.writeTo(this.buffer);
            rec = new ItemRecord2(list);
            rec.writeTo(this.buffer);
            rec = new BinaryRecord5(list, value);
            rec.writeTo(this.buffer);
        }

        // A list that is null or has zero entries writes no header and no end record 393.
        if (areaList != null && areaList.count() > 0) {
            rec = new ListHeader(areaList);
            rec.writeTo(this.buffer);

            for (int i = 0; i < areaList.count(); ++i) {
                PacketBuffer entryRecord = new BinaryRecord5();
                ByteRange2 entry = areaList.getBreak(i);
                // Each break entry is 20 bytes: value at 0..3, min at 4..7, max at 8..11, and byte
                // 12 set to 1. Bytes 13..19 stay zero.
                entryRecord.data = new byte[20];
                System.arraycopy(LittleEndian.intToBytes(entry.value), 0, entryRecord.data, 0, 4);
                System.arraycopy(LittleEndian.intToBytes(entry.min), 0, entryRecord.data, 4, 4);
                System.arraycopy(LittleEndian.intToBytes(entry.max), 0, entryRecord.data, 8, 4);
                entryRecord.data[12] = 1;
                entryRecord.writeTo(this.buffer);
            }

            byte[] buf = new byte[8];
            RecordWriter.writeRecordHeader(buf, 0, 393, 1, this.buffer, buf, 0);
        }

        // Same 20-byte entry layout as above, using position, start and end, and closed by 395.
        if (tableList != null && tableList.count() > 0) {
            rec = new BinaryRecord6(tableList);
            rec.writeTo(this.buffer);

            for (int i = 0; i < tableList.count(); ++i) {
                PacketBuffer entryRecord = new BinaryRecord5();
                LinkEntry entry = tableList.getBreak(i);
                entryRecord.data = new byte[20];
                System.arraycopy(LittleEndian.intToBytes(entry.position), 0, entryRecord.data, 0, 4);
                System.arraycopy(LittleEndian.intToBytes(entry.start), 0, entryRecord.data, 4, 4);
                System.arraycopy(LittleEndian.intToBytes(entry.end), 0, entryRecord.data, 8, 4);
                entryRecord.data[12] = 1;
                entryRecord.writeTo(this.buffer);
            }

            byte[] buf = new byte[8];
            RecordWriter.writeRecordHeader(buf, 0, 395, 1, this.buffer, buf, 0);
        }

        // The trailer record, encoded from list's entries and followed by 480, comes after both
        // break blocks, so it closes what the leading records opened.
        if (list != null) {
            RecordHeader header = new RecordHeader(4, 0);
            header.encodeEntries(list);
            header.writeTo(this.buffer);
            byte[] buf = new byte[8];
            RecordWriter.writeRecordHeader(buf, 0, 480, 1, this.buffer, buf, 0);
        }
    }

    /**
     * Writes a 29-byte record: y at 0..7, x at 8..15, horizontal mode at 16..19, vertical mode at
     * 20..23, path kind at 24, and a flag byte at 28. A null holder writes nothing.
     */
    public final void writeDimensions(PathBuilder holder, boolean includeDimensions) {
        if (holder == null) {
            return;
        }

        PacketBuffer rec = new BinaryPayload(8);
        // unlocked is 0 when bit 0x100 of the sheet flags is set. For example, sheetFlags 0x0100
        // with includeDimensions gives flag byte 1|2 = 3, while 0 gives 1.
        int unlocked = (sheetContext.worksheet.sheetFlags & 0xffff & 0x100) == 0 ? 1 : 0;
        rec.data = new byte[29];
        System.arraycopy(LittleEndian.doubleToBytes(holder.yCoord), 0, rec.data, 0, 8);
        System.arraycopy(LittleEndian.doubleToBytes(holder.xCoord), 0, rec.data, 8, 8);
        System.arraycopy(LittleEndian.intToBytes(holder.horizontalMode), 0, rec.data, 16, 4);
        System.arraycopy(LittleEndian.intToBytes(holder.verticalMode), 0, rec.data, 20, 4);
        byte[] data = rec.data;
        data[24] = holder.pathKind;
        // Without includeDimensions, byte 28 stays 0 whatever the sheet flags say.
        if (includeDimensions) {
            byte flags = data[28] |= 1;
            if (unlocked == 0) {
                data[28] = (byte) (flags | 2);
            }
        }

        rec.writeTo(this.buffer);
    }

    /**
     * Writes one record per selection with no enclosing begin or end record. A null list writes
     * nothing.
     */
    public final void writeRowRanges(RecordList rows) {
        if (rows == null) {
            return;
        }

        for (int i = 0; i < rows.size(); ++i) {
            RegionTracker selection = rows.get(i);
            PacketBuffer rec = new BinaryRecord6();
            // Size is 20 + 16 per region, so 2 regions give 52 bytes. Kind goes in byte 0, row,
            // column and region index at 4, 8 and 12, and the regions from 16.
            rec.data = new byte[20 + selection.regions.size() * 16];
            rec.data[0] = selection.kind;
            System.arraycopy(LittleEndian.intToBytes(selection.row), 0, rec.data, 4, 4);
            System.arraycopy(LittleEndian.intToBytes(selection.column), 0, rec.data, 8, 4);
            System.arraycopy(LittleEndian.intToBytes(selection.regionIndex), 0, rec.data, 12, 4);
            y0_2.writeCellRanges(16, selection.regions, rec.data);
            rec.writeTo(this.buffer);
        }
    }

    /**
     * Writes each formatting block whose extensionLevel(false) is 0 as a header with its ranges,
     * then one rule record per rule plus any icon-set, data-bar or colour-scale records, and
     * closes the block with 462. Blocks with another level are skipped here.
     */
    public final void writeFormulaRows(Worksheet sheet) {
        if (sheet.getConditionalFormats().count() == 0) {
            return;
        }

        // Normalizing first means the count and indices read in the loop reflect the normalized
        // list.
        sheet.getConditionalFormats().normalize();

        for (int i = 0; i < sheet.getConditionalFormats().count(); ++i) {
            Table format = sheet.getConditionalFormats().formatAt(i);
            // Skipped blocks get no header and no 462.
            if (format.extensionLevel(false) != 0) {
                continue;
            }

            PacketBuffer formatRecord = new TableRecord();
            // Header size is 12 + 16 per range: rule count at 0..3, pivot flag at 4, ranges from
            // 8. For example, one range gives 28 bytes.
            formatRecord.data = new byte[format.ranges.size() * 16 + 12];
            System.arraycopy(LittleEndian.intToBytes(format.ruleCount()), 0, formatRecord.data, 0, 4);
            if (format.pivot) {
                formatRecord.data[4] = 1;
            }

            y0_2.writeCellRanges(8, format.ranges, formatRecord.data);
            formatRecord.writeTo(this.buffer);
            ByteArrayBuffer out;
            byte[] header;
            byte[] headerCopy;

            // The update step writes the rule end record and advances the index
            for (int r = 0; r < format.ruleCount(); r = o_2.writeEmptyRecord(headerCopy, 0, 464, 1, out, header, 0, r, 1)) {
                FormatRule rule = format.ruleAt(r);
                PacketBuffer ruleRecord = new ItemRecord2(0);
                int kind = rule.type;
                byte[] dataA = rule.formula1;
                byte[] dataB = rule.formula2;
                String text = rule.getText();
                int size;
                // Size is 42 + formula1 length + formula2 length, plus the text's size or 4 marker
                // bytes. For example, a 10-byte formula1 and no text give 56, with the marker at
                // 42..45 and formula1 at 46..55.
                if (dataA != null) {
                    size = dataA.length + 42;
                } else {
                    size = 42;
                }

                if (dataB != null) {
                    size += dataB.length;
                }

                if (text != null) {
                    size = ll.countedTextRecordSize(text, 2, 4, size);
                } else {
                    size += 4;
                }

                byte[] data = new byte[size];
                ruleRecord.data = data;
                // Byte 0 and byte 4 encode the rule kind, and some kinds also use byte 16
                // (operator, rank or a 0..3 variant). Unlisted kinds leave all three zero.
                switch (kind) {
                    case 0:
                        data[0] = 1;
                        data[4] = 0;
                        data[16] = (byte) FormatMappings.operatorCode(rule.operator);
                        break;
                    case 1:
                        data[0] = 2;
                        data[4] = 0;
                        break;
                    case 2:
                        data[0] = 3;
                        data[4] = 2;
                        break;
                    case 3:
                        data[0] = 4;
                        data[4] = 3;
                        break;
                    case 4:
                        data[0] = 6;
                        data[4] = 4;
                        break;
                    case 5:
                        data[0] = 5;
                        data[4] = 5;
                        data[16] = (byte) rule.getTopInfo().rank;
                        break;
                    case 6:
                        data[0] = 2;
                        data[4] = 7;
                        break;
                    case 7:
                        data[0] = 2;
                        data[4] = 27;
                        break;
                    case 8:
                        data[0] = 2;
                        data[4] = 8;
                        data[16] = 0;
                        break;
                    case 9:
                        data[0] = 2;
                        data[4] = 8;
                        data[16] = 1;
                        break;
                    case 10:
                        data[0] = 2;
                        data[4] = 8;
                        data[16] = 2;
                        break;
                    case 11:
                        data[0] = 2;
                        data[4] = 8;
                        data[16] = 3;
                        break;
                    case 12:
                        data[0] = 2;
                        data[4] = 9;
                        break;
                    case 13:
                        data[0] = 2;
                        data[4] = 10;
                        break;
                    case 14:
                        data[0] = 2;
                        data[4] = 11;
                        break;
                    case 15:
                        data[0] = 2;
                        data[4] = 12;
                        break;
                    case 16:
                        // Variants 0..9 pick the subtype for kind 16, and any other variant uses
                        // the same bytes as variant 0.
                        switch (rule.variant) {
                            case 0:
                                data[0] = 2;
                                data[4] = 15;
                                break;
                            case 1:
                                data[0] = 2;
                                data[4] = 17;
                                break;
                            case 2:
                                data[0] = 2;
                                data[4] = 16;
                                break;
                            case 3:
                                data[0] = 2;
                                data[4] = 18;
                                break;
                            case 4:
                                data[0] = 2;
                                data[4] = 24;
                                break;
                            case 5:
                                data[0] = 2;
                                data[4] = 19;
                                break;
                            case 6:
                                data[0] = 2;
                                data[4] = 20;
                                break;
                            case 7:
                                data[0] = 2;
                                data[4] = 21;
                                break;
                            case 8:
                                data[0] = 2;
                                data[4] = 23;
                                break;
                            case 9:
                                data[0] = 2;
                                data[4] = 22;
                                break;
                            default:
                                data[0] = 2;
                                data[4] = 15;
                                break;
                        }
                        break;
                    case 17: {
                        // The stdDev int fills 16..19. The above and equal flags select subtype
                        // 29, 25, 30 or 26 for the four combinations.
                        OsNames average = rule.getAverageInfo();
                        System.arraycopy(LittleEndian.intToBytes(average.stdDev), 0, ruleRecord.data, 16, 4);
                        if (average.above) {
                            if (average.equal) {
                                ruleRecord.data[0] = 2;
                                ruleRecord.data[4] = 29;
                            } else {
                                ruleRecord.data[0] = 2;
                                ruleRecord.data[4] = 25;
                            }
                        } else if (average.equal) {
                            ruleRecord.data[0] = 2;
                            ruleRecord.data[4] = 30;
                        } else {
                            ruleRecord.data[0] = 2;
                            ruleRecord.data[4] = 26;
                        }
                        break;
                    }
                    default:
                        break;
                }

                // Format index at 8..11 and priority at 12..15. Flag bits in byte 28: 2 stop if
                // true, 8 percent, 0x10 bottom.
                System.arraycopy(LittleEndian.intToBytes(rule.formatIndex), 0, ruleRecord.data, 8, 4);
                System.arraycopy(LittleEndian.intToBytes(rule.priority), 0, ruleRecord.data, 12, 4);
                byte flags;
                if (rule.stopIfTrue) {
                    flags = (byte) 2;
                } else {
                    flags = 0;
                }

                // Percent and bottom come from the top info, so kinds without top info add neither
                // bit.
                if (rule.getTopInfo() != null && rule.getTopInfo().percent) {
                    flags |= 8;
                }

                if (rule.getTopInfo() != null && rule.getTopInfo().bottom) {
                    flags |= 0x10;
                }

                ruleRecord.data[28] = flags;
                // Only the first 4 bytes of each formula are copied here, at 30..33 and 34..37.
                // The full formulas follow the text further on.
                if (dataA != null) {
                    System.arraycopy(dataA, 0, ruleRecord.data, 30, 4);
                }

                if (dataB != null) {
                    System.arraycopy(dataB, 0, ruleRecord.data, 34, 4);
                }

                int offset;
                // Without text, four 0xFF bytes mark its absence and the formulas start at 46.
                // With text, they start at the offset returned by writeWideString.
                if (text != null) {
                    offset = y0_2.writeWideString(42, text, ruleRecord.data);
                } else {
                    System.arraycopy(new byte[]{-1, -1, -1, -1}, 0, ruleRecord.data, 42, 4);
                    offset = 46;
                }

                // formula2 follows formula1 directly, so their combined length matches the size
                // computed above.
                if (dataA != null) {
                    System.arraycopy(dataA, 0, ruleRecord.data, offset, dataA.length);
                    offset += dataA.length;
                }

                if (dataB != null) {
                    System.arraycopy(dataB, 0, ruleRecord.data, offset, dataB.length);
                }

                ruleRecord.writeTo(this.buffer);
                int ruleKind = rule.type;
                // Kind 4 adds an icon-set record, one anchor per threshold and end record 466.
                // Kind 3 adds data-bar records, and kind 2 adds colour-scale records framed by 469
                // and 470.
                if (ruleKind == 4) {
                    MarkerSet icons = rule.getIconSet();
                    FlagRecord iconRecord = new FlagRecord(false);
                    iconRecord.writeBody(icons);
                    iconRecord.writeTo(this.buffer);

                    for (int t = 0; t < icons.thresholds.count(); ++t) {
                        this.writeAnchor(icons.thresholds.getCfvo(t), false);
                    }

                    byte[] buf = new byte[8];
                    RecordWriter.writeRecordHeader(buf, 0, 466, 1, this.buffer, buf, 0);
                } else {
                    Workbook workbook = this.styles;
                    // The data bar writes its record, min and max anchors and colour, then var-int
                    // 468, CellRecord2(4), the guid and record 36.
                    if (ruleKind == 3) {
                        ChartState bar = rule.getDataBar();
                        new BlockRecord(bar, false).writeTo(this.buffer);
                        this.writeAnchor(bar.minValue, false);
                        this.writeAnchor(bar.maxValue, false);
                        new BinaryRecord4(bar.color, workbook, false).writeTo(this.buffer);
                        byte[] buf = new byte[8];
                        this.buffer.write(buf, 0, PacketBuffer.writeVarInt(buf, 0, 468) + 1);
                        new CellRecord2(4).writeTo(this.buffer);
                        new ItemRecord(rule.guid.toBytes()).writeTo(this.buffer);
                        buf = new byte[8];
                        RecordWriter.writeRecordHeader(buf, 0, 36, 1, this.buffer, buf, 0);
                    } else if (ruleKind == 2) {
                        // The midpoint anchor and colour are written only when midValue is set, so
                        // a two-point scale has two anchors and two colours.
                        ColorScale scale = rule.getColorScale();
                        byte[] buf = new byte[8];
                        RecordWriter.writeRecordHeader(buf, 0, 469, 1, this.buffer, buf, 0);
                        this.writeAnchor(scale.minValue, false);
                        CellValue midpoint = scale.midValue;
                        if (midpoint != null) {
                            this.writeAnchor(midpoint, false);
                        }

                        this.writeAnchor(scale.maxValue, false);
                        new BinaryRecord4(scale.minColor, workbook, false).writeTo(this.buffer);
                        if (scale.midValue != null) {
                            new BinaryRecord4(scale.midColor, workbook, false).writeTo(this.buffer);
                        }

                        new BinaryRecord4(scale.maxColor, workbook, false).writeTo(this.buffer);
                        buf = new byte[8];
                        RecordWriter.writeRecordHeader(buf, 0, 470, 1, this.buffer, buf, 0);
                    }
                }

                // out and header are assigned here because the loop's update step reads them to
                // write the rule end record before the next rule.
                out = this.buffer;
                header = headerCopy = new byte[8];
            }

            // Record 462 closes each written block after its last rule.
            byte[] buf = new byte[8];
            RecordWriter.writeRecordHeader(buf, 0, 462, 1, this.buffer, buf, 0);
        }
    }

    /**
     * Returns at once unless the rule list reports extended formats. Otherwise it writes
     * CellRecord2(4) and record 1135, then each block that needs extension with its rules, then
     * 1136 and 36.
     */
    public final void writeValueRows() {
        Worksheet sheet = this.sheetContext.worksheet;
        if (!sheet.getConditionalFormats().hasExtendedFormats()) {
            return;
        }

        // This opening pair is matched by 1136 and 36 at the end of the method, after all blocks.
        new CellRecord2(4).writeTo(this.buffer);
        byte[] buf = new byte[8];
        RecordWriter.writeRecordHeader(buf, 0, 1135, 1, this.buffer, buf, 0);

        for (int i = 0; i < sheet.getConditionalFormats().count(); ++i) {
            Table format = sheet.getConditionalFormats().formatAt(i);
            // Only blocks reporting needsExtension(true) are written in this pass.
            if (!format.needsExtension(true)) {
                continue;
            }

            PacketBuffer formatRecord = new PacketHeader2(0);
            PackedMessage message = new PackedMessage(format);
            // The packed message fills the start of the record. The rule count goes at the
            // returned offset and the pivot flag 4 bytes later, which is why the message length is
            // padded by 8.
            int start = message.writeInto(formatRecord.data = new byte[message.length() + 8]);
            System.arraycopy(LittleEndian.intToBytes(format.ruleCount()), 0, formatRecord.data, start, 4);
            int pivotOffset = start + 4;
            if (format.pivot) {
                formatRecord.data[pivotOffset] = 1;
            }

            formatRecord.writeTo(this.buffer);
            ByteArrayBuffer out;
            byte[] header;
            byte[] headerCopy;

            // The update step writes the rule end record and advances the index
            for (int r = 0; r < format.ruleCount(); r = o_2.writeEmptyRecord(header, 0, 1049, 1, out, headerCopy, 0, r, 1)) {
                FormatRule rule = format.ruleAt(r);
                PacketBuffer ruleRecord = new ItemRecord(0);
                PackedMessage ruleMessage = new PackedMessage(rule);
                // 66 covers 46 bytes of rule fields, a 16-byte guid, a flag byte with 3 spare
                // bytes, and then the text at base + 66 when present. Without text the record ends
                // exactly there.
                int size = ruleMessage.length() + 66;
                int kind = rule.type;
                String text = rule.getText();
                if (text != null) {
                    size = ll.countedTextRecordSize(text, 2, 4, size);
                }

                // base is the offset writeInto returns. Every field below is placed relative to it
                // rather than at a fixed position.
                int base = ruleMessage.writeInto(ruleRecord.data = new byte[size]);
                switch (kind) {
                    case 0: {
                        ruleRecord.data[base + 0] = 1;
                        ruleRecord.data[base + 4] = 0;
                        ruleRecord.data[base + 16] = (byte) FormatMappings.operatorCode(rule.operator);
                        break;
                    }

                    case 1: {
                        ruleRecord.data[base + 0] = 2;
                        ruleRecord.data[base + 4] = 0;
                        break;
                    }

                    case 2: {
                        ruleRecord.data[base + 0] = 3;
                        ruleRecord.data[base + 4] = 2;
                        break;
                    }

                    case 3: {
                        ruleRecord.data[base + 0] = 4;
                        ruleRecord.data[base + 4] = 3;
                        break;
                    }

                    case 4: {
                        ruleRecord.data[base + 0] = 6;
                        ruleRecord.data[base + 4] = 4;
                        break;
                    }

                    case 5: {
                        ruleRecord.data[base + 0] = 5;
                        ruleRecord.data[base + 4] = 5;
                        ruleRecord.data[base + 16] = (byte) rule.getTopInfo().rank;
                        break;
                    }

                    case 6: {
                        ruleRecord.data[base + 0] = 2;
                        ruleRecord.data[base + 4] = 7;
                        break;
                    }

                    case 7: {
                        ruleRecord.data[base + 0] = 2;
                        ruleRecord.data[base + 4] = 27;
                        break;
                    }

                    case 8: {
                        ruleRecord.data[base + 0] = 2;
                        ruleRecord.data[base + 4] = 8;
                        ruleRecord.data[base + 16] = 0;
                        break;
                    }

                    case 9: {
                        ruleRecord.data[base + 0] = 2;
                        ruleRecord.data[base + 4] = 8;
                        ruleRecord.data[base + 16] = 1;
                        break;
                    }

                    case 10: {
                        ruleRecord.data[base + 0] = 2;
                        ruleRecord.data[base + 4] = 8;
                        ruleRecord.data[base + 16] = 2;
                        break;
                    }

                    case 11: {
                        ruleRecord.data[base + 0] = 2;
                        ruleRecord.data[base + 4] = 8;
                        ruleRecord.data[base + 16] = 3;
                        break;
                    }

                    case 12: {
                        ruleRecord.data[base + 0] = 2;
                        ruleRecord.data[base + 4] = 9;
                        break;
                    }

                    case 13: {
                        ruleRecord.data[base + 0] = 2;
                        ruleRecord.data[base + 4] = 10;
                        break;
                    }

                    case 14: {
                        ruleRecord.data[base + 0] = 2;
                        ruleRecord.data[base + 4] = 11;
                        break;
                    }

                    case 15: {
                        ruleRecord.data[base + 0] = 2;
                        ruleRecord.data[base + 4] = 12;
                        break;
                    }

                    case 16: {
                        switch (rule.variant) {
                            case 0: {
                                ruleRecord.data[base + 0] = 2;
                                ruleRecord.data[base + 4] = 15;
                                break;
                            }

                            case 1: {
                                ruleRecord.data[base + 0] = 2;
                                ruleRecord.data[base + 4] = 17;
                                break;
                            }

                            case 2: {
                                ruleRecord.data[base + 0] = 2;
                                ruleRecord.data[base + 4] = 16;
                                break;
                            }

                            case 3: {
                                ruleRecord.data[base + 0] = 2;
                                ruleRecord.data[base + 4] = 18;
                                break;
                            }

                            case 4: {
                                ruleRecord.data[base + 0] = 2;
                                ruleRecord.data[base + 4] = 24;
                                break;
                            }

                            case 5: {
                                ruleRecord.data[base + 0] = 2;
                                ruleRecord.data[base + 4] = 19;
                                break;
                            }

                            case 6: {
                                ruleRecord.data[base + 0] = 2;
                                ruleRecord.data[base + 4] = 20;
                                break;
                            }

                            case 7: {
                                ruleRecord.data[base + 0] = 2;
                                ruleRecord.data[base + 4] = 21;
                                break;
                            }

                            case 8: {
                                ruleRecord.data[base + 0] = 2;
                                ruleRecord.data[base + 4] = 23;
                                break;
                            }

                            case 9: {
                                ruleRecord.data[base + 0] = 2;
                                ruleRecord.data[base + 4] = 22;
                                break;
                            }

                            default: {
                                ruleRecord.data[base + 0] = 2;
                                ruleRecord.data[base + 4] = 15;
                                break;
                            }
                        }
                        break;
                    }

                    case 17: {
                        OsNames average = rule.getAverageInfo();
                        System.arraycopy(LittleEndian.intToBytes(average.stdDev), 0, ruleRecord.data, base + 16, 4);
                        if (average.above) {
                            if (average.equal) {
                                ruleRecord.data[base + 0] = 2;
                                ruleRecord.data[base + 4] = 29;
                            } else {
                                ruleRecord.data[base + 0] = 2;
                                ruleRecord.data[base + 4] = 25;
                            }
                        } else if (average.equal) {
                            ruleRecord.data[base + 0] = 2;
                            ruleRecord.data[base + 4] = 30;
                        } else {
                            ruleRecord.data[base + 0] = 2;
                            ruleRecord.data[base + 4] = 26;
                        }
                        break;
                    }

                    default:
                        break;
                }

                // Kind 3 writes -1 as its priority (the reader keeps the main rule's) and leaves the format index zero.
                if (rule.type == 3) {
                    System.arraycopy(LittleEndian.intToBytes(-1), 0, ruleRecord.data, base + 12, 4);
                } else {
                    System.arraycopy(LittleEndian.intToBytes(rule.formatIndex), 0, ruleRecord.data, base + 8, 4);
                    System.arraycopy(LittleEndian.intToBytes(rule.priority), 0, ruleRecord.data, base + 12, 4);
                }

                byte flags;
                if (rule.stopIfTrue) {
                    flags = (byte) 2;
                } else {
                    flags = 0;
                }

                if (rule.getTopInfo() != null && rule.getTopInfo().percent) {
                    flags |= 8;
                }

                if (rule.getTopInfo() != null && rule.getTopInfo().bottom) {
                    flags |= 0x10;
                }

                ruleRecord.data[base + 28] = flags;
                // Each blob contributes exactly 4 bytes at base + 30 + 4 × i, so two blobs fill
                // 30..37 relative to base.
                if ((byte[][]) ruleMessage.blobs != null) {
                    int index = 0;
                    while (true) {
                        byte[][] parts = (byte[][]) ruleMessage.blobs;
                        if (index >= parts.length) {
                            break;
                        }

                        System.arraycopy(parts[index], 0, ruleRecord.data, index * 4 + (base + 30), 4);
                        index++;
                    }
                }

                // Moving base past the 46 rule-field bytes puts the guid at base + 46..61, the
                // flag byte 1 at base + 62 and the text at base + 66.
                base += 46;
                System.arraycopy(rule.guid.toBytes(), 0, ruleRecord.data, base, 16);
                byte[] data = ruleRecord.data;
                data[base + 16] = 1;
                int textOffset = base + 20;
                if (text != null) {
                    y0_2.writeWideString(textOffset, text, data);
                }

                ruleRecord.writeTo(this.buffer);
                int ruleKind = rule.type;
                Workbook workbook = this.styles;
                // Kind 2 gets colour-scale records (1157 … 1158), kind 3 data-bar records ending
                // with 1156, and kind 4 icon records ending with 1155. Other kinds add nothing
                // after the rule record.
                if (ruleKind != 2) {
                    if (ruleKind != 3) {
                        if (ruleKind == 4) {
                            MarkerSet icons = rule.getIconSet();
                            FlagRecord iconRecord = new FlagRecord(true);
                            iconRecord.writeBody(icons);
                            iconRecord.writeTo(this.buffer);

                            for (int t = 0; t < icons.thresholds.count(); ++t) {
                                this.writeAnchor(icons.thresholds.getCfvo(t), true);
                            }

                            // Custom icons are written after the thresholds, one record each,
                            // before end record 1155.
                            if (icons.hasCustomIcons()) {
                                for (int c = 0; c < icons.getCustomIcons().count(); ++c) {
                                    IntPoint icon = icons.getCustomIcons().iconAt(c);
                                    new ListHeader(icon).writeTo(this.buffer);
                                }
                            }

                            buf = new byte[8];
                            RecordWriter.writeRecordHeader(buf, 0, 1155, 1, this.buffer, buf, 0);
                        }
                    } else {
                        ChartState bar = rule.getDataBar();
                        new BlockRecord(bar, true).writeTo(this.buffer);
                        this.writeAnchor(bar.minValue, true);
                        this.writeAnchor(bar.maxValue, true);
                        // Colours are written in collection order: fill colour when fill mode is
                        // 1, line paint when line width is 0, text paint when text size is 0, then
                        // the fill colour unless level is 2.
                        ArrayList colours = new ArrayList<>();
                        ChartState.Border fill = bar.border;
                        if (fill.mode == 1) {
                            ListUtil.collect(fill.color, colours);
                        }

                        DrawStyles border = bar.axis;
                        if (border.lineWidth == 0) {
                            ListUtil.collect((Colour) border.linePaint, colours);
                        }

                        DrawStyles axis = bar.axis;
                        if (axis.textSize == 0) {
                            ListUtil.collect((Colour) axis.textPaint, colours);
                        }

                        if (bar.level != 2) {
                            ListUtil.collect(bar.fillColor, colours);
                        }

                        for (Colour colour : (ArrayList<Colour>) colours) {
                            new BinaryRecord4(colour, workbook, true).writeTo(this.buffer);
                        }

                        buf = new byte[8];
                        RecordWriter.writeRecordHeader(buf, 0, 1156, 1, this.buffer, buf, 0);
                    }
                } else {
                    buf = new byte[8];
                    this.buffer.write(buf, 0, PacketBuffer.writeVarInt(buf, 0, 1157) + 1);
                    // The extended colour scale mirrors the main one, with true passed to the
                    // anchor and colour records.
                    ColorScale scale = rule.getColorScale();
                    this.writeAnchor(scale.minValue, true);
                    CellValue midpoint = scale.midValue;
                    if (midpoint != null) {
                        this.writeAnchor(midpoint, true);
                    }

                    this.writeAnchor(scale.maxValue, true);
                    new BinaryRecord4(scale.minColor, workbook, true).writeTo(this.buffer);
                    if (scale.midValue != null) {
                        new BinaryRecord4(scale.midColor, workbook, true).writeTo(this.buffer);
                    }

                    new BinaryRecord4(scale.maxColor, workbook, true).writeTo(this.buffer);
                    buf = new byte[8];
                    RecordWriter.writeRecordHeader(buf, 0, 1158, 1, this.buffer, buf, 0);
                }

                // out and header must be set before the update step writes end record 1049 for
                // this rule.
                out = this.buffer;
                headerCopy = header = new byte[8];
            }

            buf = new byte[8];
            RecordWriter.writeRecordHeader(buf, 0, 1047, 1, this.buffer, buf, 0);
        }

        // 1136 and 36 close the section opened by CellRecord2(4) and 1135.
        buf = new byte[8];
        RecordWriter.writeRecordHeader(buf, 0, 1136, 1, this.buffer, buf, 0);
        buf = new byte[8];
        RecordWriter.writeRecordHeader(buf, 0, 36, 1, this.buffer, buf, 0);
    }

    /**
     * Writes nothing when the sheet has no shape states. Otherwise it writes CellRecord2(4) and
     * var-int 1058, a group per state, and then 1059 and 36.
     */
    public final void writePivotTables() {
        Worksheet sheet = this.sheetContext.worksheet;
        if (sheet.getShapeStates() != null && sheet.getShapeStates().count() != 0) {
            PacketBuffer rec = new CellRecord2(4);
            rec.writeTo(this.buffer);
            byte[] buf = new byte[8];
            this.buffer.write(buf, 0, PacketBuffer.writeVarInt(buf, 0, 1058) + 1);

            // Each state writes its record, var-int 1056, one record per value, 1057 and then
            // 1042.
            for (ShapeState state : (Iterable<ShapeState>) sheet.getShapeStates()) {
                rec = new RecordStart(state);
                rec.writeTo(this.buffer);
                buf = new byte[8];
                this.buffer.write(buf, 0, PacketBuffer.writeVarInt(buf, 0, 1056) + 1);

                for (CellValue3 value : (Iterable<CellValue3>) state.values) {
                    rec = new CellValueRecord(value);
                    rec.writeTo(this.buffer);
                }

                buf = new byte[8];
                this.buffer.write(buf, 0, PacketBuffer.writeVarInt(buf, 0, 1057) + 1);
                buf = new byte[8];
                this.buffer.write(buf, 0, PacketBuffer.writeVarInt(buf, 0, 1042) + 1);
            }

            buf = new byte[8];
            this.buffer.write(buf, 0, PacketBuffer.writeVarInt(buf, 0, 1059) + 1);
            buf = new byte[8];
            this.buffer.write(buf, 0, PacketBuffer.writeVarInt(buf, 0, 36) + 1);
        }
    }

    /**
     * Collects the relationship entries whose location equals the slicer relationship type string
     * and writes one record per target between var-int 1079 and 1080, followed by 36. Nothing is
     * written when the store is null or no entry matches.
     */
    public final void writeSlicers() {
        RelationshipStore relationships = this.sheetContext.relationships;
        if (relationships != null) {
            ArrayList slicers = new ArrayList<>();
            // Entries come from HashMap.values(), so their output order follows the map's
            // iteration order, not insertion order.
            for (HyperlinkEntry entry : (Collection<HyperlinkEntry>) ((HashMap) relationships.entries).values()) {
                if (entry.location.equals("http://schemas.microsoft.com/office/2007/relationships/slicer")) {
                    ListUtil.collect(entry, slicers);
                }
            }

            // Each matching target is written as BinaryRecord3 with 2, followed by var-int 1082.
            int size = slicers.size();
            if (size > 0) {
                PacketBuffer rec = new CellRecord2(4);
                rec.writeTo(this.buffer);
                byte[] buf = new byte[8];
                this.buffer.write(buf, 0, PacketBuffer.writeVarInt(buf, 0, 1079) + 1);

                for (int i = 0; i < size; ++i) {
                    HyperlinkEntry entry = (HyperlinkEntry) slicers.get(i);
                    rec = new BinaryRecord3(entry.target, 2);
                    rec.writeTo(this.buffer);
                    buf = new byte[8];
                    this.buffer.write(buf, 0, PacketBuffer.writeVarInt(buf, 0, 1082) + 1);
                }

                buf = new byte[8];
                this.buffer.write(buf, 0, PacketBuffer.writeVarInt(buf, 0, 1080) + 1);
                buf = new byte[8];
                this.buffer.write(buf, 0, PacketBuffer.writeVarInt(buf, 0, 36) + 1);
            }
        }
    }

    /**
     * Writes var-int 643, one record per entry in refs.dataValidations, and then 645. An empty
     * list writes nothing.
     */
    public final void writeDataValidations() {
        SheetContext refs = this.sheetContext;
        if (refs.dataValidations.size() == 0) {
            return;
        }

        byte[] buf = new byte[8];
        this.buffer.write(buf, 0, PacketBuffer.writeVarInt(buf, 0, 643) + 1);
        ArrayList validations = refs.dataValidations;

        for (int i = 0; i < validations.size(); ++i) {
            PacketBuffer rec = new RecordEncoder2((TextRun) validations.get(i));
            rec.writeTo(this.buffer);
        }

        buf = new byte[8];
        this.buffer.write(buf, 0, PacketBuffer.writeVarInt(buf, 0, 645) + 1);
    }

    /**
     * Writes a var-int header 660 carrying a 4-byte count, one record per entry's target, and
     * var-int 662. An empty list writes nothing.
     */
    public final void writeCustomViews() {
        SheetContext refs = this.sheetContext;
        int size = refs.customViews.size();
        if (size == 0) {
            return;
        }

        byte[] countBytes = LittleEndian.intToBytes(size);
        byte[] buf = new byte[8];
        // The inner writeVarInt places 660 and returns the position where the length 4 is written.
        // The outer return value then sets how many header bytes go out before the count bytes.
        this.buffer.write(buf, 0, PacketBuffer.writeVarInt(buf, PacketBuffer.writeVarInt(buf, 0, 660), countBytes.length));
        this.buffer.write(countBytes, 0, countBytes.length);

        for (NameEntry entry : (ArrayList<NameEntry>) refs.customViews) {
            PacketBuffer rec = new BinaryRecord5(entry.target, 7);
            rec.writeTo(this.buffer);
        }

        buf = new byte[8];
        this.buffer.write(buf, 0, PacketBuffer.writeVarInt(buf, 0, 662) + 1);
    }

    /**
     * Writes one record per entry of refs.comments with no enclosing begin or end record. The loop
     * ends when i reaches the list size.
     */
    public final void writeComments() {
        int i = 0;
        while (true) {
            SheetContext refs = this.sheetContext;
            if (i >= refs.comments.size()) {
                return;
            }

            ResourceEntry entry = (ResourceEntry) refs.comments.get(i);
            PacketBuffer rec = new RecordStart(4, 0);
            String name = entry.name;
            // The base size of 32 grows for each non-null name, title and path, and for the
            // location when kind is 2.
            int size = 32;
            if (name != null) {
                size = a_2.textRecordSize(name, 2, 32);
            }

            String title = entry.info.getTitle();
            if (title != null) {
                size = a_2.textRecordSize(title, 2, size);
            }

            String path = entry.info.path;
            if (path != null) {
                size = a_2.textRecordSize(path, 2, size);
            }

            if (entry.kind == 2) {
                size = a_2.textRecordSize(entry.info.location, 2, size);
            }

            // The cell range fills 0..15, and the name is written from 16.
            byte[] data = rec.data = new byte[size];
            y0_2.writeCellRange(0, entry.info.cell, data);
            int offset = y0_2.writeWideString(16, entry.name, rec.data);
            int next;
            // Kind 2 writes the location next. Other kinds skip 4 bytes instead, and those stay
            // zero.
            if (entry.kind == 2) {
                next = y0_2.writeWideString(offset, entry.info.location, rec.data);
            } else {
                next = offset + 4;
            }

            // Path is written before title, and each write starts at the offset the previous one
            // returned.
            y0_2.writeWideString(y0_2.writeWideString(next, entry.info.path, rec.data), title, rec.data);
            rec.writeTo(this.buffer);
            ++i;
        }
    }
}
