package app.layout;

/** The text of a chart title: typed in, or linked to a cell by a formula. */
public final class TitleText {
    public final Chart chart;
    public final ChartTitle title;
    public String text;
    public FormulaRef link;

    public TitleText(Chart chart, ChartTitle title) {
        this.chart = chart;
        this.title = title;
    }

    public void copyFrom(TitleText source) {
        text = source.text;
        link = source.link;
    }
}
