package app.layout;

/** ComponentLayout as the chart model hands it out, with what it adds to WorksheetHandle. */
public interface ComponentLayoutApi extends WorksheetHandle, StyleThemeRef {
    Color2 getStyle();
    graphics.compat.Font getDisplayFont();
    StyleFlags getState();
    void setStyle(Color2 color);
    boolean isAutoLeft();
    void setDefaultSize(boolean isDefault);
    void setLeft(int left);
    void setTop(int top);
    void disableAutoBounds(boolean disable);
    void setClipped(boolean clipped);
    void setAutoLeft(boolean isAuto);
    StyleFillApi getFrame();
    void finish();
    void setAutoTop(boolean isAuto);
    ChartElementApi getScroller();
}
