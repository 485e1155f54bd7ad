/*
 * Serves several unrelated roles through two untyped fields, source and entries, whose real types
 * depend on the constructor used and on which interface method is called; a mismatch fails with
 * ClassCastException. In mode 1 it parses and writes a property-set stream: a header, a class
 * Guid, a table of section Guids and offsets, then each PropertySection's index, name dictionary
 * and values. In any other mode dispatch exports the first sheet of a Workbook as DIF text. The
 * same fields also back NumberReader/Seekable2 offset lookups, a Glide bitmap encoder wrapper and
 * a SQLite insert.
 */
package app.layout;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.RemoteException;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.google.android.gms.internal.ads.j41;
import com.google.android.gms.internal.ads.k41;
import com.google.android.gms.internal.ads.on1;

import app.billing.AttributeStore;
import app.bytes.LittleEndian;
import app.io.ByteArrayBuffer;
import app.io.DataReader;
import app.io.OutputTarget;
import app.io.SeekableStream;
import app.io.StreamWriter;
import ids.Guid;
import app.pdf.render.PdfArray;
import app.util.ListUtil;

import java.io.File;
import java.util.Iterator;

public final class ResultWriter2 implements RowLayout, HyperlinkCallback, ResourceEncoder, on1 {
    /**
     * getPixelSize reads from an AttributeStore only in mode 0; dispatch writes a property set in
     * mode 1 and exports a Workbook in every other mode.
     */
    public final int mode;
    /**
     * Section list in mode 1, the export StreamWriter once dispatch runs in another mode,
     * otherwise the three-argument constructor's object.
     */
    public Object entries;
    /**
     * Class Guid in mode 1, the Workbook for export, otherwise the three-argument constructor's
     * object.
     */
    public Object source;

    public ResultWriter2() {
        mode = 1;
        source = Guid.DEFAULT;
        entries = new PieSliceList();
    }

    public ResultWriter2(Object source, int mode, Object entries) {
        this.mode = mode;
        this.entries = entries;
        this.source = source;
    }

    public ResultWriter2(Workbook workbook) {
        mode = 3;
        // entries stays null until dispatch installs a StreamWriter.
        this.source = workbook;
    }

    public ResultWriter2(ByteArrayBuffer buffer) {
        mode = 1;
        source = Guid.DEFAULT;
        this.entries = new PieSliceList();
        // Rewinds so that parsing starts at the header.
        buffer.seek(0L);
        DataReader reader = new DataReader(buffer);
        reader.readShort();
        // The first short is discarded; a non-zero second short rejects the stream before anything
        // else is read.
        if ((reader.readShort() & 0xffff) != 0) {
            throw new UnsupportedOperationException("Cannot read property set in this format.");
        }
        // Skips one 32-bit word, then the next 16 bytes become the class Guid.
        reader.readUnsignedInt();
        source = new Guid(reader.readBytes(16));
        // count is taken from the stream unchecked; a negative value makes the array allocation
        // throw NegativeArraySizeException.
        int count = reader.readInt();
        Guid[] ids = new Guid[count];
        int[] offsets = new int[count];
        int i = 0;
        // The Guid/offset table is read in full first because the section bodies lie elsewhere;
        // the loop below seeks the underlying stream to each offset and lets PropertySection parse
        // from there.
        for (int i1 = 0; i1 < count; i1++) {
            ids[i1] = new Guid(reader.readBytes(16));
            offsets[i1] = reader.readInt();
        }
        for (; i < count; i++) {
            long offset = offsets[i];
            reader.stream.seek(offset);
            PieSliceList slices = (PieSliceList) this.entries;
            ListUtil.add(new PropertySection(ids[i], reader), slices);
        }
    }

    @Override
    public final int getPixelSize(int offset) {
        switch (this.mode) {
            case 0:
                return ((AttributeStore)this.entries).getInt(offset, 0);
            default:
                // Any other mode maps offset through Seekable2.get and converts the result with
                // the NumberReader's getOffset.
                return ((NumberReader) this.source).getOffset(((Seekable2) this.entries).get(offset));
        }
    }

    @Override
    public final double getSize(int offset) {
        // Ignores mode, so it always needs the NumberReader and Seekable2 fields.
        return ((NumberReader) this.source).readDouble(((Seekable2) this.entries).get(offset));
    }

    /**
     * Writes one empty-string DIF cell for each column strictly between from and max: from 2 with
     * max 5 fills columns 3 and 4, from -1 with max 3 fills 0, 1 and 2, and nothing is written
     * when max <= from + 1.
     */
    public final void writeEmptyCells(int from, int max) {
        ResultWriter2 resultWriter2 = this;
        int col = from + 1;
        while (col < max) {
            ((StreamWriter)resultWriter2.entries).writeLine("1,0");
            ((StreamWriter)resultWriter2.entries).writeLine("\"\"");
            col++;
            resultWriter2 = this;
        }
    }

