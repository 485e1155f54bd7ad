/*
 * Turns one Worksheet model into little-endian binary records on a ByteSink, mostly by filling
 * byte arrays at fixed offsets and handing them to record objects' writeTo. The constructor caches
 * the sheet's data, its workbook and the string table, and the write methods then read those.
 * writeGlobals emits the settings records (calculation, print, window, breaks, page setup,
 * protection, column widths and filters). write emits the body (notes, pivot tables, views, panes,
 * merged cells, conditional formats, hyperlinks, selection, tables, breaks and tab color), calling
 * writeCellFormats, writeConditionalFormats and writeStyles at fixed points along the way.
 * writeIndexRecord patches row bounds and cell block positions into an area written earlier, then
 * restores the sink position; the static page-break and autofilter writers serve both the sheet
 * and its custom views.
 */
package app.layout;

import app.bytes.LittleEndian;
import ints.IntVector;
import app.util.ListUtil;
import app.lookup.EnumMaps;
import app.io.ByteSink;
import app.formula.FunctionNameTable;
import app.util2.ResourceSource;
import sorted.SortedIndexMap;
import app.text.ViewFinder;
import app.text.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Writes the BIFF8 records of one worksheet.
 */
public final class SheetWriter3 {

    /**
     * Created the first time write meets a pivot format and reused for every later one. It is
     * built around the ByteSink passed at that moment, so later calls keep using that same writer
     * instance.
     */
    public PacketWriter buffer;
    /**
     * Passed unchanged to every RecordWriter2 that writes a pivot format; nothing in the shown
     * code changes it after the default of 3.
     */
    public byte mode = 3;
    public final Worksheet sheet;
    public final Worksheet2 sheetData;
    public final Workbook styles;
    public final Workbook2 stringTable;
    public final SheetFileInfo pageInfo;
    public final BaseSettings options;

    /**
     * Reads sheet.sheetData, the workbook's workbook and that workbook's sheetList once and keeps
     * them in final fields. If the sheet swaps those references after construction, the writer
     * does not see the change.
     */
    public SheetWriter3(Worksheet sheet, SheetFileInfo pageInfo, BaseSettings options) {
        this.sheet = sheet;
        this.sheetData = sheet.sheetData;
        this.styles = sheet.workbook.workbook;
        this.stringTable = styles.sheetList;
        this.pageInfo = pageInfo;
        this.options = options;
    }

    /**
     * Writes the AUTOFILTERINFO header and one AUTOFILTER record per filtered entry.
     */
    public static void writeAutoFilter(AutoFilter autofilter, ByteSink workbook) {
        // A null filter, or one with no entries, writes nothing at all, not even the 38-byte
        // header.
        if (autofilter != null) {
            ItemList5 entries = autofilter.entries;
            if (entries.count() > 0) {
                CellRange2 range = autofilter.getRange();
                BaseLink info = new StyleRecord3(3, 0);
                // The header body is 38 bytes: a fixed pair at 0 and 1, flag bits in byte 12, the
                // four range bounds as 4-byte ints at 14, 18, 22 and 26, and the entry count at
                // 30.
                byte[] header = new byte[info.length = (short) 38];
                info.data = header;
                header[0] = -107;
                header[1] = 8;
                if (autofilter.rowMode) {
                    header[12] |= 1;
                }
                if (autofilter.extended) {
                    header[12] |= 2;
                }
                if (autofilter.mode != 0) {
                    header[12] |= 4;
                }
                // Adds 16 to the flags when the owner is a CellRecord, since 2 shifted left by 3
                // is 16. A row-mode, extended filter owned by a CellRecord therefore ends with
                // byte 12 at 1 | 2 | 16 = 19.
                header[12] = (byte) ((byte) (((autofilter.owner instanceof CellRecord ? 2 : 0) & 0xff) << 3) | header[12]);
                System.arraycopy(LittleEndian.intToBytes(range.minRow), 0, info.data, 14, 4);
                System.arraycopy(LittleEndian.intToBytes(range.maxRow), 0, info.data, 18, 4);
                System.arraycopy(LittleEndian.intToBytes(range.minColumn), 0, info.data, 22, 4);
                System.arraycopy(LittleEndian.intToBytes(range.maxColumn), 0, info.data, 26, 4);
                System.arraycopy(LittleEndian.intToBytes(entries.count()), 0, info.data, 30, 4);
                info.writeTo(workbook);
                // Each entry gets its own record, whose range is one row or one column of the
                // filter range. In row mode the row is entry.index across all filter columns;
                // otherwise the column is entry.index down all filter rows. With rows 2..9,
                // columns 1..4 and entry index 3 in column mode, the entry range is rows 2..9,
                // column 3.
                for (SortCondition entry : (ItemList5<SortCondition>) entries) {
                    BaseLink filter = new BiffRecord(7);
                    CellRange2 entryRange = new CellRange2();
                    int maxColumn;
                    if (autofilter.rowMode) {
                        entryRange.maxRow = entryRange.minRow = entry.index;
                        entryRange.minColumn = range.minColumn;
                        maxColumn = range.maxColumn;
                    } else {
                        entryRange.minRow = range.minRow;
                        entryRange.maxRow = range.maxRow;
                        maxColumn = entry.index;
                        entryRange.minColumn = maxColumn;
                    }
                    entryRange.maxColumn = maxColumn;
                    String value;
                    byte[] encoded;
                    int size;
                    // Only a type-0 entry with a non-empty value carries text. The encoded bytes
                    // plus one flag byte are added to the 42-byte base, so a value that encodes to
                    // 4 bytes gives a 47-byte record.
                    if (entry.filterType == 0 && (value = entry.value) != null && !"".equals(value)) {
                        encoded = ByteEncoder.getInstance().encode(value);
                        size = encoded.length + 1 + 42;
                    } else {
                        encoded = null;
                        size = 42;
                    }
                    filter.length = (short) size;
                    byte[] data = new byte[size];
                    filter.data = data;
                    data[0] = 127;
                    data[1] = 8;
                    // flags
                    if (entry.buttonState == 1) {
                        data[12] |= 1;
                    }
                    // Type 3 sets the 2 and 4 bits of byte 12 together and fills the mapped value
                    // and the percent at 30 and 34. Any other non-zero type writes nothing beyond
                    // the button bit and the range.
                    int type = entry.filterType;
                    if (type != 0) {
                        if (type == 3) {
                            data[12] |= 6;
                            System.arraycopy(LittleEndian.intToBytes(FormatMappings.mapFormatType(entry.top10Value)), 0, filter.data, 30, 4);
                            System.arraycopy(LittleEndian.intToBytes(entry.percent), 0, filter.data, 34, 4);
                        }
                    } else if (encoded != null) {
                        // The length field holds half the encoded byte count, so the 4-byte
                        // example stores 2. Byte 42 is set to 1 and the text follows from 43,
                        // which is why the size reserved one byte beyond the encoding.
                        System.arraycopy(LittleEndian.intToBytes(encoded.length / 2), 0, filter.data, 38, 4);
                        byte[] bytes = filter.data;
                        bytes[42] = 1;
                        System.arraycopy(encoded, 0, bytes, 43, encoded.length);
                    }
                    // The entry range is written last for every type, into the same offsets 14 to
                    // 29 that the header uses for the whole filter range.
                    System.arraycopy(LittleEndian.intToBytes(entryRange.minRow), 0, filter.data, 14, 4);
                    System.arraycopy(LittleEndian.intToBytes(entryRange.maxRow), 0, filter.data, 18, 4);
                    System.arraycopy(LittleEndian.intToBytes(entryRange.minColumn), 0, filter.data, 22, 4);
                    System.arraycopy(LittleEndian.intToBytes(entryRange.maxColumn), 0, filter.data, 26, 4);
                    filter.writeTo(workbook);
                }
            }
        }
    }

    /**
     * Builds a single record: a 2-byte count, then 6 bytes per break, ordered by
     * PositionComparator2 before writing. With 3 breaks the body is 3 * 6 + 2 = 20 bytes; an empty
     * list writes no record.
     */
    public static void writeColumnRanges(ByteSink workbook, PageBreakList breaks) {
        if (breaks.count() > 0) {
            BaseLink record = new MessageTemplate(0);
            int count = breaks.count();
            record.data = new byte[record.length = (short) (count * 6 + 2)];
            System.arraycopy(LittleEndian.intToBytes(count), 0, record.data, 0, 2);
            // Each break is inserted as both key and value so the map orders them by the
            // comparator; the cursor then reads them back by index in that order.
            SortedIndexMap<ByteRange2, ByteRange2> sorted = new SortedIndexMap<>(new PositionComparator2());
            for (int i = 0; i < count; i++) {
                ByteRange2 range = breaks.getBreak(i);
                sorted.put(range, range);
            }
            SortedIndexMap<ByteRange2, ByteRange2>.Cursor cursor = sorted.cursor();
            int index = -1;
            int written = 0;
            while (true) {
                if (index + 1 >= sorted.size) {
                    break;
                }
                index++;
                if (index >= sorted.size) {
                    throw new NoSuchElementException("Iteration has no more elements.");
                }
                // For entry n the offset is n * 6. value and min go at offset + 2 and offset + 4
                // as 2-byte fields; max is handed to copyBytes along with that offset, and its
                // return value becomes written for the next entry.
                ByteRange2 range = cursor.entries.valueAt(index);
                byte[] value = LittleEndian.intToBytes(range.value);
                byte[] bytes = record.data;
                int offset = written * 6;
                System.arraycopy(value, 0, bytes, offset + 2, 2);
                System.arraycopy(LittleEndian.intToBytes(range.min), 0, record.data, offset + 4, 2);
                written = androidx.datastore.preferences.protobuf.i_2.copyBytes(offset, 6, LittleEndian.intToBytes(range.max), 0, record.data, 2, written, 1);
            }
            record.writeTo(workbook);
        }
    }

    /**
     * Uses the same layout as writeColumnRanges (2-byte count, then 6 bytes per entry), but over
     * LinkEntry items ordered by LinkOrderComparator(2) and stored in a BiffRecord(11). The three
     * fields are position, start and end.
     */
    public static void writeRowRanges(ByteSink workbook, VerticalPageBreakRecord breaks) {
        if (breaks.count() > 0) {
            BaseLink record = new BiffRecord(11);
            int count = breaks.count();
            record.data = new byte[record.length = (short) (count * 6 + 2)];
            System.arraycopy(LittleEndian.intToBytes(count), 0, record.data, 0, 2);
            SortedIndexMap<LinkEntry, LinkEntry> sorted = new SortedIndexMap<>(new LinkOrderComparator(2));
            for (int i = 0; i < count; i++) {
                LinkEntry entry = breaks.getBreak(i);
                sorted.put(entry, entry);
            }
            SortedIndexMap<LinkEntry, LinkEntry>.Cursor cursor = sorted.cursor();
            int index = -1;
            int written = 0;
            while (true) {
                if (index + 1 >= sorted.size) {
                    break;
                }
                index++;
                if (index >= sorted.size) {
                    throw new NoSuchElementException("Iteration has no more elements.");
                }
                LinkEntry entry = cursor.entries.valueAt(index);
                byte[] value = LittleEndian.intToBytes(entry.position);
                byte[] bytes = record.data;
                int offset = written * 6;
                System.arraycopy(value, 0, bytes, offset + 2, 2);
                System.arraycopy(LittleEndian.intToBytes(entry.start), 0, record.data, offset + 4, 2);
                written = androidx.datastore.preferences.protobuf.i_2.copyBytes(offset, 6, LittleEndian.intToBytes(entry.end), 0, record.data, 2, written, 1);
            }
            record.writeTo(workbook);
        }
    }

    /**
     * Patches the row bounds and the cell block offsets into the already written index area.
     */
    public final void writeIndexRecord(SheetFileInfo info, ByteSink workbook, long indexOffset, int base) {
        // Saves the current sink position so that, after the seeks below, the method can leave the
        // position where the caller had it.
        int position = workbook.position();
        // The 14 bytes before base receive two 4-byte row bounds from info and two 2-byte column
        // bounds. The column bounds come from this writer's pageInfo, not from the info argument.
        // Both areas must already have been written, because these writes overwrite them in place.
        workbook.seek(base - 14);
        workbook.writeFixedInt(info.firstRow);
        workbook.writeFixedInt(info.lastRow);
        SheetFileInfo page = pageInfo;
        workbook.putShort((short) page.firstColumn);
        workbook.putShort((short) page.lastColumn);
        // The index block at indexOffset gets the row bounds again at +8. From +20 it gets one
        // 4-byte absolute position per cell block, made by adding base to each stored relative
        // offset: offsets 0 and 512 with base 1000 become 1000 and 1512.
        workbook.seek(8L + indexOffset);
        workbook.writeFixedInt(info.firstRow);
        workbook.writeFixedInt(info.lastRow);
        workbook.seek(indexOffset + 20L);
        IntList offsets = info.cellOffsets;
        int size = offsets.size;
        for (int i = 0; i < size; i++) {
            workbook.writeFixedInt(offsets.values[i] + base);
        }
        workbook.seek(position);
    }

