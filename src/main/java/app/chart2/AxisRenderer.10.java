package app.chart2;

import androidx.datastore.preferences.protobuf.t0_2;

import app.chart3.CommonUtils;
import app.layout.AbstractCanvas;
import app.layout.AxisModel;
import app.layout.CellValueNode;
import app.layout.ChartElement;
import app.layout.Color2;
import app.layout.ConstraintContainer;
import app.layout.SeriesOptions;
import app.layout.TextParser;
import app.layout.Transformer;
import com.google.android.gms.internal.measurement.oa_2;
import draw.Drawable2;
import app.text.StringUtil;
import app.graphics.Point3;
import app.graphics.Rect2;
import app.graphics.SizeF2;
import id.ChartPart;
import java.util.ArrayList;
import app.text.ViewFinder;

// Draws a chart axis: its line, its labels and its tick marks.
public final class AxisRenderer implements ChartPart, TextParser, Drawable2 {
    public static final AxisRenderer INSTANCE = new AxisRenderer();

    /**
     * This draws the axis lines, labels, ticks and, for category axes, the cell grid. labelDigits
     * 2 selects slot positions from dateDifference. Any other value spreads columnCount equal
     * columns.
     */
    public static void drawAxis(AbstractCanvas canvas, AxisModel axisModel, int columnCount, Rect2 bounds) {
        // Nothing is drawn while the chart's data table is visible.
        if (axisModel.chart.dataTable.isVisible()) {
            return;
        }
        int labelDigits = axisModel.labelDigits;
        SeriesOptions options = axisModel.tickLabels;
        ChartElement es = axisModel.labelCalc;
        ConstraintContainer container = axisModel.chart;
        if (labelDigits == 2) {
            Transformer transformer = container.transformer;
            Point3[] corners = CommonUtils.getCornerPoints(container);
            CommonUtils.getAnchorPoint(container);
            AxisModel topAnchor = container.topAnchor;
            double rangeEnd;
            double rangeStart;
            if (topAnchor.clipped) {
                rangeEnd = topAnchor.maxValue;
                rangeStart = topAnchor.lastValue;
            } else {
                rangeEnd = topAnchor.lastValue;
                rangeStart = topAnchor.firstValue;
            }
            // This is the fraction of the top anchor's range to shift the axis. For example, with
            // firstValue 0, maxValue 10 and lastValue 4, it is 0.4 when not clipped and 0.6 when
            // clipped. If maxValue equals firstValue, the result is NaN or infinite, which the int
            // cast turns into 0 or Integer.MAX_VALUE.
            double delta = (rangeEnd - rangeStart) / (topAnchor.maxValue - topAnchor.firstValue);
            // The cast truncates toward zero. A delta of 0.4 with scaleX 250 gives an offset of
            // 100.
            int offset = (int) (delta * container.transformer.scaleX);
            if (offset != 0) {
                Point3 corner = corners[0];
                float x = corner.x + offset;
                float y = corner.y;
                es.addRectangle(x, y, x, y - container.transformer.scaleZ);
            }
            // A second line is drawn at the unshifted corner whenever primaryPadding is not
            // negative.
            if (container.primaryPadding >= 0) {
                Point3 corner = corners[0];
                float x = corner.x;
                float y = corner.y;
                es.addRectangle(x, y, x, y - container.transformer.scaleZ);
            }
            // With tickDigitsField 2, labels follow the shifted axis line.
            if (axisModel.tickDigitsField == 2) {
                corners[0].x += (float) offset;
            }
            ArrayList dataPoints = axisModel.dataPoints;
            float labelWidth = options.computeWidth();
            float labelHalfHeight = axisModel.topMargin / 2.0F;
            float labelLeft = corners[0].x - axisModel.leftMargin - labelWidth;
            ArrayList cells = container.links.cells;
            boolean hasCells = options.visible && cells.size() > 0;
            int maxValue = (int) axisModel.maxValue;
            int firstValue = (int) axisModel.firstValue;
            int segmentCount = axisModel.segmentCount;
            // Adding 1 counts both end points. A difference of 9 gives 10 slots, so with scaleZ
            // 200 each slot is 20 high and label centers fall at 10, 30, 50 and so on.
            int unitCount = dateDifference(segmentCount, maxValue, firstValue, container.layoutEnabled) + 1;
            float segmentSize = transformer.scaleZ / unitCount;
            for (int index = 0; index < dataPoints.size(); index++) {
                float center = segmentSize / 2.0F
                        + dateDifference(segmentCount, CommonUtils.toInt(axisModel.dataPoints.get(index)), firstValue,
                        container.layoutEnabled) * segmentSize;
                float labelCenterY;
                // When clipped, positions are measured down from the top end of the axis.
                // Otherwise they are measured up from the corner.
                if (axisModel.clipped) {
                    labelCenterY = corners[0].y - container.transformer.scaleZ + center;
                } else {
                    labelCenterY = corners[0].y - center;
                }
                // Value 3 of tickDigitsField suppresses labels. Only every labelFrequency-th point
                // gets one, so labelFrequency must not be 0.
                if (axisModel.tickDigitsField != 3
                        && index % axisModel.labelFrequency == 0
                        && index < axisModel.dataPoints.size()) {
                    Color2 baseColor = options.resolveOptions();
                    String label;
                    Color2 color;
                    if (!hasCells) {
                        label = formatValue(axisModel, axisModel.dataPoints.get(index));
                        color = StringUtil.labelColor(axisModel.dataPoints.get(index), options.title, baseColor);
                    } else {
                        // Every label in this branch takes its text from the first cell, whatever
                        // its index.
                        String cellText = ((CellValueNode) cells.get(0)).text;
                        boolean enabled = ((CellValueNode) cells.get(0)).enabled;
                        label = StringUtil.labelText(container.decoration,
                                axisModel.dataPoints.get(index), cellText, container.layoutEnabled);
                        color = StringUtil.labelColor(axisModel.dataPoints.get(index), cellText, baseColor);
                    }
                    float labelTop = labelCenterY - labelHalfHeight;
                    renderWithoutContext(canvas,
                            new Rect2(Math.round(labelLeft), Math.round(labelTop),
                                    Math.round(axisModel.leftMargin), Math.round(axisModel.topMargin)),
                            label, options.getManualValue(), options.resolveSource(), color, 8, 1);
                }
            }
            // Value 2 in both maxTicks and majorDivisions means no ticks, so the block is skipped
            // only when both are 2.
            if ((axisModel.maxTicks != 2 || axisModel.majorDivisions != 2) && es.isActive()) {
                Point3[] tickCorners = CommonUtils.getCornerPoints(container);
                majorLoop:
                while (true) {
                    boolean drawMajorRight;
                    boolean drawMajorLeft;
                    // Value 0 draws on both sides, 1 on the right, 3 on the left, and 2 or any
                    // other value on neither.
                    switch (axisModel.maxTicks) {
                        case 0:
                            drawMajorRight = true;
                            drawMajorLeft = true;
                            break;
                        case 1:
                            drawMajorRight = true;
                            drawMajorLeft = false;
                            break;
                        case 3:
                            drawMajorRight = false;
                            drawMajorLeft = true;
                            break;
                        case 2:
                        default:
                            drawMajorRight = false;
                            drawMajorLeft = false;
                            break;
                    }
                    Point3 start;
                    Point3 end;
                    Point3 corner = tickCorners[0];
                    // When clipped, ticks walk downward from the top end. Otherwise they walk
                    // upward from the corner.
                    if (axisModel.clipped) {
                        start = new Point3(corner.x, corner.y - transformer.scaleZ);
                        end = new Point3(corner.x, corner.y);
                    } else {
                        start = new Point3(corner.x, corner.y);
                        end = new Point3(corner.x, corner.y - transformer.scaleZ);
                    }
                    int tickSegmentCount = axisModel.segmentCount;
                    // In this branch labelDigits is always 2, so axisType alone decides between
                    // counting dateDifference slots and using the plain numeric span.
                    double totalRange = axisModel.axisType == 0 && axisModel.labelDigits == 2
                            ? dateDifference(tickSegmentCount, (int) axisModel.maxValue, (int) axisModel.firstValue,
                            container.layoutEnabled) + 1
                            : axisModel.maxValue - axisModel.firstValue;
                    float endY = end.y;
                    float tickY = start.y;
                    // The height is signed, so adding it walks from start toward end whichever way
                    // the axis runs.
                    float unitHeight = (float) ((endY - tickY) / totalRange);
                    float tickX = start.x;
                    while (true) {
                        float startY = start.y;
                        // The walk stops once tickY has left the span between start.y and end.y in
                        // either direction and its oa_2.O value matches neither endpoint's. Each
                        // step must move tickY toward end.y, or this loop never ends.
                        if (!(startY <= tickY && tickY <= end.y) && !(startY >= tickY && tickY >= end.y)) {
                            double tickValue = tickY;
                            if (oa_2.O(tickValue) != oa_2.O(start.y) && oa_2.O(tickValue) != oa_2.O(end.y)) {
                                boolean drawMinorRight;
                                boolean drawMinorLeft;
                                switch (axisModel.majorDivisions) {
                                    case 0:
                                        drawMinorRight = true;
                                        drawMinorLeft = true;
                                        break;
                                    case 1:
                                        drawMinorRight = true;
                                        drawMinorLeft = false;
                                        break;
                                    case 3:
                                        drawMinorRight = false;
                                        drawMinorLeft = true;
                                        break;
                                    case 2:
                                    default:
                                        drawMinorRight = false;
                                        drawMinorLeft = false;
                                        break;
                                }
                                // Minor ticks are drawn only after the major walk has left the
                                // span, starting again from start.y and using labelDepth as their
                                // length.
                                float minorX = start.x;
                                float minorY = start.y;
                                while (true) {
                                    float fromY = start.y;
                                    if (!(fromY <= minorY && minorY <= end.y) && !(fromY >= minorY && minorY >= end.y)) {
                                        double minorValue = minorY;
                                        if (oa_2.O(minorValue) != oa_2.O(start.y) && oa_2.O(minorValue) != oa_2.O(end.y)) {
                                            // Draw the ticks once more at the shifted axis position.
                                            if (offset > 0) {
                                                // Only one extra pass happens: offset is zeroed
                                                // before the restart, so the second time the minor
                                                // loop leaves the span the method returns. A
                                                // negative offset never gets a second pass. This
                                                // return also ends drawAxis, so nothing after the
                                                // tick block runs in this branch.
                                                tickCorners[0].x += (float) offset;
                                                offset = 0;
                                                continue majorLoop;
                                            }
                                            return;
                                        }
                                    }
                                    if (drawMinorRight) {
                                        es.addRectangle(minorX, minorY, axisModel.labelDepth + minorX, minorY);
                                    }
                                    if (drawMinorLeft) {
                                        es.addRectangle(minorX - axisModel.labelDepth, minorY, minorX, minorY);
                                    }
                                    int minorSegmentCount = axisModel.segmentCount;
                                    int minorPrecision = axisModel.minorPrecisionDigits;
                                    int minorPadding = (int) axisModel.minorPadding;
                                    int minorFirst = (int) axisModel.firstValue;
                                    minorY = dateDifference(tickSegmentCount,
                                            computeMeasure(container.layoutEnabled, minorSegmentCount, minorPrecision,
                                                    minorPadding, minorFirst),
                                            (int) axisModel.firstValue, container.layoutEnabled) * unitHeight + minorY;
                                }
                            }
                        }
                        if (drawMajorRight) {
                            es.addRectangle(tickX, tickY, axisModel.sideCount + tickX, tickY);
                        }
                        if (drawMajorLeft) {
                            es.addRectangle(tickX - axisModel.sideCount, tickY, tickX, tickY);
                        }
                        int majorSegmentCount = axisModel.segmentCount;
                        int precision = axisModel.precisionDigits;
                        int padding = (int) axisModel.minPadding;
                        int first = (int) axisModel.firstValue;
                        tickY += dateDifference(tickSegmentCount,
                                computeMeasure(container.layoutEnabled, majorSegmentCount, precision, padding, first),
                                (int) axisModel.firstValue, container.layoutEnabled) * unitHeight;
                    }
                }
            }
            return;
        }
        Point3[] corners = CommonUtils.getCornerPoints(container);
        CommonUtils.getAnchorPoint(container);
        AxisModel topAnchor = container.topAnchor;
        double rangeEnd;
        double rangeStart;
        if (topAnchor.clipped) {
            rangeEnd = topAnchor.maxValue;
            rangeStart = topAnchor.lastValue;
        } else {
            rangeEnd = topAnchor.lastValue;
            rangeStart = topAnchor.firstValue;
        }
        // This is the same shift fraction as in the labelDigits == 2 branch, so both branches
        // place the shifted axis line identically.
        double delta = (rangeEnd - rangeStart) / (topAnchor.maxValue - topAnchor.firstValue);
        Transformer transformer = container.transformer;
        int offset = (int) (delta * transformer.scaleX);
        if (offset != 0) {
            Point3 corner = corners[0];
            float x = corner.x + offset;
            float y = corner.y;
            es.addRectangle(x, y, x, y - transformer.scaleZ);
        }
        if (container.primaryPadding >= 0) {
            Point3 corner = corners[0];
            float x = corner.x;
            float y = corner.y;
            es.addRectangle(x, y, x, y - container.transformer.scaleZ);
        }
        if (axisModel.tickDigitsField == 2) {
            corners[0].x += (float) offset;
        }
        float textWidth = options.computeWidth();
        // The label column also reserves room for both tick lengths unless tickDigitsField is 3.
        // For example, width 40 with sideCount 5 and labelDepth 3 gives 48.
        float totalWidth = axisModel.tickDigitsField != 3 ? textWidth + (axisModel.sideCount + axisModel.labelDepth) : textWidth;
        float labelLeft = corners[0].x - axisModel.bottomMargin - totalWidth;
        float axisLength = container.transformer.scaleZ;
        float columns = columnCount;
        // For example, scaleZ 300 over 4 columns gives 75 per column with label centers at 37.5,
        // 112.5, 187.5 and 262.5. With columnCount 0 the loop below does not run.
        float segmentSize = axisLength / columns;
        ArrayList cells = container.links.cells;
        boolean hasCells = options.visible && cells.size() > 0;
        for (int index = 0; index < columnCount; index++) {
            double center = (double) (index * segmentSize) + segmentSize / 2.0F;
            float labelTop = (float) (axisModel.clipped
                    ? corners[0].y - container.transformer.scaleZ + center
                    : corners[0].y - center) - axisModel.rightMargin / 2.0F;
            if (axisModel.tickDigitsField != 3
                    && index % axisModel.labelFrequency == 0
                    && index < axisModel.dataPoints.size()) {
                Color2 baseColor = options.resolveOptions();
                Color2 color;
                String label;
                if (!hasCells) {
                    label = formatValue(axisModel, axisModel.dataPoints.get(index));
                    color = StringUtil.labelColor(axisModel.dataPoints.get(index), options.title, baseColor);
                } else {
                    String cellText;
                    if (index < cells.size()) {
                        cellText = ((CellValueNode) cells.get(index)).text;
                    } else {
                        cellText = "";
                    }
                    if (index < cells.size()) {
                        boolean enabled = ((CellValueNode) cells.get(index)).enabled;
                    }
                    label = StringUtil.labelText(container.decoration,
                            axisModel.dataPoints.get(index), cellText, container.layoutEnabled);
                    color = StringUtil.labelColor(axisModel.dataPoints.get(index), cellText, baseColor);
                }
                // This branch sizes labels by bottomMargin and rightMargin, while the date branch
                // uses leftMargin and topMargin.
                renderWithoutContext(canvas,
                        new Rect2(Math.round(labelLeft), Math.round(labelTop),
                                Math.round(axisModel.bottomMargin), Math.round(axisModel.rightMargin)),
                        label, options.getManualValue(), options.resolveSource(), color, 8, 1);
            }
        }
        Transformer gridTransformer = container.transformer;
        if ((axisModel.maxTicks != 2 || axisModel.majorDivisions != 2) && es.isActive()) {
            Point3[] tickCorners = CommonUtils.getCornerPoints(container);
            gridLoop:
            while (true) {
                boolean drawMajorRight;
                boolean drawMajorLeft;
                switch (axisModel.maxTicks) {
                    case 0:
                        drawMajorRight = true;
                        drawMajorLeft = true;
                        break;
                    case 1:
                        drawMajorRight = true;
                        drawMajorLeft = false;
                        break;
                    case 3:
                        drawMajorRight = false;
                        drawMajorLeft = true;
                        break;
                    case 2:
                    default:
                        drawMajorRight = false;
                        drawMajorLeft = false;
                        break;
                }
                boolean drawMinorRight;
                boolean drawMinorLeft;
                switch (axisModel.majorDivisions) {
                    case 0:
                        drawMinorRight = true;
                        drawMinorLeft = true;
                        break;
                    case 1:
                        drawMinorRight = true;
                        drawMinorLeft = false;
                        break;
                    case 3:
                        drawMinorRight = false;
                        drawMinorLeft = true;
                        break;
                    case 2:
                    default:
                        drawMinorRight = false;
                        drawMinorLeft = false;
                        break;
                }
                Point3 start;
                Point3 end;
                Point3 corner = tickCorners[0];
                if (axisModel.clipped) {
                    start = new Point3(corner.x, corner.y - gridTransformer.scaleZ);
                    end = new Point3(corner.x, corner.y);
                } else {
                    start = new Point3(corner.x, corner.y);
                    end = new Point3(corner.x, corner.y - gridTransformer.scaleZ);
                }
                float endY = end.y;
                float tickY = start.y;
                // The step is signed: with the unclipped layout and 4 columns over 300, it is -75.
                float step = (endY - tickY) / columns;
                float tickX = start.x;
                while (true) {
                    float startY = start.y;
                    if (!(startY <= tickY && tickY <= end.y) && !(startY >= tickY && tickY >= end.y)) {
                        double tickValue = tickY;
                        if (oa_2.O(tickValue) != oa_2.O(start.y) && oa_2.O(tickValue) != oa_2.O(end.y)) {
                            // After the last major tick, one minor tick half a gap back from tickY
                            // is drawn if it lands on the axis. The test compares the gap with the
                            // signed span, not its absolute length.
                            float gap = axisModel.gapSize * step;
                            float lastY = end.y;
                            float firstY = start.y;
                            if (gap > lastY - firstY) {
                                float minorY = tickY - gap / 2.0F;
                                double minorValue = minorY;
                                if (firstY <= minorY && minorY <= lastY || firstY >= minorY && minorY >= lastY
                                        || oa_2.O(minorValue) == oa_2.O(start.y)
                                        || oa_2.O(minorValue) == oa_2.O(end.y)) {
                                    if (drawMinorRight) {
                                        es.addRectangle(tickX, minorY, axisModel.sideCount + tickX, minorY);
                                    }
                                    if (drawMinorLeft) {
                                        es.addRectangle(tickX - axisModel.sideCount, minorY, tickX, minorY);
                                    }
                                }
                            }
                            // Draw the ticks once more at the shifted axis position.
                            if (offset > 0) {
                                tickCorners[0].x += (float) offset;
                                offset = 0;
                                // This plain break leaves only the inner loop, so gridLoop starts
                                // over from the shifted corner. The break gridLoop below ends tick
                                // drawing and falls through to the cell grid.
                                break;
                            }
                            break gridLoop;
                        }
                    }
                    float currentStartY = start.y;
                    double tickValue = tickY;
                    // A major tick is drawn while tickY lies on the axis or its oa_2.O value
                    // matches an endpoint's.
                    if (currentStartY <= tickY && tickY <= end.y || currentStartY >= tickY && tickY >= end.y
                            || oa_2.O(tickValue) == oa_2.O(start.y)
                            || oa_2.O(tickValue) == oa_2.O(end.y)) {
                        if (drawMajorRight) {
                            es.addRectangle(tickX, tickY, axisModel.sideCount + tickX, tickY);
                        }
                        if (drawMajorLeft) {
                            es.addRectangle(tickX - axisModel.sideCount, tickY, tickX, tickY);
                        }
                    }
                    // In this branch minor ticks use sideCount, the same length as major ticks.
                    float minorY = t0_2.b(axisModel.gapSize, step, 2.0F, tickY);
                    float minorStartY = start.y;
                    double minorValue = minorY;
                    if (minorStartY <= minorY && minorY <= end.y || minorStartY >= minorY && minorY >= end.y
                            || oa_2.O(minorValue) == oa_2.O(start.y)
                            || oa_2.O(minorValue) == oa_2.O(end.y)) {
                        if (drawMinorRight) {
                            es.addRectangle(tickX, minorY, axisModel.sideCount + tickX, minorY);
                        }
                        if (drawMinorLeft) {
                            es.addRectangle(tickX - axisModel.sideCount, minorY, tickX, minorY);
                        }
                    }
                    // Major ticks are gapSize columns apart. A gapSize of 2 with a step of 75
                    // places them 150 apart.
                    tickY += axisModel.gapSize * step;
                }
            }
        }
        ArrayList[] cellGrid = container.links.cellGrid;
        // This assumes cellGrid[0] holds at least one node. Only the grid length and the cells
        // list are checked.
        if (cellGrid != null && cellGrid.length > 0 && cells.size() > 0 && axisModel.tickDigitsField != 3) {
            CellValueNode firstCell = (CellValueNode) cellGrid[0].get(0);
            String firstLabel = StringUtil.labelText(container.decoration,
                    firstCell.value, firstCell.text, container.layoutEnabled);
            ViewFinder.layoutText(container.renderer, firstLabel, 0,
                    options.resolveSource(), new SizeF2(bounds.width, bounds.height), 1, 1, options.getStyle());
            // The cell grid starts at the top end of the axis when clipped and at the corner
            // otherwise.
            float baseY = !axisModel.clipped ? corners[0].y : corners[0].y - container.transformer.scaleZ;
            float baseX = corners[0].x;
            drawColumnCells(canvas, cellGrid, true, axisModel, options, segmentSize, bounds, totalWidth,
                    baseX, baseX - (cellGrid.length + 1) * totalWidth - axisModel.leftMargin, baseY);
        }
    }
}
