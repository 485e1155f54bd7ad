package app.layout;

import app.chart2.AxisRenderer;

/**
 * Draws a chart's plot between its background and its border: a pie or ring chart as its slices,
 * any other chart as the axes it uses. 3-D types are drawn as their flat projection.
 */
public final class ChartPlot {
    private ChartPlot() {
    }

    /** The 3-D chart types (ConstraintContainer.isSeriesType). */
    public static void renderSeries(ConstraintContainer chart) {
        renderContent(chart);
    }

    public static void renderContent(ConstraintContainer chart) {
        // The axis code reads the plot's place from its transformer: the plot area's bounds.
        chart.guide.updateBounds();
        chart.transformer.place(chart.guide.bounds);
        if (ItemList.isPieLike(chart.type)) {
            if (chart.shapeNodes.size() > 0) {
                AxisRenderer.drawPieChart(chart.canvas, chart);
            }
            return;
        }
        AxisModel[] axes = {chart.horizontalAnchor, chart.topAnchor, chart.verticalAnchor, chart.bottomAnchor};
        for (AxisModel axis : axes) {
            if (axis != null && axis.enabled) {
                AxisRenderer.drawAxis(chart.canvas, axis);
            }
        }
    }
}