    /**
     * Emits the body records in a fixed order: cellTable glyph data, graphics, layer notes,
     * pivotList entries, the sheet record with zoom and view, pane, table trackers, column mask
     * and default width, pivotHolder views, merged cells, conditional formats, hyperlinks, drawing
     * range blocks, selection, pivotFormats, code name, extra records, list objects, protection,
     * breaks and tab color. A section is skipped when its source is null or empty. Moving a
     * section changes where its records land in the output.
     */
    public final void write(ByteSink workbook) {
        ItemList5 validations = sheet.cellTable;
        Workbook2 book = stringTable;
        if (validations != null && validations.count() != 0) {
            DrawingList list = sheet.cellTable;
            new GlyphTableWriter(book, sheet, list, workbook).write();
        }
        // Graphics are read from the page setup of sheetData, not from the sheet itself. The
        // writer is created only when at least one item exists.
        ItemList5 graphics = sheet.sheetData.pageSetup.graphics;
        if (graphics != null && graphics.count() != 0) {
            GraphicsWriter graphicsWriter = new GraphicsWriter();
            graphicsWriter.setItems(sheetData.pageSetup.graphics);
            graphicsWriter.write(workbook);
        }
        ItemList5 namedItems = sheet.layers;
        if (namedItems.count() > 0) {
            for (LayerRef item : (ItemList5<LayerRef>) namedItems) {
                // A note placed at no cell produces no record.
                if (!item.hasSize) {
                    continue;
                }
                BaseLink record = new BiffRecord(0);
                int id = item.index;
                byte type = (byte) item.level;
                int ownerIndex = item.frame.id;
                boolean hidden = item.isHidden();
                String name = item.label;
                // The label is encoded once, and its encoded length sizes the record, while the
                // field at 8 is name.length(). A 3-character label that encodes to 6 bytes gives
                // an 18-byte body whose field holds 3.
                byte[] encoded = ByteEncoder.getInstance().encode(name);
                // Note record layout: row at 0, column at 2, flag 2 at 4 for a note shown all the
                // time, the note's object id at 6, and the author's length in characters (not
                // bytes) at 8. A flag of 1 sits at 10 and the author starts at 11. The buffer is
                // the encoded length + 12.
                record.data = new byte[record.length = (short) (encoded.length + 12)];
                System.arraycopy(LittleEndian.intToBytes(id), 0, record.data, 0, 2);
                byte[] bytes = record.data;
                bytes[2] = type;
                if (!hidden) {
                    bytes[4] = 2;
                }
                System.arraycopy(LittleEndian.intToBytes(ownerIndex), 0, record.data, 6, 2);
                System.arraycopy(LittleEndian.intToBytes(name.length()), 0, record.data, 8, 2);
                bytes = record.data;
                bytes[10] = 1;
                System.arraycopy(encoded, 0, bytes, 11, encoded.length);
                record.writeTo(workbook);
            }
        }
        ItemList5 charts = sheet.pivotList;
        if (charts != null && charts.count() != 0) {
            // A pivot entry that holds rawRecords is replayed byte for byte, and nothing else is
            // generated for it. Otherwise every record is rebuilt from pivotModel.
            for (SheetModel chart : (Iterable<SheetModel>) sheet.pivotList) {
                ArrayList rawRecords = chart.rawRecords;
                if (rawRecords != null) {
                    for (byte[] record : (ArrayList<byte[]>) rawRecords) {
                        workbook.writeBytes(record);
                    }
                } else {
                    StyleRecord2 chartData = chart.pivotModel;
                    // The header record comes first. Then each field in fields.children gets, in
                    // order, a field record, its item records, its subtotal records and its format
                    // record.
                    new HeaderRecord(chartData).writeTo(workbook);
                    for (AxisLevel series : (ArrayList<AxisLevel>) chartData.fields.children) {
                        BaseLink seriesRecord = new CodecHeader(3, 0);
                        AxisLevel title = series;
                        AxisLevel titleOwner = title;
                        // The field record is 10 fixed bytes plus the name's byte length. Flags at
                        // 0 are the axis value, with 8 added when the source field is used as
                        // data; base is at 2, subtotals at 4 and the item slot count at 6.
                        seriesRecord.data = new byte[seriesRecord.length = (short) (ViewFinder.byteLength(title.name) + 10)];
                        CellList values = titleOwner.items;
                        int pointCount;
                        if (values == null) {
                            pointCount = 0;
                        } else {
                            pointCount = values.count();
                        }
                        short base = title.baseIndex();
                        int flags = titleOwner.axis;
                        if (titleOwner.sourceField.usedAsData) {
                            flags |= 8;
                        }
                        System.arraycopy(LittleEndian.intToBytes(flags), 0, seriesRecord.data, 0, 2);
                        System.arraycopy(LittleEndian.shortToBytes(base), 0, seriesRecord.data, 2, 2);
                        System.arraycopy(LittleEndian.intToBytes(title.subtotals), 0, seriesRecord.data, 4, 2);
                        // The count at 6 is 0 for a field without items, and items plus base
                        // otherwise: 3 items with base 2 store 5.
                        System.arraycopy(LittleEndian.intToBytes(pointCount == 0 ? 0 : pointCount + base), 0, seriesRecord.data, 6, 2);
                        String text = title.name;
                        // A null name is written as 0xFFFF in the 2-byte length slot. Otherwise
                        // the slot holds the character count and the text starts at 10.
                        if (text == null) {
                            byte[] bytes = seriesRecord.data;
                            bytes[8] = -1;
                            bytes[9] = -1;
                        } else {
                            System.arraycopy(LittleEndian.shortToBytes((short) text.length()), 0, seriesRecord.data, 8, 2);
                            byte[] bytes = seriesRecord.data;
                            ViewFinder.writeString(10, title.name, bytes);
                        }
                        seriesRecord.writeTo(workbook);
                        CellList points = series.items;
                        if (points != null && points.count() != 0) {
                            CellList pointList = series.items;
                            // One RecordBuilder is reused for every item and subtotal. setText
                            // overwrites its contents before each writeTo, so every record
                            // reflects only the latest call.
                            RecordBuilder pointRecord = new RecordBuilder(3, null);
                            for (CellState point : pointList.entries) {
                                pointRecord.setText((short) 0, point.flags, point.index, point.name);
                                pointRecord.writeTo(workbook);
                            }
                            AxisLevel pointOwner = pointList.level;
                            boolean varied = pointOwner.isVaried();
                            AxisLevel ownerTitle = pointOwner;
                            // Subtotal records follow the items. A varied owner with bit 0 of
                            // subtotals set writes one type-1 record. Otherwise, unless
                            // hasFormat(0) holds, each set bit from 1 to 13 writes a record of
                            // type bit + 1; subtotals of 0x6 give types 2 and 3.
                            if (varied && (ownerTitle.subtotals & 0xffff & 1) != 0) {
                                pointRecord.setText((short) 1, 0, 65535, null);
                                pointRecord.writeTo(workbook);
                            } else if (!pointOwner.hasFormat(0)) {
                                int titleFlags = ownerTitle.subtotals;
                                for (int bit = 1; bit < 14; bit++) {
                                    if (((titleFlags & 0xffff) >> bit & 1) != 0) {
                                        pointRecord.setText((short) (bit + 1), 0, 65535, null);
                                        pointRecord.writeTo(workbook);
                                    }
                                }
                            }
                        }
                        // The format record's data is not allocated here, so LookupWriter(5) must
                        // supply at least 12 bytes. The fields are 2-byte flags, two single bytes,
                        // three 2-byte values and a trailing 0xFFFF.
                        BaseLink formatRecord = new LookupWriter(5);
                        FlagSet3 format = series.settings;
                        System.arraycopy(LittleEndian.intToBytes(format.flags), 0, formatRecord.data, 0, 2);
                        byte[] formatBytes = formatRecord.data;
                        formatBytes[2] = (byte) format.extraFlags;
                        formatBytes[3] = (byte) format.autoShowCount;
                        System.arraycopy(LittleEndian.shortToBytes((short) format.sortField), 0, formatRecord.data, 4, 2);
                        System.arraycopy(LittleEndian.shortToBytes((short) format.autoShowField), 0, formatRecord.data, 6, 2);
                        System.arraycopy(LittleEndian.shortToBytes((short) format.formatId), 0, formatRecord.data, 8, 2);
                        byte[] tail = formatRecord.data;
                        tail[10] = -1;
                        tail[11] = -1;
                        formatRecord.writeTo(workbook);
                    }
                    ShapeNodeList primary = chartData.rowFields;
                    int primaryCount = primary.count();
                    ShapeNodeList secondary = chartData.columnFields;
                    int secondaryCount = secondary.count();
                    // One ByteRecord is reused, first for the row fields and then for the column
                    // fields; each is written only when its list is non-empty.
                    ByteRecord groupRecord = new ByteRecord(6, 0);
                    if (primaryCount != 0) {
                        groupRecord.setGroup(primary);
                        groupRecord.writeTo(workbook);
                    }
                    if (secondaryCount != 0) {
                        groupRecord.setGroup(secondary);
                        groupRecord.writeTo(workbook);
                    }
                    // Each symbolFont item becomes 6 bytes of one packet, starting with its
                    // sourceField index, so 3 items make an 18-byte packet. The rest of each group
                    // is passed to copyBytes along with next, which starts at startIndex; offset
                    // moves on to the value the second copyBytes call returns.
                    ShapeNodeList trendGroup = chartData.symbolFont;
                    if (trendGroup.count() != 0) {
                        int offset = 0;
                        Packet packet = new Packet(3, 0);
                        packet.data = new byte[packet.length = (short) (trendGroup.count() * 6)];
                        int next = trendGroup.startIndex;
                        for (AxisLevel item : (ArrayList<AxisLevel>) trendGroup.children) {
                            System.arraycopy(LittleEndian.shortToBytes((short) item.sourceField.index), 0, packet.data, offset, 2);
                            int following = androidx.datastore.preferences.protobuf.i_2.copyBytes(offset, 2, LittleEndian.shortToBytes((short) item.selection.index), 0, packet.data,
                                    2, next, 1);
                            offset = androidx.datastore.preferences.protobuf.i_2.copyBytes(offset, 4, LittleEndian.intToBytes(next), 0, packet.data, 2, offset, 6);
                            next = following;
                        }
                        packet.writeTo(workbook);
                    }
                    ShapeNodeList linkedGroup = chartData.strikeFont;
                    if (linkedGroup.count() != 0) {
                        // One BiffRecord2 is reused for every strikeFont item, and its data is
                        // replaced each time. Its size is 14 bytes plus the text's byte length
                        // when the item has a name. The fields are sourceField index, kind, start,
                        // end, a style slot and formatIndex, then the text length, with the text
                        // from 14.
                        BiffRecord2 linkRecord = new BiffRecord2(3, 0);
                        for (int i = 0; i < linkedGroup.count(); i++) {
                            AxisLevel link = linkedGroup.getChild(i);
                            int size;
                            if (link.name == null) {
                                size = 0;
                            } else {
                                size = ViewFinder.byteLength(link.getText());
                            }
                            size += 14;
                            linkRecord.data = new byte[linkRecord.length = (short) size];
                            System.arraycopy(LittleEndian.shortToBytes((short) link.sourceField.index), 0, linkRecord.data, 0, 2);
                            System.arraycopy(LittleEndian.shortToBytes((short) link.valueSettings.kind), 0, linkRecord.data, 2, 2);
                            System.arraycopy(LittleEndian.intToBytes(link.valueSettings.start), 0, linkRecord.data, 4, 2);
                            System.arraycopy(LittleEndian.shortToBytes((short) link.valueSettings.end), 0, linkRecord.data, 6, 2);
                            // The style slot at 8 holds 32763 for series kind 0, 32764 for kind 1,
                            // and the valueSettings style for any other kind.
                            if (link.series.getKind() == 0) {
                                System.arraycopy(LittleEndian.intToBytes(32763), 0, linkRecord.data, 8, 2);
                            } else if (link.series.getKind() == 1) {
                                System.arraycopy(LittleEndian.intToBytes(32764), 0, linkRecord.data, 8, 2);
                            } else {
                                System.arraycopy(LittleEndian.shortToBytes((short) link.valueSettings.style), 0, linkRecord.data, 8, 2);
                            }
                            System.arraycopy(LittleEndian.shortToBytes((short) link.formatIndex), 0, linkRecord.data, 10, 2);
                            if (link.name == null) {
                                byte[] bytes = linkRecord.data;
                                bytes[12] = -1;
                                bytes[13] = -1;
                            } else {
                                String text = link.getText();
                                System.arraycopy(LittleEndian.shortToBytes((short) text.length()), 0, linkRecord.data, 12, 2);
                                ViewFinder.writeString(14, text, linkRecord.data);
                            }
                            linkRecord.writeTo(workbook);
                        }
                    }
                    // The same record object serializes itemIndexMap and then filterList,
                    // producing two consecutive records.
                    ChunkedIntArrayRecord textRecord = new ChunkedIntArrayRecord();
                    textRecord.setIntArrays(chart.itemIndexMap);
                    textRecord.writeTo(workbook);
                    textRecord.setIntArrays(chart.filterList);
                    textRecord.writeTo(workbook);
                    ItemIndexer texts = chart.pivotFilters;
                    short textCount = (short) texts.count();
                    ViewSettings chartFormat = chart.pivotOptions;
                    // Stores the filter count into the chart's own pivotOptions before encoding,
                    // so this call changes the model. Afterwards visibleState equals the number of
                    // pivotFilters, truncated to a short.
                    chartFormat.visibleState = textCount;
                    new PacketEncoder(chartFormat).writeTo(workbook);
                    ArrayList extraRecords = chart.styleInfo.extraRecords;
                    if (extraRecords != null) {
                        for (byte[] record : (ArrayList<byte[]>) extraRecords) {
                            workbook.writeBytes(record);
                        }
                    }
                    for (int i = 0; i < texts.count(); i++) {
                        CursorState text = texts.item(i);
                        // Filters with mode 1 and index -1 are skipped. For the others, the link
                        // record is built before the header so the header can carry its length at
                        // bytes 2 and 3. The link record itself is written last, after the text
                        // runs.
                        if (text.mode != 1 || text.index != -1) {
                            ShapeGroup textHeader = new ShapeGroup(text);
                            CellFormat2 formula = text.currentItem();
                            BaseLink link = new LinkRecord(formula);
                            System.arraycopy(LittleEndian.shortToBytes(link.length), 0, textHeader.data, 2, 2);
                            textHeader.writeTo(workbook);
                            FlagSet2 runs = text.state;
                            new TextRunsRecord(runs).writeTo(workbook);
                            int run = 0;
                            while (true) {
                                ArrayList runList = runs.entries;
                                if (run >= runList.size()) {
                                    break;
                                }
                                StyleFlags2 textRun = (StyleFlags2) runList.get(run);
                                new MessageTemplate(textRun).writeTo(workbook);
                                // Each run writes a MessageTemplate record, followed by a
                                // ByteRecord only when the run has font indices.
                                if (textRun.indices.size() > 0) {
                                    ArrayList fonts = textRun.indices;
                                    new ByteRecord(fonts).writeTo(workbook);
                                }
                                run++;
                            }
                            link.writeTo(workbook);
                        }
                    }
                    try {
                        StringRecord settings = new StringRecord(1);
                        settings.serialize(chart.viewExtension);
                        settings.writeTo(workbook);
                    } catch (Exception e) {
                        // a chart without valid settings is written without this record
                    }
                    StyleInfo plotArea = chart.styleInfo;
                    new ConfigRecord(plotArea).writeTo(workbook);
                    // When the chart kept its trailing records, they are replayed in order. Kind 0
                    // with sub 30 or 2, and kind 23 with sub 25, are regenerated by
                    // writeChartBlock instead of copying the stored bytes; every other record is
                    // copied as is. With nothing stored, five default blocks are generated in a
                    // fixed order.
                    ValueList pending = chart.additionalInfo;
                    if (pending.count() > 0) {
                        AxisLevel current = null;
                        int i = 0;
                        while (i < pending.count()) {
                            byte[] record = pending.recordAt(i);
                            byte kind = record[0];
                            if (kind == 0) {
                                byte sub = record[1];
                                if (sub == 30) {
                                    StringUtil.writeChartBlock(workbook, 0, 30, chart, null, null);
                                } else if (sub == 2) {
                                    StringUtil.writeChartBlock(workbook, 0, 2, chart, null, null);
                                } else {
                                    StringUtil.writeRecord(workbook, pending.recordAt(i));
                                }
                            } else if (kind != 23) {
                                StringUtil.writeRecord(workbook, pending.recordAt(i));
                            } else {
                                // Kind 23 with sub 0 names a field. The name is decoded and looked
                                // up here so that the following sub-25 block is generated for that
                                // field. A zero length leaves current at the field found earlier,
                                // or at null.
                                byte sub = record[1];
                                if (sub == 0) {
                                    // remember the series named in this record for the following block
                                    int length = LittleEndian.toInt(8, record);
                                    // The length at 8 counts characters, and byte 10 picks the
                                    // form. With 0, length bytes from 11 are decoded with the
                                    // compressed encoder; otherwise length * 2 bytes from 11 are
                                    // decoded. A 4-character name therefore reads 4 or 8 bytes.
                                    if (length > 0) {
                                        int[] position = {10};
                                        EnumMaps encodings = FormatMappings.enumMaps;
                                        String name;
                                        if (record[10] == 0) {
                                            name = ByteEncoder.getCompressedInstance().decode(position[0] + 1, record, length);
                                            int start = position[0];
                                            length++;
                                            position[0] = length + start;
                                        } else {
                                            ByteEncoder encoder = ByteEncoder.getInstance();
                                            int start = position[0] + 1;
                                            int byteCount = length * 2;
                                            name = encoder.decode(start, record, byteCount);
                                            position[0] = byteCount + 1 + position[0];
                                        }
                                        current = chartData.fields.find(name);
                                    }
                                    StringUtil.writeRecord(workbook, pending.recordAt(i));
                                } else if (sub != 25) {
                                    StringUtil.writeRecord(workbook, pending.recordAt(i));
                                } else {
                                    StringUtil.writeChartBlock(workbook, 23, 25, chart, null, current);
                                }
                            }
                            i++;
                        }
                    } else {
                        StringUtil.writeChartBlock(workbook, 0, 0, chart, null, null);
                        StringUtil.writeChartBlock(workbook, 0, 2, chart, null, null);
                        StringUtil.writeChartBlock(workbook, 0, 25, chart, null, null);
                        StringUtil.writeChartBlock(workbook, 0, 30, chart, null, null);
                        StringUtil.writeChartBlock(workbook, 0, 255, chart, null, null);
                    }
                }
            }
        }
        // The sheet record is written for every sheet. A zoom record follows only when zoom is not
        // 100, and a second LookupWriter record only when the view type is 2.
        LookupWriter sheetRecord = new LookupWriter(7);
        sheetRecord.encode(sheet);
        sheetRecord.writeTo(workbook);
        if (sheet.getZoom() != 100) {
            int zoom = sheet.getZoom();
            new RecordBuilder(zoom).writeTo(workbook);
        }
        if (sheet.viewType == 2) {
            LookupWriter pageRecord = new LookupWriter(0);
            pageRecord.encode(sheet);
            pageRecord.writeTo(workbook);
        }
        // pane
        if (sheet.cellValidation != null) {
            // The pane body is 10 bytes: yCoord, xCoord, horizontalMode and verticalMode as 2-byte
            // values, and pathKind at 8. The last byte is never set.
            BaseLink paneRecord = new ByteRecord(0, 0);
            if (sheet.isSplit()) {
                PathBuilder pane = sheet.cellValidation;
                paneRecord.length = (short) 10;
                paneRecord.data = new byte[10];
                System.arraycopy(LittleEndian.intToBytes(pane.yCoord), 0, paneRecord.data, 0, 2);
                System.arraycopy(LittleEndian.intToBytes(pane.xCoord), 0, paneRecord.data, 2, 2);
                System.arraycopy(LittleEndian.intToBytes(pane.horizontalMode), 0, paneRecord.data, 4, 2);
                System.arraycopy(LittleEndian.intToBytes(pane.verticalMode), 0, paneRecord.data, 6, 2);
                paneRecord.data[8] = pane.pathKind;
            } else {
                PathBuilder pane = sheet.cellValidation;
                paneRecord.length = (short) 10;
                paneRecord.data = new byte[10];
                System.arraycopy(LittleEndian.intToBytes(pane.yCoord), 0, paneRecord.data, 0, 2);
                System.arraycopy(LittleEndian.intToBytes(pane.xCoord), 0, paneRecord.data, 2, 2);
                System.arraycopy(LittleEndian.intToBytes(pane.horizontalMode), 0, paneRecord.data, 4, 2);
                System.arraycopy(LittleEndian.intToBytes(pane.verticalMode), 0, paneRecord.data, 6, 2);
                paneRecord.data[8] = pane.pathKind;
            }
            paneRecord.writeTo(workbook);
        }
        RecordList tables = sheet.tables;
        if (tables != null && tables.size() > 0) {
            // Each RegionTracker in sheet.tables becomes one OffsetWriter(4) record, written in
            // list order.
            for (RegionTracker tracker : (Iterable<RegionTracker>) tables) {
                OffsetWriter trackerRecord = new OffsetWriter(4, 0);
                trackerRecord.setTracker(tracker);
                trackerRecord.writeTo(workbook);
            }
        }
        // one bit per column that has its own column info
        BaseLink columnMask = new FormatRecord(0, 0);
        ColumnInfoTable columns = sheetData.columnInfo;
        for (int i = 0; i < columns.count(); i++) {
            // The column is cut to its low byte, 0 to 255. The byte at column / 8, past a 2-byte
            // prefix, has the value of bit column % 8 subtracted from it. Column 10 gives index 1,
            // offset 3 and bit value 4.
            int column = (byte) columns.entryAt(i).firstColumn & 0xff;
            byte index = (byte) (column / 8);
            byte bit = (byte) (1 << ((byte) (column % 8) & 0xff));
            byte[] bytes = columnMask.data;
            int offset = (index & 0xff) + 2;
            bytes[offset] = (byte) ((bytes[offset] & 0xff) - (bit & 0xff));
        }
        columnMask.writeTo(workbook);
        ColumnInfoTable columnList = sheetData.columnInfo;
        // A default width record is written only when the column table is flagged dirty. It pairs
        // the table's default value with the workbook's default column width from StringUtil.
        if (columnList.dirty) {
            double width = columnList.defaultValue;
            int defaultWidth = StringUtil.defaultColumnWidth(stringTable);
            new FormatRecord(width, defaultWidth).writeTo(workbook);
        }
        // Custom views are written at this point, between the column records and the merged cells,
        // and only when pivotHolder is set.
        if (sheet.pivotHolder != null) {
            writeCellFormats(workbook);
        }
        // cells are written in blocks of at most 1024
        if (sheetData.mergedCells().count() > 0) {
            // More than 1024 ranges are split into StyleBlock records of up to 1024 each. For 2500
            // ranges the loop writes 0-1024, 1024-2048 and 2048-2500; start then reaches the count
            // and the loop stops.
            if (sheetData.mergedCells().count() <= 1024) {
                SpanTable cells = sheetData.mergedCells();
                new StyleBlock(cells).writeTo(workbook);
            } else {
                int end = 1024;
                int start = 0;
                while (start < sheetData.mergedCells().count()) {
                    SpanTable cells = sheetData.mergedCells();
                    new StyleBlock(cells, start, end).writeTo(workbook);
                    int next = end + 1024;
                    if (next >= sheetData.mergedCells().count()) {
                        next = sheetData.mergedCells().count();
                    }
                    start = end;
                    end = next;
                }
            }
        }
        writeConditionalFormats(workbook);
        ItemList hyperlinks = sheet.rows;
        if (hyperlinks != null && hyperlinks.count() != 0) {
            for (int i = 0; i < hyperlinks.count(); i++) {
                Hyperlink link = hyperlinks.getLinkAt(i);
                // A link without an address is skipped entirely, tooltip included. A non-empty
                // path adds a tooltip record right after the link.
                if (!StringUtil.isEmpty(link.address)) {
                    CellRange2 range = link.cell;
                    String displayText = link.text;
                    String url = link.address;
                    new HyperlinkMoniker(range, displayText, url, link).writeTo(workbook);
                    if (!StringUtil.isEmpty(link.path)) {
                        // The tooltip body is the encoded text plus 12 bytes: byte 1 fixed, rows
                        // at 2 and 4 as 2-byte values, columns at 6 and 8 as single bytes, and the
                        // text from 10. Text encoding to 8 bytes gives a 20-byte body whose text
                        // ends at 17, with the last two bytes left zero.
                        BaseLink tooltipRecord = new ConfigRecord(2);
                        CellRange2 tooltipRange = link.cell;
                        String tooltip = link.path;
                        byte[] encoded = ByteEncoder.getInstance().encode(tooltip);
                        (tooltipRecord.data = new byte[tooltipRecord.length = (short) (encoded.length + 12)])[1] = 8;
                        System.arraycopy(LittleEndian.intToBytes(tooltipRange.minRow), 0, tooltipRecord.data, 2, 2);
                        System.arraycopy(LittleEndian.intToBytes(tooltipRange.maxRow), 0, tooltipRecord.data, 4, 2);
                        byte[] bytes = tooltipRecord.data;
                        bytes[6] = (byte) tooltipRange.minColumn;
                        bytes[8] = (byte) tooltipRange.maxColumn;
                        System.arraycopy(encoded, 0, bytes, 10, encoded.length);
                        tooltipRecord.writeTo(workbook);
                    }
                }
            }
        }
        StyleSheet2 layers = sheet.drawing;
        if (layers.count() != 0) {
            // Only layers that their RangeBlockWriter accepts are kept. The number of blocks each
            // will need is counted up front because the header must state the total: total 10 with
            // blockSize 4 needs 10 / 4 = 2, plus one for the remainder, so 3 blocks.
            ArrayList writers = new ArrayList<>();
            int blockCount = 0;
            for (int i = 0; i < layers.count(); i++) {
                Layer layer = layers.getLayer(i);
                RangeBlockWriter writer = new RangeBlockWriter(sheet);
                if (writer.tryAdd(layer)) {
                    ListUtil.append(writer, writers);
                    int total = writer.total;
                    int blockSize = writer.blockSize;
                    blockCount = total / blockSize + blockCount;
                    if (total % blockSize != 0) {
                        blockCount++;
                    }
                }
            }
            // When no layer yields a block, nothing is written, not even the header. The header
            // carries groupId at 10 and the block count at 14.
            if (blockCount > 0) {
                BaseLink header = new ConfigRecord(4);
                System.arraycopy(LittleEndian.intToBytes(layers.groupId), 0, header.data, 10, 4);
                System.arraycopy(LittleEndian.intToBytes(blockCount), 0, header.data, 14, 4);
                header.writeTo(workbook);
                int w = 0;
                while (w < writers.size()) {
                    RangeBlockWriter writer = (RangeBlockWriter) writers.get(w);
                    // Each pass emits the next block of up to blockSize elements, starting from
                    // the writer's offset; a pass with nothing left moves on to the next writer.
                    // The first block is the largest, so each trim still leaves the buffer big
                    // enough for the later blocks, which are the same size or smaller.
                    while (true) {
                        int count = writer.total - writer.offset;
                        int blockSize = writer.blockSize;
                        if (count > blockSize) {
                            count = blockSize;
                        }
                        int written;
                        if (count == 0) {
                            written = 0;
                        } else {
                            int headerLength = writer.headerLength;
                            int pos = headerLength + 2;
                            // A block is headerLength bytes, a 2-byte count, then 8 bytes per
                            // range: 2-byte minRow and maxRow, then minColumn and maxColumn in
                            // 2-byte slots of which only the low byte is written. With
                            // headerLength 12 and 4 ranges the record is 12 + 2 + 32 = 46 bytes.
                            short length = (short) (count * 8 + pos);
                            writer.length = length;
                            byte[] bytes = writer.data;
                            if (length < bytes.length) {
                                byte[] trimmed = new byte[length];
                                System.arraycopy(bytes, 0, trimmed, 0, length);
                                writer.data = trimmed;
                            }
                            System.arraycopy(LittleEndian.intToBytes(count), 0, writer.data, headerLength, 2);
                            for (int k = 0; k < count; k++) {
                                Object element = writer.source.elements.get(writer.offset + k);
                                if (element instanceof CellRange2) {
                                    CellRange2 range = (CellRange2) element;
                                    System.arraycopy(LittleEndian.intToBytes(range.minRow), 0, writer.data, pos, 2);
                                    pos += 2;
                                    System.arraycopy(LittleEndian.intToBytes(range.maxRow), 0, writer.data, pos, 2);
                                    int firstColumnPos = pos + 2;
                                    byte[] out = writer.data;
                                    out[firstColumnPos] = (byte) range.minColumn;
                                    int lastColumnPos = firstColumnPos + 2;
                                    out[lastColumnPos] = (byte) range.maxColumn;
                                    pos = lastColumnPos + 2;
                                }
                            }
                            writer.offset += count;
                            written = 1;
                        }
                        if (written == 0) {
                            w++;
                            break;
                        }
                        writer.writeTo(workbook);
                    }
                }
            }
        }
        SheetFileInfo info = pageInfo;
        // The selection buffer carries its own 4-byte header, with the record type at 0 and the
        // length at 2. Then come the active cell at 4, the pane at 6, the range count at 8, and
        // 8-byte ranges from 10. Three ranges give size 30, a 34-byte buffer and a final pos of
        // 34, so the length field holds 30.
        if (info.selection != null) {
            BaseLink selectionRecord = new MessageTemplate(1);
            SelectionInfo selection = info.selection;
            int size = selection.ranges.size() * 8 + 6;
            // Above 8224 payload bytes the buffer is capped at 8228 and refilled as needed. The
            // first record holds (8228 - 10) / 8 = 1027 ranges and each follow-on record holds up
            // to 1028, so 1500 ranges split 1027 and 473. The count at 8 always states the full
            // total.
            if (size > 8224) {
                selectionRecord.data = new byte[8228];
            } else {
                selectionRecord.length = (short) size;
                selectionRecord.data = new byte[size + 4];
            }
            selectionRecord.data[0] = (byte) selectionRecord.recordType;
            System.arraycopy(LittleEndian.intToBytes(selection.activeCell), 0, selectionRecord.data, 4, 2);
            selectionRecord.data[6] = selection.pane;
            ArrayList ranges = selection.ranges;
            System.arraycopy(LittleEndian.intToBytes(ranges.size()), 0, selectionRecord.data, 8, 2);
            int pos = 10;
            for (int i = 0; i < ranges.size(); i++) {
                if (pos + 8 > selectionRecord.data.length) {
                    // buffer full: flush it and continue in a CONTINUE record
                    System.arraycopy(LittleEndian.intToBytes(pos - 4), 0, selectionRecord.data, 2, 2);
                    workbook.writePrefix(pos, selectionRecord.data);
                    selectionRecord.data[0] = 60;
                    pos = 4;
                }
                CellRange2 range = (CellRange2) ranges.get(i);
                System.arraycopy(LittleEndian.intToBytes(range.minRow), 0, selectionRecord.data, pos, 2);
                System.arraycopy(LittleEndian.intToBytes(range.maxRow), 0, selectionRecord.data, pos + 2, 2);
                System.arraycopy(LittleEndian.intToBytes(range.minColumn), 0, selectionRecord.data, pos + 4, 2);
                pos = androidx.datastore.preferences.protobuf.i_2.copyBytes(pos, 6, LittleEndian.intToBytes(range.maxColumn), 0, selectionRecord.data, 2, pos, 8);
            }
            System.arraycopy(LittleEndian.intToBytes(pos - 4), 0, selectionRecord.data, 2, 2);
            workbook.writePrefix(pos, selectionRecord.data);
        }
        // All pivot formats share the one PacketWriter held in buffer, created here when first
        // needed. RecordWriter2 also receives the workbook styles and the current mode.
        ItemList5 pivotFormats = sheet.pivotFormats;
        if (pivotFormats != null && pivotFormats.count() > 0) {
            for (int i = 0; i < sheet.pivotFormats.count(); i++) {
                StyleBuilder format = sheet.pivotFormats.getItem(i);
                if (this.buffer == null) {
                    this.buffer = new PacketWriter(workbook);
                }
                PacketWriter writer = this.buffer;
                byte currentMode = this.mode;
                Workbook workbookStyles = styles;
                new RecordWriter2(workbookStyles, format, writer, currentMode).writeSymbol();
            }
        }
        if (!StringUtil.isEmpty(sheet.codeName)) {
            ControlPacket codeRecord = new ControlPacket(7);
            codeRecord.setText(sheet.codeName);
            codeRecord.writeTo(workbook);
        }
        Iterable extraRecords = sheet.extraRecords;
        if (extraRecords != null) {
            for (byte[] record : (Iterable<byte[]>) extraRecords) {
                workbook.writeBytes(record);
            }
        }
        // List object records go after the code name and the raw extra records, and before the
        // protection record.
        writeStyles(workbook);
        if (sheet.protectionSettings != null) {
            BiffRecord2 protectionRecord = new BiffRecord2(2, 0);
            protectionRecord.writeFlags(sheet.protectionSettings);
            protectionRecord.writeTo(workbook);
        }
        // Each horizontal break gets its own LookupRecord, and each vertical break its own
        // OffsetWriter(3). The vertical list is walked whenever it is non-null, so an empty list
        // simply writes nothing.
        ItemList5 horizontalBreaks = sheet.horizontalBreaks;
        if (horizontalBreaks != null && horizontalBreaks.count() > 0) {
            for (int i = 0; i < sheet.horizontalBreaks.count(); i++) {
                LookupRecord breakRecord = new LookupRecord();
                breakRecord.set(sheet.horizontalBreaks.getBreak(i));
                breakRecord.writeTo(workbook);
            }
        }
        ItemList5 verticalBreaks = sheet.verticalBreaks;
        if (verticalBreaks != null) {
            for (int i = 0; i < verticalBreaks.count(); i++) {
                ViewState2 item = (ViewState2) verticalBreaks.items.get(i);
                OffsetWriter breakRecord = new OffsetWriter(3, 0);
                breakRecord.setBreak(item);
                breakRecord.writeTo(workbook);
            }
        }
        // A color type other than 64 is passed straight to TextPacket. Type 64 instead maps the
        // color's RGB to the closest palette index, marks that index as used, and writes the
        // index.
        if (!sheet.tabColor.isEmpty()) {
            int colorType = sheet.getTabColorType();
            BaseLink colorRecord;
            if (colorType != 64) {
                ColorValue color = sheet.tabColor;
                colorRecord = new TextPacket(colorType, color);
            } else {
                if (colorType != 64) {
                    return;
                }
                ColorValue color = sheet.tabColor;
                Workbook2 sheetBook = sheet.workbook;
                int rgb = color.getRgb(sheetBook.workbook);
                int index = sheetBook.getPalette().findClosest(rgb);
                sheetBook.getPalette().markUsed(index);
                ColorValue tabColor = sheet.tabColor;
                colorRecord = new TextPacket(index, tabColor, 0);
            }
            colorRecord.writeTo(workbook);
        }
    }