    @Override
    public final void dispatch(SeekableStream n) {
        switch (this.mode) {
            case 1:
                // Header: -2 and 0 as shorts, the constant 131333, the 16-byte class id, then the
                // section count.
                OutputTarget targetWrapped = new OutputTarget(n, ByteEncoder.getInstance());
                targetWrapped.writeShort((short) -2);
                targetWrapped.writeShort((short) 0);
                targetWrapped.writeInt(131333);
                targetWrapped.put(((Guid) this.source).getValue());
                targetWrapped.writeInt(((PieSliceList) this.entries).size());
                // Section bodies follow the Guid/offset table at 20 bytes per section (16-byte
                // Guid plus 4-byte offset), so every offset is known before any body is written;
                // e.g. at position 28 with two sections, bodies start at 68.
                int startPosition = (int) n.position();
                startPosition = startPosition + 20 * ((PieSliceList) this.entries).size();
                // Collects every section body; its size so far plus startPosition gives the
                // absolute offset written for the next section.
                final ByteArrayBuffer newBuffer = new ByteArrayBuffer();
                for (int index = 0; index < ((PieSliceList) this.entries).size(); index++) {
                    targetWrapped.put(((PieSliceList) this.entries).getSlice(index).guid.getValue());
                    targetWrapped.writeInt(newBuffer.size() + startPosition);
                    PropertySection pieSlice = ((PieSliceList) this.entries).getSlice(index);
                    ByteArrayBuffer newBuffer2 = new ByteArrayBuffer();
                    OutputTarget outputStream2 = new OutputTarget(newBuffer2, ByteEncoder.getInstance());
                    PdfArray pdfArray = pieSlice.items;
                    // Header room is 8 bytes for size and entry count plus 8 per index entry: one
                    // per property, one for key 1 (the extra 8 in the seek below) and one for the
                    // dictionary when any name exists. With 3 named properties size becomes 40 and
                    // the seek goes to 48.
                    int size = pdfArray.size() * 8 + 8;
                    int index2 = 0;
                    Object obj = null;
                    // Stops at the first item whose name is non-null and non-empty; obj only
                    // records that such a name exists.
                    while (true) {
                        if (index2 < pdfArray.size()) {
                            String str = pdfArray.getTyped(index2).name;
                            if (str != null && !"".equals(str)) {
                                obj = 1;
                            }
                            if (obj != null) {
                                break;
                            }
                            index2++;
                        } else {
                            break;
                        }
                    }
                    if (obj != null) {
                        size += 8;
                    }
                    // Bodies are written past the reserved header, which is filled in afterwards.
                    newBuffer2.seek(size + 8);
                    final IndexList indexList = new IndexList();
                    int index3 = 0;
                    obj = null;
                    while (true) {
                        if (index3 < pdfArray.size()) {
                            String str2 = pdfArray.getTyped(index3).name;
                            if (str2 != null && !"".equals(str2)) {
                                obj = 1;
                            }
                            if (obj != null) {
                                break;
                            }
                            index3++;
                        } else {
                            break;
                        }
                    }
                    if (obj != null) {
                        final int size2 = (int) newBuffer2.position();
                        // The dictionary, keyed 0, starts right after the header.
                        ListUtil.add(new IndexEntry(0, size2), indexList);
                        index2 = 0;
                        for (index3 = 0; index3 < pdfArray.size(); index3++) {
                            String str3 = pdfArray.getTyped(index3).name;
                            if (str3 != null && !"".equals(str3)) {
                                index2++;
                            }
                        }
                        // Dictionary: the number of named items, then for each one its index, name
                        // length plus one, the encoded name, a zero short and
                        // LittleEndian.ensureMinLength(4, ...) on the stream; unnamed items are
                        // left out.
                        outputStream2.writeInt(index2);
                        for (index2 = 0; index2 < pdfArray.size(); index2++) {
                            CellEntry cellEntry = pdfArray.getTyped(index2);
                            String str4 = cellEntry.name;
                            if (str4 != null && !"".equals(str4)) {
                                outputStream2.writeInt(cellEntry.index);
                                index3 = cellEntry.name.length();
                                outputStream2.writeInt(index3 + 1);
                                outputStream2.put(ByteEncoder.getInstance().encode(cellEntry.name));
                                outputStream2.writeShort((short) 0);
                                LittleEndian.ensureMinLength(4, outputStream2.stream);
                            }
                        }
                    }
                    // Key 1 records the value 1200 ahead of the items; each item is keyed by its
                    // own index and its style is written as the value, with offsets measured from
                    // the start of this section.
                    ListUtil.add(new IndexEntry(1, (int) newBuffer2.position()), indexList);
                    PropertySection.writeValue(outputStream2, (short) 1200);
                    for (index2 = 0; index2 < pdfArray.size(); index2++) {
                        CellEntry cellEntry = pdfArray.getTyped(index2);
                        ListUtil.add(new IndexEntry(cellEntry.index, (int) newBuffer2.position()), indexList);
                        PropertySection.writeValue(outputStream2, cellEntry.style);
                    }
                    // Back at the section start: total section size, the number of index entries,
                    // then each key/offset pair in insertion order.
                    newBuffer2.seek(0);
                    outputStream2.writeInt(newBuffer2.size());
                    outputStream2.writeInt(indexList.size());
                    for (index2 = 0; index2 < indexList.size(); index2++) {
                        final IndexEntry indexEntry = indexList.get(index2);
                        outputStream2.writeInt(indexEntry.key);
                        outputStream2.writeInt(indexEntry.offset);
                    }
                    byte[] byteArray = newBuffer2.toByteArray();
                    newBuffer.write(byteArray, 0, byteArray.length);
                }
                // Writes every buffered section body straight after the Guid/offset table.
                n.write(newBuffer.getBuffer(), 0, newBuffer.size());
                return;
            default:
                int row;
                // Export replaces entries with a StreamWriter on n using the workbook's encoding;
                // only sheet 0 is written.
                this.entries = new StreamWriter(n, ((Workbook) this.source).settings.encoding);
                final Worksheet2 sheet = ((Workbook) this.source).sheetList.getSheet(0).worksheetContext;
                final int maxRow = sheet.cellGrid.cellTable.count();
                // VECTORS gets maxColumn + 1 and TUPLES maxRow + 1; e.g. maxColumn 4 writes 0,5.
                final int maxColumn = sheet.getMaxColumn();
                ((StreamWriter)this.entries).writeLine("TABLE");
                ((StreamWriter)this.entries).writeLine("0,1");
                ((StreamWriter)this.entries).writeLine("\"EXCEL\"");
                ((StreamWriter)this.entries).writeLine("VECTORS");
                final StringBuilder sb = new StringBuilder();
                sb.append("0,");
                sb.append(maxColumn + 1);
                ((StreamWriter)this.entries).writeLine(sb.toString());
                ((StreamWriter)this.entries).writeLine("\"\"");
                ((StreamWriter)this.entries).writeLine("TUPLES");
                final StringBuilder sb2 = new StringBuilder();
                sb2.append("0,");
                final int columnLimit = maxColumn + 1;
                sb2.append(maxRow + 1);
                final String string = sb2.toString();
                ((StreamWriter)this.entries).writeLine(string);
                ((StreamWriter)this.entries).writeLine("\"\"");
                ((StreamWriter)this.entries).writeLine("DATA");
                ((StreamWriter)this.entries).writeLine("0,0");
                ((StreamWriter)this.entries).writeLine("\"\"");
                // rowIdx is the last tuple written, so gaps get filled: rows at 0 and 3 write row
                // 0, empty tuples 1 and 2, then row 3.
                int rowIdx = -1;
                for (int rowIterator = 0; rowIterator < sheet.cellGrid.rowCount(); rowIterator++) {
                    final Row currentRow = sheet.cellGrid.rowAt(rowIterator);
                    row = currentRow.getRowIndex();
                    rowIdx++;
                    // rows without cells are written as empty tuples
                    while (rowIdx < row) {
                        ((StreamWriter)this.entries).writeLine("-1,0\r\nBOT");
                        // Each filler tuple holds columnLimit empty cells, covering columns 0 to
                        // maxColumn.
                        this.writeEmptyCells(-1, columnLimit);
                        rowIdx++;
                    }
                    rowIdx = currentRow.getRowIndex();
                    ((StreamWriter)this.entries).writeLine("-1,0\r\nBOT");
                    int colLast = -1;
                    final CellIterator cells = (CellIterator) currentRow.iterator();
                    while (cells.hasNext()) {
                        final Cell2 cell = (Cell2) cells.next();
                        // Fills skipped columns first: colLast 1 and a cell at column 4 write
                        // empties for 2 and 3, and colLast -1 starts filling at column 0.
                        writeEmptyCells(colLast, cell.getColumnIndex());
                        // Type 0 writes 0,1 or 0,0 with TRUE or FALSE, 1 and 4 the value string
                        // with V, 2 writes 0,0 with ERROR, and 3 and 5 a quoted string; any other
                        // type writes nothing.
                        switch (cell.getCellType()) {
                            case 0:
                                ((StreamWriter)this.entries).writeLine(cell.getBooleanValue() ? "0,1" : "0,0");
                                ((StreamWriter)this.entries).writeLine(cell.getBooleanValue() ? "TRUE" : "FALSE");
                                break;
                            case 1:
                            case 4:
                                ((StreamWriter)this.entries).writeLine("0," + cell.getValueString());
                                ((StreamWriter)this.entries).writeLine("V");
                                break;
                            case 2:
                                ((StreamWriter)this.entries).writeLine("0,0");
                                ((StreamWriter)this.entries).writeLine("ERROR");
                                break;
                            case 3:
                            case 5:
                                ((StreamWriter)this.entries).writeLine("1,0");
                                ((StreamWriter)this.entries).writeLine("\"" + cell.getValueString().replace("\"", "\"\"") + "\"");
                                break;
                            default:
                                break;
                        }
                        colLast = cell.getColumnIndex();
                    }
                    // Pads the tuple with empty cells up to maxColumn.
                    writeEmptyCells(colLast, columnLimit);
                }
                final StreamWriter streamWriter = (StreamWriter)this.entries;
                final StringBuilder sb5 = new StringBuilder();
                sb5.append(-1);
                sb5.append(",0");
                // -1,0 followed by EOD closes the data, then flushBuffer(true, true) pushes out
                // whatever is buffered.
                streamWriter.writeLine(sb5.toString());
                ((StreamWriter)this.entries).writeLine("EOD");
                ((StreamWriter)this.entries).flushBuffer(true, true);
                return;
        }
    }

