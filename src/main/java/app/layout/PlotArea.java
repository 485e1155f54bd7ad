package app.layout;

/** A chart's plot area (the panel its series are drawn in), with its inner and outer layout modes. */
public final class PlotArea extends ShapeListPanel {
    public int innerLayout;
    public int outerLayout;

    public PlotArea(Chart chart) {
        super(chart);
    }
}