    /**
     * Writes the sheet's settings records: calculation options, print flags, outline sizes,
     * default row height, window flags, page breaks, header and footer, centering, margins, page
     * setup, print image, print areas, protection, default and per-column widths, shapes and
     * filters. Many small records are written inline as a 2-byte type, a 2-byte length and the
     * value. worksheetOffset locates the sheet header, whose slot at +16 receives the position of
     * the default width record.
     */
    public final void writeGlobals(ByteSink workbook, long worksheetOffset) {
        // CALCMODE
        workbook.writeShort(13);
        workbook.writeShort(2);
        int calcMode = sheet.workbook.workbook.calculation.mode;
        // calculation.mode 1 is written as 2, mode 2 as 0, and any other mode as 1.
        if (calcMode != 1) {
            if (calcMode != 2) {
                workbook.writeShort(1);
            } else {
                workbook.writeShort(0);
            }
        } else {
            workbook.writeShort(2);
        }
        // CALCCOUNT
        workbook.writeShort(12);
        workbook.writeShort(2);
        Workbook2 book = sheet.workbook;
        workbook.writeShort(book.workbook.calculation.iterationCount);
        // REFMODE
        workbook.writeShort(15);
        workbook.writeShort(2);
        // The value is the inverse of useR1C1: 1 when it is false, 0 when it is true.
        workbook.writeShort(!book.workbook.calculation.useR1C1 ? 1 : 0);
        // ITERATION
        workbook.writeShort(17);
        workbook.writeShort(2);
        if (book.workbook.calculation.iterate) {
            workbook.writeShort(1);
        } else {
            workbook.writeShort(0);
        }
        // DELTA
        workbook.writeShort(16);
        workbook.writeShort(8);
        workbook.writeDouble(book.workbook.calculation.maxChange);
        // SAVERECALC
        workbook.writeShort(95);
        workbook.writeShort(2);
        if (book.workbook.calculation.saveRecalc) {
            workbook.writeShort(1);
        } else {
            workbook.writeShort(0);
        }
        Worksheet2 data = sheet.sheetData;
        TextFormat pageSetup = data.pageSetup;
        workbook.writeShort(42);
        workbook.writeShort(2);
        if (pageSetup.printHeaders) {
            workbook.writeShort(1);
        } else {
            workbook.writeShort(0);
        }
        workbook.writeShort(43);
        workbook.writeShort(2);
        if (pageSetup.printGridlines) {
            workbook.writeShort(1);
        } else {
            workbook.writeShort(0);
        }
        // Record 130 always carries 1; no setting controls it.
        workbook.writeShort(130);
        workbook.writeShort(2);
        workbook.writeShort(1);
        // outline levels
        if ((data.columnInfo.outlineLevel & 0xff) > 0 || (data.outlineLevel(true) & 0xff) > 0) {
            // Outline sizes are written only when rows or columns have levels. Each size is level
            // * 12 + 17 and the stored level is one more, so a column outline level of 2 gives 41
            // and 3. The row size goes to 0 and the row level to byte 4; the column level goes to
            // byte 6.
            PacketHeader guts = new PacketHeader(0);
            int columnLevel = data.columnInfo.outlineLevel & 0xff;
            if (columnLevel > 0) {
                guts.setValue(columnLevel * 12 + 17);
                byte level = (byte) ((data.columnInfo.outlineLevel & 0xff) + 1);
                guts.data[6] = level;
            }
            int rowLevel = data.outlineLevel(true) & 0xff;
            if (rowLevel > 0) {
                System.arraycopy(LittleEndian.intToBytes(rowLevel * 12 + 17), 0, guts.data, 0, 2);
                byte level = (byte) ((data.outlineLevel(true) & 0xff) + 1);
                guts.data[4] = level;
            }
            guts.writeTo(workbook);
        }
        // first visible cell
        BaseLink firstVisible = new FormatRecord(6, 0);
        // The default row height is written only when it is zero or more. Byte 0 is 0 for
        // automatic heights and 1 otherwise; a negative value leaves the record as its constructor
        // made it.
        int firstIndex = sheetData.defaultRowHeightTwips;
        if (firstIndex >= 0) {
            byte type = (byte) (sheetData.autoRowHeight ? 0 : 1);
            firstVisible.data[0] = type;
            System.arraycopy(LittleEndian.intToBytes(firstIndex), 0, firstVisible.data, 2, 2);
        }
        firstVisible.writeTo(workbook);
        workbook.writeFixedInt(131201);
        // Window flags start from sheet.windowFlags and are then adjusted. Bit 0 of the high byte
        // is cleared for split panes and set otherwise. The low byte gets 0x40 for right-to-left
        // and 0x80 for outline symbols, each cleared when its setting is off, while 0x10 is only
        // ever added, for sheet type 5.
        byte[] windowBytes = LittleEndian.shortToBytes(sheet.windowFlags);
        if (pageSetup.splitPanes) {
            windowBytes[1] &= 0xfe;
        } else {
            windowBytes[1] |= 1;
        }
        if (sheet.sheetType == 5) {
            windowBytes[0] = (byte) (0x10 | windowBytes[0]);
        }
        FlagSet3Holder windowFlags = new FlagSet3Holder(sheet);
        if (windowFlags.rightToLeft) {
            windowBytes[0] |= 0x40;
        } else {
            windowBytes[0] &= 0xbf;
        }
        if (windowFlags.showOutlineSymbols) {
            windowBytes[0] |= 0x80;
        } else {
            windowBytes[0] &= 0x7f;
        }
        workbook.writeBytes(windowBytes);
        // The page-break writers are static so that writeCellFormats can reuse them with a view's
        // own breaks.
        writeColumnRanges(workbook, data.rowPageBreaks());
        writeRowRanges(workbook, data.columnPageBreaks());
        // header and footer labels
        Packet trip = new Packet(true);
        trip.encodeLabels(pageSetup.headerLabels);
        trip.writeTo(workbook);
        Packet footer = new Packet(false);
        footer.encodeLabels(pageSetup.footerLabels);
        footer.writeTo(workbook);
        // HCENTER / VCENTER
        workbook.writeShort(131);
        workbook.writeShort(2);
        if (pageSetup.centerHorizontally) {
            workbook.writeShort(1);
        } else {
            workbook.writeShort(0);
        }
        workbook.writeShort(132);
        workbook.writeShort(2);
        if (pageSetup.centerVertically) {
            workbook.writeShort(1);
        } else {
            workbook.writeShort(0);
        }
        // margins
        if (pageSetup.getLeftMargin() >= 0.0) {
            // Each margin is written only when its getter returns zero or more, so a negative
            // margin leaves that record out. The value written is the field itself.
            workbook.writeShort(38);
            workbook.writeShort(8);
            workbook.writeDouble(pageSetup.leftMargin);
        }
        if (pageSetup.getRightMargin() >= 0.0) {
            workbook.writeShort(39);
            workbook.writeShort(8);
            workbook.writeDouble(pageSetup.rightMargin);
        }
        if (pageSetup.getTopMargin() >= 0.0) {
            workbook.writeShort(40);
            workbook.writeShort(8);
            workbook.writeDouble(pageSetup.topMargin);
        }
        if (pageSetup.getBottomMargin() >= 0.0) {
            workbook.writeShort(41);
            workbook.writeShort(8);
            workbook.writeDouble(pageSetup.bottomMargin);
        }
        // Raw setupData, when present, becomes the record body as is. It is followed by the data
        // bytes record and then the encoded page setup; here the encoder gets null where a custom
        // view passes its callback bytes.
        if (pageSetup.setupData != null) {
            ControlPacket setupRecord = new ControlPacket(2);
            setupRecord.data = pageSetup.setupData;
            setupRecord.writeTo(workbook);
        }
        BaseLink dataRecord = new TextPacket(3);
        dataRecord.setData(pageSetup.getDataBytes());
        dataRecord.writeTo(workbook);
        TextPacket setupPacket = new TextPacket(0);
        setupPacket.encode(pageSetup, null);
        setupPacket.writeTo(workbook);
        // imageChunks takes precedence over imageData. A list is written as ready-made byte arrays
        // in order, a bare byte array is encoded as pixels through BitmapChunk, and any other type
        // writes nothing.
        Object printArea = sheet.imageChunks;
        if (printArea == null) {
            printArea = sheet.imageData;
        }
        if (printArea != null) {
            if (printArea instanceof ArrayList) {
                Iterator iterator = ((ArrayList) printArea).iterator();
                while (iterator.hasNext()) {
                    workbook.writeBytes((byte[]) iterator.next());
                }
            } else if (printArea instanceof byte[]) {
                BitmapChunk chunk = new BitmapChunk();
                chunk.encodePixels((byte[]) printArea);
                chunk.writeTo(workbook);
            }
        }
        // Each print area is written through its own LazyValueWriter, in list order.
        if (sheet.areaList != null && sheet.getAreas().count() > 0) {
            for (int areaIdx = 0; areaIdx < sheet.getAreas().count(); areaIdx++) {
                PrintArea area = sheet.getAreas().items.get(areaIdx);
                new LazyValueWriter(area).writeTo(workbook);
            }
        }
        // protection records
        if (sheet.protectionSettings != null) {
            int written;
            // A one-value record is written for each of three settings that is off: 18 when not
            // visibleInTab, 221 when not snapped, 99 when not printed. written records whether any
            // of them went out, and only then is a checksum record considered.
            if (!sheet.getProtection().visibleInTab) {
                workbook.writeShort(18);
                workbook.writeShort(2);
                workbook.writeShort(1);
                written = 1;
            } else {
                written = 0;
            }
            if (!sheet.getProtection().snapped) {
                workbook.writeShort(221);
                workbook.writeShort(2);
                workbook.writeShort(1);
                written = 1;
            }
            if (!sheet.getProtection().printed) {
                workbook.writeShort(99);
                workbook.writeShort(2);
                workbook.writeShort(1);
                written = 1;
            }
            if (written != 0) {
                ObjectFlags protection = sheet.getProtection();
                ResourceSource cached = protection.cachedRecord;
                int checksum;
                if (cached != null) {
                    checksum = cached.checksum();
                    // A cached record of exactly 20 bytes forces the checksum to 0, and a zero
                    // checksum writes no record 19; otherwise record 19 carries the low 16 bits.
                    // This path is only reached with a non-zero first result, so the second
                    // checksum() call sees a record whose length is not 20.
                    if (checksum != 0 && protection.cachedRecord.bytes.length == 20) {
                        checksum = 0;
                    }
                } else {
                    checksum = 0;
                }
                if ((checksum & 0xffff) != 0) {
                    workbook.writeShort(19);
                    workbook.writeShort(2);
                    ResourceSource record = sheet.getProtection().cachedRecord;
                    workbook.writeBytes(LittleEndian.shortToBytes((short) (0xffff & (record == null ? 0 : record.checksum()))));
                }
            }
        }
        // DEFCOLWIDTH, and its position patched into the sheet header
        if (data.columnInfo.defaultWidth >= 0.0) {
            // The current position is patched, as a 32-bit value, into the sheet header at
            // worksheetOffset + 16 before the record is written, so it points at the record's
            // start. The sink returns to that position first, and the width is truncated to int.
            long position = workbook.position();
            workbook.seek((worksheetOffset & 0xffffffffL) + 16L);
            workbook.writeBytes(LittleEndian.intToBytes((int) (position & 0xffffffffL)));
            workbook.seek(position);
            new ByteRecord((int) sheetData.columnInfo.defaultWidth).writeTo(workbook);
        }
        // COLINFO: runs of equally formatted columns are joined
        ColumnInfoTable columns = sheetData.columnInfo;
        ArrayList jobs = new ArrayList<>();
        // A wide default column becomes a run that fills the space around the explicit columns,
        // never starting before wideStart, which is its first column capped at 256. Without one,
        // wideStart is 16383 and defaultColumn is null, so no filler runs are made.
        ColumnInfo3 defaultColumn = columns.defaultColumn;
        int wideStart;
        if (defaultColumn != null) {
            if (defaultColumn.isWide()) {
                defaultColumn = new ColumnInfo3(defaultColumn.firstColumn, columns.owner, columns.defaultValue, defaultColumn);
                wideStart = defaultColumn.firstColumn;
                if (wideStart > 256) {
                    wideStart = 256;
                }
            } else {
                defaultColumn = null;
                wideStart = 16383;
            }
        } else {
            wideStart = 16383;
        }
        int columnIndex = 0;
        int nextColumn = 0;
        Worksheet owner;
        while (true) {
            int count = columns.count();
            owner = columns.owner;
            if (columnIndex >= count) {
                break;
            }
            ColumnInfo3 entry = columns.entryAt(columnIndex);
            short column = entry.firstColumn;
            // When an entry does not follow the previous run and lies beyond wideStart, the gap
            // from nextColumn (raised to at least wideStart) up to the column before the entry is
            // filled with the default column.
            if (column - nextColumn != 0 && defaultColumn != null && column > wideStart) {
                if (nextColumn < wideStart) {
                    nextColumn = wideStart;
                }
                HeaderWriter job = new HeaderWriter();
                Workbook2 ownerBook = owner.workbook;
                int unit = ownerBook.columnUnit;
                job.writeHeader(defaultColumn, StringUtil.defaultColumnWidth(ownerBook), nextColumn, entry.firstColumn - 1);
                ListUtil.append(job, jobs);
            }
            short first = entry.firstColumn;
            columnIndex++;
            // Consecutive entries with sameFormat extend the run. At the first break, columnIndex
            // steps back so the increment after the run lands on that entry. Entries 3, 4 and 5
            // with one format and 7 with another give runs 3-5 and 7-7, leaving nextColumn at 8.
            int same = 0;
            for (; columnIndex < columns.count(); columnIndex++) {
                ColumnInfo3 following = columns.entryAt(columnIndex);
                if (following.firstColumn != entry.firstColumn + same + 1 || !entry.sameFormat(following)) {
                    columnIndex--;
                    break;
                }
                same++;
            }
            HeaderWriter job = new HeaderWriter();
            Workbook2 ownerBook = owner.workbook;
            int unit = ownerBook.columnUnit;
            int width = StringUtil.defaultColumnWidth(ownerBook);
            int last = same + first;
            job.writeHeader(entry, width, first, last);
            ListUtil.append(job, jobs);
            nextColumn = last + 1;
            columnIndex++;
        }
        if (defaultColumn != null) {
            // The closing default run spans from the later of nextColumn and wideStart through
            // 256.
            int start = nextColumn >= wideStart ? nextColumn : wideStart;
            HeaderWriter job = new HeaderWriter();
            Workbook2 ownerBook = owner.workbook;
            int unit = ownerBook.columnUnit;
            job.writeHeader(defaultColumn, StringUtil.defaultColumnWidth(ownerBook), start, 256);
            ListUtil.append(job, jobs);
        }
        // All jobs are built first and written afterwards, in the order they were collected, which
        // is column order.
        for (HeaderWriter job : (ArrayList<HeaderWriter>) jobs) {
            job.writeTo(workbook);
        }
        ItemList5 shapes = sheet.shapes;
        if (shapes != null && shapes.count() > 0) {
            new ShapeRecordWriter(sheet.shapes).writeTo(workbook);
            for (int k = 0; k < sheet.shapes.count(); k++) {
                new DelayedBlock(sheet.shapes.items.get(k)).writeTo(workbook);
            }
        }
        // With an active filter state, a 4-byte value of 155 is written first, but only when
        // criteria exist. Then come record 157 with the filter's column count, one CellCount per
        // non-null criterion, and the filter's AUTOFILTER records.
        if (sheet.hasAutoFilter()) {
            ListStore criteria = sheet.getFilterState().criteria;
            if (criteria != null && criteria.count() > 0) {
                workbook.writeFixedInt(155);
            }
            // AUTOFILTERINFO
            workbook.writeShort(157);
            workbook.writeShort(2);
            workbook.writeShort(sheet.getFilterState().getColumnCount());
            if (sheet.getFilterState().criteria != null && sheet.getFilterState().criteria.count() > 0) {
                if (sheet.getFilterState().needsSort) {
                    CellRecord state = sheet.getFilterState();
                    TrackedFlags collected = new TrackedFlags();
                    state.collect(collected);
                    IntVector values = (IntVector) collected.values;
                    if (values.size() > 0) {
                        int count = values.count;
                        int[] valueData = (int[]) values.data;
                        if (count != valueData.length) {
                            System.arraycopy(valueData, 0, new int[count], 0, count);
                        }
                    }
                }
                ListStore items = sheet.getFilterState().criteria;
                for (int k = 0; k < items.count(); k++) {
                    Criteria criterion = items.get(k);
                    if (criterion != null) {
                        CellCount criterionRecord = new CellCount();
                        criterionRecord.set(criterion);
                        criterionRecord.writeTo(workbook);
                    }
                }
            }
            writeAutoFilter(sheet.getFilterState().filter, workbook);
        }
        boolean needsFilter;
        // The sheet's own autoFilter can be summarized in one FlushBlock holding up to three
        // column headers. The block is written when the first header exists. If an entry's header
        // is null, or there are more than three entries, incomplete is set and the full AUTOFILTER
        // records are written afterwards as well.
        if (sheet.autoFilter != null) {
            FlushBlock block = new FlushBlock();
            AutoFilter autoFilter = sheet.autoFilter;
            ItemList5 entries = autoFilter.entries;
            int written;
            if (entries != null && entries.count() != 0) {
                int headerIndex = 0;
                String header1 = null, header2 = null, header3 = null;
                ItemList5 entryList;
                ArrayList items;
                while (true) {
                    entryList = autoFilter.entries;
                    int count = entryList.count();
                    items = entryList.items;
                    if (headerIndex >= count) {
                        break;
                    }
                    SortCondition entry = (SortCondition) items.get(headerIndex);
                    if (headerIndex > 2) {
                        block.incomplete = true;
                        break;
                    }
                    switch (headerIndex) {
                        case 0:
                            header1 = entry.header;
                            block.incomplete = ((header1 == null) ? true : false);
                            break;
                        case 1:
                            header2 = entry.header;
                            block.incomplete = ((header2 == null) ? true : false);
                            break;
                        case 2:
                            header3 = entry.header;
                            block.incomplete = ((header3 == null) ? true : false);
                            break;
                    }
                    if (block.incomplete) {
                        break;
                    }
                    headerIndex++;
                }
                if (header1 != null) {
                    byte[] h1bytes = ViewFinder.encode(header1);
                    // The size is 6 fixed bytes plus, for each header present, its encoded bytes
                    // and one more byte: headers encoding to 3 and 5 bytes give 10 + 6 = 16.
                    int length = h1bytes.length + 1 + 6;
                    byte[] h2bytes;
                    if (header2 != null) {
                        h2bytes = ViewFinder.encode(header2);
                        length += h2bytes.length + 1;
                    } else {
                        h2bytes = null;
                    }
                    byte[] h3bytes;
                    if (header3 != null) {
                        h3bytes = ViewFinder.encode(header3);
                        length += h3bytes.length + 1;
                    } else {
                        h3bytes = null;
                    }
                    byte[] blockBytes = block.data = new byte[length];
                    short flag;
                    // Flags are 1 for row mode, 0xa for extended, 0x400 for a non-zero mode, and 2
                    // when any written header's entry has button state 1; optionBits shifted left
                    // by 5 are added on top. Row mode with optionBits 1 gives 1 | 0x20 = 0x21.
                    if (autoFilter.rowMode) {
                        flag = (short) 1;
                    } else {
                        flag = 0;
                    }
                    if (autoFilter.extended) {
                        flag |= 0xa;
                    }
                    if (autoFilter.mode != 0) {
                        flag |= 0x400;
                    }
                    // Header character counts go to bytes 2, 3 and 4 as single bytes. The first
                    // header's marker is at 5 and its text at 6; each later header has its marker
                    // directly before its text. The marker is set to 1 when the encoded length
                    // differs from the character count.
                    blockBytes[2] = (byte) header1.length();
                    if (h1bytes.length != header1.length()) {
                        block.data[5] = 1; // unicode marker
                    }
                    if ((entryList.count() > 0 ? ((SortCondition) items.get(0)).buttonState : 0) == 1) {
                        flag |= 2;
                    }
                    System.arraycopy(h1bytes, 0, block.data, 6, h1bytes.length);
                    int nextpos = h1bytes.length + 6;
                    if (h2bytes != null) {
                        block.data[3] = (byte) header2.length();
                        if (h2bytes.length != header2.length()) {
                            block.data[nextpos] = 1; // unicode marker
                        }
                        if ((entryList.count() > 1 ? ((SortCondition) items.get(1)).buttonState : 0) == 1) {
                            flag |= 2;
                        }
                        nextpos++;
                        System.arraycopy(h2bytes, 0, block.data, nextpos, h2bytes.length);
                        nextpos += h2bytes.length;
                    }
                    if (h3bytes != null) {
                        block.data[4] = (byte) header3.length();
                        if (h3bytes.length != header3.length()) {
                            block.data[nextpos] = 1; // unicode marker
                        }
                        if ((entryList.count() > 2 ? ((SortCondition) items.get(2)).buttonState : 0) == 1) {
                            flag |= 2;
                        }
                        int h3pos = nextpos + 1;
                        System.arraycopy(h3bytes, 0, block.data, h3pos, h3bytes.length);
                    }
                    byte optionBits = autoFilter.optionBits;
                    System.arraycopy(LittleEndian.shortToBytes(optionBits != 0 ? (short) (flag | (short) ((optionBits & 0xff) << 5)) : flag), 0,
                            block.data, 0, 2);
                    block.length = (short) length;
                    written = 1;
                } else {
                    written = 0;
                }
            } else {
                written = 0;
            }
            if (written != 0) {
                block.writeTo(workbook);
            }
            needsFilter = block.incomplete;
        } else {
            needsFilter = false;
        }
        if (needsFilter) {
            writeAutoFilter(sheet.autoFilter, workbook);
        }
    }