    @Override
    public final void locatePixels(int[] array) {
        // Converts elements 1 and 2 with getFlags, lets Seekable2.transform rewrite the array,
        // then converts those two back with getOffset; the array needs at least three elements.
        array[1] = ((NumberReader) this.source).getFlags(array[1]);
        array[2] = ((NumberReader) this.source).getFlags(array[2]);
        ((Seekable2) this.entries).transform(array);
        array[1] = ((NumberReader) this.source).getOffset(array[1]);
        array[2] = ((NumberReader) this.source).getOffset(array[2]);
    }

    @Override
    public final int getRangePixels(int offset, int alpha) {
        return ((NumberReader) this.source).getOffset(((Seekable2) this.entries).lookup(offset, alpha));
    }

    @Override
    public final void locate(int[] array) {
        // Same pattern as locatePixels, but with getCount before the transform and getKind after
        // it.
        array[1] = ((NumberReader) this.source).getCount(array[1]);
        array[2] = ((NumberReader) this.source).getCount(array[2]);
        ((Seekable2) this.entries).transform(array);
        array[1] = ((NumberReader) this.source).getKind(array[1]);
        array[2] = ((NumberReader) this.source).getKind(array[2]);
    }

    @Override
    public final double getRangeSize(int offset, int alpha) {
        // Like getRangePixels, but reads a double at the looked-up position.
        return ((NumberReader) this.source).readDouble(((Seekable2) this.entries).lookup(offset, alpha));
    }

