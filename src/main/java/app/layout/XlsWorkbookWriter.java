package app.layout;

import app.bytes.LittleEndian;
import app.io.ByteArrayBuffer;
import app.io.ByteSink;
import app.io.SeekableStream;
import app.text.ViewFinder;
import java.util.ArrayList;

/**
 * Writes a workbook as an Excel 97-2003 file: the BIFF8 "Workbook" stream in a compound file.
 * WorksheetWriter writes the workbook globals (with a BOUNDSHEET record per sheet); each sheet's
 * substream follows, and its BOUNDSHEET gets the place it starts. A substream is the sheet's BOF,
 * its INDEX, SheetWriter3's sheet settings, DIMENSIONS, the cells in blocks of 32 rows (ROW
 * records, the cell records, DBCELL), SheetWriter3's views, merged ranges and the rest, and EOF;
 * SheetWriter3 then puts the used range and the DBCELL places into DIMENSIONS and INDEX. Cells
 * past the format's 65536 rows and 256 columns are left out; a formula goes in the format's token
 * layout (biffTokens), or as its last result when it is a shared or table formula. A chart sheet is not written
 * (error 19): the chart substream has no driver.
 */
public final class XlsWorkbookWriter {
    public final Workbook workbook;
    public final BaseSettings settings;

    public XlsWorkbookWriter(Workbook workbook, BaseSettings settings) {
        this.workbook = workbook;
        this.settings = settings;
    }

    public final void write(SeekableStream output) {
        WorkbookHandle state = new WorkbookHandle(null, workbook, settings);
        try {
            ByteArrayBuffer stream = new ByteArrayBuffer();
            ByteSink sink = new ByteSink(3, stream);
            Workbook2 sheets = workbook.sheetList;
            sheets.prepareForSave(settings);
            // a format's own number format (past the built-in ids) joins the book's list, from
            // which the FORMAT records are written
            for (int i = 0; i < sheets.sheetOrder.size(); i++) {
                CellFormat2 format = sheets.sheetOrder.getSlot(i);
                if (format != null && format.formatCode != null && format.numberFormatId >= 50 && sheets.getSharedString(format.numberFormatId).isEmpty()) {
                    StringEntry entry = new StringEntry();
                    entry.set(format.formatCode, format.numberFormatId);
                    sheets.sharedStringList.add(entry);
                }
            }
            int[] offsets = new int[sheets.size()];
            new WorksheetWriter(workbook, state).writeWorksheet(sink, new PacketWriter(sink), offsets);
            for (int i = 0; i < offsets.length; i++) {
                long start = sink.getPosition();
                sink.seek(offsets[i]);
                sink.writeInt((int) start);
                sink.seek(start);
                writeSheet(sheets.getSheet(i), sink);
            }
            // the stream is never shorter than 4096 bytes, so it stays out of the compound file's mini stream
            if (stream.getLength() < 4096) {
                stream.setLength(4096);
            }
            OleStorage storage = new OleStorage(Clsids.clsidThirteenth);
            storage.root.addStream("Workbook", stream);
            storage.write(output);
        } finally {
            state.release();
        }
    }

    private void writeSheet(Worksheet sheet, ByteSink sink) {
        if (sheet.sheetType == 2) {
            throw new ErrorCodeException("Saving a chart sheet as the Excel 97-2003 binary workbook is not supported.", 19);
        }
        SheetFileInfo info = new SheetFileInfo();
        // the column records of the 256 columns a sheet of the format has
        sheet.sheetData.columnInfo = new ColumnInfoTable(255, sheet.sheetData);
        SheetWriter3 writer = new SheetWriter3(sheet, info, settings);
        // a macro sheet's BOF, else a worksheet's
        new Packet(sheet.sheetType == 3 ? 3 : 1).writeTo(sink);
        ArrayList<Row> rows = new ArrayList<>();
        RowSet rowSet = sheet.sheetData.cellGrid;
        for (int i = 0; i < rowSet.size(); i++) {
            Row row = rowSet.getRowOrNull(i);
            if (row != null && row.getRowIndex() < 65536) {
                rows.add(row);
            }
        }
        // INDEX: the used rows and the DEFCOLWIDTH place, then the place of each block's DBCELL
        int blocks = 0;
        for (int i = 0, last = -1; i < rows.size(); i++) {
            if (rows.get(i).getRowIndex() / 32 != last) {
                last = rows.get(i).getRowIndex() / 32;
                blocks++;
            }
        }
        long indexOffset = sink.getPosition();
        record(sink, 523, new byte[16 + blocks * 4]);
        writer.writeGlobals(sink, indexOffset);
        record(sink, 512, new byte[14]);
        int base = sink.position();
        info.firstColumn = 256;
        for (int first = 0; first < rows.size(); ) {
            int end = first;
            while (end < rows.size() && rows.get(end).getRowIndex() / 32 == rows.get(first).getRowIndex() / 32) {
                end++;
            }
            writeBlock(sheet, rows, first, end, sink, info, base);
            first = end;
        }
        if (rows.isEmpty() || info.firstColumn > info.lastColumn) {
            info.firstColumn = 0;
        }
        if (!rows.isEmpty()) {
            info.firstRow = rows.get(0).getRowIndex();
            info.lastRow = rows.get(rows.size() - 1).getRowIndex() + 1;
        }
        writer.writeIndexRecord(info, sink, indexOffset, base);
        writer.write(sink);
        new EncodedRecord2(7).writeTo(sink);
    }

