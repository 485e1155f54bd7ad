package app.layout;

/**
 * A chart part with a frame of its own that a legend row of type 2 stands for (ItemEntry.frame):
 * a series' trendline (ListItem). It holds the fill and outline the part is drawn with (format),
 * as a series holds its own (ShapeNode3.format).
 */
public abstract class FrameNode {
    public final StyleFill format;

    protected FrameNode(ConstraintContainer chart) {
        this.format = new StyleFill(chart, this, 6);
    }
}
