package app.layout;

/** A series' display timing as the chart model hands it out. */
public interface TimerModel extends ShapeLayout {
    TextSink getLayoutState();
    ChartElementApi getHitTester();
    void setHeight(int state);
    void disposeView();
    void setWidth(int fontSize);
}
