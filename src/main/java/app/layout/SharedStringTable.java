package app.layout;

/** The fonts of a workbook by index, as the cell formats and text runs refer to them. */
public final class SharedStringTable extends ReferenceList {
    /** Gives the font its index: that of an equal font already here, else the next one. */
    public int addStyle(BaseStyle style) {
        for (int i = 0; i < this.styles.size(); i++) {
            BaseStyle font = this.styles.get(i);
            if (font == style || font.isSameAs(style)) {
                style.index = i;
                return i;
            }
        }
        this.styles.add(style);
        style.index = this.styles.size() - 1;
        return style.index;
    }

    public BaseStyle styleAt(int index) {
        return this.styles.get(index);
    }

    public TextStyle3 getStyle(int index) {
        return styleAt(index);
    }

    /** the fonts the pivot tables of a legacy save use, by table name */
    public final java.util.HashMap<String, Integer> pivotFonts = new java.util.HashMap<>();

    /** Registers the font a pivot table uses under the table's name. */
    public static void register(Workbook2 book, String key, int fontIndex) {
        book.cellStyles.pivotFonts.put(key, fontIndex);
    }

    /** addStyle, as the drawing list registers a shape's theme font. */
    public void registerStyle(BaseStyle style) {
        addStyle(style);
    }

    /** Registers the fonts a shape's style entries hold, from the given position on, with the book's font table. */
    public static void registerStyles(Workbook2 book, ItemList5 styles, int from) {
        if (styles == null) {
            return;
        }
        for (int i = from; i < styles.size(); i++) {
            Object value = ((StyleEntry) styles.items.get(i)).value;
            if (value instanceof BaseStyle) {
                book.styleRegistry.addStyle((BaseStyle) value);
            }
        }
    }
}
