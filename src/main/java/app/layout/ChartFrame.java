package app.layout;

/** The frame around a chart: shown, framed and overlaid as a legend is, with its border, fill and corners. */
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

    public ChartFrame(Chart chart) {
        super(chart);
    }
}
