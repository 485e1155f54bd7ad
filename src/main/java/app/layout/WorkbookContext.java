package app.layout;

import app.bytes.LittleEndian;
import app.text.ViewFinder;

/**
 * The base of the .xls workbook stream readers, with the record-part parsers they share. So far:
 * the differential format block (the formatting a revision or a conditional format applies).
 */
public abstract class WorkbookContext {

    /** The CONTINUE record, whose body goes on from the record before it. */
    public static final int CONTINUE = 0x3C;

    /** The sheets, styles, names and extern sheet references the records are read into. */
    public final Workbook2 document;
    public final Workbook workbook;
    /** The text options of the load. */
    public final TextStyle2 textStyle;
    /** The record stream being read. */
    public RecordReader reader;
    /** The body of the latest record loaded (record), exactly recordLength bytes. */
    public byte[] recordData = new byte[0];
    public int recordLength;
    /** The read position in a record body, shared by the string readers. */
    public final int[] cursor = new int[1];
    public WorkbookContext(Workbook workbook, TextStyle2 textStyle) {
        this.workbook = workbook;
        this.document = workbook.sheetList;
        this.textStyle = textStyle;
    }

    public final void setReader(RecordReader reader) {
        this.reader = reader;
    }

    /** Starts on a new record: the shared read position goes back to its first byte. */
    public final void beginRecord() {
        this.cursor[0] = 0;
    }

    /** Reads the length and the body of the record whose type was just read into recordData. */
    public final void loadRecord(RecordReader reader) {
        readRecord(reader.records);
        this.recordData = this.record;
        this.recordLength = this.record.length;
    }

    /** loadRecord, with the bodies of the CONTINUE records that follow appended to it. */
    public final void loadFullRecord(RecordReader reader) {
        loadRecord(reader);
        byte[] body = this.recordData;
        byte[] type = new byte[2];
        RecordStreamReader records = reader.records;
        while (!records.atEnd) {
            if (records.readOpcode(type) != CONTINUE) {
                records.skip(-2);
                break;
            }
            loadRecord(reader);
            byte[] joined = new byte[body.length + this.recordLength];
            System.arraycopy(body, 0, joined, 0, body.length);
            System.arraycopy(this.recordData, 0, joined, body.length, this.recordLength);
            body = joined;
        }
        this.recordData = body;
        this.recordLength = body.length;
    }

    /**
     * The part of an XF record both versions share: the number format (bytes 2-3), protection,
     * style flag and parent (4-5) and the alignment (6: horizontal, wrap, vertical).
     */
    public final void readBaseFormat(CellFormat2 format, byte[] data) {
        format.numberFormatId = LittleEndian.readUnsignedShort(2, data);
        int type = LittleEndian.readUnsignedShort(4, data);
        format.locked = (type & 1) != 0;
        format.hidden = (type & 2) != 0;
        format.type = type >> 2 & 1;
        format.parentId = type >> 4 & 0xFFF;
        format.horizontalAlignment = data[6] & 7;
        format.wrapText = (data[6] & 8) != 0;
        format.verticalAlignment = data[6] >> 4 & 7;
    }

    /** The attributes an XF sets of its own (bits 2-7 of the byte at offset), into styleFlags. */
    public final void readAttributes(int offset, CellFormat2 format, byte[] data) {
        format.styleFlags = data[offset] >> 2 & 0x3F;
    }

    /** The fill's pattern colour (bits 0-6) and background colour (bits 7-13) by palette index. */
    public static void applyFlags(int bits, CellFormat2 format) {
        int pattern = bits & 127;
        int background = bits >> 7 & 127;
        format.foreground.setType(pattern < 64 ? 3 : 1, pattern);
        format.background.setType(background < 64 ? 3 : 1, background);
    }

    /** A border side (by side code: 1 left, 2 right, 4 top, 8 bottom) in line style lineStyle. */
    public static void setBorderStyle(int lineStyle, int side, CellFormat2 format) {
        ViewState state = format.borders.sideAt(side);
        state.level = lineStyle;
        if (lineStyle != 0) {
            state.applyFlags();
        }
    }

    // The hooks of one file version (type 1: BIFF5), each reading the record just loaded or
    // about to be.

    /** The version of the records this reader reads (1: BIFF5). */
    public abstract int getType();

