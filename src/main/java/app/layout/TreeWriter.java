/*
 * Serializes the record tree held in an ExternalLinkBuilder's context into this writer's inherited
 * ByteArrayBuffer as a flat sequence of typed records. prepare walks the root in a fixed order: a
 * source header, the root record, a block chosen by the parent's kind, the children with their
 * bindings, chart options and views, the worksheet name references, and then a trailer. Non-empty
 * lists are mostly bracketed the same way: an 8-byte header carrying a type code, a 4-byte count,
 * the items, then a record with a second type code. writeNode handles the view bounds nested both
 * in columns and in name references.
 */
package app.layout;

import androidx.activity.d0_2;
import androidx.fragment.app.o_2;
import app.io.ByteArrayBuffer;
import app.bytes.LittleEndian;
import app.helpers.SnackbarHelper;
import java.util.ArrayList;

public final class TreeWriter extends PayloadWriter {
    /**
     * Supplies the source header and the links array that prepare indexes by position for kind-1
     * and kind-4 parents.
     */
    public final ExternalLinkBuilder source;
    /**
     * Taken from source.context at construction; when it is null, prepare writes nothing.
     */
    public final EncodedRecord root;

    /**
     * Writes one ViewBounds as a RecordPacket, then its cached Counts entries, then a type-256
     * record. It is static so prepare can call it for both column views and name-reference
     * columns, with whichever buffer it is filling.
     */
    public static void writeNode(ViewBounds node, ByteArrayBuffer buffer) {
        new RecordPacket(node).writeTo(buffer);
        ItemList2 nodes = node.cache;
        // A null or empty cache writes neither the 257 header nor the 258 record, so such a node
        // is just the RecordPacket plus 256.
        if (nodes != null && nodes.size() != 0) {
            byte[] bytes = LittleEndian.intToBytes(nodes.size());
            byte[] header = new byte[8];
            // The 4-byte count is written straight after the type-257 header buffer, so the count
            // comes before the entries. For three entries, the count is intToBytes(3).
            d0_2.writeRecordHeader(header, 0, 257, header, 4, buffer, header, 0);
            buffer.write(bytes, 0, 4);
            int i = 0;
            while (i < nodes.size()) {
                Counts entry = nodes.getEntry(i);
                new EncodedBlob(entry).writeTo(buffer);
                byte[] next = new byte[8];
                // After each entry, this call receives type 260 together with the current index
                // and a step of 1. Its return value becomes the next index, so the loop advances
                // only through that return.
                i = o_2.writeEmptyRecord(next, 0, 260, 1, buffer, next, 0, i, 1);
            }
            byte[] listEnd = new byte[8];
            SnackbarHelper.writeHeader(listEnd, 0, 258, 1, buffer, listEnd, 0);
        }
        byte[] nodeEnd = new byte[8];
        // The 256 record is written whether or not the cache was empty, so every node ends with
        // it.
        SnackbarHelper.writeHeader(nodeEnd, 0, 256, 1, buffer, nodeEnd, 0);
    }

