package app.layout;

/**
 * The look of one line: as a cell border, its line style (the index of CellFormat2's style names:
 * 0 none, 1 thin, 2 medium ...) and colour; as a shape outline, its stroke type (1 none, 2 solid),
 * width in pixels, RGB colour and transparency (0 opaque to 1 clear).
 */
public final class BorderLine {
    public int style;
    public int type = 2;
    public double width = 1.0d;
    public int color;
    /** No colour of its own: the border shows in the automatic (black) colour. */
    public boolean automatic = true;
    public double transparency;

    public BorderLine(int style) {
        this.style = style;
    }

    /** A thin line in the automatic colour, as a table's frame is drawn. */
    public static BorderLine defaultStyle() {
        return new BorderLine(1);
    }

    public int style() {
        return this.style;
    }

    public int type() {
        return this.type;
    }

    public double width() {
        return this.width;
    }

    public int color() {
        return this.color;
    }

    public double transparency() {
        return this.transparency;
    }
}
