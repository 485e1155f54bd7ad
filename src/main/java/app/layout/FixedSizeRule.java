package app.layout;

/** The size rule of chart text that keeps its size when the chart is resized (see ChainWidget). */
public final class FixedSizeRule {
    /** the font size the text keeps, in points */
    public final double size;

    public FixedSizeRule(double size) {
        this.size = size;
    }
}
