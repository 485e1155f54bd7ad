package app.layout;

/**
 * A series' error bars in one direction, as the bubble code reads them: how their lengths are
 * given and the line they are drawn in.
 */
public abstract class LabelOffset {
    /**
     * How the bar lengths are given: 0 a value per point (valuesA the minus, valuesB the plus
     * lengths), 1 one fixed value, 2 a percent of the point's value, 3 that many standard
     * deviations of the series' values, 4 their standard error.
     */
    public int mode = 1;
    /** Which ends are drawn: 0 both, 1 plus only, 3 minus only; 2 draws no bars (a new series has none). */
    public int kind = 2;
    /** The fixed length, percent or count of deviations the mode takes. */
    public double value = 0.0;
    public final java.util.ArrayList valuesA = new java.util.ArrayList();
    public final java.util.ArrayList valuesB = new java.util.ArrayList();
    /** The bars' line, collecting one segment per bar. */
    public final ChartElement line;

    protected LabelOffset(ConstraintContainer chart) {
        this.line = new ChartElement(chart, 8);
    }

    /** The bars run up and down (y bars) rather than across (x bars). */
    public abstract boolean isVertical();

    /** A bar length as the value list holds it (numbers, or text that reads as one). */
    public double toNumber(Object length) {
        return app.chart3.CommonUtils.toDouble(length);
    }

    /**
     * Adds the point's bar, minus pixels back and plus pixels on from it: across for the x bars,
     * up and down for the y bars (y grows downwards); no bar when both are zero or kind is 2.
     */
    public void applyOffsets(app.graphics.Point3 point, float minus, float plus) {
        if (kind == 2 || (minus == 0.0F && plus == 0.0F)) {
            return;
        }
        float back = kind == 1 ? 0.0F : minus;
        float on = kind == 3 ? 0.0F : plus;
        if (isVertical()) {
            line.addRectangle(point.x, point.y + back, point.x, point.y - on);
        } else {
            line.addRectangle(point.x - back, point.y, point.x + on, point.y);
        }
    }
}
