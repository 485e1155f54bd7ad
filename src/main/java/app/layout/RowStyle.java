package app.layout;

/**
 * An automatic row style of an ODF table: its name, the row height in twips, the break before the
 * row (0 none, 1 column, 2 page) and whether the height is the optimal one.
 */
public final class RowStyle {
    public final String name;
    public final short height;
    public final int breakType;
    public final boolean optimalHeight;

    public RowStyle(String name, short height, int breakType, boolean optimalHeight) {
        this.name = name;
        this.height = height;
        this.breakType = breakType;
        this.optimalHeight = optimalHeight;
    }

    /** The style in the list with this height, break and optimal flag, else a new one added to it (ro1 first). */
    public static RowStyle obtain(java.util.ArrayList styles, short height, int breakType, boolean optimalHeight) {
        for (Object item : styles) {
            RowStyle style = (RowStyle) item;
            if (style.height == height && style.breakType == breakType && style.optimalHeight == optimalHeight) {
                return style;
            }
        }
        RowStyle style = new RowStyle("ro" + (styles.size() + 1), height, breakType, optimalHeight);
        styles.add(style);
        return style;
    }
}
