package app.layout;

/** A series' text frame as the chart model hands it out. */
public interface TextInput extends WorksheetHandle {
    StyleFlags getStyle();
    boolean isAutoX();
    void setAutoSize(boolean flag);
    void setX(int n);
    void setY(int n);
    void setRendering(boolean flag);
    void setTransposed(boolean transposed);
    void setAutoX(boolean flag);
    void setFormat(Color2 color);
    void setAutoY(boolean flag);
    ChartElementApi getHitTester();
    TextSink getState();
    graphics.compat.Font getScaledFont();
    Color2 getFormat();
    void dispose();
}