    @Override
    public final void prepare() {
        // Reading the field once means the early return and every later use see the same root.
        EncodedRecord root = this.root;
        if (root == null) return;

        ((Workbook) root.font.workbook).settings.getClass();

        // The source header is written before the root record, so the output always opens with
        // these two in this order.
        new RecordEncoder2(this.source).writeTo(this.buffer);

        ByteArrayBuffer buffer = this.buffer;
        new BinaryRecord4(root).writeTo(buffer);

        // Only kinds 1 and 4 add a block here; any other kind goes straight on to the 186 record.
        byte kind = root.parent.getKind();
        if (kind == 1) {
            // Kind 1 writes only the first link, so source.links needs at least one element for
            // this branch.
            new PacketHeader2(this.source.links[0]).writeTo(buffer);
            byte[] linkEnd = new byte[8];
            SnackbarHelper.writeHeader(linkEnd, 0, 188, 1, buffer, linkEnd, 0);
        } else if (kind == 4) {
            // Relies on a parent that reports kind 4 being an ExtendedInfo; otherwise the cast
            // throws ClassCastException.
            ExtendedInfo extendedInfo = (ExtendedInfo) root.parent;
            new ExtendedInfoRecord(extendedInfo).writeTo(buffer);
            String[][] strArr = extendedInfo.labels;
            if (strArr != null && strArr.length != 0) {
                byte[] bytes = LittleEndian.intToBytes(strArr.length);
                byte[] header = new byte[8];
                d0_2.writeRecordHeader(header, 0, 209, header, 4, buffer, header, 0);
                buffer.write(bytes, 0, 4);
                int column = 0;
                while (column < extendedInfo.labels.length) {
                    String[] labelRow = extendedInfo.labels[column];
                    // Empty rows produce no record, yet the count written before the loop is the
                    // full labels length. With rows of sizes 2, 0 and 1, the count is 3 while only
                    // two 211/212 groups follow.
                    if (labelRow.length != 0) {
                        byte[] rowBytes = LittleEndian.intToBytes(labelRow.length);
                        byte[] rowHeader = new byte[8];
                        d0_2.writeRecordHeader(rowHeader, 0, 211, rowHeader, 4, buffer, rowHeader, 0);
                        buffer.write(rowBytes, 0, 4);
                        int cell = 0;
                        while (cell < labelRow.length) {
                            new DataBlob(labelRow[cell]).writeTo(buffer);
                            byte[] next = new byte[8];
                            cell = o_2.writeEmptyRecord(next, 0, 214, 1, buffer, next, 0, cell, 1);
                        }
                        byte[] rowEnd = new byte[8];
                        SnackbarHelper.writeHeader(rowEnd, 0, 212, 1, buffer, rowEnd, 0);
                    }
                    column++;
                }
                byte[] labelsEnd = new byte[8];
                SnackbarHelper.writeHeader(labelsEnd, 0, 210, 1, buffer, labelsEnd, 0);
            }
            app.layout.ExtendedEntry[] entryArr = extendedInfo.entries;
            if (entryArr != null && entryArr.length != 0) {
                byte[] bytes = LittleEndian.intToBytes(entryArr.length);
                byte[] header = new byte[8];
                d0_2.writeRecordHeader(header, 0, 215, header, 4, buffer, header, 0);
                buffer.write(bytes, 0, 4);
                int i = 0;
                while (i < extendedInfo.entries.length) {
                    app.layout.ExtendedEntry entry = extendedInfo.entries[i];
                    // Entry i is paired with source.links[i], so links must be at least as long as
                    // entries. The cast also requires entry.values to be an int[].
                    new CellValueRecord((int[]) entry.values, this.source.links[i]).writeTo(buffer);
                    byte[] next = new byte[8];
                    i = o_2.writeEmptyRecord(next, 0, 218, 1, buffer, next, 0, i, 1);
                }
                byte[] entriesEnd = new byte[8];
                SnackbarHelper.writeHeader(entriesEnd, 0, 216, 1, buffer, entriesEnd, 0);
            }
            byte[] infoEnd = new byte[8];
            SnackbarHelper.writeHeader(infoEnd, 0, 208, 1, buffer, infoEnd, 0);
        }

        // The 186 record is written for every kind, including kinds that added no block.
        byte[] sectionEnd = new byte[8];
        SnackbarHelper.writeHeader(sectionEnd, 0, 186, 1, buffer, sectionEnd, 0);

        ByteArrayBuffer buffer3 = this.buffer;
        ArrayList children = root.children;
        // The children section does not depend on the parent block. A null or empty list writes
        // neither the 181 header nor the 182 record.
        if (children != null && children.size() != 0) {
            byte[] bytes = LittleEndian.intToBytes(root.children.size());
            byte[] header = new byte[8];
            d0_2.writeRecordHeader(header, 0, 181, header, 4, buffer3, header, 0);
            buffer3.write(bytes, 0, 4);
            int c = 0;
            while (c < root.children.size()) {
                Column column2 = (Column) root.children.get(c);
                new BinaryPayload(column2).writeTo(buffer3);
                // Hidden columns skip CellRecord2 and the bindings, yet further down they are the
                // only ones whose options carry categories and series. A visible column writes the
                // 190 record even when it has no bindings.
                if (!column2.hidden) {
                    new CellRecord2(column2).writeTo(buffer3);
                    ArrayList bindings = column2.bindings;
                    if (bindings != null && bindings.size() != 0) {
                        int j = 0;
                        while (j < column2.bindings.size()) {
                            // Double-checked creation under ValueNodeFactory.lock lets only one
                            // factory be built when several threads reach this point at once.
                            if (ValueNodeFactory.instance == null) {
                                synchronized (ValueNodeFactory.lock) {
                                    if (ValueNodeFactory.instance == null) {
                                        ValueNodeFactory.instance = new ValueNodeFactory();
                                    }
                                }
                            }
                            ValueNodeFactory instance = ValueNodeFactory.instance;
                            Binding binding = (Binding) column2.bindings.get(j);
                            // createNode is static, so the instance is used only through getClass,
                            // which throws NullPointerException if it were null.
                            instance.getClass();
                            ValueNodeFactory.createNode(binding).writeTo(buffer3);
                            j++;
                        }
                    }
                    byte[] bindingsEnd = new byte[8];
                    SnackbarHelper.writeHeader(bindingsEnd, 0, 190, 1, buffer3, bindingsEnd, 0);
                }
                ChartOptions options = column2.options;
                if (options != null) {
                    new ByteRecord2(options).writeTo(buffer3);
                    // For a visible column, the options contribute only the ByteRecord2 and the
                    // 220 record.
                    if (column2.hidden) {
                        ArrayList categories = options.categories;
                        if (categories != null && categories.size() != 0) {
                            byte[] countBytes = LittleEndian.intToBytes(options.categories.size());
                            byte[] countHeader = new byte[8];
                            d0_2.writeRecordHeader(countHeader, 0, 225, countHeader, 4, buffer3, countHeader, 0);
                            buffer3.write(countBytes, 0, 4);
                            for (int j = 0; j < options.categories.size(); j++) {
                                Object category = options.categories.get(j);
                                // Each category must be either a String, passed through
                                // FontUtil.toCode, or an Integer; any other type fails the Integer
                                // cast.
                                PacketBuffer encoder = (category instanceof String)
                                        ? new PacketBuffer(FontUtil.toCode((String) category), 0)
                                        : new PacketBuffer(((Integer) category).intValue(), 0);
                                encoder.writeTo(buffer3);
                            }
                            byte[] categoriesEnd = new byte[8];
                            SnackbarHelper.writeHeader(categoriesEnd, 0, 226, 1, buffer3, categoriesEnd, 0);
                        } else {
                            // With no categories, the options are written as BinaryRecord3 closed
                            // by 224 instead of the 225/226 list, so a hidden column gets exactly
                            // one of the two forms.
                            new BinaryRecord3(options).writeTo(buffer3);
                            byte[] optionsEnd = new byte[8];
                            SnackbarHelper.writeHeader(optionsEnd, 0, 224, 1, buffer3, optionsEnd, 0);
                        }
                        // Series follow the categories form and go through the same factory as the
                        // column bindings.
                        ArrayList seriesList = options.seriesList;
                        if (seriesList != null && seriesList.size() != 0) {
                            byte[] countBytes = LittleEndian.intToBytes(options.seriesList.size());
                            byte[] countHeader = new byte[8];
                            d0_2.writeRecordHeader(countHeader, 0, 221, countHeader, 4, buffer3, countHeader, 0);
                            buffer3.write(countBytes, 0, 4);
                            for (int j = 0; j < options.seriesList.size(); j++) {
                                ValueNodeFactory instance2 = ValueNodeFactory.getInstance();
                                Binding binding2 = (Binding) options.seriesList.get(j);
                                instance2.getClass();
                                ValueNodeFactory.createNode(binding2).writeTo(buffer3);
                            }
                            byte[] seriesEnd = new byte[8];
                            SnackbarHelper.writeHeader(seriesEnd, 0, 222, 1, buffer3, seriesEnd, 0);
                        }
                    }
                    byte[] chartEnd = new byte[8];
                    SnackbarHelper.writeHeader(chartEnd, 0, 220, 1, buffer3, chartEnd, 0);
                }
                ArrayList views = column2.views;
                if (views != null && views.size() != 0) {
                    byte[] countBytes = LittleEndian.intToBytes(column2.views.size());
                    byte[] countHeader = new byte[8];
                    d0_2.writeRecordHeader(countHeader, 0, 253, countHeader, 4, buffer3, countHeader, 0);
                    buffer3.write(countBytes, 0, 4);
                    for (int j = 0; j < column2.views.size(); j++) {
                        // Each view goes through writeNode, so its cache list keeps its own
                        // 257/258 bracketing inside this 253/254 list.
                        writeNode((ViewBounds) column2.views.get(j), buffer3);
                    }
                    byte[] viewsEnd = new byte[8];
                    SnackbarHelper.writeHeader(viewsEnd, 0, 254, 1, buffer3, viewsEnd, 0);
                }
                byte[] next = new byte[8];
                // As in writeNode, the column index advances only through this call's return
                // value, given type 184 and a step of 1.
                c = o_2.writeEmptyRecord(next, 0, 184, 1, buffer3, next, 0, c, 1);
            }
            byte[] childrenEnd = new byte[8];
            SnackbarHelper.writeHeader(childrenEnd, 0, 182, 1, buffer3, childrenEnd, 0);
        }

        ByteArrayBuffer buffer5 = this.buffer;
        ItemList5 worksheet = root.worksheet;
        // Each name reference writes its RecordEncoder2, an optional flag-set block and its column
        // nodes, followed by 246.
        if (worksheet != null && worksheet.size() != 0) {
            byte[] bytes = LittleEndian.intToBytes(root.worksheet.size());
            byte[] header = new byte[8];
            d0_2.writeRecordHeader(header, 0, 243, header, 4, buffer5, header, 0);
            buffer5.write(bytes, 0, 4);
            int i = 0;
            while (i < root.worksheet.size()) {
                NameReference nameRef = root.worksheet.getRef(i);
                new RecordEncoder2(nameRef).writeTo(buffer5);
                FlagSet2 flagSet = nameRef.flagSet;
                if (flagSet != null) {
                    new ValueEncoder(flagSet, 0).writeTo(buffer5);
                    new FlagSetEncoder(flagSet).writeTo(buffer5);
                    int j = 0;
                    // tabStops and each flags.indices list are read without null checks, so a
                    // non-null flagSet needs both lists present.
                    while (j < flagSet.tabStops.size()) {
                        StyleFlags2 flags = (StyleFlags2) flagSet.tabStops.get(j);
                        new FlagsEncoder(flags).writeTo(buffer5);
                        ArrayList rowGroups = flags.indices;
                        int k = 0;
                        while (k < rowGroups.size()) {
                            new IntEncoder(((Integer) rowGroups.get(k)).intValue()).writeTo(buffer5);
                            byte[] itemNext = new byte[8];
                            k = o_2.writeEmptyRecord(itemNext, 0, 383, 1, buffer5, itemNext, 0, k, 1);
                        }
                        byte[] flagsNext = new byte[8];
                        j = o_2.writeEmptyRecord(flagsNext, 0, 252, 1, buffer5, flagsNext, 0, j, 1);
                    }
                    byte[] tabStopsEnd = new byte[8];
                    SnackbarHelper.writeHeader(tabStopsEnd, 0, 250, 1, buffer5, tabStopsEnd, 0);
                    byte[] flagSetEnd = new byte[8];
                    SnackbarHelper.writeHeader(flagSetEnd, 0, 248, 1, buffer5, flagSetEnd, 0);
                }
                ItemList5 columns = nameRef.columns;
                if (columns != null && columns.size() != 0) {
                    // Unlike column views, these nodes get no count header or closing record
                    // around them; each writeNode call stands alone.
                    for (int k = 0; k < nameRef.columns.size(); k++) {
                        writeNode(nameRef.columns.getItem(k), buffer5);
                    }
                }
                byte[] next = new byte[8];
                i = o_2.writeEmptyRecord(next, 0, 246, 1, buffer5, next, 0, i, 1);
            }
            byte[] worksheetEnd = new byte[8];
            SnackbarHelper.writeHeader(worksheetEnd, 0, 244, 1, buffer5, worksheetEnd, 0);
        }

        // The trailer is written for every non-null root after all sections: a CellRecord2 built
        // from the value 4, the root's ValueEncoder record, then 1067, 36 and finally 180.
        ByteArrayBuffer buffer6 = this.buffer;
        new CellRecord2(4).writeTo(buffer6);
        new ValueEncoder(root).writeTo(buffer6);
        byte[] valueEnd = new byte[8];
        SnackbarHelper.writeHeader(valueEnd, 0, 1067, 1, buffer6, valueEnd, 0);
        byte[] recordEnd = new byte[8];
        SnackbarHelper.writeHeader(recordEnd, 0, 36, 1, buffer6, recordEnd, 0);

        ByteArrayBuffer buffer7 = this.buffer;
        byte[] treeEnd = new byte[8];
        SnackbarHelper.writeHeader(treeEnd, 0, 180, 1, buffer7, treeEnd, 0);
    }

    /**
     * The root is read from the builder's context once, here, so a later change to that context
     * does not reach this writer.
     */
    public TreeWriter(ExternalLinkBuilder externalLinkBuilder) {
        this.source = externalLinkBuilder;
        this.root = externalLinkBuilder.context;
    }
}
