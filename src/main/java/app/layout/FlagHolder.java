/*
 * Holds a range and a flag byte whose bits 0x04, 0x08, 0x10 and 0x20 are tested by the predicates.
 */
package app.layout;

public final class FlagHolder {
    public static final int DRILL_RAW = 0x08;
    public static final int ZIP_HEAD = 0x10;
    public static final int ZIP_TRAIL = 0x20;
    public CellRange2 owner;
    public int start;
    public int end;
    public int mark;
    public int extra;
    public byte flags;

    public final boolean isHeaderFlag() {
        return (flags & 255 & ZIP_HEAD) != 0;
    }

    public final boolean isTrailerFlag() {
        return (flags & 255 & ZIP_TRAIL) != 0;
    }

    public final boolean isRawFlag() {
        return (flags & 255 & DRILL_RAW) != 0;
    }

    public final boolean isCompressedFlag() {
        // The raw bit makes both this and `isPlainFlag` true. Without it, bit 0x04 decides between
        // the two.
        return isRawFlag() || (0 != (flags & 255 & 4));
    }

    public final boolean isPlainFlag() {
        return isRawFlag() || (0 == (flags & 255 & 4));
    }
}