    /** A record the version reads nothing from, before the one that follows. */
    public abstract void skipPrefix(RecordReader reader);

    /** A record the version reads nothing from, after the one before it. */
    public abstract void skipSuffix(RecordReader reader);

    /** A record of no use to the version. */
    public abstract void ignoreRecord(RecordReader reader);

    /** A record read whole, with the CONTINUE records that follow it. */
    public abstract void readExtra(RecordReader reader);

    /** A record giving an entry's text. */
    public abstract void applyString(RecordReader reader);

    /** The CODEPAGE record's code page (the default one instead when useDefault). */
    public abstract void setCodePage(int codePage, boolean useDefault);

    /** A page break record: into rowBreaks (horizontal) or, when that is null, columnBreaks. */
    public abstract void readRefs(RecordReader reader, PageBreakList rowBreaks, VerticalPageBreakRecord columnBreaks);

    /** An EXTERNSHEET record. */
    public abstract void readString(RecordReader reader);

    /** After the sheets are known: points the extern sheet entries at them. */
    public abstract void resolveNames();

    /** A formula's tokens in the version's form, rewritten into the form the formula reader reads. */
    public abstract byte[] convertTokens(byte[] tokens);

    /** A STRING record (a formula's text result). */
    public abstract String readLongString(RecordReader reader);

    /** An XF record's body into format. */
    public abstract void decodeRef(CellFormat2 format, byte[] data);

    /** A FORMAT record. */
    public abstract NameList readNameList(RecordReader reader);

    /** count characters at offsets[0], which moves past them. */
    public abstract String readStringAt(int count, byte[] bytes, int[] offsets);

    /** A string with a one-byte length at offsets[0], which moves past it. */
    public abstract String readByteString(byte[] bytes, int[] offsets);

    /** A string with a two-byte length at offsets[0], which moves past it. */
    public abstract String readWordString(byte[] bytes, int[] offsets);

    /** count characters of the record body at the shared read position. */
    public abstract String readChars(int count);

    /** A one-byte-length string of the record body at the shared read position. */
    public abstract String readPrimaryString();

    /** A one-byte-length string at offset 2 of bytes. */
    public abstract String readPrefixedString(byte[] bytes);

    /** A stream of records handed over whole: the records are read from it from now on. */
    public void onEvent(app.io.SeekableStream stream) {
        setReader(new RecordReader(stream));
    }

    /**
     * Reads a differential format block at offset into format and gives the offset after it. The
     * block starts with 6 flag bytes; bits 25 to 30 of the first four say which parts follow, in
     * order: number format, font (118 bytes), alignment (8), borders (8), pattern (4), protection
     * (2). Bit 0 of the last two flag bytes says the number format is a format code, not an id.
     */
    public static int parseBlock(int offset, CellFormat2 format, byte[] data) {
        int flags = LittleEndian.readInt(offset, data);
        boolean userFormat = (data[offset + 4] & 1) != 0;
        int pos = offset + 6;
        if ((flags & 1 << 25) != 0) {
            if (userFormat) {
                int size = LittleEndian.readUnsignedShort(pos, data);
                int count = LittleEndian.readUnsignedShort(pos + 2, data);
                format.numberFormat = ViewFinder.readPtg(pos + 5, count, (data[pos + 4] & 1) == 0, data);
                format.formatCode = format.numberFormat;
                pos += size;
            } else {
                format.numberFormatId = data[pos + 1] & 0xFF;
                pos += 2;
            }
        }
        if ((flags & 1 << 26) != 0) {
            readFont(pos, format.getFont(), data);
            pos += 118;
        }
        if ((flags & 1 << 27) != 0) {
            int alc = LittleEndian.readInt(pos, data);
            format.horizontalAlignment = alc & 7;
            format.wrapText = (alc & 8) != 0;
            format.verticalAlignment = alc >> 4 & 7;
            format.rotation = alc >> 8 & 0xFF;
            format.shrinkToFit = (alc & 1 << 20) != 0;
            format.readingOrder = alc >> 22 & 3;
            format.indent = LittleEndian.readInt(pos + 4, data);
            format.setFormatType(31);
            pos += 8;
        }
        if ((flags & 1 << 28) != 0) {
            int lines = LittleEndian.readInt(pos, data);
            int colours = LittleEndian.readInt(pos + 4, data);
            setBorderStyle(lines & 15, lines >> 16 & 127, 3, format);
            setBorderStyle(lines >> 4 & 15, lines >> 23 & 127, 4, format);
            setBorderStyle(lines >> 8 & 15, colours & 127, 5, format);
            setBorderStyle(lines >> 12 & 15, colours >> 7 & 127, 0, format);
            if ((lines & 1 << 30) != 0) {
                setBorderStyle(colours >> 21 & 15, colours >> 14 & 127, 1, format);
            }
            if ((lines & 1 << 31) != 0) {
                setBorderStyle(colours >> 21 & 15, colours >> 14 & 127, 2, format);
            }
            pos += 8;
        }
        if ((flags & 1 << 29) != 0) {
            int pattern = LittleEndian.readInt(pos, data);
            format.setFillPattern(pattern >> 10 & 63);
            format.setColor(1, 3, pattern >> 16 & 127, 0.0d);
            format.setColor(2, 3, pattern >> 23 & 127, 0.0d);
            pos += 4;
        }
        if ((flags & 1 << 30) != 0) {
            format.setLocked((data[pos] & 1) != 0);
            format.hidden = (data[pos] & 2) != 0;
            format.setFormatType(36);
            pos += 2;
        }
        return pos;
    }

