package app.layout;

/** The line and fill format of a series or of one of its points. */
public final class ShapeFormat extends Drawable2 {
    public ShapeFormat(Series series) {
        super((Chart) series.parent.owner, series);
    }

    public ShapeFormat(StylesXmlEntry point) {
        super((Chart) point.series.parent.owner, point);
    }
}
