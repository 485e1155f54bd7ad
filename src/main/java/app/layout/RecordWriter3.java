/*
 * Turns a workbook's change data into a stream of binary records written to a ByteSink.
 * writeDocument is the entry point. It stores the sink, allocates a shared 8228-byte scratch
 * buffer and writes three document-level records. Then, for each sheet, it writes a sheet record,
 * a value-list record and one record per item, chosen by the item's type. writeSheetInfo,
 * writeBlock and writeEntry are called from that loop, and writeSheetInfo and writeEntry rely on
 * the buffer and output fields that writeDocument sets first. Nearly every record puts two fixed
 * bytes first and the count of the bytes after the first four at offset 2, followed by fields at
 * fixed offsets.
 */
package app.layout;

import app.text.StringUtil;
import app.bytes.LittleEndian;
import app.geometry.PathFactory;
import java.io.Serializable;
import java.util.ArrayList;
import app.io.ByteSink;
import strings.StringEncoder;
import app.util.ListUtil;

public final class RecordWriter3 {

    /**
     * Starts as a fresh ChunkWriter, but the no-argument constructor overwrites it with null, so
     * text values in writeValue need an instance built with a Workbook.
     */
    public Object encoder = new ChunkWriter();
    /**
     * Holds the Workbook; writeSheetInfo casts it back to read sheetList when turning style
     * colours into indexes.
     */
    public Object context;
    /**
     * Assigned by writeDocument before any record is written; every writer method casts it to
     * ByteSink and sends its bytes there.
     */
    public Object output;

    /**
     * Read from the workbook's sheetList in the constructor and cast to DocumentOptions when
     * writeDocument builds its ExportDocument2.
     */
    public Object options;
    /**
     * Shared scratch array, always used as a byte[]. writeDocument allocates it, writeSheetInfo,
     * writeEntry and cases 8 and 11 assemble records in it, and writeValue may replace it with the
     * ChunkWriter's array.
     */
    public Serializable buffer;

    /**
     * Reads options from the workbook straight away, so the workbook and its sheetList must be
     * non-null.
     */
    public RecordWriter3(Workbook workbook) {
        this.context = workbook;
        this.options = ((Workbook) this.context).sheetList.autoFilterSheet;
    }

    /**
     * Leaves every field null, including encoder. context, options and encoder must be assigned
     * before writeDocument, style colours or text values can be written.
     */
    public RecordWriter3() {
        context = null;
        options = null;
        output = null;
        encoder = null;
        buffer = null;
    }

    /**
     * Returns 0 for an empty string, otherwise the size from textRecordSize with arguments 2 and
     * 3. writeDocument uses it to size a record in advance, so for each non-empty string it must
     * equal what writeString appends: 2 length bytes, 1 flag byte and the encoded bytes.
     */
    public static int measureString(String text) {
        if (StringUtil.isEmpty(text)) return 0;
        return androidx.appcompat.widget.a_2.textRecordSize(text, 2, 3);
    }

    /**
     * Writes one value's payload into the shared buffer at index, chosen by cellValue.type, and
     * returns the index just past it. A type outside 1 to 6 writes nothing and returns index
     * unchanged. For example, a type 1 value at 32 returns 40.
     */
    public final int writeValue(CellValue4 cellValue, int index) {
        switch (cellValue.type) {
            case 1:
                // Type 1 stores the Double as 8 bytes through ListUtil.putDouble, which assumes
                // value is a Double.
                ListUtil.putDouble((byte[]) buffer, index, ((Double) cellValue.value));
                index += 8;
                break;
            // Types 2 and 3 both take two bytes: a lead byte of 0x01 for a Boolean or 0x00 for a
            // Byte, then the value byte. A true Boolean at 50 writes 01 01 and returns 52.
            case 2:
                ((byte[]) buffer)[index] = 0x01;
                ((byte[]) buffer)[index + 1] = ((byte) (((Boolean) cellValue.value)
                        .booleanValue() ? 0x01 : 0x00));
                index += 2;
                break;
            case 3:
                ((byte[]) buffer)[index] = 0x00;
                ((byte[]) buffer)[index + 1] = ((Byte) cellValue.value);
                index += 2;
                break;
            // Hands the buffer and the current position to the ChunkWriter. After writeText, both
            // are read back so that later writes go on in whatever array, and from whatever
            // position, the writer finished with.
            case 4:
                ((ChunkWriter) encoder).setBuffer((byte[]) buffer);

                ((ChunkWriter) encoder).position = index;
                ((ChunkWriter) encoder).writeText((TextValue) cellValue.value,
                        false, (ByteSink) output);
                buffer = ((ChunkWriter) encoder).buffer;
                index = ((ChunkWriter) encoder).position;
                break;
            // Type 5 copies every formula byte and then a single zero byte. Ten formula bytes at
            // 40 fill 40..50 and return 51.
            case 5:
                int i;

                BaseShape value = (BaseShape) cellValue.value;

                for (i = 0;i < value.formulaBytes.length; i++) {
                    ((byte[]) buffer)[i + index] = value.formulaBytes[i];
                }

                index += value.formulaBytes.length;
                ((byte[]) buffer)[index++] = 0x00;
                break;
            case 6:
                // Type 6 stores the Integer as 4 bytes through ListUtil.putInt.
                ListUtil.putInt((byte[]) buffer, index, (Integer) cellValue.value);
                index += 4;
                break;
        }
        return index;
    }

