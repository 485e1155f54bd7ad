package app.layout;

import app.bytes.LittleEndian;
import app.text.ViewFinder;

/**
 * Writes a differential format block (a revision's or a rule group's cell format), the inverse of
 * WorkbookContext.parseBlock: 6 flag bytes, then the parts the format sets, in parseBlock's order.
 */
public final class PayloadEncoder extends RecordHeaderAndPayload2 {
    private static final int[] SIDE_CODES = {8, 16, 32, 1, 2, 4};

    public PayloadEncoder(ErrorReporter block) {
        CellFormat2 format = (CellFormat2) block.listener;
        byte[] out = new byte[6 + (format.numberFormat == null ? 2 : 5 + 2 * format.numberFormat.length()) + 118 + 8 + 8 + 4 + 2];
        int flags = 0;
        int pos = 6;
        if (format.numberFormat != null) {
            flags |= 1 << 25;
            out[4] = 1;
            byte[] text = ViewFinder.encode(format.numberFormat);
            boolean singleByte = text.length == format.numberFormat.length();
            int size = 5 + text.length;
            LittleEndian.writeInt(out, pos, size);
            LittleEndian.writeInt(out, pos + 2, format.numberFormat.length());
            out[pos + 4] = (byte) (singleByte ? 0 : 1);
            System.arraycopy(text, 0, out, pos + 5, text.length);
            pos += size;
        } else if (format.numberFormatId > 0) {
            flags |= 1 << 25;
            out[pos + 1] = (byte) format.numberFormatId;
            pos += 2;
        }
        if (format.font != null) {
            flags |= 1 << 26;
            writeFont(pos, format.font, out);
            pos += 118;
        }
        if (format.hasProperty(31)) {
            flags |= 1 << 27;
            int alc = format.horizontalAlignment & 7 | (format.wrapText ? 8 : 0) | (format.verticalAlignment & 7) << 4
                    | (format.rotation & 0xFF) << 8 | (format.shrinkToFit ? 1 << 20 : 0) | (format.readingOrder & 3) << 22;
            LittleEndian.writeInt(out, pos, alc);
            LittleEndian.writeInt(out, pos + 4, format.indent);
            pos += 8;
        }
        boolean borders = false;
        for (int side = 0; side < 6; side++) {
            borders |= format.hasSide(side);
        }
        if (borders) {
            flags |= 1 << 28;
            int lines = style(format, 3) | style(format, 4) << 4 | style(format, 5) << 8 | style(format, 0) << 12
                    | icv(format, 3) << 16 | icv(format, 4) << 23;
            int colours = icv(format, 5) | icv(format, 0) << 7;
            int diagonal = format.hasSide(1) ? 1 : format.hasSide(2) ? 2 : 0;
            if (diagonal != 0) {
                lines |= format.hasSide(1) ? 1 << 30 : 0;
                lines |= format.hasSide(2) ? 1 << 31 : 0;
                colours |= icv(format, diagonal) << 14 | style(format, diagonal) << 21;
            }
            LittleEndian.writeInt(out, pos, lines);
            LittleEndian.writeInt(out, pos + 4, colours);
            pos += 8;
        }
        if (format.hasProperty(33) || format.hasProperty(34) || format.hasProperty(35)) {
            flags |= 1 << 29;
            int pattern = (format.fillPattern & 63) << 10 | index(format.foreground) << 16 | index(format.background) << 23;
            LittleEndian.writeInt(out, pos, pattern);
            pos += 4;
        }
        if (format.hasProperty(36)) {
            flags |= 1 << 30;
            out[pos] = (byte) ((format.locked ? 1 : 0) | (format.hidden ? 2 : 0));
            pos += 2;
        }
        LittleEndian.writeInt(out, 0, flags);
        if (block.done) {
            out[4] |= 4;
        }
        this.length = pos;
        this.data = new byte[pos];
        System.arraycopy(out, 0, this.data, 0, pos);
    }

    /** The font part, 118 bytes, as WorkbookContext.readFont reads it. */
    private static void writeFont(int pos, TextStyle3 font, byte[] out) {
        String name = font.getFontName();
        if (name != null && name.length() > 0) {
            if (name.length() > 31) name = name.substring(0, 31);
            byte[] text = ViewFinder.encode(name);
            out[pos] = (byte) name.length();
            out[pos + 1] = (byte) (text.length == name.length() ? 0 : 1);
            System.arraycopy(text, 0, out, pos + 2, text.length);
        }
        LittleEndian.writeInt(out, pos + 64, (int) Math.round(font.getSize() * 20.0d));
        LittleEndian.writeInt(out, pos + 68, (font.isItalic() ? 2 : 0) | (font.isStrikeout() ? 0x80 : 0));
        LittleEndian.writeInt(out, pos + 72, font.getWeight() & 0xFFFF);
        LittleEndian.writeInt(out, pos + 74, font.getScript() & 0xFFFF);
        int underline = font.getUnderline();
        out[pos + 76] = (byte) (underline == 3 ? 0x21 : underline == 4 ? 0x22 : underline);
        LittleEndian.writeInt(out, pos + 80, font.getColor() == null || font.getColor().getType() != 3 ? -1 : font.getColor().getValue());
    }

    /** The line style of a side (setBorder's index), 0 when the side has none. */
    private static int style(CellFormat2 format, int side) {
        return format.hasSide(side) ? format.borders.sideAt(SIDE_CODES[side]).level & 15 : 0;
    }

    private static int icv(CellFormat2 format, int side) {
        return format.hasSide(side) ? index(format.borders.sideAt(SIDE_CODES[side]).sink) : 64;
    }

    /** A palette colour's index; 64 (the automatic colour) for any other kind. */
    private static int index(Colour colour) {
        return colour == null || colour.getType() != 3 ? 64 : colour.getValue() & 127;
    }
}
