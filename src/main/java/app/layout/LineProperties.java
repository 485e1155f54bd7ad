package app.layout;

/**
 * The line settings of a chart element: width in points, dash type (0-7, see ChartElement),
 * compound stop pattern, cap and join, and the arrow type, width and length at each end
 * (type 0 draws no arrow).
 */
public final class LineProperties {
    public double width;
    public int dashType = -1;
    public int stopPattern;
    public int capType;
    public int joinType;
    public int headType;
    public int headWidth;
    public int headLength;
    public int tailType;
    public int tailWidth;
    public int tailLength;
    public int color;
    public int dashStyle;
    public int lineStyle;
    public int lineCap;

    /** A copy that later changes to these settings leave alone. */
    public LineProperties copy() {
        LineProperties copy = new LineProperties();
        copy.width = width;
        copy.dashType = dashType;
        copy.stopPattern = stopPattern;
        copy.capType = capType;
        copy.joinType = joinType;
        copy.headType = headType;
        copy.headWidth = headWidth;
        copy.headLength = headLength;
        copy.tailType = tailType;
        copy.tailWidth = tailWidth;
        copy.tailLength = tailLength;
        copy.color = color;
        copy.dashStyle = dashStyle;
        copy.lineStyle = lineStyle;
        copy.lineCap = lineCap;
        return copy;
    }
}
