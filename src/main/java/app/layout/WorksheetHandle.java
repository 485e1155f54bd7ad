package app.layout;

import app.engine.Engine;
import graphics.compat.Font;

/**
 * Engine-backed handle for the style, font, color, lock and visibility settings of a worksheet
 * element.
 */
public interface WorksheetHandle extends Engine {
    void setColor(Color2 color);

    StyleFlags getStyleFlags();

    void setFont(Font font);

    TextSink getTextSink();

    Color2 getColor();

    void setMode(int i);

    void setColorIndex(int i);

    void setLocked(boolean z);

    void setReversed(boolean z);

    void setType(int i);

    void setStyle(int i);

    ChartElementApi getChartElement();

    Font getFont();

    boolean isAuto();

    void setAuto(boolean z);

    void setVisible(boolean z);

    void setEnabled(boolean z);
}
