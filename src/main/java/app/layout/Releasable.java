package app.layout;

/** The members of a drawing step that holds a sink and is released after use the chart code uses. */
public interface Releasable extends WorkbookView {
    ChartElementApi getElement();
    TextSink getSink();
    void release();
}
