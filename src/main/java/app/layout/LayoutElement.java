package app.layout;

/** The members of a laid-out box with its text sink and line format the chart code uses. */
public interface LayoutElement extends PageLayout {
    void destroy();
    TextSink getTextSink();
    ChartElementApi getChartElement();
}
