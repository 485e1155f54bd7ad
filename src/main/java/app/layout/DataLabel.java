package app.layout;

/** The label of one point of a series: what it shows, where, and its own text if typed in. */
public final class DataLabel {
    public Series series;
    public int pointIndex;
    public String text;
    public ExtensionBlock extensions;
    public Drawable2 bars;
    public boolean showValue;
    public boolean showCategory;
    public boolean showSeriesName;
    public boolean showPercent;
    public boolean showLegendKey;
    public boolean showBubbleSize;
    public String separator;
    public int position;
    public String numberFormat;
    public boolean sourceLinked;
    public boolean deleted;

    public DataLabel(Series series, int pointIndex, String text) {
        this.series = series;
        this.pointIndex = pointIndex;
        this.text = text;
    }

    /** The label's line and fill, made on first use. */
    public Drawable2 getBars() {
        if (bars == null) {
            bars = new Drawable2((Chart) series.parent.owner, this);
        }
        return bars;
    }

    /** Takes what the source shows and where. */
    public void copyFrom(DataLabel source) {
        showValue = source.showValue;
        showCategory = source.showCategory;
        showSeriesName = source.showSeriesName;
        showPercent = source.showPercent;
        showLegendKey = source.showLegendKey;
        showBubbleSize = source.showBubbleSize;
        separator = source.separator;
        position = source.position;
        numberFormat = source.numberFormat;
    }

    /** The label settings under the names the ODF chart writer reads. */
    public final boolean showValue() {
        return showValue;
    }

    public final boolean showPercent() {
        return showPercent;
    }

    public final int position() {
        return position;
    }

    public final boolean hasSeparator() {
        return separator != null;
    }

    public final String separator() {
        return separator;
    }

    /** The separator's kind: 0 the default one, 1 a text of its own (set with the separator). */
    public int separatorType;
}
