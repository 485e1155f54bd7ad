package app.layout;

/** BorderDrawer as the chart model hands it out, with what it adds to ShapeLayout. */
public interface BorderDrawerApi extends ShapeLayout {
    void setLineWidth(int lineWidth);
    void setStyle(int style);
    StyleFillApi getFill();
    ChartElementApi getLine();
}
