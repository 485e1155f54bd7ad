/*
 * Packs an info object and two bounds into a 12-byte little-endian record body that each
 * writeHeader call rebuilds: first and last at offsets 0 and 2, scaled width at 4, style at 6, a
 * flag byte at 8 and a level byte at 9.
 */
package app.layout;

import app.bytes.LittleEndian;

public final class HeaderWriter extends BaseLink {
    public HeaderWriter() {
        this.recordType = 125;
        this.length = 12;
    }

    public final void writeHeader(ColumnInfo3 info, int offset, int first, int last) {
        this.data = new byte[this.length];
        System.arraycopy(LittleEndian.intToBytes(first), 0, this.data, 0, 2);
        System.arraycopy(LittleEndian.intToBytes(last), 0, this.data, 2, 2);
        double width = info.width;
        if (width > 255) {
            width = 255;
        }

        // Widths of 1 or more add offset to 256 times the width, while smaller ones scale offset
        // plus 256 together: offset 10 with width 2 gives 522, and with width 0.5 gives 133.
        int scaled = width >= 1 ? ((int)(((double)offset) + ((double)256) * width + 0.5)) : ((int)((((double)offset) + ((double)256)) * width + 0.5));
        System.arraycopy(LittleEndian.intToBytes(scaled & 65535), 0, this.data, 4, 2);
        int style = info.styleIndex == -1 ? 15 : info.styleIndex;
        System.arraycopy(LittleEndian.intToBytes(style), 0, this.data, 6, 2);
        byte flags = info.isHidden() ? (byte) 1 : 0;
        byte options = info.flags;
        if ((options & 255 & 128) == 0) {
            flags |= 2;
        }

        if ((options & 255 & 64) != 0) {
            flags |= 4;
        }

        this.data[8] = flags;
        byte level = info.getLevel();
        options = info.flags;
        if ((options & 255 & 16) != 0) {
            level |= 16;
        }

        this.data[9] = level;
    }
}
