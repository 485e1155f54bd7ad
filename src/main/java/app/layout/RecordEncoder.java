/*
 * Builds a binary record with opcode 507 from a cell format. writeRecords gathers one sub-record
 * per set property into entries, each with a 2-byte type at offset 0 and its total size at offset
 * 2, then packs them behind a 6-byte header that holds the entry count at offset 4. The static
 * builders return new arrays, while buildLinkRecord and buildRefRecord allocate a fresh array into
 * the inherited data field and return it. writeRecords finally replaces data with the packed
 * result.
 */
package app.layout;

import app.util.ListUtil;
import app.bytes.LittleEndian;
import java.util.ArrayList;
import java.util.Iterator;

public final class RecordEncoder extends PacketBuffer {
    /**
     * Holds the sub-records built by the last writeRecords call, in emission order; each call
     * replaces it.
     */
    public ArrayList entries;

    public RecordEncoder() {
        // Sets the inherited opcode to 507.
        opcode = 507;
    }

    public static byte[] encodeStringRecord(String text, int i) {
        // Layout: type i at 0, sLen at 2 as the record's total length, character count at 4 and
        // encoded text from 6. sLen also sizes the array, so it must cover 6 plus the encoded
        // bytes or arraycopy throws.
        int sLen = androidx.appcompat.widget.a_2.textRecordSize(text, 2, 6);
        byte[] data = new byte[sLen];
        System.arraycopy(LittleEndian.intToBytes(i), 0, data, 0, 2);
        System.arraycopy(LittleEndian.intToBytes(sLen), 0, data, 2, 2);
        System.arraycopy(LittleEndian.intToBytes(text.length()), 0, data, 4, 2);
        byte[] bytes = ByteEncoder.getInstance().encode(text);
        System.arraycopy(bytes, 0, data, 6, bytes.length);
        return data;
    }

    public final byte[] buildLinkRecord(int type, ViewState border, Workbook workbook) {
        // A fresh 14-byte array goes into data on each call, so arrays already in entries are not
        // overwritten; bytes 4 to 11 take the border's paint parameters and bytes 12 to 13 the
        // normalized colour index of its level.
        data = new byte[14];
        System.arraycopy(LittleEndian.intToBytes(type), 0, this.data, 0, 2);
        this.data[2] = 14;
        writePaintParams(this.data, 4, border.sink, 64, workbook);
        int style = border.level;
        System.arraycopy(LittleEndian.intToBytes(FormatMappings.normalizeColorIndex(style)), 0, this.data, 12, 2);
        return this.data;
    }

    public static byte[] buildByteRecord(byte b, int i2) {
        // The value comes first and the type second here, the reverse of buildIntRecord; the
        // record holds the type at 0, size 5 at 2 and the value at 4.
        byte[] data = new byte[5];
        System.arraycopy(LittleEndian.intToBytes(i2), 0, data, 0, 2);
        data[2] = 5;
        data[4] = b;
        return data;
    }

    public static byte[] buildIntRecord(int i, int i2) {
        // Type at 0, size 6 at 2 and the first two bytes of i2 at 4.
        byte[] data = new byte[6];
        System.arraycopy(LittleEndian.intToBytes(i), 0, data, 0, 2);
        data[2] = 6;
        System.arraycopy(LittleEndian.intToBytes(i2), 0, data, 4, 2);
        return data;
    }

    public final byte[] buildRefRecord(int type, Colour colour, Workbook workbook) {
        // Fresh 12-byte array as in buildLinkRecord, with colour parameters written from byte 4.
        data = new byte[12];
        System.arraycopy(LittleEndian.intToBytes(type), 0, this.data, 0, 2);
        this.data[2] = 12;
        writePaintParams(this.data, 4, colour, 64, workbook);
        if (colour.getType() == 2) {
            // For a colour of type 2, bit 0 of byte 4 is set and byte 5 becomes 0xFF after the
            // paint parameters are written, overriding what they put there.
            byte[] buf = this.data;
            buf[4] = (byte) (buf[4] | 1);
            buf[5] = -1;
        }
        return this.data;
    }

