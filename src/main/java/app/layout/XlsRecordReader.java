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
 * booleans, errors and the stored results of formulas) with their formats, row
 * heights, hidden rows, column widths, merged ranges and page setup.
 */
public final class XlsRecordReader {
    private static final int FORMULA = 0x0006;
    private static final int EOF = 0x000A;
    private static final int FILEPASS = 0x002F;
    private static final int CONTINUE = 0x003C;
    private static final int WINDOW1 = 0x003D;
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
    private static final int HCENTER = 0x0083;
    private static final int VCENTER = 0x0084;
    private static final int SETUP = 0x00A1;
    private static final int NAME = 0x0018;
    private static final int FORMAT = 0x041E;
    private static final int FONT = 0x0031;

    private static final String[] ERRORS = {"#NULL!", "#DIV/0!", "#VALUE!", "#REF!", "#NAME?", "#NUM!", "#N/A"};

    private final WorkbookSink sink;
    private final byte[] stream;
    private final ArrayList<String> sharedStrings = new ArrayList<>();
    /** The cell format of each XF record, in file order (a cell's XF index points here). */
    private final ArrayList<CellStyleInfo> formats = new ArrayList<>();
    private final HashMap<Integer, String> formatCodes = new HashMap<>();
    private final ArrayList<CellStyleInfo> fonts = new ArrayList<>();
    /** The first XF record that is no cell style: the format of cells without one of their own. */
    private int defaultXf = -1;
    private int position;
    private int type;
    private byte[] data;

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
                    break;
                case WINDOW1:
                    activeSheet = LittleEndian.readUnsignedShort(10, data);
                    break;
                case SST:
                    readSharedStrings();
                    break;
                case FORMAT:
                    formatCodes.put(LittleEndian.readUnsignedShort(0, data), readString(data, 2));
                    break;
                case FONT: {
                    // Height in twips, then the flags (bit 1 italic, bit 3 strikeout), the colour,
                    // the weight, the escapement, the underline and the name at 14.
                    CellStyleInfo font = new CellStyleInfo();
                    font.fontSize = LittleEndian.readUnsignedShort(0, data) / 20.0;
                    font.italic = (data[2] & 2) != 0;
                    font.strikeout = (data[2] & 8) != 0;
                    font.bold = LittleEndian.readUnsignedShort(6, data) >= 700;
                    font.underline = data[10] != 0;
                    font.fontName = readShortString(data, 14);
                    fonts.add(font);
                    break;
                }
                case XF: {
                    // The font index skips 4, which no FONT record has.
                    int fontIndex = LittleEndian.readUnsignedShort(0, data);
                    CellStyleInfo font = fonts.isEmpty() ? new CellStyleInfo() : fonts.get(Math.min(fontIndex >= 4 ? fontIndex - 1 : fontIndex, fonts.size() - 1));
                    CellStyleInfo format = new CellStyleInfo();
                    format.fontName = font.fontName;
                    format.fontSize = font.fontSize;
                    format.bold = font.bold;
                    format.italic = font.italic;
                    format.underline = font.underline;
                    format.strikeout = font.strikeout;
                    format.formatId = LittleEndian.readUnsignedShort(2, data);
                    format.formatCode = formatCodes.get(format.formatId);
                    format.wrapText = (data[6] & 8) != 0;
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
            offset += runs * 4 + extension;
            sharedStrings.add(text.toString());
        }
    }

    /** An RK number: a 30-bit integer or the high 30 bits of a double, divided by 100 when flagged. */
    static double decodeRk(int rk) {
        double value = (rk & 2) != 0 ? (double) (rk >> 2) : Double.longBitsToDouble(((long) (rk & 0xFFFFFFFC)) << 32);
        return (rk & 1) != 0 ? value / 100 : value;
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
        PageSetupInfo setup = new PageSetupInfo();
        while (next() && type != EOF) {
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
                case LABELSST:
                    put(cells, row(), column(), xf(), sharedStrings.get(LittleEndian.readInt(6, data)));
                    break;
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
                    break;
                }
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
        sink.setPageSetup(cells, setup);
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
        int[] codes = {0x00, 0x07, 0x0F, 0x17, 0x1D, 0x24, 0x2A};
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] == code) {
                return ERRORS[i];
            }
        }
        return "#N/A";
    }
}
