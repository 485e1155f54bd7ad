package app.layout;

/** A chart's title: a text frame (ImageInfo) of the chart. */
public class FontSizer extends ImageInfo {
    public FontSizer(Chart chart) {
        super(chart);
        this.parent = chart;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The text's horizontal alignment (fillStyle: 1 centre, 3 distributed, 6 justify, 7 left, 8
     * right), vertical alignment (lineStyle: 0 bottom, 1 centre, 3 distributed, 6 justify, 9 top)
     * and direction (alignment: 0 by context, 1 left to right, 2 right to left).
     */
    public int fillStyle = 1;
    public int lineStyle = 1;
    public int alignment;

    public final boolean isVisible() {
        return this.visible;
    }

    /**
     * The title's position as its position record writes it: what it is attached to (anchorType:
     * 3 the chart, 4 an axis, sheetOwner), its place (x, y) and, kept relative to the chart (linked)
     * or to the plot area (embedded), its right and bottom edges beside left and top.
     */
    public final Chart parent;
    public int anchorType;
    public ChartAxis sheetOwner;
    public int x, y, right, bottom;
    public boolean linked, embedded;

    public final boolean isLinked() {
        return this.linked;
    }

    public final boolean isEmbedded() {
        return this.embedded;
    }

    /** Whether the title's place is kept relative to the chart (isLinked) or to the plot area (isEmbedded), as the chart writer asks. */
    public final boolean hasHorizontalOffset() {
        return isLinked();
    }

    public final boolean hasVerticalOffset() {
        return isEmbedded();
    }
}