    /**
     * Builds one record in the shared buffer: a 32-byte fixed part, then the optional payloads,
     * the primary value and the secondary value. Only after all of that is the length at offset 2
     * filled in. It then writes the record, followed by one 94-byte record for each style. The
     * buffer and output must already be set, as writeDocument does.
     */
    public final void writeSheetInfo(CellChangeInfo sheetInfo) {
        int i;
        int rowIndex = sheetInfo.rowIndex;
        // Becomes bit 0 of the two-byte word at offset 14, and readOnly adds bit 0x02; a
        // read-only, monochrome entry stores 0x03.
        int colIndex = sheetInfo.monochromeMode ? 1 : 0;
        boolean readonly = sheetInfo.readOnly;
        int rowCount = sheetInfo.rowCount;

        ((byte[]) buffer)[0] = 0x3B;
        ((byte[]) buffer)[1] = 1;

        // Fills the fixed fields: the constant 76 at 4 (four bytes), rowIndex at 8, the constant 8
        // at 12, the mode word at 14 and rowCount at 16. Only the first two bytes of each int
        // encoding are copied into the two-byte fields.
        System.arraycopy(LittleEndian.intToBytes(76), 0, ((byte[]) this.buffer), 4, 4);
        System.arraycopy(LittleEndian.intToBytes(rowIndex), 0, ((byte[]) this.buffer), 8, 4);
        System.arraycopy(LittleEndian.intToBytes(0x0008), 0, ((byte[]) this.buffer), 12, 2);
        System.arraycopy(LittleEndian.intToBytes((readonly ? 0x02 : 0x00) | colIndex), 0, ((byte[]) this.buffer), 14, 2);
        System.arraycopy(LittleEndian.intToBytes(rowCount), 0, ((byte[]) this.buffer), 16, 2);

        // region FLAGS
        int flags = 0x00;
        // The secondary value's type code sits in the low bits and the primary's is shifted left
        // by three. The two codes therefore stay apart only while the secondary code is below 8.
        if (sheetInfo.secondaryValue != null) flags |= IndexCodec.encode(sheetInfo.secondaryValue.type);

        if (sheetInfo.primaryValue != null) flags |= IndexCodec.encode(sheetInfo.primaryValue.type) << 0x03;

        if (sheetInfo.flag40) flags |= 0x40;

        if (sheetInfo.flag80) flags |= 0x80;

        // Bit 0x100 marks that the first payload is expected, and 0x200 is added when it is
        // expected but null. The second payload uses 0x1000 and 0x2000 the same way.
        if (sheetInfo.hasFirstPayload) {
            flags |= 0x100;
            if (sheetInfo.firstPayload == null) flags |= 0x200;
        }

        if (sheetInfo.flag400) flags |= 0x400;

        if (sheetInfo.flag800) flags |= 0x800;

        if (sheetInfo.hasSecondPayload) {
            flags |= 0x1000;
            if (sheetInfo.secondPayload == null) flags |= 0x2000;
        }

        // The combined flags go into the two bytes at 18. Byte 20 then takes defaultWidth only
        // when it lies in 1..0x3B; 0, negative values or 60 store 0.
        System.arraycopy(LittleEndian.intToBytes(flags), 0, ((byte[]) this.buffer), 18, 2);
        // endregion

        int defaultWidth = sheetInfo.defaultWidth;
        ((byte[]) buffer)[20] = defaultWidth > 0x00 && defaultWidth <= 0x3B ? (byte) defaultWidth : 0x00;

        // flags is reused for the single byte at 21: bit 0x01, 0x02 or 0x04 for each of the three
        // byte flags.
        flags = 0x00;
        if (sheetInfo.byteFlag1) flags |= 0x01;

        if (sheetInfo.byteFlag2) flags |= 0x02;

        if (sheetInfo.byteFlag4) flags |= 0x04;

        ((byte[]) buffer)[21] = (byte) flags;

        // firstIndex goes through intToBytes and secondIndex through shortToBytes, each taking two
        // bytes at 22 and 24.
        System.arraycopy(LittleEndian.intToBytes(sheetInfo.firstIndex), 0, ((byte[]) this.buffer), 22, 2);

        System.arraycopy(LittleEndian.shortToBytes(sheetInfo.secondIndex), 0, ((byte[]) this.buffer), 24, 2);

        // The four bytes at 26 hold a predicted size for the primary value, not a measured one: 8,
        // 2, two bytes per character plus 6 for text, the formula length with a floor of 24, or 4.
        // When there is no primary value or its type is unknown, it stays 0. The text "abc" gives
        // 3*2+6 = 12.
        int length = 0x0000;

        if (sheetInfo.primaryValue != null) {

            switch (sheetInfo.primaryValue.type) {
                case 1:
                    length = 8;
                    break;
                case 2:
                case 3:
                    length = 2;
                    break;
                case 4:
                    length = ((TextValue) sheetInfo.primaryValue.value).text.length() * 2 + 6;
                    break;
                case 5:
                    length = ((BaseShape) sheetInfo.primaryValue.value).formulaBytes.length;
                    // A formula shorter than 24 bytes still reports 24; a 10-byte formula stores
                    // 24 while writeValue writes 11 bytes.
                    if (length < 24) length = 24;
                    break;
                case 6:
                    length = 4;
                    break;
            }
        }
        System.arraycopy(LittleEndian.intToBytes(length), 0, ((byte[]) this.buffer), 26, 4);

        // The style count goes in the two bytes at 30, with 0 when styles is null, ahead of the
        // separate style records written after this one.
        System.arraycopy(LittleEndian.intToBytes(sheetInfo.styles == null ? 0 : sheetInfo.styles.length), 0, ((byte[]) this.buffer), 30, 2);
        // The variable part starts right after the 32-byte fixed part.
        int index = 32;

        RecordHeaderAndPayload2 headerAndPayload;

        // Each payload is encoded by PayloadEncoder and copied whole, first before second, with
        // index advancing by its data length.
        if (sheetInfo.firstPayload != null) {
            headerAndPayload = new PayloadEncoder(sheetInfo.firstPayload);
            System.arraycopy(headerAndPayload.data, 0, ((byte[]) this.buffer), index, headerAndPayload.data.length);
            index += headerAndPayload.data.length;
        }

        if (sheetInfo.secondPayload != null) {
            headerAndPayload = new PayloadEncoder(sheetInfo.secondPayload);
            System.arraycopy(headerAndPayload.data, 0, ((byte[]) this.buffer), index, headerAndPayload.data.length);
            index += headerAndPayload.data.length;
        }

        // Values follow the payloads, primary first; writeValue returns the new end index each
        // time.
        if (sheetInfo.primaryValue != null) {
            index = writeValue(sheetInfo.primaryValue, index);
        }
        if (sheetInfo.secondaryValue != null) {
            index = writeValue(sheetInfo.secondaryValue, index);
        }

        // The length at offset 2 is the count of bytes after the first four, known only now. With
        // no payloads and only an int primary value, index is 36 and 32 is stored.
        System.arraycopy(LittleEndian.intToBytes(index - 4), 0, ((byte[]) this.buffer), 2, 2);

        ((ByteSink) output).write(0, ((byte[]) buffer), index);

        // Each style becomes its own 94-byte record, sent right after the main record and in array
        // order.
        if (sheetInfo.styles != null) {
            byte[] styleRecord;
            String name;
            for (i = 0; i < sheetInfo.styles.length; i++) {

                // The 94 bytes include the fixed bytes at 0 and 1, with 90 at offset 2, which is
                // 94 minus 4 as in the other records. The style id goes at 4.
                styleRecord = new byte[94];
                styleRecord[0] = 0x54;
                styleRecord[1] = 1;
                styleRecord[2] = 90;

                System.arraycopy(LittleEndian.intToBytes(sheetInfo.styles[i].id), 0, styleRecord, 4, 2);

                // Names longer than 31 characters are cut to 31. The character count goes at 6 and
                // a 1 at 7. Exactly two bytes per character are copied from offset 8, so a
                // 31-character name ends at 70, where height begins, and the encoder must return
                // at least that many bytes.
                name = sheetInfo.styles[i].getName();
                if (name.length() > 31) name = name.substring(0, 31);
                styleRecord[6] = (byte) name.length();
                styleRecord[7] = 1;

                System.arraycopy(ByteEncoder.getInstance().encode(name)
                        , 0, styleRecord, 8, name.length() * 2);

                System.arraycopy(LittleEndian.intToBytes(sheetInfo.styles[i].height), 0, styleRecord, 70, 4);

                // The four bytes at 74 get 0x02 when the style reports isStyled and 0x80 when it
                // reports isMarked.
                flags = 0x00;
                if (sheetInfo.styles[i].isStyled()) flags |= 0x02;

                if (sheetInfo.styles[i].isMarked()) flags |= 0x80;

                System.arraycopy(LittleEndian.intToBytes(flags), 0, styleRecord, 74, 4);

                System.arraycopy(LittleEndian.intToBytes(sheetInfo.styles[i].styleCode), 0, styleRecord, 78, 2);

                styleRecord[80] = sheetInfo.styles[i].getKind();

                // Byte 82 maps modes 1 and 2 to themselves, 3 to 0x21 and 4 to 0x22; any other
                // mode stores 0.
                switch (sheetInfo.styles[i].getMode()) {
                    case 1:
                        styleRecord[82] = 0x01;
                        break;
                    case 2:
                        styleRecord[82] = 0x02;
                        break;
                    case 3:
                        styleRecord[82] = 0x21;
                        break;
                    case 4:
                        styleRecord[82] = 0x22;
                        break;
                    default:
                        styleRecord[82] = 0x00;
                }

                // level and category fill bytes 83 and 84. Byte 86 takes a colour index resolved
                // against the workbook's sheetList, so context must hold a Workbook.
                styleRecord[83] = sheetInfo.styles[i].level;
                styleRecord[84] = sheetInfo.styles[i].category;

                boolean[] b = new boolean[1];
                styleRecord[86] = (byte) sheetInfo.styles[i].getColor().toIndex(((Workbook) context).sheetList,
                        64, true, b);

                ((ByteSink) output).write(0, styleRecord, 94);
            }
        }
    }


