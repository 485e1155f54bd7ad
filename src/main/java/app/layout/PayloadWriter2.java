/*
 * Serializes one sheet model into the buffer inherited from PayloadWriter as a flat stream of
 * binary records, where most groups are opened by a begin or count record and closed by a
 * payload-free end record with its own id. prepare walks the model in a fixed order: header and
 * properties, per-level data from the style record's lists, index and filter ranges, row, column
 * and page fields, filters, conditional nodes, pages, and a trailing block that repeats the nodes
 * in extended form. The static helpers writeRange and writeNode emit nested structures that
 * several sections reuse. Output is position-dependent, so each end record must come right after
 * the items it closes.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.lookup.EnumMaps;
import app.io.ByteArrayBuffer;
import app.helpers.SnackbarHelper;
import java.util.ArrayList;

public final class PayloadWriter2 extends PayloadWriter {

    /**
     * Sheet model that prepare serializes; it is only read here, never modified.
     */
    public final SheetModel root;

    /**
     * Passed unchanged to SheetHeaderRecord as the second argument of the first record that
     * prepare writes.
     */
    public final int depth;

    public PayloadWriter2(SheetModel sheetModel, int i) {
        this.root = sheetModel;
        this.depth = i;
    }

    /** Writes a record that carries no payload. */
    private static void writeEndRecord(ByteArrayBuffer buffer, int recordId) {
        // A fresh 8-byte scratch array is used on each call, so no header state carries over
        // between records.
        byte[] record = new byte[8];
        SnackbarHelper.writeHeader(record, 0, recordId, 1, buffer, record, 0);
    }

    /** Writes a record whose payload is a single 4-byte integer. */
    private static void writeCountRecord(ByteArrayBuffer buffer, int recordId, int value) {
        // The header is written first and the four payload bytes after it; reversing the two
        // writes would corrupt the record stream.
        byte[] payload = LittleEndian.intToBytes(value);
        byte[] header = new byte[8];
        androidx.activity.d0_2.writeRecordHeader(header, 0, recordId, header, 4, buffer, header, 0);
        buffer.write(payload, 0, 4);
    }

    /**
     * Writes one range as a ByteRecord2, an optional BinaryRecord closed by 389, and a 298 end
     * record. The optional part is skipped only for a 4-element array whose first and third values
     * are equal. For example, {3, 0, 3, 5} yields just ByteRecord2 and 298, while {3, 0, 4, 5}
     * also writes the BinaryRecord and 389.
     */
    public static void writeRange(ByteArrayBuffer byteArrayBuffer, int[] range) {
        new ByteRecord2(range).writeTo(byteArrayBuffer);
        // For arrays that are not 4 long, the length test short-circuits, so range[2] is never
        // read and the full form is always written.
        if (range.length != 4 || range[2] - range[0] != 0) {
            new BinaryRecord(range).writeTo(byteArrayBuffer);
            writeEndRecord(byteArrayBuffer, 389);
        }
        writeEndRecord(byteArrayBuffer, 298);
    }

    /**
     * Emits a flag set as a ValueEncoder record followed by an optional list: NodeListRecord, then
     * for each style a BinaryRecord, one IndexRecord plus a 383 end per index, and a 252 end. The
     * list closes with 250. The 248 end is written in every case, so a null or empty entries list
     * still produces a two-record node.
     */
    public static void writeNode(FlagSet2 flagSet, ByteArrayBuffer byteArrayBuffer) {
        new ValueEncoder(flagSet).writeTo(byteArrayBuffer);
        if (flagSet.entries != null && flagSet.entries.size() > 0) {
            new NodeListRecord(flagSet).writeTo(byteArrayBuffer);
            // The loop has no increment clause and advances i only through writeEmptyRecord's
            // return value, as does the inner loop.
            for (int i = 0; i < flagSet.entries.size(); ) {
                StyleFlags2 style = (StyleFlags2) flagSet.entries.get(i);
                new BinaryRecord(style).writeTo(byteArrayBuffer);
                ArrayList items = style.indices;
                for (int i1 = 0; i1 < items.size(); ) {
                    new IndexRecord(((Integer) items.get(i1)).intValue()).writeTo(byteArrayBuffer);
                    // writes the end record and advances the index
                    byte[] record = new byte[8];
                    i1 = androidx.fragment.app.o_2.writeEmptyRecord(record, 0, 383, 1, byteArrayBuffer, record, 0, i1, 1);
                }
                byte[] record = new byte[8];
                i = androidx.fragment.app.o_2.writeEmptyRecord(record, 0, 252, 1, byteArrayBuffer, record, 0, i, 1);
            }
            writeEndRecord(byteArrayBuffer, 250);
        }
        writeEndRecord(byteArrayBuffer, 248);
    }

    @Override
    public final void prepare() {
        SheetModel model = this.root;
        Workbook2 xWorkbook = ((Worksheet) model.owner.view).workbook;
        // Throws NullPointerException when the workbook has no printAreas object, stopping before
        // anything is written.
        xWorkbook.printAreas.getClass();
        new SheetHeaderRecord(model, this.depth).writeTo(this.buffer);
        new PropertiesRecord(model).writeTo(this.buffer);
        writeEndRecord(this.buffer, 313);
        ByteArrayBuffer buf = this.buffer;
        StyleRecord2 styles = model.styles;
        // The count record carries the number of levels, and each level is then written as an
        // ItemRecord block closed by 286.
        writeCountRecord(buf, 287, styles.boldFont.size());
        for (AxisLevel level : (ArrayList<AxisLevel>) styles.boldFont.children) {
            new ItemRecord(level).writeTo(buf);
            // Levels with no cells skip the whole 283 block but still get their flag set, extended
            // data and 286 end.
            if (level.cells != null && level.cells.count() != 0) {
                // The count is the number of cells plus one for a default entry, or plus one for
                // each set subtotal bit. For example, 3 cells with subtotals 0x0006 (bits 1 and 2)
                // and no default give 3 + 2 = 5.
                int count = level.cells.count();
                if (level.hasDefault()) {
                    count++;
                } else if (!level.testFlag(0)) {
                    // Only the low 16 bits are kept, and only bits 1 to 13 are ever tested. Bit 0,
                    // the automatic subtotal, is taken above; testFlag(0) means no subtotals.
                    int bits = level.subtotals & 0xFFFF;
                    // one extra entry for each set flag bit 1..13
                    for (int i2 = 1; i2 < 14; i2++) {
                        if (((bits >> i2) & 1) != 0) {
                            count++;
                        }
                    }
                }
                writeCountRecord(buf, 283, count);
                if (level.hasDefault()) {
                    // The default entry is written separately below, so it is removed from the
                    // count before the cell loop. With 3 cells and a default, 4 is recorded and
                    // the loop then covers 3 cells.
                    count--;
                }
                // Since count is never below the cell count at this point, min always equals
                // level.cells.count(). Cells whose index is -1 write no entry.
                int min = Math.min(count, level.cells.count());
                for (int i3 = 0; i3 < min; i3++) {
                    CellState cell = level.cells.get(i3);
                    if (cell.index != -1) {
                        new EntryRecord(cell).writeTo(buf);
                        writeEndRecord(buf, 281);
                    }
                }
                if (level.hasDefault()) {
                    level.hasDefault();
                    new EntryRecord().writeTo(buf);
                    writeEndRecord(buf, 281);
                } else if (!level.testFlag(0)) {
                    // This second pass over bits 1 to 13 must match the counting pass above, so
                    // that one EntryRecord is written for each extra entry that was counted.
                    int bits = level.subtotals & 0xFFFF;
                    for (int i2 = 1; i2 < 14; i2++) {
                        if (((bits >> i2) & 1) != 0) {
                            EnumMaps styleNames = FormatMappings.ERROR_AND_BUILTIN_STYLE_NAMES;
                            // Maps each bit's mask to the byte stored in the entry. Bit 1 (mask 2)
                            // gives 2, bit 2 (4) gives 8, bit 3 (8) gives 4, bits 4 to 6 give 5 to
                            // 7, bit 7 (128) gives 3, bits 8 to 11 give 9 to 12, and bits 12 and
                            // 13 fall to the else branch and give 1.
                            int i = 1 << i2;
                            int i1 = 2;
                            byte b;
                            if (i != 2) {
                                if (i == 4) {
                                    i1 = 8;
                                } else if (i == 8) {
                                    i1 = 4;
                                } else if (i == 16) {
                                    i1 = 5;
                                } else if (i == 32) {
                                    i1 = 6;
                                } else if (i == 64) {
                                    i1 = 7;
                                } else if (i == 128) {
                                    i1 = 3;
                                } else if (i == 256) {
                                    i1 = 9;
                                } else if (i == 512) {
                                    i1 = 10;
                                } else if (i == 1024) {
                                    i1 = 11;
                                } else if (i == 2048) {
                                    i1 = 12;
                                } else {
                                    i1 = 1;
                                }
                            }
                            b = (byte) i1;
                            new EntryRecord(b).writeTo(buf);
                            writeEndRecord(buf, 281);
                        }
                    }
                }
                writeEndRecord(buf, 284);
            }
            FlagSet2 flagSet = level.flagSet;
            if (flagSet != null) {
                byte[] scratch6 = new byte[8];
                // The record id is encoded into the scratch array, and the bytes written are the
                // encoded length plus one more from that array. The flag set's node is then nested
                // and closed by 460.
                int headerLength = PacketBuffer.encodeRecordId(scratch6, 0, 459);
                buf.write(scratch6, 0, headerLength + 1);
                PayloadWriter2.writeNode(flagSet, buf);
                writeEndRecord(buf, 460);
            }
            if (level.extended) {
                // Extended levels add an FrtBeginRecord(4) group closed by 36, the same id that
                // closes the trailing block at the end of prepare.
                new FrtBeginRecord(4).writeTo(buf);
                new ByteRecord2(level).writeTo(buf);
                writeEndRecord(buf, 36);
            }
            writeEndRecord(buf, 286);
        }
        writeEndRecord(buf, 288);
        ByteArrayBuffer buf3 = this.buffer;
        ShapeNodeList underlineFonts = styles.underlineFont;
        // Each font group list is written only when non-empty, wrapped by GroupRecord with its
        // begin id and a matching end id. Italic fonts use 311 and 312.
        if (underlineFonts.size() != 0) {
            new GroupRecord(309, underlineFonts).writeTo(buf3);
            writeEndRecord(buf3, 310);
        }
        ByteArrayBuffer buf4 = this.buffer;
        ArrayList indexMap = model.itemIndexMap;
        // A null or empty index map writes nothing. Otherwise a count record is followed by one
        // writeRange per int[] element, closed by 300. The filter list below follows the same
        // pattern with 301 and 302.
        if (indexMap != null) {
            int size = indexMap.size();
            if (size != 0) {
                writeCountRecord(buf4, 299, size);
                for (int i = 0; i < size; i++) {
                    PayloadWriter2.writeRange(buf4, (int[]) indexMap.get(i));
                }
                writeEndRecord(buf4, 300);
            }
        }
        ByteArrayBuffer buf5 = this.buffer;
        ShapeNodeList italicFonts = styles.italicFont;
        if (italicFonts.size() != 0) {
            new GroupRecord(311, italicFonts).writeTo(buf5);
            writeEndRecord(buf5, 312);
        }
        ByteArrayBuffer buf6 = this.buffer;
        ArrayList filters = model.filterList;
        if (filters != null) {
            int size2 = filters.size();
            if (size2 != 0) {
                writeCountRecord(buf6, 301, size2);
                for (int i = 0; i < size2; i++) {
                    PayloadWriter2.writeRange(buf6, (int[]) filters.get(i));
                }
                writeEndRecord(buf6, 302);
            }
        }
        ByteArrayBuffer buf7 = this.buffer;
        ShapeNodeList symbolFonts = styles.symbolFont;
        int symbolCount = symbolFonts.size();
        if (symbolCount != 0) {
            writeCountRecord(buf7, 291, symbolCount);
            // As in writeNode, each DataBlob is followed by a 290 end record whose helper also
            // returns the next value of i.
            for (int i = 0; i < symbolCount; ) {
                AxisLevel level = symbolFonts.getChild(i);
                new DataBlob(level).writeTo(buf7);
                byte[] record = new byte[8];
                i = androidx.fragment.app.o_2.writeEmptyRecord(record, 0, 290, 1, buf7, record, 0, i, 1);
            }
            writeEndRecord(buf7, 292);
        }
        ByteArrayBuffer buf8 = this.buffer;
        ShapeNodeList strikeFonts = styles.strikeFont;
        int strikeCount = strikeFonts.size();
        if (strikeCount != 0) {
            writeCountRecord(buf8, 295, strikeCount);
            for (int i = 0; i < strikeCount; ) {
                AxisLevel level = strikeFonts.getChild(i);
                new BinaryRecord3(level).writeTo(buf8);
                byte[] record = new byte[8];
                i = androidx.fragment.app.o_2.writeEmptyRecord(record, 0, 294, 1, buf8, record, 0, i, 1);
            }
            writeEndRecord(buf8, 296);
        }
        ByteArrayBuffer buf9 = this.buffer;
        // Row fields, and later column and page fields, are written each by its own writeTo, with
        // no count or closing record around them.
        ArrayList list = model.rowFields;
        if (list != null) {
            int size3 = list.size();
            for (int i = 0; i < size3; i++) {
                ((PacketBuffer) model.rowFields.get(i)).writeTo(buf9);
            }
        }
        ByteArrayBuffer buf10 = this.buffer;
        ItemIndexer pivotFilters = model.pivotFilters;
        if (pivotFilters != null && pivotFilters.size() != 0) {
            // The count covers all filters, but filters with a null state write nothing, so fewer
            // ItemRecord blocks than counted can follow.
            writeCountRecord(buf10, 305, pivotFilters.size());
            for (int i = 0; i < pivotFilters.size(); i++) {
                CursorState cursor = pivotFilters.item(i);
                if (cursor.state != null) {
                    new ItemRecord(cursor).writeTo(buf10);
                    PayloadWriter2.writeNode(cursor.state, buf10);
                    writeEndRecord(buf10, 304);
                }
            }
            writeEndRecord(buf10, 306);
        }
        ByteArrayBuffer buf11 = this.buffer;
        NodeList2 nodes = model.getNodeList();
        if (nodes != null && nodes.size() != 0) {
            // Only nodes whose resolved format exists and where anyMatch(false) is false are
            // written here. The count record carries size minus ConditionCounter's result. For
            // example, 5 nodes with a count of 2 give 3, and if all 5 are counted the section is
            // skipped.
            int matching = ConditionCounter.count(nodes);
            int nonMatching = nodes.size() - matching;
            if (nonMatching >= 1) {
                writeCountRecord(buf11, 560, nonMatching);
                for (int i2 = 0; i2 < nodes.size(); i2++) {
                    NodeRecord node = nodes.getNodeRecord(i2);
                    Table format = node.resolve();
                    if (format != null && !format.anyMatch(false)) {
                        new DataBlob(node).writeTo(buf11);
                        ArrayList nodeItems = node.items;
                        if (nodeItems != null && nodeItems.size() != 0) {
                            writeCountRecord(buf11, 641, nodeItems.size());
                            for (int i3 = 0; i3 < nodeItems.size(); i3++) {
                                if ((FlagSet2) nodeItems.get(i3) != null) {
                                    PayloadWriter2.writeNode((FlagSet2) nodeItems.get(i3), buf11);
                                }
                            }
                            writeEndRecord(buf11, 642);
                            // The 559 end record is written only when the node has items, inside
                            // the same branch as the 641 and 642 group.
                            writeEndRecord(buf11, 559);
                        }
                    }
                }
                writeEndRecord(buf11, 561);
            }
        }
        ByteArrayBuffer buf12 = this.buffer;
        // Always written between the node section and the column fields, even when every list
        // before it is empty.
        new ItemRecord(model).writeTo(buf12);
        ByteArrayBuffer buf13 = this.buffer;
        ArrayList list2 = model.colFields;
        if (list2 != null) {
            int size4 = list2.size();
            for (int i = 0; i < size4; i++) {
                ((PacketBuffer) model.colFields.get(i)).writeTo(buf13);
            }
        }
        ByteArrayBuffer buf14 = this.buffer;
        ArrayList pageFields = model.pageFieldList;
        if (pageFields != null) {
            int size5 = pageFields.size();
            for (int i = 0; i < size5; i++) {
                ((PacketBuffer) model.pageFieldList.get(i)).writeTo(buf14);
            }
        }
        ByteArrayBuffer buf15 = this.buffer;
        ItemList5 pages = model.pivotPages;
        if (pages != null && pages.size() != 0) {
            writeCountRecord(buf15, 599, pages.size());
            // Each page writes an EntryRecord, then its engine's sheet records when present, then
            // a 602 end whose helper advances i.
            for (int i = 0; i < pages.size(); ) {
                Labeler labeler = (Labeler) pages.items.get(i);
                new EntryRecord(labeler).writeTo(buf15);
                CellRecord engine = labeler.engine;
                if (engine != null) {
                    SheetWriter5.writeSheetRecords(engine, buf15);
                }
                byte[] record = new byte[8];
                i = androidx.fragment.app.o_2.writeEmptyRecord(record, 0, 602, 1, buf15, record, 0, i, 1);
            }
            writeEndRecord(buf15, 600);
        }
        ByteArrayBuffer buf16 = this.buffer;
        // The trailing FrtBeginRecord(4) block is always written, even when no node qualifies. It
        // is closed by 1063 and 36 at the end.
        new FrtBeginRecord(4).writeTo(buf16);
        new BinaryRecord(model).writeTo(buf16);
        NodeList2 extNodes = model.getNodeList();
        if (extNodes != null && extNodes.size() != 0) {
            int extMatching = ConditionCounter.count(extNodes);
            // This section takes the nodes where anyMatch(true) holds. It uses the counted value
            // directly and follows the writeNode layout with extended record types: 1168 per
            // index, 1166 per entry, 1164, 1162 per flag set, then 1160, 1148 and 1150.
            if (extMatching >= 1) {
                new BinaryRecord3(extMatching).writeTo(buf16);
                for (int i2 = 0; i2 < extNodes.size(); i2++) {
                    NodeRecord node = extNodes.getNodeRecord(i2);
                    Table format = node.resolve();
                    if (format != null && format.anyMatch(true)) {
                        new PropertiesRecord(node).writeTo(buf16);
                        ArrayList extItems = node.items;
                        if (extItems != null && extItems.size() != 0) {
                            new GroupRecord(extItems.size()).writeTo(buf16);
                            for (int i3 = 0; i3 < extItems.size(); i3++) {
                                // Null items are skipped entirely, without even a 1162 end record.
                                if ((FlagSet2) extItems.get(i3) != null) {
                                    FlagSet2 flagSet = (FlagSet2) extItems.get(i3);
                                    new ExtNodeRecord(flagSet).writeTo(buf16);
                                    ArrayList entries = flagSet.entries;
                                    if (entries != null && entries.size() > 0) {
                                        new ExtNodeListRecord(entries.size()).writeTo(buf16);
                                        for (int i4 = 0; i4 < entries.size(); ) {
                                            StyleFlags2 entry = (StyleFlags2) entries.get(i4);
                                            new GroupRecord(entry).writeTo(buf16);
                                            ArrayList indices = entry.indices;
                                            for (int i5 = 0; i5 < indices.size(); ) {
                                                int intValue = (Integer) indices.get(i5);
                                                new ExtIndexRecord(intValue).writeTo(buf16);
                                                byte[] record = new byte[8];
                                                i5 = androidx.fragment.app.o_2.writeEmptyRecord(record, 0, 1168, 1, buf16, record, 0, i5, 1);
                                            }
                                            byte[] record = new byte[8];
                                            i4 = androidx.fragment.app.o_2.writeEmptyRecord(record, 0, 1166, 1, buf16, record, 0, i4, 1);
                                        }
                                        writeEndRecord(buf16, 1164);
                                    }
                                    writeEndRecord(buf16, 1162);
                                }
                            }
                            writeEndRecord(buf16, 1160);
                            writeEndRecord(buf16, 1148);
                        }
                    }
                }
                writeEndRecord(buf16, 1150);
            }
        }
        writeEndRecord(buf16, 1063);
        writeEndRecord(buf16, 36);
        // 315 is the last record prepare writes and follows the close of the trailing block.
        writeEndRecord(this.buffer, 315);
    }
}
