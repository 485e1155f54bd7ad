package app.pdf.render;

import app.bytes.LittleEndian;
import app.graphics.Rect3;
import app.graphics.SizeF2;

/**
 * A metafile to be played: its records and extent, its header (how many object handles its
 * records use), and whether it draws with the stock objects instead of a table of its own.
 */
public final class MetafileSource extends RecordList {
    /** The header fields the player reads. */
    public static final class Header {
        public long objectCount;
    }

    public final Header header = new Header();
    public boolean stockObjects;

    public boolean hasStockObjects() {
        return stockObjects;
    }

    /** The logical rectangle the picture covers: the placeable header's box, else the window its records set. */
    public final Rect3 frame = new Rect3(0.0F, 0.0F, 1024.0F, 1024.0F);

    /**
     * Reads a Windows metafile, with or without its placeable header: the object count of its
     * header, its records (function number and parameter bytes) up to the end record, and the frame;
     * other data (an enhanced metafile among them) gives no records.
     */
    public static MetafileSource read(byte[] data) {
        MetafileSource source = new MetafileSource();
        int offset = 0;
        boolean placeable = ImageParsers.isPlaceableMetafile(data);
        if (placeable) {
            short left = LittleEndian.readShort(6, data);
            short top = LittleEndian.readShort(8, data);
            source.frame.x = left;
            source.frame.y = top;
            source.frame.width = LittleEndian.readShort(10, data) - left;
            source.frame.height = LittleEndian.readShort(12, data) - top;
            offset = 22;
        }
        // no records unless a Windows metafile header follows (type 1 or 2, nine words)
        if (data.length < offset + 18 || LittleEndian.readUnsignedShort(offset + 2, data) != 9
                || (LittleEndian.readUnsignedShort(offset, data) & ~3) != 0) {
            return source;
        }
        source.header.objectCount = LittleEndian.readUnsignedShort(offset + 10, data);
        offset += LittleEndian.readUnsignedShort(offset + 2, data) * 2;
        boolean windowOrigin = false;
        boolean windowExtent = false;
        while (offset + 6 <= data.length) {
            long words = LittleEndian.readUnsignedInt(offset, data);
            int function = LittleEndian.readUnsignedShort(offset + 4, data);
            if (function == 0 || words < 3 || offset + words * 2 > data.length) {
                break;
            }
            int length = (int) (words * 2 - 6);
            byte[] parameters = new byte[length];
            System.arraycopy(data, offset + 6, parameters, 0, length);
            source.records.add(new RecordEntry(function, parameters, length));
            // without a placeable header the first window origin and extent give the frame (y first)
            if (!placeable && function == 523 && !windowOrigin && length >= 4) {
                source.frame.y = LittleEndian.readShort(0, parameters);
                source.frame.x = LittleEndian.readShort(2, parameters);
                windowOrigin = true;
            } else if (!placeable && function == 524 && !windowExtent && length >= 4) {
                source.frame.height = LittleEndian.readShort(0, parameters);
                source.frame.width = LittleEndian.readShort(2, parameters);
                windowExtent = true;
            }
            offset += (int) (words * 2);
        }
        source.extent = new SizeF2(Math.abs(source.frame.width), Math.abs(source.frame.height));
        return source;
    }
}
