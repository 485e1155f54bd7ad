package app.layout;

/** The line and fill format of a series or of one of its points. */
public final class ShapeFormat extends Drawable2 {
    public ShapeFormat(Series series) {
        super((Chart) series.parent.owner, series);
        this.groupType = ((Chart) series.parent.owner).chartType;
    }

    /** The angle of the first slice (pie charts, in degrees) and the chart type of the series' group. */
    public int angle;
    public int groupType;

    public ShapeFormat(StylesXmlEntry point) {
        super((Chart) point.series.parent.owner, point);
    }
}
