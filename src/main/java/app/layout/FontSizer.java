package app.layout;

/** A chart's title: a text frame (ImageInfo) of the chart. */
public class FontSizer extends ImageInfo {
    public FontSizer(Chart chart) {
        super(chart);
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
}