    /**
     * Writes the list object (table) records of the sheet.
     */
    public final void writeStyles(ByteSink workbook) {
        // LookupWriter(2) is written once, before the first table. Each table then gets its main
        // record, a feature record, any filter text records, a style record and a name record.
        TableList tables = sheet.listObjects;
        if (tables != null && tables.count() > 0) {
            new LookupWriter(2).writeTo(workbook);
            for (int i = 0; i < tables.count(); i++) {
                ListObject table = tables.getTable(i);
                ListObjectRecord record = new ListObjectRecord();
                record.source = table;
                byte[] rawData = table.rawData;
                // Raw data kept on the table is written back unchanged. It also leaves autoFilters
                // null, so the filter text loop further down is skipped.
                if (rawData != null) {
                    record.size = rawData.length;
                    record.data = rawData;
                } else {
                    record.autoFilters = new HashMap<>();
                    // Sizing pass: the array is allocated once from this total, so every byte the
                    // writing pass below puts down must be counted here. The fixed part is 101
                    // bytes, plus the name and the id text with 2 more bytes each.
                    int size = ViewFinder.byteLength(table.name) + 2 + 101;
                    int total = ViewFinder.byteLength(Integer.toString(table.id)) + 2 + size;
                    for (int col = 0; col < table.columns.count(); col++) {
                        ListColumn column = table.columns.getColumn(col);
                        String name = column.name;
                        // A column without a name uses its id as text, both here and in the
                        // writing pass.
                        if (name == null) {
                            int id = column.id;
                            String[] names = FunctionNameTable.NAMES;
                            name = Integer.toString(id);
                        }
                        // Per column: 36 header bytes; name and caption with 2 extra bytes each;
                        // header and totals formulas; the calculated formula with 4 size bytes
                        // when the table has no totals row and flag 0x200 is clear; 6 bytes plus
                        // the matched filter when advanced filter data exists; 12 plus the text
                        // for totals; and extraData.
                        int columnSize = ViewFinder.byteLength(name) + 2 + 36;
                        columnSize = ViewFinder.byteLength(column.caption) + 2 + columnSize;
                        CellFormat2 headerFormula = column.getHeaderFormula();
                        if (headerFormula != null) {
                            columnSize += ListObjectRecord.formulaSize(new FormulaWriter(headerFormula), ListColumn.parseFormula(headerFormula));
                        }
                        CellFormat2 totalsFormula = column.getTotalsFormula();
                        if (totalsFormula != null) {
                            columnSize += ListObjectRecord.formulaSize(new FormulaWriter(totalsFormula), ListColumn.parseFormula(totalsFormula));
                        }
                        CellFormat2 calcFormula = column.getCalcFormula();
                        if (!record.source.hasTotalsRow() && (record.source.flags & 0x200) == 0) {
                            columnSize += 4;
                            if (calcFormula != null) {
                                columnSize += ListObjectRecord.formulaSize(new FormulaWriter(calcFormula), ListColumn.parseFormula(calcFormula));
                            }
                        }
                        Object owner = column.parent.owner;
                        CellRecord ownerState = ((ListObject) owner).filterState;
                        if (ownerState != null && ownerState.advancedData != null) {
                            columnSize += 6;
                            CellRecord state = ((ListObject) owner).filterState;
                            Criteria criterion;
                            // Criteria are scanned in order, and the scan stops once a criterion's
                            // column passes the column's index, so the list must be sorted by
                            // column. When nothing matches, criterion is left null.
                            found: {
                                if (state != null) {
                                    ItemList5 criteria = state.criteria;
                                    int index = column.getIndex();
                                    int k = 0;
                                    while (true) {
                                        ArrayList items = criteria.items;
                                        if (k >= items.size()) {
                                            break;
                                        }
                                        criterion = (Criteria) items.get(k);
                                        int criterionColumn = criterion.column;
                                        if (criterionColumn == index) {
                                            break found;
                                        }
                                        if (criterionColumn > index) {
                                            break;
                                        }
                                        k++;
                                    }
                                }
                                criterion = null;
                            }
                            if (criterion != null) {
                                CellCount filterRecord = new CellCount();
                                filterRecord.set(criterion);
                                // The built filter record is cached per column, so the writing
                                // pass and the later filter text loop use the same object and the
                                // same length.
                                record.autoFilters.put(column, filterRecord);
                                columnSize += filterRecord.length;
                            }
                        }
                        TotalsEntry totals = column.totals;
                        if (totals != null) {
                            columnSize += ViewFinder.byteLength(totals.text) + 12;
                        }
                        byte[] extraData = column.extraData;
                        if (extraData != null) {
                            columnSize += extraData.length;
                        }
                        total += columnSize;
                    }
                    record.size = total;
                    byte[] bytes = new byte[total];
                    record.data = bytes;
                    // Main record layout: fixed bytes at the start, the bounds at 4-11 and again
                    // at 27-34, table type at 35, id at 39, the totals-row and autofilter-shown
                    // flags at 43 and 47, and flags at 63. After that come the name from 99, the
                    // column count, the id text and the column blocks.
                    bytes[0] = 114;
                    bytes[1] = 8;
                    bytes[2] = 1;
                    System.arraycopy(LittleEndian.intToBytes(table.firstRow), 0, record.data, 4, 2);
                    System.arraycopy(LittleEndian.intToBytes(table.lastRow), 0, record.data, 6, 2);
                    System.arraycopy(LittleEndian.intToBytes(table.firstColumn), 0, record.data, 8, 2);
                    System.arraycopy(LittleEndian.intToBytes(table.lastColumn), 0, record.data, 10, 2);
                    bytes = record.data;
                    bytes[12] = 5;
                    bytes[19] = 1;
                    System.arraycopy(LittleEndian.intToBytes(table.firstRow), 0, record.data, 27, 2);
                    System.arraycopy(LittleEndian.intToBytes(table.lastRow), 0, record.data, 29, 2);
                    System.arraycopy(LittleEndian.intToBytes(table.firstColumn), 0, record.data, 31, 2);
                    System.arraycopy(LittleEndian.intToBytes(table.lastColumn), 0, record.data, 33, 2);
                    bytes = record.data;
                    bytes[35] = (byte) table.type;
                    bytes[39] = (byte) table.id;
                    bytes[43] = (byte) (table.hasTotalsRow() ? 1 : 0);
                    record.data[47] = (byte) (table.isAutoFilterShown() ? 1 : 0);
                    bytes = record.data;
                    bytes[51] = 0;
                    bytes[55] = 64;
                    bytes[59] = 102;
                    bytes[60] = 50;
                    int flags = table.flags;
                    CellRecord tableState = table.filterState;
                    // With advanced filter data the flags gain 0x806; without it those bits are
                    // cleared. Flags of 0x201 become 0xA07 in the first case and stay 0x201 in the
                    // second.
                    System.arraycopy(LittleEndian.intToBytes((tableState != null && tableState.advancedData != null) ? flags | 0x806 : flags & ~0x806), 0,
                            record.data, 63, 4);
                    int countPos = record.writeString(table.name, 99);
                    // The column count is derived from the bounds, so columns 2 to 6 store 5.
                    System.arraycopy(LittleEndian.intToBytes(table.lastColumn - table.firstColumn + 1), 0, record.data, countPos, 2);
                    int pos = record.writeString(Integer.toString(table.id), countPos + 2);
                    for (int col = 0; col < table.columns.count(); col++) {
                        ListColumn column = table.columns.getColumn(col);
                        // Each column starts from a 36-byte template: -1 runs at 20-23 and 32-35,
                        // and a 1 at 24 that is cleared below when there is no advanced filter
                        // data.
                        byte[] columnBytes = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -1, -1, -1, -1, 1, 0,
                                0, 0, 0, 0, 0, 0, -1, -1, -1, -1};
                        columnBytes[0] = (byte) column.id;
                        System.arraycopy(LittleEndian.intToBytes(column.fieldId), 0, columnBytes, 4, 4);
                        TotalsEntry totals = column.totals;
                        if (totals != null) {
                            int code;
                            // The totals type selects a fixed 4-byte code stored at 8; types
                            // outside 1 to 44 get the default code.
                            switch (totals.type) {
                                case 1:
                                    code = 8485;
                                    break;
                                case 2:
                                    code = 8480;
                                    break;
                                case 3:
                                    code = 8487;
                                    break;
                                case 4:
                                    code = 8453;
                                    break;
                                case 5:
                                    code = 8488;
                                    break;
                                case 6:
                                    code = 8451;
                                    break;
                                case 7:
                                    code = 8463;
                                    break;
                                case 8:
                                    code = 8468;
                                    break;
                                case 9:
                                    code = 8482;
                                    break;
                                case 10:
                                    code = 8475;
                                    break;
                                case 11:
                                    code = 8479;
                                    break;
                                case 12:
                                    code = 8478;
                                    break;
                                case 13:
                                    code = 8467;
                                    break;
                                case 14:
                                    code = 8489;
                                    break;
                                case 15:
                                    code = 8470;
                                    break;
                                case 16:
                                    code = 8490;
                                    break;
                                case 17:
                                    code = 8484;
                                    break;
                                case 18:
                                    code = 8491;
                                    break;
                                case 19:
                                    code = 8457;
                                    break;
                                case 20:
                                    code = 8462;
                                    break;
                                case 21:
                                    code = 8458;
                                    break;
                                case 22:
                                    code = 8452;
                                    break;
                                case 23:
                                    code = 8486;
                                    break;
                                case 24:
                                    code = 8455;
                                    break;
                                case 25:
                                    code = 8459;
                                    break;
                                case 26:
                                    code = 8454;
                                    break;
                                case 27:
                                    code = 8471;
                                    break;
                                case 28:
                                    code = 8492;
                                    break;
                                case 29:
                                    code = 8493;
                                    break;
                                case 30:
                                    code = 8456;
                                    break;
                                case 31:
                                    code = 8472;
                                    break;
                                case 32:
                                    code = 8473;
                                    break;
                                case 33:
                                    code = 8483;
                                    break;
                                case 34:
                                    code = 8474;
                                    break;
                                case 35:
                                    code = 8450;
                                    break;
                                case 36:
                                    code = 8469;
                                    break;
                                case 37:
                                    code = 8464;
                                    break;
                                case 38:
                                    code = 8465;
                                    break;
                                case 39:
                                    code = 8466;
                                    break;
                                case 40:
                                    code = 8461;
                                    break;
                                case 41:
                                    code = 8460;
                                    break;
                                case 42:
                                    code = 8481;
                                    break;
                                case 43:
                                    code = 8476;
                                    break;
                                case 44:
                                    code = 8477;
                                    break;
                                default:
                                    code = 8449;
                                    break;
                            }
                            System.arraycopy(LittleEndian.intToBytes(code), 0, columnBytes, 8, 4);
                        }
                        columnBytes[12] = (byte) column.dataType;
                        CellFormat2 headerFormula = column.getHeaderFormula();
                        FormulaWriter headerWriter;
                        ParsedFormula headerParsed;
                        if (headerFormula != null) {
                            headerWriter = new FormulaWriter(headerFormula);
                            headerParsed = ListColumn.parseFormula(headerFormula);
                            System.arraycopy(LittleEndian.intToBytes(ListObjectRecord.formulaSize(headerWriter, headerParsed)), 0, columnBytes, 16, 4);
                        } else {
                            headerParsed = null;
                            headerWriter = null;
                        }
                        CellFormat2 totalsFormula = column.getTotalsFormula();
                        FormulaWriter totalsWriter;
                        ParsedFormula totalsParsed;
                        if (totalsFormula != null) {
                            totalsWriter = new FormulaWriter(totalsFormula);
                            totalsParsed = ListColumn.parseFormula(totalsFormula);
                            System.arraycopy(LittleEndian.intToBytes(ListObjectRecord.formulaSize(totalsWriter, totalsParsed)), 0, columnBytes, 28, 4);
                        } else {
                            totalsParsed = null;
                            totalsWriter = null;
                        }
                        CellFormat2 calcFormula = column.getCalcFormula();
                        FormulaWriter calcWriter;
                        ParsedFormula calcParsed;
                        if (calcFormula != null) {
                            calcWriter = new FormulaWriter(calcFormula);
                            calcParsed = ListColumn.parseFormula(calcFormula);
                        } else {
                            calcParsed = null;
                            calcWriter = null;
                        }
                        ListColumns parent = column.parent;
                        CellRecord parentState = ((ListObject) parent.owner).filterState;
                        if (!(parentState != null && parentState.advancedData != null)) {
                            // Byte 24 flags: the template's 1 stays only with advanced filter
                            // data, 4 is added for totals and 0x80 for extraData, and bit 0 of
                            // byte 25 is set for extraFlag.
                            columnBytes[24] = 0;
                        }
                        if (column.totals != null) {
                            columnBytes[24] |= 4;
                        }
                        if (column.extraData != null) {
                            columnBytes[24] |= 0x80;
                            if (column.extraFlag) {
                                columnBytes[25] |= 1;
                            }
                        }
                        // The template is copied before the variable parts. namePos is kept
                        // because the calculated-formula flag is later set in this copy.
                        System.arraycopy(columnBytes, 0, record.data, pos, 36);
                        int namePos = pos + 36;
                        String name = column.name;
                        if (name == null) {
                            int id = column.id;
                            String[] names = FunctionNameTable.NAMES;
                            name = Integer.toString(id);
                        }
                        int captionPos = record.writeString(name, namePos);
                        pos = record.writeString(column.caption, captionPos);
                        if (headerWriter != null) {
                            pos = ListObjectRecord.writeFormula(headerWriter, headerParsed, record.data, pos);
                        }
                        if (totalsWriter != null) {
                            pos = ListObjectRecord.writeFormula(totalsWriter, totalsParsed, record.data, pos);
                        }
                        CellRecord ownerState = ((ListObject) parent.owner).filterState;
                        if (ownerState != null && ownerState.advancedData != null) {
                            // Filter part: a 2-byte length when a filter record exists, two more
                            // bytes left as they are, 0xFFFF, then the filter body. That is 6
                            // bytes plus the body, matching the sizing pass.
                            BaseLink filterRecord = (CellCount) record.autoFilters.get(column);
                            if (filterRecord != null) {
                                System.arraycopy(LittleEndian.shortToBytes(filterRecord.length), 0, record.data, pos, 2);
                            }
                            pos += 4;
                            byte[] out = record.data;
                            out[pos] = -1;
                            out[pos + 1] = -1;
                            pos += 2;
                            if (filterRecord != null) {
                                System.arraycopy(filterRecord.data, 0, out, pos, filterRecord.length);
                                pos += filterRecord.length;
                            }
                        }
                        TotalsEntry entry = column.totals;
                        if (entry != null) {
                            // Totals part: 1 at pos, then 6 for Unicode or 2 at pos + 2, the value
                            // at pos + 6, and the text from pos + 10, with pos advanced by what
                            // writeChars returns.
                            byte[] out = record.data;
                            out[pos] = 1;
                            pos += 2;
                            out[pos] = (byte) (entry.unicode ? 6 : 2);
                            int valuePos = pos + 4;
                            System.arraycopy(LittleEndian.intToBytes(entry.value), 0, record.data, valuePos, 4);
                            int textPos = valuePos + 4;
                            byte[] target = record.data;
                            pos = textPos + ViewFinder.writeChars(textPos, entry.text, target);
                        }
                        byte[] extra = column.extraData;
                        if (extra != null) {
                            System.arraycopy(extra, 0, record.data, pos, extra.length);
                            pos += column.extraData.length;
                        }
                        // The calculated formula is written last, preceded by its 4-byte size,
                        // under the same condition the sizing pass used.
                        if (!record.source.hasTotalsRow() && (record.source.flags & 0x200) == 0) {
                            // flag the calculated column formula in the already copied column header
                            record.data[namePos - 36 + 25] |= 2;
                            System.arraycopy(LittleEndian.intToBytes(ListObjectRecord.formulaSize(calcWriter, calcParsed)), 0, record.data, pos, 4);
                            pos += 4;
                            pos = ListObjectRecord.writeFormula(calcWriter, calcParsed, record.data, pos);
                        }
                    }
                }
                record.writeTo(workbook);
                BaseLink feature = new SignaturePacket();
                // A 54-byte feature record with the table id at 14 and 0xFFFFFFFF at 22, 30 and
                // 38; only 4 bytes of each 8-byte long are copied.
                byte[] featureBytes = new byte[feature.length = (short) 54];
                feature.data = featureBytes;
                featureBytes[0] = 119;
                featureBytes[1] = 8;
                System.arraycopy(LittleEndian.intToBytes(table.id), 0, feature.data, 14, 4);
                System.arraycopy(LittleEndian.longToBytes(4294967295L), 0, feature.data, 22, 4);
                System.arraycopy(LittleEndian.longToBytes(4294967295L), 0, feature.data, 30, 4);
                System.arraycopy(LittleEndian.longToBytes(4294967295L), 0, feature.data, 38, 4);
                feature.writeTo(workbook);
                HashMap autoFilters = record.autoFilters;
                if (autoFilters != null) {
                    Iterator iterator = table.columns.iterator();
                    while (iterator.hasNext()) {
                        // Filter text records follow in column order, one for each column whose
                        // cached filter record has a shapeGroup.
                        CellCount filterRecord = (CellCount) autoFilters.get((ListColumn) iterator.next());
                        if (filterRecord != null) {
                            BaseLink text = filterRecord.shapeGroup;
                            if (text == null) {
                                continue;
                            }
                            text.writeTo(workbook);
                        }
                    }
                }
                BaseLink styleRecord = new SignaturePacket();
                String styleName = table.getStyleName();
                // An empty or missing style name falls back to TableStyleMedium9. The body is 23
                // bytes plus the encoded name: kind 1 at 12, id at 14, styleFlags at 18, character
                // count at 20, a flag at 22 that is 1 when the encoding is longer than the
                // character count, and the name from 23.
                if (styleName == null || styleName.length() == 0) {
                    styleName = "TableStyleMedium9";
                }
                byte[] encodedStyle = ViewFinder.encode(styleName);
                byte[] styleBytes = new byte[styleRecord.length = (short) (encodedStyle.length + 5 + 18)];
                styleRecord.data = styleBytes;
                styleBytes[0] = 119;
                styleBytes[1] = 8;
                styleBytes[12] = 1;
                System.arraycopy(LittleEndian.intToBytes(table.id), 0, styleRecord.data, 14, 4);
                styleRecord.data[18] = table.styleFlags;
                System.arraycopy(LittleEndian.intToBytes(styleName.length()), 0, styleRecord.data, 20, 2);
                if (styleName.length() == encodedStyle.length) {
                    styleRecord.data[22] = 0;
                } else {
                    styleRecord.data[22] = 1;
                }
                System.arraycopy(encodedStyle, 0, styleRecord.data, 23, encodedStyle.length);
                styleRecord.writeTo(workbook);
                BaseLink nameRecord = new SignaturePacket();
                String displayName = table.getDisplayName();
                String comment = table.comment;
                // Name record: 24 bytes plus the encoded display name and comment, with kind 2 at
                // 12 and the id at 14. The display name's count, flag and text start at 18, 20 and
                // 21. The comment follows at encoded length + 21, or at 21 when there is no name,
                // so a 5-byte name puts the comment's count at 26 and its text at 29.
                nameRecord.length = (short) 24;
                byte[] encodedName;
                if (displayName != null && !"".equals(displayName)) {
                    encodedName = ViewFinder.encode(displayName);
                    nameRecord.length += (short) encodedName.length;
                } else {
                    encodedName = null;
                }
                byte[] encodedComment;
                if (comment != null && !"".equals(comment)) {
                    encodedComment = ViewFinder.encode(comment);
                    nameRecord.length += (short) encodedComment.length;
                } else {
                    encodedComment = null;
                }
                byte[] nameBytes = new byte[nameRecord.length];
                nameRecord.data = nameBytes;
                nameBytes[0] = 119;
                nameBytes[1] = 8;
                nameBytes[12] = 2;
                System.arraycopy(LittleEndian.intToBytes(table.id), 0, nameRecord.data, 14, 4);
                int offset = 21;
                if (displayName != null && !"".equals(displayName)) {
                    System.arraycopy(LittleEndian.intToBytes(displayName.length()), 0, nameRecord.data, 18, 2);
                    if (displayName.length() == encodedName.length) {
                        nameRecord.data[20] = 0;
                    } else {
                        nameRecord.data[20] = 1;
                    }
                    System.arraycopy(encodedName, 0, nameRecord.data, 21, encodedName.length);
                    offset = encodedName.length + 3 + 18;
                }
                if (comment != null && !"".equals(comment)) {
                    System.arraycopy(LittleEndian.intToBytes(comment.length()), 0, nameRecord.data, offset, 2);
                    if (comment.length() == encodedComment.length) {
                        nameRecord.data[offset + 2] = 0;
                    } else {
                        nameRecord.data[offset + 2] = 1;
                    }
                    byte[] out = nameRecord.data;
                    offset += 3;
                    System.arraycopy(encodedComment, 0, out, offset, encodedComment.length);
                }
                nameRecord.writeTo(workbook);
            }
        }
    }

    /**
     * Writes one custom view block per entry of the sheet's view list.
     */
    public final void writeCellFormats(ByteSink workbook) {
        // Views are read from pivotHolder by index, with the count re-read on each turn. Each view
        // produces a 64-byte record followed by its trackers, breaks, header and footer,
        // centering, margins, setup records, filter data and a closing RecordBuilder(4) record.
        int i = 0;
        while (true) {
            if (i >= sheet.pivotHolder.count()) {
                return;
            }
            LayoutSettings view = sheet.pivotHolder.getItem(i);
            BaseLink record = new CodecHeader(4, 0);
            int colorIndex = 64;
            record.data = new byte[64];
            // The first 16 bytes are the view's callback bytes; the same bytes are passed to the
            // setup encoder further down.
            System.arraycopy(view.callback.toBytes(), 0, record.data, 0, 16);
            System.arraycopy(LittleEndian.intToBytes(view.levelCount), 0, record.data, 16, 2);
            System.arraycopy(LittleEndian.intToBytes(view.getTabIndex()), 0, record.data, 20, 2);
            // The color index defaults to 64 and is replaced by the resolved pathBuffer index only
            // when that buffer is not empty.
            if (!view.pathBuffer.isEmpty()) {
                boolean[] resolved = {false};
                colorIndex = view.pathBuffer.resolveIndex(view.owner.workbook, 64, false, resolved);
            }
            System.arraycopy(LittleEndian.intToBytes(colorIndex), 0, record.data, 24, 2);
            record.data[28] = view.getPane().pathKind;
            // The options word at 32 is built bit by bit from the view flags and page setup:
            // flagBits 8 with only gridlines shown gives 1 | 4 = 5. Layout mode 1 adds 0x4000000,
            // plus 0x20000000 when extended; mode 2 adds 0x8000000.
            int options;
            if ((view.flagBits & 8) != 0) {
                options = 1;
            } else {
                options = 0;
            }
            if (view.showFormulas()) {
                options |= 2;
            }
            if (view.showGridlines()) {
                options |= 4;
            }
            if (view.showHeadings()) {
                options |= 8;
            }
            if (view.showZeros()) {
                options |= 0x10;
            }
            if (view.showOutline()) {
                options |= 0x20;
            }
            if (view.getPageSetup().centerHorizontally) {
                options |= 0x40;
            }
            if (view.getPageSetup().centerVertically) {
                options |= 0x80;
            }
            if (view.getPageSetup().printHeaders) {
                options |= 0x100;
            }
            if (view.getPageSetup().printGridlines) {
                options |= 0x200;
            }
            if (view.getPageSetup().splitPanes) {
                options |= 0x400;
            }
            short flags = view.flagBits;
            if ((flags & 0x200) != 0) {
                options |= 0x800;
            }
            if ((flags & 0x400) != 0) {
                options |= 0x1000;
            }
            if ((flags & 4) != 0) {
                options |= 0x2000;
            }
            if ((flags & 0x20) != 0) {
                options |= 0x4000;
            }
            int protection = view.protectionFlags;
            if ((protection & 0xffff & 8) != 0) {
                options |= 0x8000;
            }
            if ((protection & 0xffff & 0x100) != 0) {
                options |= 0x10000;
            }
            if ((flags & 0x1000) != 0) {
                options |= 0x20000;
            }
            if ((flags & 0x800) != 0) {
                options |= 0x40000;
            }
            if ((flags & 1) != 0) {
                options |= 0x80000;
            }
            if ((flags & 2) != 0) {
                options |= 0x200000;
            }
            if ((flags & 0x100) != 0) {
                options |= 0x2000000;
            }
            int layout = view.mode;
            if (layout != 1) {
                if (layout == 2) {
                    options |= 134217728;
                }
            } else {
                options |= 67108864;
            }
            if (view.layoutExtended && layout == 1) {
                options |= 0x20000000;
            }
            System.arraycopy(LittleEndian.intToBytes(options), 0, record.data, 32, 4);
            System.arraycopy(LittleEndian.intToBytes(view.visibleRange.minRow), 0, record.data, 36, 2);
            System.arraycopy(LittleEndian.intToBytes(view.visibleRange.maxRow), 0, record.data, 38, 2);
            System.arraycopy(LittleEndian.intToBytes(view.visibleRange.minColumn), 0, record.data, 40, 2);
            System.arraycopy(LittleEndian.intToBytes(view.visibleRange.maxColumn), 0, record.data, 42, 2);
            // Each scale double is written only when it is positive; otherwise its 8 bytes stay
            // zero in the freshly allocated array.
            double scaleWidth = view.maxWidth;
            if (scaleWidth > 0.0) {
                System.arraycopy(LittleEndian.doubleToBytes(scaleWidth), 0, record.data, 44, 8);
            }
            double scaleHeight = view.minWidth;
            if (scaleHeight > 0.0) {
                System.arraycopy(LittleEndian.doubleToBytes(scaleHeight), 0, record.data, 52, 8);
            }
            // Without a styleHelper, the last four bytes are 0xFF. With one, they hold the pane's
            // vertical mode and then its horizontal mode.
            if (view.styleHelper == null) {
                byte[] bytes = record.data;
                bytes[63] = -1;
                bytes[62] = -1;
                bytes[61] = -1;
                bytes[60] = -1;
            } else {
                System.arraycopy(LittleEndian.intToBytes(view.getPane().verticalMode), 0, record.data, 60, 2);
                System.arraycopy(LittleEndian.intToBytes(view.getPane().horizontalMode), 0, record.data, 62, 2);
            }
            record.writeTo(workbook);
            RecordList trackers = view.lineData;
            if (trackers != null && trackers.size() > 0) {
                for (RegionTracker tracker : (Iterable<RegionTracker>) trackers) {
                    OffsetWriter trackerRecord = new OffsetWriter(4, 0);
                    trackerRecord.setTracker(tracker);
                    trackerRecord.writeTo(workbook);
                }
            }
            TextFormat pageSetup = view.getPageSetup();
            writeColumnRanges(workbook, view.getRowBreaks());
            writeRowRanges(workbook, view.getColumnBreaks());
            // header and footer labels
            Packet trip = new Packet(true);
            trip.encodeLabels(pageSetup.headerLabels);
            trip.writeTo(workbook);
            Packet footer = new Packet(false);
            footer.encodeLabels(pageSetup.footerLabels);
            footer.writeTo(workbook);
            workbook.writeShort(131);
            workbook.writeShort(2);
            if (pageSetup.centerHorizontally) {
                workbook.writeShort(1);
            } else {
                workbook.writeShort(0);
            }
            workbook.writeShort(132);
            workbook.writeShort(2);
            if (pageSetup.centerVertically) {
                workbook.writeShort(1);
            } else {
                workbook.writeShort(0);
            }
            // margins
            if (pageSetup.getLeftMargin() >= 0.0) {
                workbook.writeShort(38);
                workbook.writeShort(8);
                workbook.writeDouble(pageSetup.leftMargin);
            }
            if (pageSetup.getRightMargin() >= 0.0) {
                workbook.writeShort(39);
                workbook.writeShort(8);
                workbook.writeDouble(pageSetup.rightMargin);
            }
            if (pageSetup.getTopMargin() >= 0.0) {
                workbook.writeShort(40);
                workbook.writeShort(8);
                workbook.writeDouble(pageSetup.topMargin);
            }
            if (pageSetup.getBottomMargin() >= 0.0) {
                workbook.writeShort(41);
                workbook.writeShort(8);
                workbook.writeDouble(pageSetup.bottomMargin);
            }
            if (pageSetup.setupData != null) {
                ControlPacket setupRecord = new ControlPacket(2);
                setupRecord.data = pageSetup.setupData;
                setupRecord.writeTo(workbook);
            }
            BaseLink dataRecord = new TextPacket(3);
            dataRecord.setData(pageSetup.getDataBytes());
            dataRecord.writeTo(workbook);
            TextPacket setupPacket = new TextPacket(0);
            // Unlike writeGlobals, which passes null, this call gives the setup encoder the view's
            // callback bytes.
            setupPacket.encode(pageSetup, view.callback.toBytes());
            setupPacket.writeTo(workbook);
            CellRecord filterState = view.textRenderer;
            // Record 157 is written only when the filter column count is non-zero. Criteria
            // records follow when the view has a filter with criteria.
            if ((filterState == null ? 0 : filterState.getColumnCount()) != 0) {
                workbook.writeShort(157);
                workbook.writeShort(2);
                CellRecord state = view.textRenderer;
                workbook.writeShort(state == null ? 0 : state.getColumnCount());
            }
            if (view.textRenderer != null && view.getFilterState().criteria != null && view.getFilterState().criteria.count() > 0) {
                ListStore criteria = view.getFilterState().criteria;
                for (int k = 0; k < criteria.count(); k++) {
                    Criteria criterion = criteria.get(k);
                    if (criterion != null) {
                        CellCount criterionRecord = new CellCount();
                        criterionRecord.set(criterion);
                        criterionRecord.writeTo(workbook);
                    }
                }
            }
            new RecordBuilder(4, null).writeTo(workbook);
            i++;
        }
    }

    /**
     * Writes conditional formats in two passes. First, tables with too many ranges are split. Then
     * each table's rules become RuleEntry items: a table with no rule of kind 0 to 2 is written as
     * a header plus one DelayedBlock per rule, and any other table as a header plus one record per
     * kind 0-2 rule. Entries not fully covered that way stay pending and each gets one more record
     * at the end.
     */
    public final void writeConditionalFormats(ByteSink workbook) {
        ItemList5 formats = sheet.conditionalFormats;
        if (formats != null && formats.count() != 0) {
            TrackList cfList = sheet.conditionalFormats;
            int tableCount = cfList.count();
            if (tableCount < 1) {
                return;
            }
            Worksheet owner = cfList.owner;
            // The SheetCopier maps from the owner sheet to the same sheet; it is used when rules
            // are cloned into split parts.
            SheetCopier tracker = new SheetCopier(0, owner, owner);
            // tables with more than 1026 ranges are split into several tables
            for (int i = 0; i < tableCount; i++) {
                Table table = cfList.getTable(i);
                int rangeCount = table.rangeCount();
                // A table over 1026 ranges is split. Each extra part clones all ranges and rules,
                // then trims its ranges to one 1026-slice, and the original keeps the first 1026.
                // So 2500 ranges become 0-1025 in the original plus parts with 1026-2051 and
                // 2052-2499. The parts are appended to cfList beyond tableCount, so this loop does
                // not visit them.
                if (rangeCount > 1026) {
                    int end;
                    for (int start = 1026; start < rangeCount; start = end) {
                        int chunk = rangeCount - start;
                        if (chunk > 1026) {
                            chunk = 1026;
                        }
                        Table part = new Table(cfList);
                        part.hasFlag = table.hasFlag;
                        part.ranges = new ArrayList<>(table.ranges.size());
                        part.rules = new ArrayList<>(table.ruleCount());
                        part.enabled = table.enabled;
                        for (CellRange2 range : (ArrayList<CellRange2>) table.ranges) {
                            CellRange2 copy = new CellRange2();
                            copy.minRow = range.minRow;
                            copy.minColumn = range.minColumn;
                            copy.maxRow = range.maxRow;
                            copy.maxColumn = range.maxColumn;
                            ListUtil.append(copy, part.ranges);
                        }
                        for (int k = 0; k < table.ruleCount(); k++) {
                            FormatRule rule = new FormatRule(part);
                            rule.copyFrom(table.getRule(k), tracker);
                            ListUtil.append(rule, part.rules);
                        }
                        end = chunk + start;
                        if (end < rangeCount) {
                            ListUtil.removeRange(part.ranges, end, rangeCount - end);
                        }
                        ListUtil.removeRange(part.ranges, 0, start);
                        cfList.add(part);
                    }
                    ArrayList ranges = table.ranges;
                    rangeCount -= 1026;
                    ListUtil.removeRange(ranges, 1026, rangeCount);
                }
            }
            int total = cfList.count();
            ArrayList entries = new ArrayList<>();
            for (int i = 0; i < total; i++) {
                Table table = cfList.getTable(i);
                int startIndex = entries.size();
                int ruleCount = table.ruleCount();
                int streak = 0;
                for (int r = 0; r < ruleCount; r++) {
                    FormatRule rule = table.getRule(r);
                    // Rules are appended in order, except that a rule whose priority is lower than
                    // that of the entry at startIndex + r - 1 is inserted in front of it:
                    // priorities 5 then 3 give entries 3, 5. streak counts the rules of kind 0 to
                    // 2.
                    RuleEntry entry = new RuleEntry(i, rule, streak);
                    if (r != 0) {
                        int priority = rule.priority;
                        int previous = startIndex + r - 1;
                        if (priority < ((RuleEntry) entries.get(previous)).rule.priority) {
                            entries.add(previous, entry);
                        } else {
                            ListUtil.append(entry, entries);
                        }
                    } else {
                        ListUtil.append(entry, entries);
                    }
                    int kind = entry.kind;
                    if (kind > -1 && kind < 3) {
                        streak++;
                    }
                }
                if (streak < 1) {
                    // CONDFMT header followed by one CF record per rule
                    BaseLink header = new LookupWriter(8);
                    int ruleTotal = table.ruleCount();
                    int rangeCount = table.rangeCount();
                    // Header: rule count at 12, the table index shifted left with hasFlag in bit 0
                    // at 14, range count at 24, and ranges from 26 at 8 bytes each. The bounding
                    // box of all ranges goes to 4-11 and is copied to 16-23. Two ranges give 42
                    // bytes; index 3 with the flag gives 7.
                    byte[] bytes = new byte[header.length = (short) (rangeCount * 8 + 26)];
                    header.data = bytes;
                    bytes[0] = 121;
                    bytes[1] = 8;
                    bytes[2] = 1;
                    System.arraycopy(LittleEndian.shortToBytes((short) ruleTotal), 0, header.data, 12, 2);
                    System.arraycopy(LittleEndian.shortToBytes((short) (i << 1 | (table.hasFlag ? 1 : 0))), 0, header.data, 14, 2);
                    System.arraycopy(LittleEndian.intToBytes(rangeCount), 0, header.data, 24, 2);
                    byte[] out = header.data;
                    int maxRow = 0;
                    int maxColumn = 0;
                    // The bounds start inverted (minimums at 65535 and 255, maximums at 0) so that
                    // the first range sets them.
                    int minRow = 65535;
                    int minColumn = 255;
                    int pos = 26;
                    for (int r = 0; r < rangeCount; r++) {
                        CellRange2 range = (CellRange2) table.ranges.get(r);
                        int first = range.minRow;
                        minRow = first < minRow ? first : minRow;
                        int firstColumn = range.minColumn;
                        if (firstColumn < minColumn) {
                            minColumn = firstColumn;
                        }
                        int last = range.maxRow;
                        if (last > maxRow) {
                            maxRow = last;
                        }
                        int lastColumn = range.maxColumn;
                        if (lastColumn > maxColumn) {
                            maxColumn = lastColumn;
                        }
                        System.arraycopy(LittleEndian.intToBytes(first), 0, out, pos, 2);
                        System.arraycopy(LittleEndian.intToBytes(range.maxRow), 0, out, pos + 2, 2);
                        System.arraycopy(LittleEndian.intToBytes(range.minColumn), 0, out, pos + 4, 2);
                        pos = androidx.datastore.preferences.protobuf.i_2.copyBytes(pos, 6, LittleEndian.intToBytes(range.maxColumn), 0, out, 2, pos, 8);
                    }
                    System.arraycopy(LittleEndian.intToBytes(minRow), 0, header.data, 4, 2);
                    System.arraycopy(LittleEndian.intToBytes(maxRow), 0, header.data, 6, 2);
                    System.arraycopy(LittleEndian.intToBytes(minColumn), 0, header.data, 8, 2);
                    System.arraycopy(LittleEndian.intToBytes(maxColumn), 0, header.data, 10, 2);
                    byte[] all = header.data;
                    System.arraycopy(all, 4, all, 16, 8);
                    header.writeTo(workbook);
                    for (int r = 0; r < ruleCount; r++) {
                        DelayedBlock ruleRecord = new DelayedBlock();
                        ruleRecord.setEntry((RuleEntry) entries.get(startIndex + r));
                        ruleRecord.writeTo(workbook);
                    }
                    // Once written, all of this table's entries are dropped from the pending list.
                    for (int r = entries.size() - 1; r >= startIndex; r--) {
                        entries.remove(r);
                    }
                } else {
                    BaseLink header = new CodecHeader(5, 0);
                    int rangeCount = table.rangeCount();
                    int size = rangeCount * 8 + 14;
                    // This form is never split. 1026 ranges give 8222 bytes, within the limit, so
                    // the split above keeps tables inside it; any body over 8224 bytes throws
                    // EncodeException.
                    if (size > 8224) {
                        throw new EncodeException("There are too much ranges in one conditional formatting.", 10);
                    }
                    header.data = new byte[header.length = (short) size];
                    // The first field here is streak, the count of kind 0-2 rules, not the total
                    // rule count. The table word goes at 2, the range count at 12 and the ranges
                    // from 14.
                    byte[] countBytes = LittleEndian.shortToBytes((short) streak);
                    byte[] out = header.data;
                    int maxRow = 0;
                    System.arraycopy(countBytes, 0, out, 0, 2);
                    System.arraycopy(LittleEndian.shortToBytes((short) (i << 1 | (table.hasFlag ? 1 : 0))), 0, header.data, 2, 2);
                    System.arraycopy(LittleEndian.intToBytes(rangeCount), 0, header.data, 12, 2);
                    out = header.data;
                    int r = 0;
                    int minRow = 65535;
                    int minColumn = 255;
                    int maxColumn = 0;
                    int pos = 14;
                    while (r < rangeCount) {
                        CellRange2 range = (CellRange2) table.ranges.get(r);
                        int first = range.minRow;
                        if (first < minRow) {
                            minRow = first;
                        }
                        int firstColumn = range.minColumn;
                        if (firstColumn < minColumn) {
                            minColumn = firstColumn;
                        }
                        int last = range.maxRow;
                        if (last > maxRow) {
                            maxRow = last;
                        }
                        int lastColumn = range.maxColumn;
                        // maxColumn is carried through lastColumn, which keeps the larger of the
                        // running maximum and this range's last column.
                        if (lastColumn <= maxColumn) {
                            lastColumn = maxColumn;
                        }
                        System.arraycopy(LittleEndian.intToBytes(first), 0, out, pos, 2);
                        System.arraycopy(LittleEndian.intToBytes(range.maxRow), 0, out, pos + 2, 2);
                        System.arraycopy(LittleEndian.intToBytes(range.minColumn), 0, out, pos + 4, 2);
                        pos = androidx.datastore.preferences.protobuf.i_2.copyBytes(pos, 6, LittleEndian.intToBytes(range.maxColumn), 0, out, 2, pos, 8);
                        r++;
                        maxColumn = lastColumn;
                    }
                    int k = 0;
                    System.arraycopy(LittleEndian.intToBytes(minRow), 0, header.data, 4, 2);
                    System.arraycopy(LittleEndian.intToBytes(maxRow), 0, header.data, 6, 2);
                    System.arraycopy(LittleEndian.intToBytes(minColumn), 0, header.data, 8, 2);
                    System.arraycopy(LittleEndian.intToBytes(maxColumn), 0, header.data, 10, 2);
                    header.writeTo(workbook);
                    boolean removeEntries = true;
                    for (; k < ruleCount; k++) {
                        RuleEntry entry = (RuleEntry) entries.get(startIndex + k);
                        int kind = entry.kind;
                        if (kind > -1 && kind < 3) {
                            Packet ruleRecord = new Packet(5, 0);
                            BaseLink format = entry.format;
                            // Each kind 0-2 rule record holds a type byte, an operator code, two
                            // formula lengths, the format block or 6 empty bytes, then formula 1
                            // and, for type 0 with operator 0 or 7, formula 2. Stored formulas
                            // drop their first 2 bytes, so a 10-byte formula 1 with no format
                            // gives 8 + 12 = 20 bytes.
                            int formatSize = format == null ? 12 : format.length + 6;
                            FormatRule source = entry.rule;
                            int type = source.type;
                            int operator = source.operator;
                            byte[] formula1 = entry.formulaBytes;
                            // A precomputed formulaBytes forces type 1, which in turn forces
                            // operator 6.
                            if (formula1 != null) {
                                type = 1;
                            } else {
                                formula1 = source.formula1;
                            }
                            if (type == 1) {
                                operator = 6;
                            }
                            int recordSize = formula1.length - 2 + formatSize;
                            int formula1Length = formula1.length - 2;
                            byte[] formula2;
                            int formula2Length;
                            if (type == 0 && (formula2 = source.formula2) != null && (operator == 0 || operator == 7)) {
                                recordSize += formula2.length - 2;
                                formula2Length = formula2.length - 2;
                            } else {
                                formula2Length = 0;
                            }
                            byte[] ruleBytes = new byte[ruleRecord.length = (short) recordSize];
                            ruleRecord.data = ruleBytes;
                            if (type != 0) {
                                if (type == 1) {
                                    ruleBytes[0] = 2;
                                }
                            } else {
                                ruleBytes[0] = 1;
                            }
                            ruleBytes[1] = Packet.operatorCode(operator);
                            System.arraycopy(LittleEndian.shortToBytes((short) formula1Length), 0, ruleRecord.data, 2, 2);
                            System.arraycopy(LittleEndian.shortToBytes((short) formula2Length), 0, ruleRecord.data, 4, 2);
                            BaseLink entryFormat = entry.format;
                            int formulaPos;
                            if (entryFormat != null) {
                                System.arraycopy(entryFormat.data, 0, ruleRecord.data, 6, entryFormat.length);
                                formulaPos = entry.format.length + 6;
                            } else {
                                formulaPos = 12;
                            }
                            System.arraycopy(formula1, 2, ruleRecord.data, formulaPos, formula1.length - 2);
                            int secondPos = formula1.length - 2 + formulaPos;
                            if (formula2Length > 0) {
                                byte[] second = source.formula2;
                                System.arraycopy(second, 2, ruleRecord.data, secondPos, second.length - 2);
                            }
                            ruleRecord.writeTo(workbook);
                            if (!removeEntries) {
                                continue;
                            }
                            // removeEntries stays true only while every rule is kind 0 to 2, has
                            // no entry formula and has a source type of 0 or 1. In that case this
                            // table's entries leave the pending list; otherwise all of them also
                            // get a record in the final loop.
                            int keep;
                            if (entry.formula == null) {
                                int ruleType = source.type;
                                if (ruleType == 0 || ruleType == 1) {
                                    keep = 0;
                                } else {
                                    keep = 1;
                                }
                            } else {
                                keep = 1;
                            }
                            if (keep == 0) {
                                continue;
                            }
                        }
                        removeEntries = false;
                    }
                    if (removeEntries) {
                        for (int e = entries.size() - 1; e >= startIndex; e--) {
                            entries.remove(e);
                        }
                    }
                }
            }
            // CF12 records for the entries still pending
            for (RuleEntry entry : (ArrayList<RuleEntry>) entries) {
                // A pending entry of kind 0 to 2 becomes one self-contained record. Any other
                // entry writes a short record carrying its index, followed by a DelayedBlock for
                // the rule.
                PacketHeader record = new PacketHeader(5);
                int kind = entry.kind;
                boolean extended = kind > -1 && kind < 3;
                int index = entry.index;
                if (extended) {
                    ParsedFormula formula = entry.formula;
                    // The size is 26 fixed bytes; with a formula, add 4 (or the format length + 4)
                    // and the formula data + 8. Then 17 more bytes are added for the options tail,
                    // so without a formula the total is 43.
                    int size;
                    if (formula != null) {
                        BaseLink format = entry.format;
                        if (format != null) {
                            size = format.length + 4;
                        } else {
                            size = 4;
                        }
                        if (formula != null) {
                            size += StyleRecord3.dataSize(formula) + 8;
                        }
                        if (size <= 4) {
                            size = 6;
                        }
                        size += 26;
                    } else {
                        size = 26;
                    }
                    size += 17;
                    record.length = (short) size;
                    byte[] bytes = new byte[size];
                    record.data = bytes;
                    bytes[0] = 123;
                    bytes[1] = 8;
                    System.arraycopy(LittleEndian.shortToBytes((short) index), 0, record.data, 16, 2);
                    System.arraycopy(LittleEndian.shortToBytes((short) entry.kind), 0, record.data, 18, 2);
                    byte[] out = record.data;
                    FormatRule rule = entry.rule;
                    // The operator byte uses the rule's operator only for type 0, and 6 otherwise.
                    // Byte 24 is 1, or 3 when stopIfTrue is set.
                    out[20] = Packet.operatorCode(rule.type == 0 ? rule.operator : 6);
                    record.data[21] = (byte) DelayedBlock.typeCode(rule);
                    System.arraycopy(LittleEndian.intToBytes(rule.priority), 0, record.data, 22, 2);
                    byte[] target = record.data;
                    target[24] = 1;
                    if (rule.stopIfTrue) {
                        target[24] = (byte) 3;
                    }
                    ParsedFormula ruleFormula = entry.formula;
                    int pos;
                    // With a formula, byte 25 is 1 and the format and formula are written from 26.
                    // writeOptions then continues at the position that call returns.
                    if (ruleFormula != null) {
                        target[25] = 1;
                        pos = DelayedBlock.writeFormula(entry.format, ruleFormula, target, 26);
                    } else {
                        pos = 26;
                    }
                    DelayedBlock.writeOptions(rule, record.data, pos);
                    record.writeTo(workbook);
                    continue;
                }
                record.setValue(index);
                record.writeTo(workbook);
                DelayedBlock ruleRecord = new DelayedBlock();
                ruleRecord.setEntry(entry);
                ruleRecord.writeTo(workbook);
            }
        }
    }
}