    /** One block of rows: their ROW records, their cells, and the DBCELL that finds them. */
    private void writeBlock(Worksheet sheet, ArrayList<Row> rows, int first, int end, ByteSink sink, SheetFileInfo info, int base) {
        DeltaTimeRecord cellOffsets = new DeltaTimeRecord();
        cellOffsets.offsets = new ArrayList();
        cellOffsets.offsets.add(sink.getPosition());
        RowInfo rowInfo = new RowInfo();
        for (int i = first; i < end; i++) {
            Row row = rows.get(i);
            int firstColumn = 0;
            int lastColumn = 0;
            for (Object cell : row) {
                int column = row.node.positionOf(((Cell2) cell).position);
                if (column < 256) {
                    firstColumn = lastColumn == 0 ? column : Math.min(firstColumn, column);
                    lastColumn = Math.max(lastColumn, column + 1);
                }
            }
            if (lastColumn > 0) {
                info.firstColumn = Math.min(info.firstColumn, firstColumn);
                info.lastColumn = Math.max(info.lastColumn, lastColumn);
            }
            row.readInfo(rowInfo, 3);
            BaseLink rowRecord = new CodecHeader(0, 0);
            byte[] data = rowRecord.data;
            System.arraycopy(LittleEndian.shortToBytes((short) row.getRowIndex()), 0, data, 0, 2);
            System.arraycopy(LittleEndian.shortToBytes((short) firstColumn), 0, data, 2, 2);
            System.arraycopy(LittleEndian.shortToBytes((short) lastColumn), 0, data, 4, 2);
            System.arraycopy(LittleEndian.shortToBytes(rowInfo.height), 0, data, 6, 2);
            data[12] = rowInfo.flags;
            data[13] = 1;
            int style = Row.styleIndexOf(row.node);
            if (style >= 0) {
                data[12] |= 0x80;
                System.arraycopy(LittleEndian.shortToBytes((short) (style & 0xFFF)), 0, data, 14, 2);
            }
            rowRecord.writeTo(sink);
        }
        cellOffsets.offsets.add(((Long) cellOffsets.offsets.get(0)) + 20);
        for (int i = first; i < end; i++) {
            cellOffsets.offsets.add(sink.getPosition());
            for (Object cell : rows.get(i)) {
                writeCell(sheet, (Cell2) cell, sink);
            }
        }
        info.cellOffsets.add(sink.position() - base);
        cellOffsets.writeTo(sink);
    }

