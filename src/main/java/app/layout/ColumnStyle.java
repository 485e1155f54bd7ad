package app.layout;

/** An automatic column style of an ODF table: its name (co1, co2, ...) and the column width. */
public final class ColumnStyle {
    public final double width;
    public String name;

    public ColumnStyle(double width) {
        this.width = width;
    }

    /** The style in the list with this width, else a new one added to it and named co plus its place (co1 first). */
    public static ColumnStyle obtain(java.util.ArrayList styles, double width) {
        for (Object item : styles) {
            if (((ColumnStyle) item).width == width) {
                return (ColumnStyle) item;
            }
        }
        ColumnStyle style = new ColumnStyle(width);
        styles.add(style);
        style.name = "co" + styles.size();
        return style;
    }
}
