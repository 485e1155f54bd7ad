package app.layout;

/** An automatic column style of an ODF table: its name (co1, co2, ...) and the column width. */
public final class ColumnStyle {
    public final double width;
    public String name;

    public ColumnStyle(double width) {
        this.width = width;
    }
}
