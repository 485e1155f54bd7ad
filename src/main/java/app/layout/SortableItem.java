package app.layout;

import app.graphics.Point3;

/**
 * A trendline of a chart series. kind picks the fitted curve, values holds its coefficients and
 * rSquared the fit; padLow and padHigh extend it backward and forward, windowSize is the period of
 * a moving average. loader is its line and formatter its label (equation and R squared, as
 * showLabel and showRSquared ask). point is where the drawn line ended, for the label. rank orders
 * trendlines, with their place in list breaking ties.
 */
public final class SortableItem {
    public final ShapeNode shape;
    public final NodeList2 list;
    public int index;
    public int rank;
    public int kind;
    public double[] values;
    public double rSquared;
    public double padLow;
    public double padHigh;
    public int windowSize;
    public final LineFormat loader;
    public LabelFormatter formatter;
    public boolean showLabel;
    public boolean showRSquared;
    public Point3 point;

    public boolean discarded;

    /** Runs once; with all, the trendline's label is released too. */
    public final void discard(boolean all) {
        if (this.discarded) {
            return;
        }
        if (all && this.formatter != null) {
            this.formatter.finish(true);
        }
        this.discarded = true;
    }

    public SortableItem(ShapeNode shape, NodeList2 list) {
        this.shape = shape;
        this.list = list;
        this.loader = new LineFormat(shape);
    }
}
