/*
 * Parses a font's head table from a FontInput that is positioned at the table's start. Fields are
 * read strictly in table order, and only the revision, checksum adjustment, bounding box and style
 * bits are kept.
 */
package app.pdf.render;

import app.font.FontInput;

public final class FontHeader {
    public final int fontRevision;
    public final int checksumAdjustment;
    public final short xMin;
    public final short yMin;
    public final short xMax;
    public final short yMax;
    public final short macStyle;

    public FontHeader(FontInput ttf) {
        // Masking with 0xFFFFFFFF treats the version int as unsigned before it is checked, and any
        // other value throws.
        if ((ttf.readInt() & 4294967295L) != 65536) {
            throw new UnsupportedOperationException("Unsupported font head version.");
        }
        // These two ints are read and dropped only to advance the input to the magic number.
        ttf.readInt();
        ttf.readInt();
        if ((4294967295L & ttf.readInt()) != 1594834165) {
            throw new UnsupportedOperationException("Unsupported font head magic number.");
        }
        this.fontRevision = ttf.readUnsignedShort();
        this.checksumAdjustment = ttf.readUnsignedShort();
        // The four skipTimestamp calls step over the fields that lie between the checksum
        // adjustment and the bounding box.
        ttf.skipTimestamp();
        ttf.skipTimestamp();
        ttf.skipTimestamp();
        ttf.skipTimestamp();
        this.xMin = ttf.readShort();
        this.yMin = ttf.readShort();
        this.xMax = ttf.readShort();
        this.yMax = ttf.readShort();
        this.macStyle = ttf.readShort();
        // The trailing reads consume the rest of the table so that the input ends past it, and
        // their values are not kept.
        ttf.readUnsignedShort();
        ttf.readShort();
        ttf.readShort();
        ttf.readShort();
    }
}
