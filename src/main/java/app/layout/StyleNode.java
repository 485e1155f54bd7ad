package app.layout;

/** The error bars of a series in one direction (the primary ones for y, the secondary for x). */
public final class StyleNode extends LabelOffset implements StyleApi {
    public final ConstraintContainer chart;
    public final ShapeNode3 series;
    /** Set by a change to the bars, cleared when the series hands them out again. */
    public boolean changed;

    public StyleNode(ConstraintContainer chart, ShapeNode3 series) {
        super(chart);
        this.chart = chart;
        this.series = series;
    }

    /** The primary (y) bars run up and down, the secondary (x) ones across. */
    @Override
    public boolean isVertical() {
        return series.primaryStyle == this;
    }
}