    /** A cell's record: NUMBER, RK, LABELSST, BOOLERR, BLANK, or FORMULA with its result. */
    private void writeCell(Worksheet sheet, Cell2 cell, ByteSink sink) {
        CellValue4 value = cell.value;
        int column = cell.row.node.positionOf(cell.position);
        if (column > 255) {
            return;
        }
        int xf = value.index >= 0 ? value.index : Cell2.formatIndexAt(sheet.sheetData, -1, column);
        byte[] head = new byte[6];
        System.arraycopy(LittleEndian.shortToBytes((short) cell.getRow()), 0, head, 0, 2);
        System.arraycopy(LittleEndian.shortToBytes((short) column), 0, head, 2, 2);
        System.arraycopy(LittleEndian.shortToBytes((short) xf), 0, head, 4, 2);
        switch (value.type) {
            case 1:
                record(sink, 515, head, LittleEndian.doubleToBytes(((Number) value.value).doubleValue()));
                break;
            case 6:
                record(sink, 638, head, LittleEndian.intToBytes((Integer) value.value));
                break;
            case 4:
                record(sink, 253, head, LittleEndian.intToBytes(value.value instanceof TextValue ? ((TextValue) value.value).index : 0));
                break;
            case 2:
                record(sink, 517, head, new byte[] {(byte) (Boolean.TRUE.equals(value.value) ? 1 : 0), 0});
                break;
            case 3:
                record(sink, 517, head, new byte[] {((Number) value.value).byteValue(), 1});
                break;
            case 5: {
                Object result = cell.getValue();
                byte[] tokens = biffTokens(workbook.sheetList, ((BaseShape) value.value).formulaBytes);
                if (tokens == null) {
                    // a shared or table formula: the cell keeps its last result
                    writeResult(result, head, sink);
                    break;
                }
                StyleBlock formulaRecord = new StyleBlock(tokens);
                byte[] data = formulaRecord.data;
                System.arraycopy(head, 0, data, 0, 6);
                data[19] = 0;
                if (result instanceof Boolean || result instanceof Byte || result instanceof String || result == null) {
                    // no number: the result's kind at 6, a boolean's or an error's value at 8
                    data[12] = -1;
                    data[13] = -1;
                    if (result instanceof Boolean) {
                        data[6] = 1;
                        data[8] = (byte) ((Boolean) result ? 1 : 0);
                    } else if (result instanceof Byte) {
                        data[6] = 2;
                        data[8] = (Byte) result;
                    } else if (result == null || ((String) result).isEmpty()) {
                        data[6] = 3;
                    }
                } else {
                    System.arraycopy(LittleEndian.doubleToBytes(((Number) result).doubleValue()), 0, data, 6, 8);
                }
                formulaRecord.writeTo(sink);
                if (result instanceof String && !((String) result).isEmpty()) {
                    new StringRecord2((String) result).writeTo(sink);
                }
                break;
            }
            default:
                record(sink, 513, head);
                break;
        }
    }

    /** A formula's result as a cell of its own: NUMBER, LABEL, BOOLERR, or BLANK for none. */
    private static void writeResult(Object result, byte[] head, ByteSink sink) {
        if (result instanceof Boolean) {
            record(sink, 517, head, new byte[] {(byte) ((Boolean) result ? 1 : 0), 0});
        } else if (result instanceof Byte) {
            record(sink, 517, head, new byte[] {(Byte) result, 1});
        } else if (result instanceof Number) {
            record(sink, 515, head, LittleEndian.doubleToBytes(((Number) result).doubleValue()));
        } else if (result instanceof String) {
            byte[] text = ViewFinder.encode((String) result);
            record(sink, 516, head, LittleEndian.shortToBytes((short) ((String) result).length()),
                    new byte[] {(byte) (text.length == ((String) result).length() ? 0 : 1)}, text);
        } else {
            record(sink, 513, head);
        }
    }

    /**
     * A formula's tokens as the format stores them, through the engine's rewriter (CodeRewriter): their
     * length in two bytes, the tokens with rows in two bytes and columns in one (a reference past the
     * format's grid as a reference error), then their array constants; null for a shared or table
     * formula, whose records the sheet does not write.
     */
    static byte[] biffTokens(Workbook2 book, byte[] formula) {
        if (formula == null || formula.length < 5 || formula[4] == 1 || formula[4] == 2) {
            return null;
        }
        int end = LittleEndian.readInt(0, formula) + 4;
        CodeRewriter converter = new CodeRewriter(book);
        if (end + 4 <= formula.length) {
            converter.extraLength = LittleEndian.readInt(end, formula);
            converter.readPos = end + 4;
        }
        BitWriter tokens = new BitWriter(end);
        ArrayList<int[]> jumps = new ArrayList<>();
        converter.rewriteRange(formula, 4, end, tokens, jumps);
        for (int[] jump : jumps) {
            tokens.writeAt(jump[2], LittleEndian.intToBytes(jump[1] - jump[0] - jump[3]));
        }
        int extra = converter.extraLength != 0 ? converter.output.size : 0;
        byte[] result = new byte[2 + tokens.size + extra];
        System.arraycopy(LittleEndian.intToBytes(tokens.size), 0, result, 0, 2);
        tokens.copyTo(2, result);
        if (extra != 0) {
            converter.output.copyTo(2 + tokens.size, result);
        }
        return result;
    }

    private static void record(ByteSink sink, int type, byte[]... parts) {
        BaseLink record = new BaseLink();
        record.recordType = (short) type;
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        record.length = (short) length;
        record.data = new byte[length];
        length = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, record.data, length, part.length);
            length += part.length;
        }
        record.writeTo(sink);
    }
}