    /*
     *  Writes a label block record followed by its optional payload.
     */
    public final void writeBlock(LabelNode block) {

        // Each rectangle takes 8 bytes. A null or empty list adds nothing.
        int rectangleListLengthInBytes = 0;

        if (block.rectangles != null && block.rectangles.size() > 0) {
            rectangleListLengthInBytes = block.rectangles.size() * 8;
        }

        // l is the 22-byte fixed part that comes before the rectangles.
        int l = 22, u, i;
        RecordHeaderAndPayload2 richDataExDataBytes = null;
        // A payload is encoded only when it has a listener. Its length is added to the array size,
        // so both length fields count the payload bytes that are written separately after the
        // record. With 2 rectangles and a 10-byte payload, the array is 48 bytes, offset 2 holds
        // 44 and offset 4 holds 50.
        if (block.payload != null && block.payload.listener != null) {
            richDataExDataBytes = new PayloadEncoder(block.payload);
            rectangleListLengthInBytes += richDataExDataBytes.length;
        }

        byte record[] = new byte[l + rectangleListLengthInBytes];

        record[0] = 74;
        record[1] = 1;
        System.arraycopy(LittleEndian.intToBytes(record.length - 4), 0, record, 2, 2);
        byte recordBytes[] = record, tempBytes[];
        // The block index is stored one higher, so index 0 is written as 1 in the two bytes at 16.
        u = block.index + 1;
        // The four bytes at 4 hold the full size plus 2, which is 50 in the example above.
        tempBytes = LittleEndian.intToBytes(l + rectangleListLengthInBytes + 2);
        System.arraycopy(tempBytes, 0, recordBytes, 4, 4);

        // Constant fields follow: 0 in the four bytes at 8, 11 in the two at 12 and 0 in the two
        // at 14.
        tempBytes = LittleEndian.intToBytes(0);
        for (i = 0; i < 4; i++) {
            recordBytes[i + 8] = tempBytes[i];
        }

        tempBytes = LittleEndian.intToBytes(11);
        for (i = 0; i < 2; i++) {
            recordBytes[i + 12] = tempBytes[i];
        }

        tempBytes = LittleEndian.intToBytes(0);
        for (i = 0; i < 2; i++) {
            recordBytes[i + 14] = tempBytes[i];
        }

        tempBytes = LittleEndian.intToBytes(u);
        for (i = 0; i < 2; i++) {
            recordBytes[i + 16] = tempBytes[i];
        }

        // Flag byte 18 uses 0x01 when enabled and 0x04 when marked. 0x02 is set only for an
        // enabled block whose payload was not encoded.
        int flag = 0x00;

        if (block.enabled) {
            flag |= 0x01;
            if (richDataExDataBytes == null) {
                flag |= 0x02;
            }
        }
        if (block.marked) {
            flag |= 0x04;
        }

        record[18] = (byte) flag;
        record[19] = 0x00;

        int m = l;

        ArrayList list = block.rectangles;
        // The rectangle count goes in the two bytes at 20. Rectangles are then packed from 22, 8
        // bytes each, with m tracking their end, so only m bytes of the array are sent.
        tempBytes = LittleEndian.intToBytes(list == null ? 0 : list.size());

        for (i = 0; i < 2; i++) {
            record[i + 20] = tempBytes[i];
        }

        for (i = 0; list != null && i < list.size(); i++) {
            CellRange2 rectangle = (CellRange2) list.get(i);
            writeRect(m, rectangle, record);

            m += 8;
        }

        ((ByteSink) output).write(0, record, m);

        // The encoded payload follows the block record as a separate write of its own length.
        if (richDataExDataBytes != null) {
            ((ByteSink) output).write(0, richDataExDataBytes.data, richDataExDataBytes.length);
        }
    }

