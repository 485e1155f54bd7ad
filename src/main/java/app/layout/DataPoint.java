package app.layout;

/** One data point of a series, with its own label settings. */
public final class DataPoint {
    public final ShapeNode scope;
    public SliceList owner;
    public int index;
    public final LabelFormatter formatter;
    /** The same label settings, by the name the pie layout reads them. */
    public final LabelFormatter label;
    /** The point's own line (a slice's or a bar's outline). */
    public final LineFormat line;
    /** The point's own area fill (a slice's or a bar's). */
    public final ItemState fill;
    public boolean released;
    /** The point's category (x) and value, and whether it is hidden or has no value. */
    public double y;
    public double value;
    public boolean hidden;
    public boolean empty;

    public DataPoint(ShapeNode scope) {
        this.scope = scope;
        this.formatter = new LabelFormatter(scope, this, 12);
        this.label = this.formatter;
        this.line = new LineFormat(scope);
        this.fill = new ItemState(scope);
    }

    /** Runs once; releases the label when release is true. */
    public void dispose(boolean release) {
        if (!released) {
            if (release) {
                formatter.finish(true);
            }
            released = true;
        }
    }

    /** How far the point's slice is pulled out of the pie, in percent of the radius. */
    public int explosion;
    /** The whole percent the point's pie label shows (ChartHelper.adjustPieLabelRounding), -1 for none. */
    public int percent = -1;

    public float getPercent() {
        return explosion;
    }

    public int index() {
        return index;
    }
}
