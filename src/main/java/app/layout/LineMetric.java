package app.layout;

/** The width of a line format's line, in points. */
public final class LineMetric {
    public double value;

    public LineMetric(double value) {
        this.value = value;
    }
}
