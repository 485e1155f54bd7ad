package app.layout;

/**
 * The frame around a chart (Chart.frame): shown, framed and overlaid as a legend is, with its
 * border, fill and corners, and the layout of a chart element (WidgetState). The ODS writer also
 * takes a chart element's frame as its border line and its fill (frame()).
 */
public final class ChartFrame extends WidgetState {
    public boolean shown;
    public boolean framed;
    public boolean overlaid;
    public int borderStyle;
    public int borderWidth;
    public int fillColour;
    public boolean shadow;
    public boolean roundCorners;
    public int pattern;
    public int transparency;
    private CellProperties line;
    private Drawable2 fill;

    public ChartFrame(Chart chart) {
        super(chart);
    }

    /** The frame of a chart element as its border line and its fill. */
    public ChartFrame(CellProperties line, Drawable2 fill) {
        super(fill == null ? null : fill.owner);
        this.line = line;
        this.fill = fill;
    }

    public final CellProperties line() {
        return line;
    }

    public final Drawable2 fill() {
        return fill;
    }
}
