package app.layout;

/**
 * A cell format as the pivot cache stream stores it: option bits (attrFlags), alignment, font and
 * number format indexes, indent, top and bottom borders, its extension sizes and its name.
 */
public final class ExtendedFormat {
    public int attrFlags;
    public int horizontal;
    public int vertical;
    public int fontIndex;
    public int formatIndex;
    public char indent;
    public char topBorder;
    public char bottomBorder;
    /** The extensions' sizes (Size2: width and height), made when the first one is read. */
    public RecordList3 extensions;
    public String formatName;

    /** Font index 4 is never stored, so the stored indexes from 5 on stand one lower. */
    public static int mapStyleIndex(int index) {
        return index > 4 ? index - 1 : index;
    }

    public final void setHorizontal(int horizontal) {
        this.horizontal = horizontal;
    }

    public final void setVertical(int vertical) {
        this.vertical = vertical;
    }
}
