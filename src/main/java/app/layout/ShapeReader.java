package app.layout;

import app.bytes.LittleEndian;

/** Reads the parts of the binary workbook records that describe colours. */
public final class ShapeReader {
    private ShapeReader() {
    }

    /**
     * Reads the 8-byte colour at pos: a type (bits 1-7 of the first byte: 0 automatic, 1 palette
     * index, 2 RGB, 3 theme colour), the index, a tint (-32767..32767) and red, green, blue. An
     * automatic or unknown colour sets missing[0] and gives an empty colour.
     */
    public static Colour readSource(byte[] data, int pos, boolean[] missing) {
        int kind = (data[pos] & 255) >> 1;
        int index = data[pos + 1] & 255;
        short tint = LittleEndian.readShort(pos + 2, data);
        Colour colour = new Colour(false);
        switch (kind) {
            case 1:
                colour.setType(3, index);
                break;
            case 2:
                colour.setType(2, ((data[pos + 4] & 255) << 16) | ((data[pos + 5] & 255) << 8) | (data[pos + 6] & 255));
                break;
            case 3:
                colour.setType(4, index);
                break;
            default:
                missing[0] = true;
                return colour;
        }
        if (tint != 0) {
            colour.setTransparency(tint / 32767.0d);
        }
        return colour;
    }

    /** A differential format read from a binary record, and the offset after it. */
    public static final class Dxf {
        public final CellFormat2 value;
        public final int end;

        Dxf(CellFormat2 value, int end) {
            this.value = value;
            this.end = end;
        }
    }

    /**
     * Reads the differential format whose property count stands at offset (2 bytes) and whose
     * properties follow it, each a type (2 bytes), its whole size (2 bytes) and its data: fill
     * pattern and colours, font colour, name, weight, underline, script, italic, strikeout and
     * height, borders, alignment, number format and protection. Gradient fills are skipped.
     */
    public static Dxf readRef(int offset, Workbook2 workbook, byte[] data) {
        CellFormat2 format = new CellFormat2(workbook);
        int count = LittleEndian.readUShort(offset, data);
        int pos = offset + 2;
        for (int i = 0; i < count && pos + 4 <= data.length; i++) {
            int type = LittleEndian.readUShort(pos, data);
            int size = LittleEndian.readUShort(pos + 2, data);
            int at = pos + 4;
            switch (type) {
                case 0x00:
                    format.setFillPattern(data[at] & 255);
                    break;
                case 0x01:
                case 0x02:
                case 0x05: {
                    boolean[] missing = new boolean[]{false};
                    Colour colour = readSource(data, at, missing);
                    if (!missing[0]) {
                        format.setColor(type == 0x05 ? 0 : type, colour.getType(), colour.getValue(), 0.0d);
                    }
                    break;
                }
                case 0x06:
                case 0x07:
                case 0x08:
                case 0x09:
                case 0x0D:
                case 0x0E: {
                    int style = LittleEndian.readUShort(at + 8, data);
                    boolean[] missing = new boolean[]{false};
                    Colour colour = readSource(data, at, missing);
                    if (style > 0 && style < CellFormat2.LINE_STYLES.length) {
                        // top, bottom, left, right, diagonal up, diagonal down as setBorder's sides
                        int side = type == 0x06 ? 5 : type == 0x07 ? 0 : type == 0x08 ? 3 : type == 0x09 ? 4 : type == 0x0D ? 2 : 1;
                        format.setBorder(side, CellFormat2.LINE_STYLES[style], missing[0] ? 3 : colour.getType(), missing[0] ? 64 : colour.getValue(), 0.0d);
                    }
                    break;
                }
                case 0x0F:
                    format.horizontalAlignment = data[at] & 7;
                    format.setFormatType(31);
                    break;
                case 0x10:
                    format.verticalAlignment = data[at] & 7;
                    format.setFormatType(31);
                    break;
                case 0x11:
                    format.rotation = data[at] & 255;
                    format.setFormatType(31);
                    break;
                case 0x12:
                    format.indent = LittleEndian.readUShort(at, data);
                    format.setFormatType(31);
                    break;
                case 0x13:
                    format.readingOrder = data[at] & 3;
                    format.setFormatType(31);
                    break;
                case 0x14:
                    format.wrapText = data[at] != 0;
                    format.setFormatType(31);
                    break;
                case 0x16:
                    format.shrinkToFit = data[at] != 0;
                    format.setFormatType(31);
                    break;
                case 0x18: {
                    int length = LittleEndian.readUShort(at, data);
                    format.getFont().setFontName(new String(data, at + 2, length * 2, java.nio.charset.StandardCharsets.UTF_16LE));
                    break;
                }
                case 0x19:
                    format.getFont().setWeight(LittleEndian.readShort(at, data));
                    break;
                case 0x1A:
                    int underline = LittleEndian.readUShort(at, data);
                    format.getFont().setUnderline(underline == 0x21 ? 3 : underline == 0x22 ? 4 : underline);
                    break;
                case 0x1B:
                    format.getFont().setVerticalAlign(LittleEndian.readUShort(at, data));
                    break;
                case 0x1C:
                    format.getFont().setItalic(data[at] != 0);
                    break;
                case 0x1D:
                    format.getFont().setStrikeout(data[at] != 0);
                    break;
                case 0x24:
                    format.getFont().setSize(LittleEndian.readInt(at, data) / 20.0d);
                    break;
                case 0x26: {
                    format.numberFormatId = LittleEndian.readUShort(at, data);
                    String code = com.google.android.gms.internal.measurement.y0_2.readWideString(at + 2, data);
                    if (code != null) {
                        format.numberFormat = format.formatCode = code;
                    }
                    break;
                }
                case 0x29:
                    format.numberFormatId = LittleEndian.readUShort(at, data);
                    break;
                case 0x2B:
                    format.setLocked(data[at] != 0);
                    break;
                case 0x2C:
                    format.hidden = data[at] != 0;
                    format.setFormatType(36);
                    break;
                default:
                    break;
            }
            pos += Math.max(size, 4);
        }
        return new Dxf(format, pos);
    }

    /**
     * Reads the wide string at pos: a 4-byte character count, then the UTF-16LE characters. The
     * count 0xFFFFFFFF (no string) sets missing[0] and gives null.
     */
    public static String readStringAt(byte[] data, int pos, boolean[] missing) {
        int count = LittleEndian.readInt(pos, data);
        if (count == -1) {
            missing[0] = true;
            return null;
        }
        return app.text.ViewFinder.readPtg(pos + 4, count, false, data);
    }

    /**
     * Reads a binary workbook's differential format record at offset (the format a conditional
     * format or a table style applies): a flag word (bit 0: the borders are set anew), a reserved
     * word, then the properties readRef reads.
     */
    public static LabelSession readDocument(int offset, Workbook2 book, byte[] data) {
        return new LabelSession(readRef(offset + 4, book, data).value, (data[offset] & 1) != 0);
    }
}
