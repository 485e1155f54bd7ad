/*
 * Parses binary records pulled from a RecordStreamReader into layout model objects. readChunk
 * loads one record body into the shared data field. The parsing methods (readMethod,
 * readClassInfo, readInstruction, readBlock) then read fixed little-endian offsets out of that
 * same buffer, so each must run after the readChunk that filled it. readMethod also gathers
 * following type-60 records into a list so a string can run across them, and afterwards reads any
 * trailing type-340 records as text styles. copyAttribute cuts formula token runs out of the
 * buffer with a lenient ParsedTokenReader.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.io.SeekableStream;
import app.layout.RecordReader;
import app.util.ListUtil;
import app.text.ViewFinder;
import java.util.ArrayList;
import app.layout.rule.MethodInfo2;

public final class MemberReader {
    public CacheHolder stream;
    public final RecordStreamReader source;
    public final Workbook2 owner;
    public byte[] data;
    public int size;
    /**
     * Two-byte scratch buffer passed to every readRecordType call.
     */
    public final byte[] buffer = new byte[2];
    public final ParsedTokenReader decoder;
    public final DocumentOptions pool;
    public boolean flag = false;

    public MemberReader(RecordStreamReader source, Workbook2 owner) {
        this.source = source;
        this.owner = owner;
        this.pool = owner.getDocumentOptions();
        this.decoder = new ParsedTokenReader();
        // Set once here, so lenient decoding applies to every copyAttribute scan.
        this.decoder.lenient = true;
    }

    /**
     * Reads one record plus its continuations and decodes it into a MethodInfo2: fixed header
     * fields, optional header and footer blocks, up to two typed values, then a list of text
     * styles. A single offset cursor moves through these sections in that order, so where each
     * section starts depends on how much the earlier ones consumed.
     */
    public final MethodInfo2 readMethod() {
        MethodInfo2 info = new MethodInfo2();
        this.readChunk();
        ArrayList<byte[]> list = new ArrayList<>();
        ListUtil.addChunk(this.data, list);
        // continuation records (type 60) are collected into the same list
        while ((this.source.readRecordType(this.buffer) & '\uffff') == 60) {
            this.readChunk();
            ListUtil.addChunk(this.data, list);
        }

        // The loop stops after reading the type of a record that is not 60; stepping back two
        // bytes leaves that record for the next reader.
        this.source.rewind(-2);
        int offset = 0;
        // Fixed fields and both values are read from the first chunk; only the string reader moves
        // into later chunks.
        this.data = list.get(0);
        LayoutParams header = BinarySheetReader.readRecordHeader(offset, this.data);
        header.readInto(info);
        // Flag word at byte 14: bits 0-2 choose the secondary value type, bits 3-5 the primary,
        // and higher bits are single switches. Bits 512 and 8192 stop the header and footer blocks
        // from being read even when their presence bits are set.
        short fl = LittleEndian.readShort(14, this.data);
        info.isSynthetic = (fl & 64) != 0;
        info.isFinal = (fl & 128) != 0;
        info.hasHeader = (fl & 256) != 0;
        boolean nha = (fl & 512) != 0;
        info.isAbstract = (fl & 1024) != 0;
        info.isNative = (fl & 2048) != 0;
        info.hasFooter = (fl & 4096) != 0;
        boolean nfa = (fl & 8192) != 0;
        info.kind = this.data[16] & 255;
        byte fl2 = this.data[17];
        info.isHidden = (fl2 & 1) != 0;
        info.isLocked = (fl2 & 2) != 0;
        info.isReadOnly = (fl2 & 4) != 0;
        info.width = LittleEndian.readShort(18, this.data);
        info.height = LittleEndian.readShort(20, this.data);
        // attLen only decides whether a primary value is read. par is the number of style records
        // that follow.
        int attLen = LittleEndian.readInt(22, this.data);
        short par = LittleEndian.readShort(26, this.data);
        if (info.hasHeader && !nha) {
            info.header = new ErrorReporter();
            // readBlock returns the offset just past the header block, so a footer block starts
            // there; with no header the variable part starts at byte 28.
            offset = this.readBlock(28, info.header);
        } else {
            offset = 28;
        }

        if (info.hasFooter && !nfa) {
            info.footer = new ErrorReporter();
            offset = this.readBlock(offset, info.footer);
        }

        // chunk index reached by the string reader, carried over to the second value
        int chunkIndex = 0;
        if (attLen > 0) {
            // Example: fl = 0x11 gives (0x11 >> 3) & 7 = 2, a double primary, and 0x11 & 7 = 1, an
            // int secondary read right after those 8 bytes.
            switch ((fl >> 3) & 7) {
                case 1:
                    info.primary = new CellValue4(info.height);
                    info.primary.type = 6;
                    info.primary.value = LittleEndian.readInt(offset, this.data);
                    offset += 4;
                    break;
                case 2:
                    info.primary = new CellValue4(info.height);
                    info.primary.type = 1;
                    info.primary.value = LittleEndian.readDouble(offset, this.data);
                    offset += 8;
                    break;
                case 3:
                    info.primary = new CellValue4(info.height);
                    info.primary.type = 4;
                    // The string reader walks the whole chunk list, so a string may continue into
                    // a type-60 record. Its final chunk, chunk index and position are copied back
                    // so the secondary value resumes where the string ended.
                    StringPoolReader ptg = new StringPoolReader(list, this.owner);
                    ptg.chunkIndex = 0;
                    ptg.chunk = this.data;
                    ptg.position = offset;
                    info.primary.value = ptg.readString();
                    this.data = ptg.chunk;
                    chunkIndex = ptg.chunkIndex;
                    offset = ptg.position;
                    break;
                case 4:
                    info.primary = new CellValue4(info.height);
                    // A zero first byte marks a type-3 value holding the second byte as an
                    // unsigned number. Any other first byte marks a boolean that is true only when
                    // the second byte is 1. Both forms take two bytes.
                    if (this.data[offset] == 0) {
                        info.primary.type = 3;
                        info.primary.value = this.data[offset + 1] & 255;
                    } else {
                        info.primary.type = 2;
                        info.primary.value = this.data[offset + 1] == 1 ? UnitTable.TRUE_VALUE : UnitTable.FALSE_VALUE;
                    }

                    offset += 2;
                    break;
                case 5:
                    info.primary = new CellValue4(info.height);
                    // Formula value: a short length, then that many token bytes. A length of zero
                    // or less leaves the value with no type or content set.
                    short csze = LittleEndian.readShort(offset, this.data);
                    offset += 2;
                    if (csze > 0) {
                        byte[] ptgs = this.copyAttribute(offset, this.data, csze);
                        // copyAttribute prepends a 2-byte length, so subtracting 2 advances by
                        // exactly the copied token bytes. One more byte is skipped after the if,
                        // whether or not tokens were present.
                        offset += ptgs.length - 2;
                        info.primary.type = 5;
                        info.primary.value = new BaseShape(info.width, ptgs, info.height);
                    }

                    ++offset;
            }
        }

        // The secondary value uses the same encodings as the primary but does not advance offset,
        // since nothing else is read from this position.
        switch (fl & 7) {
            case 1:
                info.secondary = new CellValue4(info.height);
                info.secondary.type = 6;
                info.secondary.value = LittleEndian.readInt(offset, this.data);
                break;
            case 2:
                info.secondary = new CellValue4(info.height);
                info.secondary.type = 1;
                info.secondary.value = LittleEndian.readDouble(offset, this.data);
                break;
            case 3:
                info.secondary = new CellValue4(info.height);
                info.secondary.type = 4;
                StringPoolReader ptg = new StringPoolReader(list, this.owner);
                // Resumes in the chunk where a string primary ended; for other primaries
                // chunkIndex is still 0.
                ptg.chunkIndex = chunkIndex;
                ptg.chunk = this.data;
                ptg.position = offset;
                info.secondary.value = ptg.readString();
                this.data = ptg.chunk;
                break;
            case 4:
                info.secondary = new CellValue4(info.height);
                if (this.data[offset] == 0) {
                    info.secondary.type = 3;
                    info.secondary.value = this.data[offset + 1] & 255;
                } else {
                    info.secondary.type = 2;
                    info.secondary.value = this.data[offset + 1] == 1 ? UnitTable.TRUE_VALUE : UnitTable.FALSE_VALUE;
                }
                break;
            case 5:
                info.secondary = new CellValue4(info.height);
                short csze = LittleEndian.readShort(offset, this.data);
                offset += 2;
                if (csze > 0) {
                    byte[] ptgs = this.copyAttribute(offset, this.data, csze);
                    info.secondary.type = 5;
                    info.secondary.value = new BaseShape(info.width, ptgs, info.height);
                }
        }

        if (par != 0) {
            info.styles = new TextStyle3[par];

            // Each style consumes the next record only when its type is 340. Otherwise the stream
            // steps back over the two type bytes, and the style keeps the defaults from its
            // constructor.
            for (int i = 0; i < par; ++i) {
                info.styles[i] = new TextStyle3(this.owner, null, false);
                TextStyle3 style = info.styles[i];
                if ((this.source.readRecordType(this.buffer) & '\uffff') != 340) {
                    this.source.stream.seek(0, -2);
                } else {
                    this.readChunk();
                    LittleEndian.readShort(0, this.data);
                    // Byte 2 is the name length, byte 3 selects the character width (zero is
                    // passed as true), and the name starts at byte 4.
                    style.setFontName(ViewFinder.readPtg(4, this.data[2] & 255, this.data[3] == 0, this.data));
                    // Size is stored in twentieths, so a stored 240 becomes 12.0.
                    style.setSize(LittleEndian.readInt(66, this.data) / 20.0d);
                    style.setItalic((this.data[70] & 255 & 2) != 0);
                    style.setStrikeout((this.data[70] & 255 & 128) != 0);
                    style.setWeight(LittleEndian.readShort(74, this.data));
                    // Byte 76 selects superscript (1) or subscript (2); any other value sets
                    // neither.
                    switch (this.data[76]) {
                        case 1:
                            style.setSuperscript(true);
                            break;
                        case 2:
                            style.setSubscript(true);
                    }

                    // Only underline codes 1 to 4 are applied, passed through unchanged; other
                    // codes leave the default.
                    switch (this.data[78]) {
                        case 1:
                            style.setUnderline(1);
                            break;
                        case 2:
                            style.setUnderline(2);
                            break;
                        case 3:
                            style.setUnderline(3);
                            break;
                        case 4:
                            style.setUnderline(4);
                    }

                    style.setFamily(this.data[79]);
                    style.setCharset(this.data[80]);
                    // The color is a 2-byte index at byte 81, set with color type 3.
                    style.getColor().setType(3, LittleEndian.readShort(81, this.data));
                }
            }
        }

        return info;
    }


    /**
     * Reads a range from 8 bytes: rows as shorts at offset and offset+2, columns as single bytes
     * at offset+4 and offset+6, ignoring the byte after each column. readInstruction also uses it
     * for full ranges.
     */
    public static CellRange2 readRecord(int offset, byte[] data) {
        CellRange2 tr = new CellRange2();
        tr.minRow = LittleEndian.readShort(offset, data);
        tr.maxRow = LittleEndian.readShort(offset + 2, data);
        tr.minColumn = data[offset + 4] & 255;
        tr.maxColumn = data[offset + 6] & 255;
        return tr;
    }

    /**
     * Bit 4 of the byte at offset+4 sets done. WorkbookContext.parseBlock fills a new CellFormat2
     * and returns the offset past the block, so callers can chain a following block from it.
     */
    public final int readBlock(int offset, ErrorReporter block) {
        block.done = ((this.data[offset + 4] & 255 & 4) != 0);
        CellFormat2 format = new CellFormat2(this.owner);
        offset = WorkbookContext.parseBlock(offset, format, this.data);
        block.listener = format;
        return offset;
    }


    /**
     * Reads one record as a ClassInfo: the header, a flag byte at 14, a rectangle count at 16,
     * that many 8-byte ranges from byte 18, then an optional block.
     */
    public final ClassInfo readClassInfo() {
        ClassInfo info = new ClassInfo();
        this.readChunk();
        LayoutParams header = BinarySheetReader.readRecordHeader(0, this.data);
        // header.spacing is one-based; subtracting one gives the index.
        info.index = header.spacing - 1;
        info.enabled = (this.data[14] & 255 & 1) != 0;
        boolean nia = (this.data[14] & 255 & 2) != 0;
        info.marked = (this.data[14] & 255 & 4) != 0;
        short count = LittleEndian.readShort(16, this.data);
        int offset = 18;
        ArrayList<CellRange2> list = new ArrayList<>();

        // Stops at count or at the end of the record, whichever comes first. Unlike readRecord,
        // all four values are full shorts. Example: count 2 leaves offset at 34 for the block.
        for (int x = 0; (x < count) && (offset < data.length); offset += 8) {
            CellRange2 tr = new CellRange2();
            tr.minRow = LittleEndian.readShort(offset, data);
            tr.maxRow = LittleEndian.readShort(offset + 2, data);
            tr.minColumn = LittleEndian.readShort(offset + 4, data);
            tr.maxColumn = LittleEndian.readShort(offset + 6, data);
            ListUtil.addChunk(tr, list);
            ++x;
        }

        info.rectangles = list;
        // Bit 2 of byte 14 set means no payload block follows.
        if (!nia) {
            info.payload = new ErrorReporter();
            this.readBlock(offset, info.payload);
        }
        return info;
    }

    /**
     * Copies the formula tokens that start at offset with declared length len. The decoder skips
     * tokens until the range is used up or skipPtg returns false, so the copy ends where decoding
     * stopped. The result is len as a 2-byte prefix followed by the copied bytes; for example, len
     * 7 with all tokens read gives a 9-byte array.
     */
    public final byte[] copyAttribute(int offset, byte[] ptgs, int len) {
        this.decoder.reset(offset, ptgs, offset + len);

        while (this.decoder.hasRemaining() && this.decoder.skipPtg()) {
            ;
        }

        int ssze = this.decoder.pos - offset + 2;
        byte[] result = new byte[ssze];
        ListUtil.writeShort(0, (short) len, result);
        System.arraycopy(ptgs, offset, result, 2, ssze - 2);
        return result;
    }

    public final byte[] readFormula(int offset, byte[] ptgs, short len) {
        return copyAttribute(offset, ptgs, len);
    }

    /**
     * Decodes one instruction starting at offset[0]. The one-element array serves as a cursor and
     * is left after the last field read, so the caller continues from there. The first 4 bytes are
     * skipped, then size, kind and a flag byte are read.
     */
    public final TagValue readInstruction(int[] offset) {
        TagValue obj = new TagValue();
        offset[0] += 4;
        obj.size = LittleEndian.readUnsignedShort(offset[0], this.data) & 0xffff;
        offset[0] += 2;
        obj.kind = this.data[offset[0]];
        ++offset[0];
        obj.flagA = ((this.data[offset[0]] & 255 & 1) != 0);
        obj.flagB = ((this.data[offset[0]] & 255 & 2) != 0);
        ++offset[0];
        // Kind 24 has five extra bytes before the common part.
        if (obj.kind == 24) {
            offset[0] += 5;
        }
        // Only the low 5 bits of kind choose the reference form. Kinds 4 and 26 hold one cell as a
        // short row and a byte column; kinds 5 and 27 hold a full range read by readRecord. These
        // cases fall into default, so every kind then skips 8 bytes.
        switch (obj.kind & 255 & 31) {
            case 4:
            case 5:
            case 26:
            case 27:
                CellRange2 tr;
                if ((obj.kind & 255 & 31) == 4 || (obj.kind & 255 & 31) == 26) {
                    obj.start = LittleEndian.readShort(offset[0], this.data);
                    obj.end = this.data[offset[0] + 2] & 255;
                    tr = CellRange2.of(obj.start, obj.end, obj.start, obj.end);
                } else {
                    tr = readRecord(offset[0], data);
                }

                obj.ref = tr;
            default:
                offset[0] += 8;
                // With flagA set, an index, a tag byte (the cursor advances 1 byte when the tag is
                // zero, 4 otherwise) and a label follow, and readAt advances the cursor itself.
                // Otherwise three shorts follow; start and end overwrite any values set above,
                // while ref keeps the earlier ones.
                if (obj.flagA) {
                    obj.index = LittleEndian.readShort(offset[0], this.data);
                    offset[0] += 2;
                    obj.tag = this.data[offset[0]];
                    offset[0] += obj.tag == 0 ? 1 : 4;
                    obj.label = ViewFinder.readAt(this.data, offset);
                } else {
                    obj.index = LittleEndian.readShort(offset[0], this.data);
                    offset[0] += 2;
                    obj.start = LittleEndian.readShort(offset[0], this.data);
                    offset[0] += 2;
                    obj.end = LittleEndian.readShort(offset[0], this.data);
                    offset[0] += 2;
                }
        }
        return obj;
    }

    /**
     * The low 16 bits of the value readRecordType returns are the body length. A zero length sets
     * data to null and reads nothing.
     */
    public final void readChunk() {
        size = source.readRecordType(this.buffer);
        if ((size & '\uffff') != 0) {
            this.data = new byte[this.size];
            this.source.readFully(this.data);
        } else {
            this.data = null;
        }
    }

}
