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

    /** Whether the chart places the frame itself; the chart writer turns this off for a frame without size. */
    public boolean autoPosition = true;

    @Override
    public boolean isAutoPosition() {
        return this.autoPosition;
    }

    /** Turns the chart's automatic layout on or off (Chart.autoLayout). */
    public final void setAutoLayout(boolean on) {
        this.context.autoLayout = on;
    }
}
