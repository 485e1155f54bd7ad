package app.chart2;

import app.graphics.Point3;
import app.layout.AxisModel;
import app.layout.ConstraintContainer;
import app.layout.Transformer;

/**
 * The axis code's points of the plot area (its plot transformer: left offsetX, top offsetY, width
 * scaleX, height scaleY), and the boxed-value conversions of {@link app.chart3.CommonUtils} it
 * also calls.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static double toDouble(Object value) {
        return app.chart3.CommonUtils.toDouble(value);
    }

    public static int toInt(Object value) {
        return app.chart3.CommonUtils.toInt(value);
    }

    /**
     * The plot's corners: [0] bottom left, [1] bottom right (the category axis line runs from 0 to
     * 1), [2] top left and [3] top right. New points each call, so callers may move them.
     */
    public static Point3[] getCornerPoints(ConstraintContainer chart) {
        Transformer plot = chart.transformer;
        float left = plot.offsetX;
        float top = plot.offsetY;
        float right = left + plot.scaleX;
        float bottom = top + plot.scaleY;
        return new Point3[] {new Point3(left, bottom), new Point3(right, bottom), new Point3(left, top), new Point3(right, top)};
    }

    public static Point3[] getAxisCorners(ConstraintContainer chart) {
        return getCornerPoints(chart);
    }

    public static Point3[] computeCornerPoints(ConstraintContainer chart) {
        return getCornerPoints(chart);
    }

    public static Point3[] getPlotCorners(ConstraintContainer chart) {
        return getCornerPoints(chart);
    }

    /** The plot's bottom left corner, where the axes meet when neither crosses elsewhere. */
    public static Point3 getAnchorPoint(ConstraintContainer chart) {
        return getCornerPoints(chart)[0];
    }

    /**
     * Where the value axis stands on the category axis: at the category axis's crossing value,
     * measured from the plot's left edge (from the right one when the axis is reversed).
     */
    public static Point3 getLabelPoint(AxisModel categoryAxis, boolean top) {
        Point3[] corners = getCornerPoints(categoryAxis.chart);
        Point3 start = top ? corners[2] : corners[0];
        double range = categoryAxis.maxValue - categoryAxis.angle;
        double fraction = range == 0 ? 0 : (categoryAxis.lastValue - categoryAxis.angle) / range;
        fraction = Math.max(0, Math.min(1, fraction));
        float width = categoryAxis.chart.transformer.scaleX;
        float x = categoryAxis.clipped ? start.x + width - (float) (fraction * width) : start.x + (float) (fraction * width);
        return new Point3(x, start.y);
    }

    /** The bottom end of the value axis (the category axis of the chart's horizontal anchor). */
    public static Point3 getPivotPoint(ConstraintContainer chart) {
        return getLabelPoint(chart.horizontalAnchor, false);
    }
}
