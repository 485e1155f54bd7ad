package app.layout;

/** The fonts of a workbook (its font table, Workbook2.cellStyles) as the document writers read them. */
public final class FontList {
    public final Workbook2 workbook;

    public FontList(Workbook2 workbook) {
        this.workbook = workbook;
    }

    public int size() {
        return this.workbook.cellStyles.size();
    }

    public int count() {
        return size();
    }

    /** The font at that position of the table; its index is the one the text runs store. */
    public BaseStyle get(int position) {
        return this.workbook.cellStyles.styleAt(position);
    }

    /** A copy of the font with that index, carrying the index. */
    public FontInfo fontAt(int index) {
        FontInfo font = new FontInfo(this.workbook, null, false);
        font.copyFrom(this.workbook.cellStyles.styleAt(index), null);
        font.index = index;
        return font;
    }
}