    /**
     * Sets output and a new scratch buffer first, because writeSheetInfo, writeEntry and cases 8
     * and 11 assemble records in that buffer. Records built there must fit within its 8228 bytes.
     */
    public final void writeDocument(ByteSink output) {
        this.output = output;
        this.buffer = new byte[8228];

        int i, k, m, flags;
        ExportDocument2 eDoc;

        byte[] bytes = null;
        byte[] bytes3 = null;
        byte[] bytes4;

        CacheHolder cw2;

        byte[] data;

        String name;

        // All document-level fields and the sheet list come from an ExportDocument2 built over
        // options.
        eDoc = new ExportDocument2((DocumentOptions) options);

        // document header record
        bytes = new byte[54];
        // The 54-byte document record stores 50, its length minus 4, at offset 2, and eDoc.version
        // in the two bytes at 4.
        bytes[0] = -106;
        bytes[1] = 1;
        bytes[2] = 50;
        System.arraycopy(LittleEndian.intToBytes(eDoc.version), 0,
                bytes, 4, 2);

        // Five option flags become bits 0x01 through 0x10 of the word at 8; optionFlag0 and
        // optionFlag3 alone give 0x09.
        short dateFlag = 0x00;
        if (eDoc.optionFlag0) dateFlag |= 0x01;
        if (eDoc.optionFlag1) dateFlag |= 0x02;
        if (eDoc.optionFlag2) dateFlag |= 0x04;
        if (eDoc.optionFlag3) dateFlag |= 0x08;
        if (eDoc.optionFlag4) dateFlag |= 0x10;
        System.arraycopy(LittleEndian.shortToBytes(dateFlag), 0, bytes, 8, 2);

        // Two 16-byte identifiers fill 10..41. When secondaryGuid is null, the primary one is
        // written twice, so primaryGuid must be at least 16 bytes.
        System.arraycopy(eDoc.primaryGuid, 0, bytes, 10, 16);

        data = eDoc.secondaryGuid == null ? eDoc.primaryGuid : eDoc.secondaryGuid;
        System.arraycopy(data, 0, bytes, 26, 16);

        // firstCounter and secondCounter take four bytes each at 42 and 46.
        System.arraycopy(LittleEndian.intToBytes(eDoc.firstCounter),
                0, bytes, 42, 4);
        System.arraycopy(LittleEndian.intToBytes(eDoc.secondCounter),
                0, bytes, 46, 4);

        // The word at 50 sets bit 0x0001 only when optionFlag2 is false, the inverse of bit 0x04
        // at offset 8, and 0x0002 for layoutFlag.
        dateFlag = 0x00;
        if (!eDoc.optionFlag2) dateFlag |= 0x0001;
        if (eDoc.layoutFlag) dateFlag |= 0x0002;
        System.arraycopy(LittleEndian.shortToBytes(dateFlag), 0, bytes, 50, 2);

        System.arraycopy(LittleEndian.intToBytes(eDoc.trailerCode),
                0, bytes, 52, 2);

        output.write(0, bytes, 54);

        // title record
        bytes = new byte[166];
        // The 166-byte title record stores 162 at offset 2 and titleCode at 4. The title is cut to
        // 52 characters and encoded from offset 8, and a null title leaves those bytes zero.
        bytes[0] = -107;
        bytes[1] = 1;
        System.arraycopy(LittleEndian.intToBytes(162), 0, bytes, 2, 2);

        System.arraycopy(LittleEndian.intToBytes(eDoc.titleCode), 0, bytes, 4, 2);

        name = eDoc.title;
        if (name != null && name.length() > 52) name = name.substring(0, 52);
        if (name != null)
            StringEncoder.copyBytes(bytes, 8, StringEncoder.encode(name), name);

        output.write(0, bytes, 166);

        // metadata record; without a timestamp the current time is written
        bytes = new byte[166];
        // The second 166-byte record has metaEnabled as byte 4 and a time value in the eight bytes
        // from 8.
        bytes[0] = -108;
        bytes[1] = 1;
        System.arraycopy(LittleEndian.intToBytes(162), 0, bytes, 2, 2);

        bytes[4] = eDoc.metaEnabled ? (byte) 0x01 : 0x00;
        // A non-zero timestamp is copied as 8 bytes. Otherwise the ColorSet fields go in piece by
        // piece: field 0 as a short at 8, fields 2 and 3 at 10 and 11, hour, minute and second at
        // 12..14, and zero at 15.
        if (eDoc.timestamp != 0x00) {
            System.arraycopy(LittleEndian.longToBytes(eDoc.timestamp), 0, bytes, 8, 8);
        } else {
            ColorSet color = ColorSet.now();
            ListUtil.putShort(8, (short) color.get(0), bytes);
            bytes[10] = (byte) color.get(2);
            bytes[11] = (byte) color.get(3);
            bytes[12] = (byte) color.getHour();
            bytes[13] = (byte) color.getMinute();
            bytes[14] = (byte) color.getSecond();
            bytes[15] = (byte) 0x00;
        }

        // The description is cut to 54 characters and encoded from offset 16; null leaves the area
        // zero.
        name = eDoc.description;
        if (name != null && name.length() > 54) name = name.substring(0, 54);
        if (name != null)
            StringEncoder.copyBytes(bytes, 16, StringEncoder.encode(name), name);

        output.write(0, bytes, 166);

        // Each sheet writes its sheet record and value list, then every item in its handler.
        for (int iS = 0; iS < eDoc.sheetCount(); iS++) {
            cw2 = eDoc.sheets.get(iS);

            // sheet record
            bytes = new byte[162];
            // The 162-byte sheet record stores 158 at offset 2, followed by constants: -1 in four
            // bytes at 4, 0 at 8, 32 at 12, 0 at 14 and -1 at 16.
            bytes[0] = 56;
            bytes[1] = 1;
            System.arraycopy(LittleEndian.intToBytes(158), 0, bytes, 2, 2);
            System.arraycopy(LittleEndian.intToBytes(-1), 0, bytes, 4, 4);
            System.arraycopy(LittleEndian.intToBytes(0), 0, bytes, 8, 4);
            k = 32;
            System.arraycopy(LittleEndian.intToBytes(k), 0, bytes, 12, 2);
            k = 0;
            System.arraycopy(LittleEndian.intToBytes(k), 0, bytes, 14, 2);
            k = -1;
            System.arraycopy(LittleEndian.intToBytes(k), 0, bytes, 16, 2);

            // The SessionHeader supplies a 16-byte guid at 18, the index at 34 and a name cut to
            // 54 characters, encoded from 36.
            SessionHeader cfg = new SessionHeader(cw2.details);
            System.arraycopy(cfg.guid, 0, bytes, 18, 16);
            System.arraycopy(LittleEndian.intToBytes(cfg.index), 0, bytes, 34, 2);

            name = cfg.name;
            if (name != null && name.length() > 54)
                name = name.substring(0, 54);
            StringEncoder.copyBytes(bytes, 36, StringEncoder.encode(name), name);

            // modifiedTime fills 152..158 the same way as the metadata time, with field 0 in two
            // bytes.
            ColorSet color = cfg.modifiedTime;
            System.arraycopy(LittleEndian.intToBytes(color.get(0)), 0, bytes, 152, 2);
            bytes[154] = (byte) color.get(2);
            bytes[155] = (byte) color.get(3);
            bytes[156] = (byte) color.getHour();
            bytes[157] = (byte) color.getMinute();
            bytes[158] = (byte) color.getSecond();

            // A day-of-week of 0 is stored as 7, and other values are kept, so 3 stays 3.
            // attributes takes the two bytes at 160.
            int auto = color.getDayOfWeek();
            bytes[159] = (byte) (auto == 0 ? 7 : auto);
            System.arraycopy(LittleEndian.intToBytes(cfg.attributes), 0, bytes, 160, 2);

            output.write(0, bytes, 162);

            // The value-list record takes 4 bytes plus 2 per value, and a null list gives a 4-byte
            // record whose length field is 0. Three values give 10 bytes with 6 stored at offset
            // 2.
            if (cfg.values != null)
                data = new byte[cfg.values.length * 2 + 4];
            else
                data = new byte[4];

            data[0] = 61;
            data[1] = 1;
            System.arraycopy(LittleEndian.intToBytes(data.length - 4), 0, data, 2, 2);

            int index = 4;
            for (int j = 0; cfg.values != null && j < cfg.values.length; j++) {
                // Each putValue call returns the next index; the sizing above assumes each value
                // advances it by exactly 2.
                index = PathFactory.putValue(cfg.values[j], 0, data, index, 2, index, 2);
            }

            // Only the filled bytes, up to index, are sent.
            output.write(0, data, index);

            // Items are dispatched on getType. Types without a case here, such as 4 and 9, write
            // nothing directly; type 9 items are read only as children inside cases 8 and 11.
            for (i = 0; i < cw2.handler.count(); i++) {
                SizeDefaults r = (SizeDefaults) cw2.handler.items.get(i);
                int n, n2;
                switch (r.getType()) {
                    // Builds a 34-byte record. The code at 12 is 0x2B for kind 0, 0x2C for kind 1
                    // and 0 for any other kind. The guid fills 18..33, so sr.guid must be at least
                    // 16 bytes.
                    case 0: {
                        SimpleRecord sr = new SimpleRecord((ByteChunk) r);
                        bytes4 = new byte[34];
                        int v1 = 0;

                        switch (sr.kind) {
                            case 0:
                                v1 = 0x2B;
                                break;
                            case 1:
                                v1 = 0x2C;
                                break;
                        }

                        bytes4[0] = (byte) 0xAC;
                        bytes4[1] = (byte) 0x01;
                        // The length goes in one byte, which holds 30 here. Byte 3 stays zero.
                        bytes4[2] = (byte) (bytes4.length - 4);
                        System.arraycopy(LittleEndian.intToBytes(38),
                                0, bytes4, 4, 4);
                        System.arraycopy(LittleEndian.intToBytes(0),
                                0, bytes4, 8, 4);
                        System.arraycopy(LittleEndian.intToBytes(v1),
                                0, bytes4, 12, 2);
                        System.arraycopy(LittleEndian.intToBytes(0),
                                0, bytes4, 14, 2);
                        System.arraycopy(LittleEndian.intToBytes(-1),
                                0, bytes4, 16, 2);

                        System.arraycopy(sr.guid, 0,
                                bytes4, 18, 16);

                        output.write(0, bytes4, bytes4.length);
                        break;
                    }
                    case 1: {
                        // The variable part starts at 38 when variant is non-zero and at 35
                        // otherwise.
                        NameChangeRecord sr = new NameChangeRecord((StateHolder4) r);

                        n = sr.variant != 0x00 ? 38 : 35;

                        name = sr.name;
                        data = StringEncoder.encode(name);
                        n2 = data == null ? 0x00 : data.length;

                        // The array holds that start, three more bytes and the encoded name. Each
                        // format adds its length minus the 2 bytes already placed in the fixed
                        // part, and each non-empty string adds its measureString size.
                        bytes = new byte[n + 3 + n2
                                + (sr.firstFormat != null ? sr.firstFormat.length - 2 : 0)
                                + measureString(sr.firstLabel)
                                + measureString(sr.firstPrefix)
                                + measureString(sr.firstSuffix)
                                + measureString(sr.firstComment)
                                + (sr.secondFormat != null ? sr.secondFormat.length - 2 : 0)
                                + measureString(sr.secondLabel)
                                + measureString(sr.secondPrefix)
                                + measureString(sr.secondSuffix)
                                + measureString(sr.secondComment)];

                        bytes[0] = (byte) 0x53;
                        bytes[1] = (byte) 0x01;
                        // The length is taken from the allocated array, while only n bytes are
                        // sent at the end. The two match only when measureString and the format
                        // sizing agree with what is appended.
                        System.arraycopy(LittleEndian.intToBytes(bytes.length - 4),
                                0, bytes, 2, 2);

                        // The four bytes at 4 hold 0xC2 and recordId goes at 8. The word at 12 is
                        // 0x22 for extended records and 0x0A otherwise.
                        n2 = sr.extendedType ? 0x22 : 0x0A;
                        n = sr.recordId;
                        flags = sr.monochromeMode ? 0x01 : 0x00;

                        System.arraycopy(LittleEndian.intToBytes(0xC2),
                                0, bytes, 4, 4);
                        System.arraycopy(LittleEndian.intToBytes(n),
                                0, bytes, 8, 4);
                        System.arraycopy(LittleEndian.intToBytes(n2),
                                0, bytes, 12, 2);

                        // The word at 14 gets 0x01 for monochrome and 0x02 for read-only. The two
                        // bytes at 16 hold -1, and styleIndex goes at 18.
                        if (sr.readOnly) flags |= 0x02;
                        System.arraycopy(LittleEndian.intToBytes(flags),
                                0, bytes, 14, 2);

                        System.arraycopy(LittleEndian.intToBytes(-1),
                                0, bytes, 16, 2);
                        System.arraycopy(LittleEndian.intToBytes(sr.styleIndex),
                                0, bytes, 18, 2);

                        // Byte 20 is set to 1 only for built-in records and otherwise stays zero
                        // from allocation.
                        if (sr.builtIn)
                            bytes[20] = 0x01;

                        // The first two bytes of firstFormat go at 22, and the rest are appended
                        // later. With no format, both bytes are zero.
                        if (sr.firstFormat != null)
                            System.arraycopy(sr.firstFormat, 0,
                                    bytes, 22, 2);
                        else {
                            bytes[22] = 0x00;
                            bytes[23] = 0x00;
                        }

                        // Packs the first group's word at 24: 0x02 when enabled, the level shifted
                        // left by 2 and narrowed to a byte, and the colour in the high byte.
                        // Enabled, level 3, colour 5 gives 0x02|0x0C|0x500 = 0x50E.
                        int value = (sr.firstEnabled ? 0x02 : 0x00)
                                | (byte) ((sr.firstLevel & 0xFF) << 2)
                                | (sr.firstColor & 0xFF) << 8;
                        // The word at 26 takes 0x01 when visible, plus 0x02, 0x04, 0x08 or 0x10
                        // for each non-empty label, prefix, suffix or comment. Any such string
                        // also sets bit 0x01 of the word at 24.
                        n2 = sr.firstVisible ? 0x01 : 0x00;
                        if (!StringUtil.isEmpty(sr.firstLabel)) {
                            n2 |= 0x02;
                            value |= 0x01;
                        }
                        if (!StringUtil.isEmpty(sr.firstPrefix)) {
                            n2 |= 0x04;
                            value |= 0x01;
                        }
                        if (!StringUtil.isEmpty(sr.firstSuffix)) {
                            n2 |= 0x08;
                            value |= 0x01;
                        }

                        if (!StringUtil.isEmpty(sr.firstComment)) {
                            n2 |= 0x10;
                            value |= 0x01;
                        }

                        System.arraycopy(LittleEndian.intToBytes(value),
                                0, bytes, 24, 2);
                        System.arraycopy(LittleEndian.intToBytes(n2),
                                0, bytes, 26, 2);

                        // The second group repeats the same layout at 28, 30 and 32.
                        if (sr.secondFormat != null)
                            System.arraycopy(sr.secondFormat, 0,
                                    bytes, 28, 2);
                        else {
                            bytes[28] = 0x00;
                            bytes[29] = 0x00;
                        }

                        value = (sr.secondEnabled ? 0x02 : 0x00)
                                | (byte) ((sr.secondLevel & 0xFF) << 2)
                                | (sr.secondColor & 0xFF) << 8;
                        n2 = sr.secondVisible ? 0x01 : 0x00;
                        if (!StringUtil.isEmpty(sr.secondLabel)) {
                            n2 |= 0x02;
                            value |= 0x01;
                        }
                        if (!StringUtil.isEmpty(sr.secondPrefix)) {
                            n2 |= 0x04;
                            value |= 0x01;
                        }
                        if (!StringUtil.isEmpty(sr.secondSuffix)) {
                            n2 |= 0x08;
                            value |= 0x01;
                        }

                        if (!StringUtil.isEmpty(sr.secondComment)) {
                            n2 |= 0x10;
                            value |= 0x01;
                        }
                        System.arraycopy(LittleEndian.intToBytes(value),
                                0, bytes, 30, 2);
                        System.arraycopy(LittleEndian.intToBytes(n2),
                                0, bytes, 32, 2);

                        // variant goes in byte 34. When it is non-zero, bytes 35..37 stay zero and
                        // the name starts at 38.
                        bytes[34] = sr.variant;

                        n = (sr.variant != 0x00 ? 38 : 35);

                        // copyBytes' return value is added to n as the number of bytes it wrote.
                        n = StringEncoder.copyBytes(bytes, n, data, name) + n;

                        // The tail follows: the remaining bytes of firstFormat, then the non-empty
                        // first strings in flag-bit order (label, prefix, suffix, comment), then
                        // the second group in the same order.
                        if (sr.firstFormat != null) {
                            System.arraycopy(sr.firstFormat, 2, bytes, n, sr.firstFormat.length - 2);
                            n += sr.firstFormat.length - 2;
                        }

                        if (!StringUtil.isEmpty(sr.firstLabel)) {
                            n = writeString(n, sr.firstLabel, bytes);
                        }
                        if (!StringUtil.isEmpty(sr.firstPrefix)) {
                            n = writeString(n, sr.firstPrefix, bytes);
                        }

                        if (!StringUtil.isEmpty(sr.firstSuffix)) {
                            n = writeString(n, sr.firstSuffix, bytes);
                        }
                        if (!StringUtil.isEmpty(sr.firstComment)) {
                            n = writeString(n, sr.firstComment, bytes);
                        }

                        if (sr.secondFormat != null) {
                            System.arraycopy(sr.secondFormat, 2, bytes, n, sr.secondFormat.length - 2);
                            n += sr.secondFormat.length - 2;
                        }
                        if (!StringUtil.isEmpty(sr.secondLabel)) {
                            n = writeString(n, sr.secondLabel, bytes);
                        }
                        if (!StringUtil.isEmpty(sr.secondPrefix)) {
                            n = writeString(n, sr.secondPrefix, bytes);
                        }
                        if (!StringUtil.isEmpty(sr.secondSuffix)) {
                            n = writeString(n, sr.secondSuffix, bytes);
                        }
                        if (!StringUtil.isEmpty(sr.secondComment)) {
                            n = writeString(n, sr.secondComment, bytes);
                        }

                        output.write(0, bytes, n);
                        break;
                    }
                    // Type 2 items go to writeSheetInfo, which writes into the shared buffer.
                    case 2:
                        writeSheetInfo(new CellChangeInfo((app.layout.rule.MethodInfo2) r));
                        break;
                    // Builds a 32-byte record: 28 at offset 2, 12 at 12, the record index at 16,
                    // the range in 18..25, width at 26 and height at 28, with bytes 30 and 31 left
                    // zero.
                    case 3: {
                        PropertyRecord pr = new PropertyRecord((FieldTypeInfo) r);

                        int recordIndex = pr.index;

                        bytes3 = new byte[32];
                        bytes3[0] = 8;
                        bytes3[1] = 8;
                        bytes3[2] = (byte) (bytes3.length - 4);
                        System.arraycopy(LittleEndian.intToBytes(0),
                                0, bytes3, 4, 4);
                        System.arraycopy(LittleEndian.intToBytes(0),
                                0, bytes3, 8, 4);
                        System.arraycopy(LittleEndian.intToBytes(12),
                                0, bytes3, 12, 2);
                        System.arraycopy(LittleEndian.intToBytes(0),
                                0, bytes3, 14, 2);
                        System.arraycopy(LittleEndian.intToBytes(recordIndex),
                                0, bytes3, 16, 2);
                        writeRect(18, pr.range, bytes3);
                        System.arraycopy(LittleEndian.intToBytes(pr.width),
                                0, bytes3, 26, 2);
                        System.arraycopy(LittleEndian.intToBytes(pr.height),
                                0, bytes3, 28, 2);

                        ((ByteSink) this.output).write(0, bytes3, bytes3.length);
                        break;
                    }
                    // The array is 55 bytes plus the encoded name. The single length byte at 2 is
                    // the array size minus 4. getName must encode to a non-null array, because
                    // data.length is read without a check.
                    case 5: {
                        NoteRecord sr5 = new NoteRecord((AuthorInfo) r);

                        data = StringEncoder.encode(sr5.getName());

                        n2 = data.length;

                        bytes = new byte[53 + 2 + n2];

                        bytes[0] = 0x1C;
                        bytes[1] = 0x00;
                        bytes[2] = (byte) (bytes.length - 4);
                        System.arraycopy(LittleEndian.intToBytes(78),
                                0, bytes, 4, 4);
                        System.arraycopy(LittleEndian.intToBytes(0),
                                0, bytes, 8, 4);
                        System.arraycopy(LittleEndian.intToBytes(13),
                                0, bytes, 12, 2);
                        System.arraycopy(LittleEndian.intToBytes(0),
                                0, bytes, 14, 2);

                        // index goes at 16. Byte 18 is 2 for kind 0 and 1 otherwise, and width and
                        // height go at 20 and 22.
                        n = sr5.index;

                        System.arraycopy(LittleEndian.intToBytes(n),
                                0, bytes, 16, 2);

                        bytes[18] = (byte) (sr5.kind == 0x00 ? 0x02 : 0x01);

                        System.arraycopy(LittleEndian.intToBytes(sr5.width),
                                0, bytes, 20, 2);

                        System.arraycopy(LittleEndian.intToBytes(sr5.height),
                                0, bytes, 22, 2);

                        // The word at 24 gets 0x02, 0x80 and 0x100 from the three flags. The guid
                        // fills 26..41.
                        flags = 0x00;
                        if (sr5.flag2) flags |= 0x02;
                        if (sr5.flag80) flags |= 0x80;
                        if (sr5.flag100) flags |= 0x100;
                        System.arraycopy(LittleEndian.intToBytes(flags),
                                0, bytes, 24, 2);

                        System.arraycopy(sr5.guid, 0, bytes, 26, 16);

                        // start goes at 42, and the span end minus start at 46. For start 10 and
                        // end 25, 15 is stored.
                        System.arraycopy(LittleEndian.intToBytes(sr5.start),
                                0, bytes, 42, 4);
                        System.arraycopy(LittleEndian.intToBytes(sr5.end - sr5.start),
                                0, bytes, 46, 4);

                        // The name is encoded from 50, and 2 more bytes are counted past it. With
                        // 6 name bytes copied, 58 bytes are sent from the 61-byte array.
                        n = 50;
                        n = StringEncoder.copyBytes(bytes, n, data, sr5.getName()) + n;

                        n += 2;
                        ((ByteSink) this.output).write(0, bytes, n);
                        break;
                    }
                    case 6:
                        // Type 6 items become block records through writeBlock.
                        writeBlock((LabelNode) r);
                        break;
                    case 7:
                        // Builds a fixed 280-byte record: 0x21C at 4, firstRow at 8, 5 at 12, and
                        // the 0x01 monochrome and 0x02 read-only flags at 14. Row and column
                        // totals go at 16 and 18, and the text goes from 22.
                        TextSpanRecord dr = new TextSpanRecord((TextSpanToken) r);
                        int firstRow = dr.firstRow;
                        boolean monochromeMode = dr.monochromeMode;
                        boolean readOnly = dr.readOnly;
                        int totalRows = dr.totalRows;
                        int totalColoumns = dr.totalColumns;

                        bytes = new byte[280];
                        bytes[0] = 0x4D;
                        bytes[1] = 0x01;
                        System.arraycopy(LittleEndian.intToBytes(bytes.length - 4),
                                0, bytes, 2, 2);
                        System.arraycopy(LittleEndian.intToBytes(0x21C),
                                0, bytes, 4, 4);
                        System.arraycopy(LittleEndian.intToBytes(firstRow),
                                0, bytes, 8, 4);
                        System.arraycopy(LittleEndian.intToBytes(5),
                                0, bytes, 12, 2);

                        flags = 0x00;
                        if (monochromeMode) flags |= 0x0001;
                        if (readOnly) flags |= 0x0002;
                        System.arraycopy(LittleEndian.intToBytes(flags),
                                0, bytes, 14, 2);

                        System.arraycopy(LittleEndian.intToBytes(totalRows),
                                0, bytes, 16, 2);
                        System.arraycopy(LittleEndian.intToBytes(totalColoumns),
                                0, bytes, 18, 2);

                        StringEncoder.putString(22, dr.text, bytes);

                        ((ByteSink) this.output).write(0, bytes, bytes.length);
                        break;
                    case 8: {
                        // A group item is bracketed by empty writeMarker calls. Between them go
                        // the group record built in the shared buffer and then the records of its
                        // type 2 and type 6 children.
                        MoveRecord gr1 = new MoveRecord((DrawingProperties) r);
                        output.writeMarker(new byte[]{});

                        firstRow = gr1.firstRow;
                        monochromeMode = gr1.monochromeMode;
                        boolean readOnly2 = gr1.readOnly;
                        totalRows = gr1.totalRows;

                        ((byte[]) buffer)[0] = 0x40;
                        ((byte[]) buffer)[1] = 0x01;

                        // The fixed part holds 98 at 4, firstRow at 8, 4 at 12, flags at 14 and
                        // totalRows at 16. The two ranges fill 18..33 and groupIndex goes at 34.
                        System.arraycopy(LittleEndian.intToBytes(98),
                                0, buffer, 4, 4);
                        System.arraycopy(LittleEndian.intToBytes(firstRow),
                                0, buffer, 8, 4);
                        System.arraycopy(LittleEndian.intToBytes(4),
                                0, buffer, 12, 2);

                        flags = 0x00;
                        if (monochromeMode) flags |= 0x0001;
                        if (readOnly2) flags |= 0x0002;

                        System.arraycopy(LittleEndian.intToBytes(flags), 0, buffer, 14, 2);
                        System.arraycopy(LittleEndian.intToBytes(totalRows), 0,
                                buffer, 16, 2);
                        writeRect(18, gr1.firstRange, (byte[]) buffer);

                        writeRect(18 + 8, gr1.secondRange, (byte[]) buffer);

                        System.arraycopy(LittleEndian.intToBytes(gr1.groupIndex), 0, buffer, 34, 2);
                        n = 36;

                        // Only type 9 children become entries. Their count takes four bytes at 36,
                        // and the entries are packed from 40.
                        ArrayList<RevisionEntry> entries = new ArrayList<RevisionEntry>();
                        if (gr1.children != null) {
                            for (SizeDefaults token : (Iterable<SizeDefaults>) gr1.children) {
                                if (token.getType() == 9) {
                                    entries.add(new RevisionEntry((TagValue) token));
                                }
                            }
                        }

                        System.arraycopy(LittleEndian.intToBytes(entries.size()),
                                0, buffer, n, 4);
                        n += 4;

                        for (RevisionEntry ent : entries) {
                            m = writeEntry(ent, n);
                            // Adding m minus n sets n to m, the end returned by writeEntry, so
                            // entries sit back to back.
                            n += (m - n);
                        }

                        // The length is stored once all entries are in. With no entries, n is 40
                        // and 36 is stored.
                        System.arraycopy(LittleEndian.intToBytes(n - 4), 0, buffer, 2, 2);

                        output.write(0, (byte[]) buffer, n);

                        // Child cell and block records are written after the group record;
                        // children of other types are skipped here.
                        if (gr1.children != null) {
                            for (SizeDefaults gr2 : (Iterable<SizeDefaults>) gr1.children) {
                                switch (gr2.getType()) {
                                    case 2:
                                        writeSheetInfo(new CellChangeInfo((app.layout.rule.MethodInfo2) gr2));
                                        break;
                                    case 6:
                                        writeBlock(((LabelNode) gr2));
                                        break;
                                }
                            }
                        }

                        output.writeMarker(new byte[]{});
                        break;
                    }
                    case 10: {
                        // The record is 46 bytes when the document version is 12 and 38 otherwise,
                        // with that size minus 4 in byte 2. Bytes 4..6 are fixed, and the origin
                        // range is written from 8.
                        SizeRecord pt = new SizeRecord((RangeRecord) r);
                        int version = eDoc.version;

                        m = version == 12 ? 42 : 34;
                        bytes = new byte[m + 4];
                        bytes[0] = 8;
                        bytes[1] = 8;
                        bytes[2] = (byte) (bytes.length - 4);
                        bytes[4] = 8;
                        bytes[5] = 8;
                        bytes[6] = 1;

                        // Both branches write the origin the same way. Only the start of the
                        // following fields differs: 24 for version 12, 16 otherwise.
                        if (version == 12) {
                            com.google.android.gms.internal.measurement.y0_2.writeCellRange(8, pt.origin, bytes);
                            k = 24;
                        } else {
                            com.google.android.gms.internal.measurement.y0_2.writeCellRange(8, pt.origin, bytes);
                            k = 16;
                        }

                        int cols = pt.cols;
                        int totalWidth = pt.totalWidth;

                        // Six fields follow: 0 and totalWidth in four bytes, then 46, 0 and cols
                        // in two, then rotation in four. For a version other than 12, k runs 16,
                        // 20, 24, 26, 28, 30, 34, and 34 bytes are sent.
                        k = PathFactory.putValue(0, 0, bytes, k, 4, k, 4);
                        k = PathFactory.putValue(totalWidth, 0, bytes, k, 4, k, 4);
                        k = PathFactory.putValue(46, 0, bytes, k, 2, k, 2);
                        k = PathFactory.putValue(0, 0, bytes, k, 2, k, 2);
                        k = PathFactory.putValue(cols, 0, bytes, k, 2, k, 2);

                        int rotation = pt.rotation;
                        k = PathFactory.putValue(rotation, 0, bytes, k, 4, k, 4);

                        output.write(0, bytes, k);
                        break;
                    }
                    case 11: {
                        // Markers bracket this item only when it has at least one child; a null or
                        // empty child list writes no markers.
                        InsertDeleteRecord sheetRecord = new InsertDeleteRecord((StateHolder) r);

                        if (sheetRecord.children != null
                                && sheetRecord.children.count() != 0)
                            output.writeMarker(new byte[]{});

                        int pageType = sheetRecord.pageType;
                        int sheet = sheetRecord.sheetIndex;
                        int optionsFlags;
                        // The kind sets the options word and widens the range before it is
                        // written. Kinds 2 and 4 set maxRow to 65535 with options 3 and 1. Kind 3
                        // sets maxColumn to 255 with options 2. Kind 5 sets maxColumn and then
                        // falls through to options 0, like any other kind.
                        switch (sheetRecord.kind) {
                            case 2:
                                optionsFlags = 3;
                                sheetRecord.range.maxRow = 65535;
                                break;
                            case 3:
                                optionsFlags = 2;
                                sheetRecord.range.maxColumn = 255;
                                break;
                            case 4:
                                optionsFlags = 1;
                                sheetRecord.range.maxRow = 65535;
                                break;
                            case 5:
                                sheetRecord.range.maxColumn = 255;
                            default:
                                optionsFlags = 0;
                                break;
                        }

                        ((byte[]) buffer)[0] = 0x37;
                        ((byte[]) buffer)[1] = 0x01;
                        // The fixed part holds 64 at 4, the sheet index at 8, the options at 12, 0
                        // at 14, pageType at 16, the selected byte at 18 and the range in 20..27.
                        System.arraycopy(LittleEndian.intToBytes(
                                64), 0, buffer, 4, 4);
                        System.arraycopy(LittleEndian.intToBytes(sheet),
                                0, buffer, 8, 4);
                        System.arraycopy(LittleEndian.intToBytes(optionsFlags),
                                0, buffer, 12, 2);
                        System.arraycopy(LittleEndian.intToBytes(0),
                                0, buffer, 14, 2);
                        System.arraycopy(LittleEndian.intToBytes(pageType),
                                0, buffer, 16, 2);
                        ((byte[]) buffer)[18] = (byte) (sheetRecord.selected ? 1 : 0);
                        ((byte[]) buffer)[19] = 0;
                        writeRect(20, sheetRecord.range, (byte[]) buffer);

                        // entries stays null when there are no children, and the count at 28 is
                        // then 0. Entries are packed from 32.
                        ArrayList<RevisionEntry> entries = null;
                        if (sheetRecord.children != null) {
                            entries = new ArrayList<RevisionEntry>();
                            for (SizeDefaults token : (Iterable<SizeDefaults>) sheetRecord.children) {
                                if (token.getType() == 9) {
                                    entries.add(new RevisionEntry((TagValue) token));
                                }
                            }
                        }

                        System.arraycopy(LittleEndian.intToBytes(entries == null
                                        ? 0 : entries.size()),
                                0, buffer, 28, 4);

                        n = 32;
                        if (entries != null) {
                            for (RevisionEntry ent : entries) {
                                m = writeEntry(ent, n);
                                n += (m - n);
                            }
                        }

                        // With no entries, n stays 32 and 28 is stored as the length.
                        System.arraycopy(LittleEndian.intToBytes(n - 4),
                                0, buffer, 2, 2);

                        output.write(0, (byte[]) buffer, n);

                        // As in case 8, type 2 and type 6 children are written as their own
                        // records after the parent record.
                        if (sheetRecord.children != null) {
                            for (SizeDefaults gr2 : (Iterable<SizeDefaults>) sheetRecord.children) {
                                switch (gr2.getType()) {
                                    case 2:
                                        writeSheetInfo(new CellChangeInfo((app.layout.rule.MethodInfo2) gr2));
                                        break;
                                    case 6:
                                        writeBlock(((LabelNode) gr2));
                                        break;
                                }
                            }
                        }

                        if (sheetRecord.children != null
                                && sheetRecord.children.count() != 0)
                            output.writeMarker(new byte[]{});
                        break;
                    }
                    case 12:
                        {
                            // Builds a fixed 532-byte record: 0x41A at 4, firstRow at 8, 9 at 12,
                            // flags at 14 and totalRows at 16. The two texts are written from 18
                            // and 275.
                            PaneRecord pp = new PaneRecord((RecordHeader2) r);

                            firstRow = pp.firstRow;
                            monochromeMode = pp.monochromeMode;
                            readOnly = pp.readOnly;
                            totalRows = pp.totalRows;
                            bytes = new byte[532];
                            bytes[0] = 0x3E;
                            bytes[1] = 0x01;
                            System.arraycopy(LittleEndian.intToBytes(bytes.length - 4),
                                    0, bytes, 2, 2);
                            System.arraycopy(LittleEndian.intToBytes(0x41A),
                                    0, bytes, 4, 4);
                            System.arraycopy(LittleEndian.intToBytes(firstRow),
                                    0, bytes, 8, 4);
                            System.arraycopy(LittleEndian.intToBytes(9),
                                    0, bytes, 12, 2);

                            flags = 0x00;
                            if (monochromeMode) flags |= 0x0001;
                            if (readOnly) flags |= 0x0002;
                            System.arraycopy(LittleEndian.intToBytes(flags),
                                    0, bytes, 14, 2);
                            System.arraycopy(LittleEndian.intToBytes(totalRows),
                                    0, bytes, 16, 2);

                            StringEncoder.putString(18, pp.firstText, bytes);
                            StringEncoder.putString(275, pp.secondText, bytes);

                            ((ByteSink) this.output).write(0, bytes, bytes.length);
                        }
                        break;
                }
            }
        }

        // One more empty marker closes the output after every sheet.
        output.writeMarker(new byte[]{});
    }

