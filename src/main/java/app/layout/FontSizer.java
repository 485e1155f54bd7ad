package app.layout;

/** A chart's title: a text frame (ImageInfo) of the chart. */
public class FontSizer extends ImageInfo {
    public FontSizer(Chart chart) {
        super(chart);
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
