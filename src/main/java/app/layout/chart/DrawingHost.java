package app.layout.chart;

import app.layout.ChartElementApi;
import app.layout.StyleFill;

/** A chart part with a line and a fill of its own, closed with the chart. */
public interface DrawingHost {
    ChartElementApi getPainter();

    StyleFill getNotifier();

    void onClose();
}
