package app.layout;

/**
 * A web query connection of the workbook: its web properties record (the option flags, the code
 * page, the refresh flags, how HTML formatting and tables are taken, the address in text) and the
 * tables it imports (points: each a Size2, written height then width).
 */
public class ChartNode extends ShapeNode2 {
    public int options;
    public char codePage;
    public int refreshFlags;
    public int hint;
    public int label;
    public String text;
    public ItemList5<Size2> points;

    public ChartNode(ShapeContainer parent) {
        super(parent);
    }

    /** The format the page is taken in (its code in the option flags). */
    public int format;

    /** The text qualifier of the import (0 double quote, 1 single quote, 2 none). */
    public int chartType;

    /** Sets the low two option bits (the kind of file: 0 fixed width, 1 delimited, 2 both). */
    public final void setOptions(int kind) {
        this.options = this.options & ~3 | kind & 3;
    }

    /** The code a text query record stores for a text qualifier: 0 double quote, 1 single quote, 2 none. */
    public static int encodeKind(int qualifier) {
        return qualifier == 1 || qualifier == 2 ? qualifier : 0;
    }
}