    public final void writeRecords(CellFormat2 format, boolean markFlag, Workbook workbook) {
        // Property checks add sub-records in a fixed order, and the packed output keeps that
        // order.
        this.entries = new ArrayList<>();
        // Font records need both a font object and property 11; inside, each attribute has its own
        // property flag.
        if (format.font != null && format.hasProperty(11)) {
            TextStyle3 font = format.getFont();
            if (format.hasProperty(16)) {
                font.refresh();
                ListUtil.append(buildRefRecord(5, font.color, workbook), this.entries);
            }
            if (format.hasProperty(13)) {
                String name = font.fontName;
                if (name != null) {
                    ListUtil.append(encodeStringRecord(name, 24), this.entries);
                }
            }
            if (format.hasProperty(17)) {
                ListUtil.append(buildIntRecord(25, font.getHeight()), this.entries);
            }
            if (format.hasProperty(19)) {
                ListUtil.append(buildIntRecord(26, FormatMappings.mapUnderline(font.getUnderline())), this.entries);
            }
            if (format.hasProperty(23)) {
                ListUtil.append(buildIntRecord(27, font.getWeight()), this.entries);
            }
            // The script record depends on a non-zero script value, not on a property flag.
            if (format.getFont().getScript() != 0) {
                ListUtil.append(buildByteRecord(FormatMappings.mapScript(format.getFont().getScript()), 37), this.entries);
            }
            if (format.hasProperty(18)) {
                ListUtil.append(buildByteRecord((byte) (font.isItalic() ? 1 : 0), 28), this.entries);
            }
            if (format.hasProperty(20)) {
                ListUtil.append(buildByteRecord((byte) (font.isStrikeout() ? 1 : 0), 29), this.entries);
            }
            if (format.hasProperty(14)) {
                ListUtil.append(buildByteRecord(font.charset, 35), this.entries);
            }
            if (format.hasProperty(12)) {
                int family = font.family;
                // The family record is 8 bytes: type 36, size 8 and the family as four bytes at 4.
                byte[] record = new byte[8];
                System.arraycopy(LittleEndian.intToBytes(36), 0, record, 0, 2);
                record[2] = 8;
                System.arraycopy(LittleEndian.intToBytes(family), 0, record, 4, 4);
                ListUtil.append(record, this.entries);
            }
        }
        if (format.hasProperty(24)) {
            // A number format yields two records: its code string as type 38, then its index as
            // type 41.
            int formatIndex = format.formatIndex;
            ListUtil.append(encodeStringRecord(format.formatCode, 38), this.entries);
            ListUtil.append(buildIntRecord(41, formatIndex), this.entries);
        }
        boolean hasPattern = format.hasProperty(33);
        if (hasPattern || format.hasProperty(34) || format.hasProperty(35) || format.hasGradientFill()) {
            // A gradient fill takes precedence: when present, no pattern, foreground or background
            // record is written even if those flags are set.
            if (format.hasGradientFill()) {
                GradientFill fill = FillStyleFactory.fromStyle(format).gradient;
                byte[] record = new byte[48];
                System.arraycopy(LittleEndian.intToBytes(3), 0, record, 0, 2);
                record[2] = 48;
                // Offset 4 holds 1 for a path gradient and stays 0 otherwise; the angle and four
                // coordinates follow as doubles at 8 through 40.
                if ("path".equals(fill.type)) {
                    System.arraycopy(LittleEndian.intToBytes(1), 0, record, 4, 4);
                }
                System.arraycopy(LittleEndian.doubleToBytes(fill.angle), 0, record, 8, 8);
                System.arraycopy(LittleEndian.doubleToBytes(fill.startX), 0, record, 16, 8);
                System.arraycopy(LittleEndian.doubleToBytes(fill.startY), 0, record, 24, 8);
                System.arraycopy(LittleEndian.doubleToBytes(fill.endX), 0, record, 32, 8);
                System.arraycopy(LittleEndian.doubleToBytes(fill.endY), 0, record, 40, 8);
                ListUtil.append(record, this.entries);
                double[] stops = fill.stops;
                if (stops != null) {
                    int length = stops.length;
                    // One 22-byte type-4 record per stop, position at 6 and colour parameters at
                    // 14; colors is indexed by stop, so it needs at least as many entries as
                    // stops.
                    for (int n = 0; n < length; n++) {
                        double position = fill.stops[n];
                        Colour colour = fill.colors[n];
                        byte[] stop = new byte[22];
                        System.arraycopy(LittleEndian.intToBytes(4), 0, stop, 0, 2);
                        stop[2] = 22;
                        System.arraycopy(LittleEndian.doubleToBytes(position), 0, stop, 6, 8);
                        writePaintParams(stop, 14, colour, 64, workbook);
                        ListUtil.append(stop, this.entries);
                    }
                }
            } else {
                int pattern = FormatMappings.mapPattern(format.fillPattern);
                if (format.hasProperty(33)) {
                    ListUtil.append(buildByteRecord((byte) pattern, 0), this.entries);
                }
                if (format.hasProperty(34)) {
                    Colour foreground = format.foregroundColor;
                    format.resolveForegroundColor();
                    ListUtil.append(buildRefRecord(1, foreground, workbook), this.entries);
                }
                if (format.hasProperty(35)) {
                    Colour background = format.backgroundColor;
                    format.resolveBackgroundColor();
                    ListUtil.append(buildRefRecord(2, background, workbook), this.entries);
                }
            }
        }
        if (format.hasProperty(31)) {
            ListUtil.append(buildByteRecord((byte) FormatMappings.mapHorizontalAlignment(format.getHorizontalAlignment()), 15), this.entries);
            ListUtil.append(buildByteRecord((byte) FormatMappings.mapVerticalAlignment(format.getVerticalAlignment()), 16), this.entries);
            int rotation = format.rotation;
            // Negative angles are stored above 90
            int angle = rotation < 0 ? 90 - rotation : rotation;
            ListUtil.append(buildByteRecord((byte) angle, 17), this.entries);
            ListUtil.append(buildIntRecord(18, format.getIndent()), this.entries);
            // Only reading orders 1 and 2 emit a type-19 record; any other value emits none.
            if (format.getReadingOrder() == 1) {
                ListUtil.append(buildByteRecord((byte) 1, 19), this.entries);
            } else if (format.getReadingOrder() == 2) {
                ListUtil.append(buildByteRecord((byte) 2, 19), this.entries);
            }
            ListUtil.append(buildByteRecord((byte) (format.isWrapText() ? 1 : 0), 20), this.entries);
            ListUtil.append(buildByteRecord((byte) (format.isShrinkToFit() ? 1 : 0), 22), this.entries);
        }
        if (format.hasProperty(1)) {
            BorderSet2 borders = format.borders;
            if (borders != null) {
                // With property 1 and a non-null border set, borders 4, 8, 1, 2, 32 and 16 are
                // emitted in that order as types 6, 7, 8, 9, 13 and 14, each gated by its own
                // property flag.
                ViewState border4 = borders.getBorder(4);
                if (format.hasProperty(4)) {
                    ListUtil.append(buildLinkRecord(6, border4, workbook), this.entries);
                }
                ViewState border8 = borders.getBorder(8);
                if (format.hasProperty(5)) {
                    ListUtil.append(buildLinkRecord(7, border8, workbook), this.entries);
                }
                ViewState border1 = borders.getBorder(1);
                if (format.hasProperty(2)) {
                    ListUtil.append(buildLinkRecord(8, border1, workbook), this.entries);
                }
                ViewState border2 = borders.getBorder(2);
                if (format.hasProperty(3)) {
                    ListUtil.append(buildLinkRecord(9, border2, workbook), this.entries);
                }
                ViewState border32 = borders.getBorder(32);
                if (format.hasProperty(10)) {
                    ListUtil.append(buildLinkRecord(13, border32, workbook), this.entries);
                }
                ViewState border16 = borders.getBorder(16);
                if (format.hasProperty(9)) {
                    ListUtil.append(buildLinkRecord(14, border16, workbook), this.entries);
                }
            }
        }
        // Type 43 carries the locked flag, then type 44 the hidden flag.
        if (format.hasProperty(36)) {
            ListUtil.append(buildByteRecord((byte) (format.isLocked() ? 1 : 0), 43), this.entries);
            ListUtil.append(buildByteRecord((byte) (format.isHidden() ? 1 : 0), 44), this.entries);
        }
        // The 6-byte header precedes the sub-records; two 5-byte records, for example, give a
        // 16-byte result.
        int total = 6;
        for (byte[] entry : (ArrayList<byte[]>) this.entries) {
            total += entry.length;
        }
        byte[] buf = this.data = new byte[total];
        if (markFlag) {
            // markFlag sets the high bit of byte 1; bytes 0, 2 and 3 stay zero.
            buf[1] = -128;
        }
        // The entry count goes at offset 4, then each sub-record is copied back to back from
        // offset 6.
        System.arraycopy(LittleEndian.intToBytes(entries.size()), 0, data, 4, 2);
        int index = 6;
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            byte[] bytes = (byte[]) it.next();
            System.arraycopy(bytes, 0, data, index, bytes.length);
            index += bytes.length;
        }
    }
}