    /**
     * Writes a string at i and returns the index after it. An empty string writes nothing but
     * still moves on by 3. Otherwise it writes the character count in 2 bytes, a flag byte, then
     * the encoded bytes.
     */
    public static int writeString(int i, String s, byte data[]) {
        int n, u;
        byte[] t;
        if (StringUtil.isEmpty(s))
            return i + 3;

        System.arraycopy(LittleEndian.intToBytes(s.length()), 0, data, i, 2);
        n = i + 2;

        t = ByteEncoder.getInstance().encode(s);
        // The flag is 0x00 when the encoding has one byte per character and 0x01 otherwise. "abc"
        // at 40 encoded as 3 bytes returns 46; encoded as 6 bytes, it sets the flag and returns
        // 49.
        u = t.length == s.length() ? 1 : 0;

        data[n] = (byte) (u > 0 ? 0x00 : 0x01);
        n++;

        System.arraycopy(t, 0, data, n, t.length);
        n += t.length;

        return n;
    }

    /**
     * Packs a range into 8 bytes at i, two each for minRow, maxRow, minColumn and maxColumn in
     * that order.
     */
    public static void writeRect(int i, CellRange2 r, byte buffer[]) {
        System.arraycopy(LittleEndian.intToBytes(r.minRow), 0, buffer, i, 2);
        System.arraycopy(LittleEndian.intToBytes(r.maxRow), 0, buffer, i + 2, 2);
        System.arraycopy(LittleEndian.intToBytes(r.minColumn), 0, buffer, i + 4, 2);
        System.arraycopy(LittleEndian.intToBytes(r.maxColumn), 0, buffer, i + 6, 2);
    }