    /** A border side (setBorder's index) in line style lineStyle and palette colour icv. */
    public static void setBorderStyle(int lineStyle, int icv, int side, CellFormat2 format) {
        if (lineStyle > 0 && lineStyle < CellFormat2.LINE_STYLES.length) {
            format.setBorder(side, CellFormat2.LINE_STYLES[lineStyle], 3, icv, 0.0d);
        }
    }

    /** The font part of a differential format: name, height in twips, style bits, colour. */
    private static void readFont(int pos, TextStyle3 font, byte[] data) {
        int count = data[pos] & 0xFF;
        if (count > 0) {
            font.setFontName(ViewFinder.readPtg(pos + 2, count, data[pos + 1] == 0, data));
        }
        int height = LittleEndian.readInt(pos + 64, data);
        if (height != -1) {
            font.setSize(height / 20.0d);
        }
        int style = LittleEndian.readInt(pos + 68, data);
        int weight = LittleEndian.readUnsignedShort(pos + 72, data);
        if (weight != 0xFFFF && weight != 0) {
            font.setWeight((short) weight);
        }
        if (LittleEndian.readInt(pos + 88, data) == 0) {
            font.setItalic((style & 2) != 0);
            font.setStrikeout((style & 0x80) != 0);
        }
        if (LittleEndian.readInt(pos + 92, data) == 0) {
            font.setVerticalAlign(LittleEndian.readUnsignedShort(pos + 74, data));
        }
        if (LittleEndian.readInt(pos + 96, data) == 0) {
            int underline = data[pos + 76] & 0xFF;
            font.setUnderline(underline == 0x21 ? 3 : underline == 0x22 ? 4 : underline);
        }
        int icv = LittleEndian.readInt(pos + 80, data);
        if (icv != -1) {
            font.getColor().setType(3, icv);
        }
    }

    /** The compound file the workbook stream is read from (its storages: the pivot caches'). */
    public StorageFile session;

    /** The body of the record read last (readRecord). */
    public byte[] record;

    private final byte[] sizeBuffer = new byte[2];

    /** Reads the size and body of the record whose type was just read; an empty body gives an empty record. */
    public final void readRecord(RecordStreamReader reader) {
        int size = reader.readWord(this.sizeBuffer) & 0xFFFF;
        this.record = new byte[size];
        reader.readFully(this.record);
    }

    /** Reads the record whose type (opcode) was just read, whole: type, size and body, as a table kept raw holds it. */
    public final void readRecord(RecordStreamReader reader, int opcode) {
        readRecord(reader);
        byte[] body = this.record;
        this.record = new byte[body.length + 4];
        System.arraycopy(LittleEndian.shortToBytes((short) opcode), 0, this.record, 0, 2);
        System.arraycopy(LittleEndian.shortToBytes((short) body.length), 0, this.record, 2, 2);
        System.arraycopy(body, 0, this.record, 4, body.length);
    }
}
