package app.layout;

/** A chart's title: its text, where and how it stands, and its text style (or a shared one by index, -1 for none). */
public final class ChartTitle {
    public final Chart chart;
    public boolean customized;
    public int styleRef = -1;
    public BaseStyle style;
    public boolean overlay;
    public int anchor;
    public int rotation;
    public int alignment;
    public boolean wrap;
    public TitleText text;
    public ExtensionBlock extensions;

    public ChartTitle(Chart chart) {
        this.chart = chart;
    }

    /** The title's text style, made on first use from the chart's workbook. */
    public BaseStyle getStyle() {
        if (style == null) {
            style = new BaseStyle(chart.workbook, this, true);
        }
        return style;
    }
}
