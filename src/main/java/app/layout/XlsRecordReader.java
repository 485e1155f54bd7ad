package app.layout;

import app.bytes.LittleEndian;
import app.chart3.CellAddressFormatter;
import app.entries.DirectoryEntry;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the "Workbook" stream of an Excel 97-2003 file (BIFF8 records: a two-byte type, a two-byte
 * length, the data) into a sink: the sheets of the BOUNDSHEET records with their visibility,
 * the active sheet, the shared strings, and every sheet's cell values (numbers, RK numbers, strings,
 * booleans, errors and the stored results of formulas) with their formats (fonts, number formats,
 * borders, fills and the workbook's palette), the formulas as text,
 * row heights, hidden rows, column widths, merged ranges and page setup.
 */
public final class XlsRecordReader {
    private static final int FORMULA = 0x0006;
    private static final int EOF = 0x000A;
    private static final int BOF = 0x0809;
    private static final int FILEPASS = 0x002F;
    private static final int CONTINUE = 0x003C;
    private static final int WINDOW1 = 0x003D;
    private static final int DATEMODE = 0x0022;
    private static final int BOUNDSHEET = 0x0085;
    private static final int MULRK = 0x00BD;
    private static final int RSTRING = 0x00D6;
    private static final int SST = 0x00FC;
    private static final int LABELSST = 0x00FD;
    private static final int NUMBER = 0x0203;
    private static final int LABEL = 0x0204;
    private static final int BOOLERR = 0x0205;
    private static final int STRING = 0x0207;
    private static final int ROW = 0x0208;
    private static final int RK = 0x027E;
    private static final int XF = 0x00E0;
    private static final int COLINFO = 0x007D;
    private static final int MERGECELLS = 0x00E5;
    private static final int DEFAULTROWHEIGHT = 0x0225;
    private static final int LEFTMARGIN = 0x0026;
    private static final int RIGHTMARGIN = 0x0027;
    private static final int TOPMARGIN = 0x0028;
    private static final int BOTTOMMARGIN = 0x0029;
    private static final int PRINTGRIDLINES = 0x002B;
    private static final int WSBOOL = 0x0081;
    private static final int HEADER = 0x0014;
    private static final int FOOTER = 0x0015;
    private static final int HCENTER = 0x0083;
    private static final int VCENTER = 0x0084;
    private static final int SETUP = 0x00A1;
    private static final int HORIZONTALPAGEBREAKS = 0x001B;
    private static final int VERTICALPAGEBREAKS = 0x001A;
    private static final int NAME = 0x0018;
    private static final int FORMAT = 0x041E;
    private static final int FONT = 0x0031;
    private static final int EXTERNSHEET = 0x0017;
    private static final int SHRFMLA = 0x04BC;
    private static final int SUPBOOK = 0x01AE;
    private static final int PALETTE = 0x0092;

    private final WorkbookSink sink;
    private final byte[] stream;
    private final ArrayList<String> sharedStrings = new ArrayList<>();
    /** The formatting runs of each shared string that has them (else null). */
    private final ArrayList<XlsxPartReader.TextRuns> sharedRuns = new ArrayList<>();
    /** The cell format of each XF record, in file order (a cell's XF index points here). */
    private final ArrayList<CellStyleInfo> formats = new ArrayList<>();
    private final HashMap<Integer, String> formatCodes = new HashMap<>();
    private final ArrayList<CellStyleInfo> fonts = new ArrayList<>();
    /** The first XF record that is no cell style: the format of cells without one of their own. */
    private int defaultXf = -1;
    private int position;
    private int type;
    private byte[] data;
    /** The sheet name each EXTERNSHEET entry points at, as 3-D references name their sheet. */
    private final ArrayList<String> externSheets = new ArrayList<>();
    /** Whether each SUPBOOK record is the workbook's own (its sheets) rather than another file. */
    private final ArrayList<Boolean> ownBooks = new ArrayList<>();

    public XlsRecordReader(StorageFile storage, WorkbookSink sink) {
        this.sink = sink;
        DirectoryEntry entry = storage.root.getEntry("Workbook");
        if (entry == null) {
            entry = storage.root.getEntry("Book");
        }
        if (entry == null || entry.data == null) {
            throw new IllegalArgumentException("The file holds no Excel workbook stream.");
        }
        this.stream = entry.data;
    }

    /** One BOUNDSHEET record: where the sheet's records start, its name and visibility. */
    private static final class SheetEntry {
        int offset;
        int visibility;
        int kind;
        String name;
        String printArea;
    }

    private boolean next() {
        if (position + 4 > stream.length) {
            return false;
        }
        type = LittleEndian.readUnsignedShort(position, stream);
        int length = LittleEndian.readUnsignedShort(position + 2, stream);
        data = new byte[Math.min(length, stream.length - position - 4)];
        System.arraycopy(stream, position + 4, data, 0, data.length);
        position += 4 + length;
        return true;
    }

    public void read() {
        ArrayList<SheetEntry> entries = new ArrayList<>();
        int activeSheet = 0;
        position = 0;
        while (next() && type != EOF) {
            switch (type) {
                case FILEPASS:
                    throw new IllegalStateException("The workbook is protected with a password.");
                case BOUNDSHEET: {
                    SheetEntry entry = new SheetEntry();
                    entry.offset = LittleEndian.readInt(0, data);
                    entry.visibility = data[4] & 3;
                    entry.kind = data[5] & 0xFF;
                    entry.name = readShortString(data, 6);
                    entries.add(entry);
                    break;
                }
                case NAME:
                    readPrintArea(entries);
                    readName();
                    break;
                case SUPBOOK:
                    ownBooks.add(data.length == 4 && LittleEndian.readUnsignedShort(2, data) == 0x0401);
                    break;
                case EXTERNSHEET:
                    // Each entry: its SUPBOOK, then the first and last sheet it spans.
                    for (int i = 0, count = LittleEndian.readUnsignedShort(0, data); i < count; i++) {
                        int book = LittleEndian.readUnsignedShort(2 + i * 6, data);
                        int first = LittleEndian.readUnsignedShort(4 + i * 6, data);
                        boolean own = book < ownBooks.size() && ownBooks.get(book);
                        externSheets.add(own && first == LittleEndian.readUnsignedShort(6 + i * 6, data) && first < entries.size() ? entries.get(first).name : null);
                    }
                    break;
                case DATEMODE:
                    sink.setDate1904(LittleEndian.readUnsignedShort(0, data) == 1);
                    break;
                case WINDOW1:
                    activeSheet = LittleEndian.readUnsignedShort(10, data);
                    break;
                case SST:
                    readSharedStrings();
                    break;
                case PALETTE:
                    // The colours of indexes 8 on: red, green, blue and a spare byte each.
                    for (int i = 0, count = LittleEndian.readUnsignedShort(0, data); i < count; i++) {
                        sink.setPaletteColour(8 + i, LittleEndian.readInt(2 + i * 4, data) & 0xFFFFFF);
                    }
                    break;
                case FORMAT:
                    formatCodes.put(LittleEndian.readUnsignedShort(0, data), readString(data, 2));
                    break;
                case FONT: {
                    // Height in twips, then the flags (bit 1 italic, bit 3 strikeout), the colour index,
                    // the weight, the escapement, the underline and the name at 14.
                    CellStyleInfo font = new CellStyleInfo();
                    font.fontSize = LittleEndian.readUnsignedShort(0, data) / 20.0;
                    font.italic = (data[2] & 2) != 0;
                    font.strikeout = (data[2] & 8) != 0;
                    font.bold = LittleEndian.readUnsignedShort(6, data) >= 700;
                    font.underline = data[10] != 0;
                    font.fontName = readShortString(data, 14);
                    font.colours[0] = paletteColour(LittleEndian.readUnsignedShort(4, data));
                    fonts.add(font);
                    break;
                }
                case XF: {
                    int fontIndex = LittleEndian.readUnsignedShort(0, data);
                    CellStyleInfo font = fontAt(fontIndex);
                    CellStyleInfo format = new CellStyleInfo();
                    format.fontName = font.fontName;
                    format.fontSize = font.fontSize;
                    format.bold = font.bold;
                    format.italic = font.italic;
                    format.underline = font.underline;
                    format.strikeout = font.strikeout;
                    format.colours[0] = font.colours[0];
                    format.formatId = LittleEndian.readUnsignedShort(2, data);
                    format.formatCode = formatCodes.get(format.formatId);
                    format.wrapText = (data[6] & 8) != 0;
                    format.horizontalAlignment = data[6] & 7;
                    format.verticalAlignment = data[6] >> 4 & 7;
                    format.rotation = data[7] & 255;
                    format.indent = data[8] & 15;
                    // The border lines (4 bits each: left, right, top, bottom; bits 30 and 31 show the
                    // diagonal line down and up, its style at bit 21 of the next word), the palette
                    // indexes of their colours, then the fill pattern (bits 26 on) and its two colours.
                    int lines = LittleEndian.readInt(10, data);
                    int more = LittleEndian.readInt(14, data);
                    int[] styles = {lines >> 12 & 15, (lines >>> 30 & 1) * (more >> 21 & 15), (lines >>> 31) * (more >> 21 & 15), lines & 15, lines >> 4 & 15, lines >> 8 & 15};
                    int[] colours = {more >> 7 & 127, more >> 14 & 127, more >> 14 & 127, lines >> 16 & 127, lines >> 23 & 127, more & 127};
                    for (int side = 0; side < 6; side++) {
                        format.borderStyles[side] = styles[side];
                        format.borderColours[side] = paletteColour(colours[side]);
                    }
                    format.fillPattern = more >>> 26;
                    format.colours[1] = paletteColour(data[18] & 127);
                    format.colours[2] = paletteColour(LittleEndian.readUnsignedShort(18, data) >> 7 & 127);
                    if (defaultXf < 0 && (data[4] & 4) == 0) {
                        defaultXf = formats.size();
                    }
                    formats.add(format);
                    break;
                }
                default:
                    break;
            }
        }
        int count = 0;
        for (SheetEntry entry : entries) {
            // Visual Basic modules are no sheets.
            if (entry.kind == 6) {
                continue;
            }
            int sheet = sink.addSheet(entry.name, entry.visibility != 0);
            count++;
            if (entry.kind == 0) {
                readSheet(entry.offset, sheet);
            }
            if (entry.printArea != null) {
                sink.setPrintArea(sheet, entry.printArea);
            }
        }
        if (activeSheet < count) {
            sink.setActiveSheet(activeSheet);
        }
    }

    /**
     * A NAME record of the built-in print area (code 6) of a sheet (its 1-based index at 8): its
     * formula holds one area reference, or several joined in a memory function.
     */
    private void readPrintArea(ArrayList<SheetEntry> entries) {
        int flags = LittleEndian.readUnsignedShort(0, data);
        int sheet = LittleEndian.readUnsignedShort(8, data) - 1;
        int nameLength = data[3] & 0xFF;
        boolean wide = (data[14] & 1) != 0;
        if ((flags & 0x20) == 0 || nameLength != 1 || data[15] != 6 || sheet < 0 || sheet >= entries.size()) {
            return;
        }
        int formulaEnd = 15 + (wide ? 2 : 1) + LittleEndian.readUnsignedShort(4, data);
        StringBuilder area = new StringBuilder();
        for (int at = 15 + (wide ? 2 : 1); at < formulaEnd && at < data.length; ) {
            int token = data[at] & 0xFF;
            if (token == 0x29 || token == 0x49 || token == 0x69) {
                // A memory function: its length, then the areas it joins.
                at += 3;
            } else if (token == 0x3B || token == 0x5B || token == 0x7B) {
                int firstRow = LittleEndian.readUnsignedShort(at + 3, data);
                int lastRow = LittleEndian.readUnsignedShort(at + 5, data);
                int firstColumn = LittleEndian.readUnsignedShort(at + 7, data) & 0x3FFF;
                int lastColumn = LittleEndian.readUnsignedShort(at + 9, data) & 0x3FFF;
                if (area.length() > 0) {
                    area.append(',');
                }
                area.append(CellAddressFormatter.formatRange(firstRow, firstColumn, lastRow, lastColumn));
                at += 11;
            } else if (token == 0x10) {
                at++;
            } else {
                return;
            }
        }
        if (area.length() > 0) {
            entries.get(sheet).printArea = area.toString();
        }
    }

    /** The NAME records' names in file order, as name tokens count them; null for a built-in name. */
    private final ArrayList<String> names = new ArrayList<>();

    /** A NAME record of a name of the book's own, passed with its formula (at 15, after the name) as text. */
    private void readName() {
        int nameLength = data[3] & 0xFF;
        boolean wide = (data[14] & 1) != 0;
        String name = (LittleEndian.readUnsignedShort(0, data) & 0x20) != 0 ? null : readChars(data, 15, nameLength, wide);
        names.add(name);
        int start = 15 + nameLength * (wide ? 2 : 1);
        String formula = name == null ? null : formulaText(data, start, Math.min(start + LittleEndian.readUnsignedShort(4, data), data.length), 0, 0, false);
        if (formula != null) {
            sink.addName(LittleEndian.readUnsignedShort(8, data) - 1, name, formula);
        }
    }

    /** A ShortXLUnicodeString: a one-byte length, a flags byte, then the characters. */
    private static String readShortString(byte[] bytes, int offset) {
        int length = bytes[offset] & 0xFF;
        return readChars(bytes, offset + 2, length, (bytes[offset + 1] & 1) != 0);
    }

    /** An XLUnicodeString: a two-byte length, a flags byte, then the characters. */
    private static String readString(byte[] bytes, int offset) {
        int length = LittleEndian.readUnsignedShort(offset, bytes);
        return readChars(bytes, offset + 3, length, (bytes[offset + 2] & 1) != 0);
    }

    /** Characters stored as UTF-16, or compressed to their low bytes. */
    private static String readChars(byte[] bytes, int offset, int count, boolean wide) {
        int size = Math.min(wide ? count * 2 : count, bytes.length - offset);
        return new String(bytes, offset, Math.max(size, 0), wide ? StandardCharsets.UTF_16LE : StandardCharsets.ISO_8859_1);
    }

    /**
     * Reads the SST record and the CONTINUE records after it. A string's characters may go on in
     * the next CONTINUE record, which then starts with a flags byte of its own.
     */
    private void readSharedStrings() {
        java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
        ArrayList<Integer> boundaries = new ArrayList<>();
        all.write(data, 0, data.length);
        int saved = position;
        while (next() && type == CONTINUE) {
            boundaries.add(all.size());
            all.write(data, 0, data.length);
            saved = position;
        }
        position = saved;
        byte[] bytes = all.toByteArray();
        int count = LittleEndian.readInt(4, bytes);
        int offset = 8;
        int next = 0;
        for (int i = 0; i < count && offset + 3 <= bytes.length; i++) {
            int length = LittleEndian.readUnsignedShort(offset, bytes);
            int flags = bytes[offset + 2] & 0xFF;
            offset += 3;
            int runs = 0;
            int extension = 0;
            if ((flags & 8) != 0) {
                runs = LittleEndian.readUnsignedShort(offset, bytes);
                offset += 2;
            }
            if ((flags & 4) != 0) {
                extension = LittleEndian.readInt(offset, bytes);
                offset += 4;
            }
            StringBuilder text = new StringBuilder(length);
            boolean wide = (flags & 1) != 0;
            while (text.length() < length && offset < bytes.length) {
                while (next < boundaries.size() && boundaries.get(next) < offset) {
                    next++;
                }
                if (next < boundaries.size() && boundaries.get(next) == offset) {
                    // The characters go on in a CONTINUE record, after its own flags byte.
                    wide = (bytes[offset] & 1) != 0;
                    offset++;
                    next++;
                }
                int end = next < boundaries.size() ? boundaries.get(next) : bytes.length;
                int fit = Math.min(length - text.length(), (end - offset) / (wide ? 2 : 1));
                text.append(readChars(bytes, offset, fit, wide));
                offset += fit * (wide ? 2 : 1);
            }
            // the formatting runs: each a character index and a font index
            XlsxPartReader.TextRuns rich = null;
            for (int r = 0; r < runs && offset + 4 <= bytes.length; r++, offset += 4) {
                rich = rich == null ? new XlsxPartReader.TextRuns() : rich;
                rich.starts.add(LittleEndian.readUnsignedShort(offset, bytes));
                rich.fonts.add(fontAt(LittleEndian.readUnsignedShort(offset + 2, bytes)));
            }
            offset += extension;
            sharedStrings.add(text.toString());
            sharedRuns.add(rich);
        }
    }

    /** An RK number: a 30-bit integer or the high 30 bits of a double, divided by 100 when flagged. */
    static double decodeRk(int rk) {
        double value = (rk & 2) != 0 ? (double) (rk >> 2) : Double.longBitsToDouble(((long) (rk & 0xFFFFFFFC)) << 32);
        return (rk & 1) != 0 ? value / 100 : value;
    }

    /** The font at a file's font index, which skips 4 (no FONT record has it). */
    private CellStyleInfo fontAt(int fontIndex) {
        return fonts.isEmpty() ? new CellStyleInfo() : fonts.get(Math.min(fontIndex >= 4 ? fontIndex - 1 : fontIndex, fonts.size() - 1));
    }

    private void put(int sheet, int row, int column, int xf, Object value) {
        sink.setCell(sheet, row, column, value);
        if (xf != defaultXf && xf < formats.size()) {
            sink.setStyle(sheet, row, column, formats.get(xf));
        }
    }

    private void readSheet(int offset, int cells) {
        position = offset;
        int formulaRow = -1;
        int formulaColumn = -1;
        int formulaXf = 0;
        // The cells of shared formulas {row, column, first row, first column}, and the shared
        // formulas' tokens by their first cell.
        ArrayList<int[]> sharedCells = new ArrayList<>();
        HashMap<Long, byte[]> sharedFormulas = new HashMap<>();
        PageSetupInfo setup = new PageSetupInfo();
        // The sheet's own BOF opens depth 0; an embedded substream (a chart) is skipped to its EOF.
        int depth = offset + 2 <= stream.length && LittleEndian.readUnsignedShort(offset, stream) == BOF ? -1 : 0;
        while (next() && (type != EOF || depth-- > 0)) {
            if (type == BOF) {
                depth++;
            }
            if (depth > 0 || type == EOF) {
                continue;
            }
            switch (type) {
                case LEFTMARGIN:
                    setup.leftMargin = LittleEndian.readDouble(0, data);
                    break;
                case RIGHTMARGIN:
                    setup.rightMargin = LittleEndian.readDouble(0, data);
                    break;
                case TOPMARGIN:
                    setup.topMargin = LittleEndian.readDouble(0, data);
                    break;
                case BOTTOMMARGIN:
                    setup.bottomMargin = LittleEndian.readDouble(0, data);
                    break;
                case PRINTGRIDLINES:
                    setup.printGridlines = data[0] != 0;
                    break;
                case HCENTER:
                    setup.centerHorizontally = data[0] != 0;
                    break;
                case VCENTER:
                    setup.centerVertically = data[0] != 0;
                    break;
                case HEADER:
                    setup.header = data.length == 0 ? null : readString(data, 0);
                    break;
                case FOOTER:
                    setup.footer = data.length == 0 ? null : readString(data, 0);
                    break;
                case WSBOOL:
                    setup.fitToPage = (data[1] & 1) != 0;
                    break;
                case SETUP: {
                    // Paper, scale, first page, fit across and down, flags (bit 1 portrait; bit 2
                    // and bit 6 mark paper and orientation as not set), then the header and
                    // footer margins.
                    int flags = LittleEndian.readUnsignedShort(10, data);
                    if ((flags & 4) == 0) {
                        setup.paperSize = LittleEndian.readUnsignedShort(0, data);
                        setup.scale = LittleEndian.readUnsignedShort(2, data);
                        setup.landscape = (flags & 0x42) == 0;
                    }
                    setup.fitWidth = LittleEndian.readUnsignedShort(6, data);
                    setup.fitHeight = LittleEndian.readUnsignedShort(8, data);
                    setup.headerMargin = LittleEndian.readDouble(16, data);
                    setup.footerMargin = LittleEndian.readDouble(24, data);
                    break;
                }
                case HORIZONTALPAGEBREAKS:
                case VERTICALPAGEBREAKS:
                    // A count, then per break the row (column) it stands before and the columns (rows) it spans.
                    for (int i = 0, count = LittleEndian.readUnsignedShort(0, data); i < count; i++) {
                        (type == HORIZONTALPAGEBREAKS ? setup.rowBreaks : setup.columnBreaks).add(LittleEndian.readUnsignedShort(2 + i * 6, data));
                    }
                    break;
                case ROW:
                    // The height is in twips, as the file was last laid out; bit 5 marks a hidden row.
                    sink.setRowHeight(cells, LittleEndian.readUnsignedShort(0, data), (LittleEndian.readUnsignedShort(6, data) & 0x7FFF) / 20.0);
                    if ((data[12] & 0x20) != 0) {
                        sink.hideRow(cells, LittleEndian.readUnsignedShort(0, data));
                    }
                    break;
                case DEFAULTROWHEIGHT:
                    sink.setDefaultRowHeight(cells, LittleEndian.readUnsignedShort(2, data) / 20.0);
                    break;
                case COLINFO:
                    // The width is in 256ths of a character; the last column may be 256, past the
                    // sheet's 256 columns.
                    sink.setColumns(cells, LittleEndian.readUnsignedShort(0, data), Math.min(LittleEndian.readUnsignedShort(2, data), 255),
                            LittleEndian.readUnsignedShort(4, data) / 256.0, (data[8] & 1) != 0);
                    break;
                case MERGECELLS:
                    for (int i = 0, count = LittleEndian.readUnsignedShort(0, data); i < count; i++) {
                        int at = 2 + i * 8;
                        sink.mergeCells(cells, LittleEndian.readUnsignedShort(at, data), LittleEndian.readUnsignedShort(at + 4, data),
                                LittleEndian.readUnsignedShort(at + 2, data), LittleEndian.readUnsignedShort(at + 6, data));
                    }
                    break;
                case NUMBER:
                    put(cells, row(), column(), xf(), LittleEndian.readDouble(6, data));
                    break;
                case RK:
                    put(cells, row(), column(), xf(), decodeRk(LittleEndian.readInt(6, data)));
                    break;
                case MULRK: {
                    int first = column();
                    int last = LittleEndian.readUnsignedShort(data.length - 2, data);
                    for (int c = first; c <= last; c++) {
                        put(cells, row(), c, LittleEndian.readUnsignedShort(4 + (c - first) * 6, data), decodeRk(LittleEndian.readInt(4 + (c - first) * 6 + 2, data)));
                    }
                    break;
                }
                case LABELSST: {
                    int index = LittleEndian.readInt(6, data);
                    put(cells, row(), column(), xf(), sharedStrings.get(index));
                    if (sharedRuns.get(index) != null) {
                        sink.setRuns(cells, row(), column(), sharedRuns.get(index).starts, sharedRuns.get(index).fonts);
                    }
                    break;
                }
                case LABEL:
                case RSTRING:
                    put(cells, row(), column(), xf(), readString(data, 6));
                    break;
                case BOOLERR:
                    put(cells, row(), column(), xf(), data[7] == 0 ? (Object) (data[6] != 0) : errorText(data[6]));
                    break;
                case FORMULA: {
                    // The stored result: a double, unless its last two bytes are 0xFFFF; then the
                    // first byte tells a string (in the STRING record that follows), a boolean, an
                    // error or an empty string.
                    boolean special = (data[12] & 0xFF) == 0xFF && (data[13] & 0xFF) == 0xFF;
                    if (!special) {
                        put(cells, row(), column(), xf(), LittleEndian.readDouble(6, data));
                    } else if (data[6] == 0) {
                        formulaRow = row();
                        formulaColumn = column();
                        formulaXf = xf();
                    } else if (data[6] == 1) {
                        put(cells, row(), column(), xf(), data[8] != 0);
                    } else if (data[6] == 2) {
                        put(cells, row(), column(), xf(), errorText(data[8]));
                    } else {
                        put(cells, row(), column(), xf(), "");
                    }
                    // The tokens: their length at 20, then one tExp when the cell shares a formula.
                    if (data[22] == 0x01) {
                        sharedCells.add(new int[] {row(), column(), LittleEndian.readUnsignedShort(23, data), LittleEndian.readUnsignedShort(25, data)});
                    } else {
                        passFormula(cells, row(), column(), data, 22, 22 + LittleEndian.readUnsignedShort(20, data), false);
                    }
                    break;
                }
                case SHRFMLA:
                    sharedFormulas.put(((long) LittleEndian.readUnsignedShort(0, data) << 16) | (data[4] & 0xFF), data);
                    break;
                case STRING:
                    if (formulaRow >= 0) {
                        put(cells, formulaRow, formulaColumn, formulaXf, readString(data, 0));
                        formulaRow = -1;
                    }
                    break;
                default:
                    break;
            }
        }
        for (int[] cell : sharedCells) {
            byte[] shared = sharedFormulas.get(((long) cell[2] << 16) | cell[3]);
            if (shared != null) {
                passFormula(cells, cell[0], cell[1], shared, 10, 10 + LittleEndian.readUnsignedShort(8, shared), true);
            }
        }
        sink.setPageSetup(cells, setup);
    }

    /** Passes a cell's formula as text, when its tokens turn into text. */
    private void passFormula(int sheet, int row, int column, byte[] bytes, int start, int end, boolean shared) {
        String formula;
        try {
            formula = formulaText(bytes, start, Math.min(end, bytes.length), row, column, shared);
        } catch (RuntimeException e) {
            // tokens that do not add up to one expression
            formula = null;
        }
        if (formula != null) {
            sink.setFormula(sheet, row, column, formula);
        }
    }

    private static final String[] OPERATORS = {"+", "-", "*", "/", "^", "&", "<", "<=", "=", ">=", ">", "<>", " ", ",", ":"};

    /**
     * The text of a formula's tokens (a BIFF8 parsed expression, in reverse Polish order) as the
     * .xlsx reader passes a formula; a shared formula's references count from the cell at row,
     * column. Null for what this reader does not turn into text: built-in and external names,
     * array constants, data tables, calls by name.
     */
    private String formulaText(byte[] bytes, int at, int end, int row, int column, boolean shared) {
        java.util.ArrayDeque<String> stack = new java.util.ArrayDeque<>();
        while (at < end) {
            int token = bytes[at++] & 0xFF;
            int base = token < 0x20 ? token : (token & 0x1F) | 0x20;
            if (base >= 0x03 && base <= 0x11) {
                String right = stack.pop();
                stack.push(stack.pop() + OPERATORS[base - 0x03] + right);
                continue;
            }
            switch (base) {
                case 0x12:
                    stack.push("+" + stack.pop());
                    break;
                case 0x13:
                    stack.push("-" + stack.pop());
                    break;
                case 0x14:
                    stack.push(stack.pop() + "%");
                    break;
                case 0x15:
                    stack.push("(" + stack.pop() + ")");
                    break;
                case 0x16:
                    stack.push("");
                    break;
                case 0x17: {
                    int length = bytes[at] & 0xFF;
                    boolean wide = (bytes[at + 1] & 1) != 0;
                    stack.push('"' + readChars(bytes, at + 2, length, wide).replace("\"", "\"\"") + '"');
                    at += 2 + length * (wide ? 2 : 1);
                    break;
                }
                case 0x19: {
                    // tAttr: a choice's jump table follows; a one-argument SUM stands here.
                    int flags = bytes[at] & 0xFF;
                    int count = LittleEndian.readUnsignedShort(at + 1, bytes);
                    at += 3 + ((flags & 0x04) != 0 ? (count + 1) * 2 : 0);
                    if ((flags & 0x10) != 0) {
                        stack.push("SUM(" + stack.pop() + ")");
                    }
                    break;
                }
                case 0x1C:
                    stack.push(errorText(bytes[at++] & 0xFF));
                    break;
                case 0x1D:
                    stack.push(bytes[at++] != 0 ? "TRUE" : "FALSE");
                    break;
                case 0x1E:
                    stack.push(Integer.toString(LittleEndian.readUnsignedShort(at, bytes)));
                    at += 2;
                    break;
                case 0x1F:
                    stack.push(app.formula.FunctionNameTable.formatNumber(LittleEndian.readDouble(at, bytes)));
                    at += 8;
                    break;
                case 0x21:
                case 0x22: {
                    // A fixed call holds its function; a variable one its argument count first.
                    int count = base == 0x22 ? bytes[at++] & 0x7F : -1;
                    FunctionCatalog function = FunctionCatalog.get(LittleEndian.readUnsignedShort(at, bytes) & 0x7FFF);
                    at += 2;
                    if (function == null || function.index == FunctionCatalog.USER_DEFINED) {
                        return null;
                    }
                    String[] arguments = new String[count < 0 ? function.info.argCount() : count];
                    for (int i = arguments.length - 1; i >= 0; i--) {
                        arguments[i] = stack.pop();
                    }
                    stack.push(function.name + "(" + String.join(",", arguments) + ")");
                    break;
                }
                case 0x23: {
                    // a name by its 1-based NAME record
                    int index = LittleEndian.readUnsignedShort(at, bytes);
                    if (index < 1 || index > names.size() || names.get(index - 1) == null) {
                        return null;
                    }
                    stack.push(names.get(index - 1));
                    at += 4;
                    break;
                }
                case 0x24:
                case 0x2C:
                    stack.push(reference(bytes, at, at + 2, row, column, base == 0x2C));
                    at += 4;
                    break;
                case 0x25:
                case 0x2D:
                    stack.push(reference(bytes, at, at + 4, row, column, base == 0x2D) + ":" + reference(bytes, at + 2, at + 6, row, column, base == 0x2D));
                    at += 8;
                    break;
                case 0x3A:
                case 0x3B: {
                    String sheet = externSheets.get(LittleEndian.readUnsignedShort(at, bytes));
                    if (sheet == null) {
                        return null;
                    }
                    String name = sheet.matches("[A-Za-z_][A-Za-z0-9_.]*") ? sheet : "'" + sheet.replace("'", "''") + "'";
                    stack.push(name + "!" + reference(bytes, at + 2, at + (base == 0x3A ? 4 : 6), row, column, shared)
                            + (base == 0x3A ? "" : ":" + reference(bytes, at + 4, at + 8, row, column, shared)));
                    at += base == 0x3A ? 6 : 10;
                    break;
                }
                case 0x26:
                case 0x27:
                case 0x28:
                    // the area a memory token stands for is the expression that follows it
                    at += 6;
                    break;
                case 0x29:
                    at += 2;
                    break;
                case 0x2A:
                case 0x2B:
                case 0x3C:
                case 0x3D:
                    stack.push("#REF!");
                    at += base == 0x2A ? 4 : base == 0x3C ? 6 : base == 0x2B ? 8 : 10;
                    break;
                default:
                    return null;
            }
        }
        return stack.size() == 1 ? stack.pop() : null;
    }

    /**
     * A cell reference of a formula: its row at rowAt, its column and relative flags (bit 14
     * column, bit 15 row) at columnAt; in a shared formula a relative part is an offset from the
     * cell at row, column.
     */
    private static String reference(byte[] bytes, int rowAt, int columnAt, int row, int column, boolean offsets) {
        int rowIndex = LittleEndian.readUnsignedShort(rowAt, bytes);
        int field = LittleEndian.readUnsignedShort(columnAt, bytes);
        boolean rowRelative = (field & 0x8000) != 0;
        boolean columnRelative = (field & 0x4000) != 0;
        int columnIndex = field & 0xFF;
        if (offsets && rowRelative) {
            rowIndex = (row + (short) rowIndex) & 0xFFFF;
        }
        if (offsets && columnRelative) {
            columnIndex = (column + (byte) columnIndex) & 0xFF;
        }
        return CellAddressFormatter.format(rowIndex, columnIndex, !rowRelative, !columnRelative);
    }

    /** The colour at a palette index; null for the automatic and system colours (64 on). */
    private static Colour paletteColour(int index) {
        return index < 64 ? new Colour(3, index, false) : null;
    }

    private int row() {
        return LittleEndian.readUnsignedShort(0, data);
    }

    private int column() {
        return LittleEndian.readUnsignedShort(2, data);
    }

    private int xf() {
        return LittleEndian.readUnsignedShort(4, data);
    }

    private static String errorText(int code) {
        String text = ErrorValue.codeToString((byte) code);
        return text != null ? text : "#N/A";
    }
}