    @Override
    public final boolean encode(final Object o, final File file, final Options options) {
        // Unwraps the drawable's Bitmap into a BitmapResource backed by the BitmapPool in source
        // and passes it to the encoder in entries; the resource must hold a BitmapDrawable.
        final Resource resource = (Resource) o;
        final ResourceEncoder encoder = (ResourceEncoder) this.entries;
        final BitmapResource value = new BitmapResource(((BitmapDrawable) resource.get()).getBitmap(), (BitmapPool) this.source);
        return encoder.encode(value, file, options);
    }

    @Override
    public final EncodeStrategy getEncodeStrategy(final Options options) {
        return ((ResourceEncoder) this.entries).getEncodeStrategy(options);
    }

    @Override
    public final void reset() {
        // Drops both references; methods that dereference them afterwards fail with
        // NullPointerException.
        this.source = null;
        this.entries = null;
    }

    @Override
    public final Object i(final Object o) {
        final j41 store = (j41) this.source;
        final k41 ping = (k41) this.entries;
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) o;
        final ContentValues values = new ContentValues();
        values.put("timestamp", Long.valueOf(ping.a));
        values.put("gws_query_id", ping.b);
        values.put("url", ping.c);
        values.put("event_state", Integer.valueOf(ping.d - 1));
        sqLiteDatabase.insert("offline_buffered_pings", null, values);
        c8.m1 util = y7.s.B.c;
        final Context context = store.v;
        final c8.i0_2 scheduler = c8.m1.K(context);
        if (scheduler != null) {
            try {
                scheduler.zze(new d9.b_2<>(context));
            } catch (RemoteException e) {
                c8.a1_2.l("Failed to schedule offline ping sender.", e);
            }
        }
        return null;
    }
}