    /**
     * Writes one entry into the shared buffer at i and returns the end index. The layout is 4 zero
     * bytes, the index in 2, the type byte, a flag byte (0x01 numeric, 0x02 flagged), then an
     * 8-byte reference area and a tail.
     */
    public final int writeEntry(RevisionEntry e, int i) {
        int n, v;

        byte[] buffer = (byte[]) this.buffer;

        buffer[i + 0] = 0;
        buffer[i + 1] = 0;
        buffer[i + 2] = 0;
        buffer[i + 3] = 0;

        n = i + 4;

        System.arraycopy(LittleEndian.intToBytes(e.index), 0, buffer, n, 2);
        n += 2;

        buffer[n] = e.type;
        n++;

        v = 0x00;

        if (e.numeric) {
            v |= 0x01;
        }
        if (e.flagged) {
            v |= 0x02;
        }
        buffer[n] = (byte) v;
        n++;

        // Type 24 moves past 5 bytes without writing them, so they keep whatever the shared buffer
        // held.
        if (e.type == 24) {
            n += 5;
        }

        // the reference area always occupies 8 bytes
        switch (e.type & 0xFF & 0x1F) {
            case 4:
            case 0x1A:
                System.arraycopy(LittleEndian.intToBytes(e.range.minRow), 0, buffer, n, 2);
                System.arraycopy(LittleEndian.intToBytes(e.range.minColumn), 0, buffer, n + 2, 2);
                break;
            case 5:
            case 0x1B:
                writeRect(n, e.range, buffer);
                break;
        }
        // Only the low five bits of the type choose the reference form. 4 or 0x1A writes minRow
        // and minColumn in the first 4 bytes, 5 or 0x1B writes the full range, and other types
        // write nothing. Type 0x24 masks to 4.
        n += 8;

        // A numeric entry ends with code and two numbers, 2 bytes each. At i = 40 with type 4, the
        // entry returns 62.
        if (e.numeric) {

            System.arraycopy(LittleEndian.intToBytes(e.code), 0, buffer, n, 2);
            n += 2;

            System.arraycopy(LittleEndian.intToBytes(e.firstNumber), 0, buffer, n, 2);
            n += 2;

            System.arraycopy(LittleEndian.intToBytes(e.secondNumber), 0, buffer, n, 2);
            n += 2;

        } else {

            // A text entry writes code and the extended byte. When extended is non-zero, three
            // zero bytes follow before the text.
            System.arraycopy(LittleEndian.intToBytes(e.code), 0, buffer, n, 2);
            n += 2;

            buffer[n] = e.extended;
            n += 1;

            if (buffer[n - 1] != 0) {

                buffer[n] = 0;
                buffer[n + 1] = 0;
                buffer[n + 2] = 0;
                n += 3;
            }

            // putString writes the text from n and returns the index after it, which becomes the
            // entry's end.
            n = StringEncoder.putString(n, e.text, buffer);
        }
        return n;
    }

}
