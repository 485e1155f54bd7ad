package app.chart2;

import app.chart3.CommonUtils;
import app.drawing.Drawable2;
import app.graphics.Point3;
import app.graphics.Rect2;
import app.layout.AxisModel;
import app.layout.ChartConstants;
import app.layout.ChartElement;
import app.layout.ConstraintContainer;
import app.layout.TextParser;
import com.google.android.gms.internal.measurement.oa_2;
import id.ChartPart;
import java.util.ArrayList;

/**
 * Emits axis lines, tick marks and minor lines as rectangles into the axis model's labelCalc; a
 * tick or line is a rectangle with zero width or zero height. The two static fields are separate
 * instances.
 */
public final class AxisRenderer implements ChartPart, TextParser, Drawable2 {

    public static final AxisRenderer instance = new AxisRenderer();
    public static final AxisRenderer INSTANCE = new AxisRenderer();

    /**
     * Draws ticks along the vertical extent of rect at axisX. When labelDigits is 2, spacing comes
     * from the data points and dateDifference; otherwise tickCount evenly spaced positions are
     * used. An empty rect draws nothing, not even the axis line.
     */
    public static void drawTicks(AxisModel axisModel, boolean primary, float axisX, Rect2 rect, int tickCount) {
        if (ChartConstants.isEmpty(rect)) {
            return;
        }
        int mode = axisModel.labelDigits;
        ConstraintContainer chart = axisModel.chart;
        ChartElement labelCalc = axisModel.labelCalc;
        if (mode == 2) {
            ArrayList dataPoints = axisModel.dataPoints;
            int top = rect.top;
            // The axis line itself is a zero-width rectangle from rect.top to its bottom edge.
            labelCalc.addRectangle(axisX, top, axisX, top + rect.height);
            int maxValue = (int) axisModel.maxValue;
            int previousValue = (int) axisModel.baseValue;
            int segmentCount = axisModel.segmentCount;
            int divisions;
            // Without anchor.left or selected, the span is split into exactly dateDifference
            // parts, raised to 1 so the division below never divides by zero. Otherwise one extra
            // division is added.
            if (!chart.anchor.left && !chart.selected) {
                divisions = dateDifference(segmentCount, maxValue, previousValue, chart.layoutEnabled);
                if (divisions == 0) {
                    divisions = 1;
                }
            } else {
                divisions = dateDifference(segmentCount, maxValue, previousValue, chart.layoutEnabled) + 1;
            }
            int height = rect.height;
            // Pixels per unit of dateDifference. For example, height 200 and 4 divisions give 50.
            double step = (double) height / divisions;
            // A clipped axis runs downward from rect.top; otherwise it runs upward from the bottom
            // edge.
            float position = axisModel.clipped ? rect.top : rect.top + height;
            for (int index = 0; index < dataPoints.size(); index++) {
                int value = CommonUtils.toInt(axisModel.dataPoints.get(index));
                int measure = computeMeasure(chart.layoutEnabled, axisModel.segmentCount, axisModel.labelStep, (int) axisModel.minValue, value);
                // position is a running sum over the data points, so each tick lands relative to
                // the previous one and the list order matters.
                float offset = (float) (dateDifference(segmentCount, measure, value, chart.layoutEnabled) * step);
                boolean clipped = axisModel.clipped;
                if (clipped) {
                    position += offset;
                } else {
                    position -= offset;
                }
                // The first data point also puts a tick at the axis start, before its own tick.
                if (index == 0) {
                    drawEdgeTicks(axisModel, primary, axisX, clipped ? rect.top : rect.top + rect.height);
                }
                // gapSize must not be zero, or the modulo throws ArithmeticException. Only every
                // gapSize-th data point gets a tick.
                if (index % axisModel.gapSize == 0) {
                    int rectTop = rect.top;
                    // small tolerance so ticks on the border are still drawn
                    if (position + 0.01F >= rectTop && position - 0.01F <= rectTop + rect.height) {
                        drawEdgeTicks(axisModel, primary, axisX, position);
                    }
                }
            }
            float linePosition = axisModel.clipped ? rect.top : rect.top + rect.height;
            int nextMeasure = computeMeasure(chart.layoutEnabled, axisModel.segmentCount, axisModel.labelStep, (int) axisModel.minValue, previousValue);
            // This loop ends only when linePosition leaves rect, so every step must move
            // linePosition.
            while (true) {
                int currentMeasure = computeMeasure(chart.layoutEnabled, axisModel.segmentCount, axisModel.precisionDigits, (int) axisModel.minPadding, previousValue);
                boolean drawLine;
                // A line is drawn only where the minor sequence (precisionDigits, minPadding) does
                // not hit the current major value. On a hit, the major value advances and the line
                // is skipped.
                if (currentMeasure == nextMeasure) {
                    nextMeasure = computeMeasure(chart.layoutEnabled, axisModel.segmentCount, axisModel.labelStep, (int) axisModel.minValue, nextMeasure);
                    drawLine = false;
                } else {
                    drawLine = true;
                }
                // Keeps nextMeasure ahead of currentMeasure so later comparisons match the next
                // major value.
                if (currentMeasure >= nextMeasure) {
                    nextMeasure = computeMeasure(chart.layoutEnabled, axisModel.segmentCount, axisModel.labelStep, (int) axisModel.minValue, nextMeasure);
                }
                float offset = (float) (dateDifference(segmentCount, currentMeasure, previousValue, chart.layoutEnabled) * step);
                if (axisModel.clipped) {
                    linePosition += offset;
                } else {
                    linePosition -= offset;
                }
                if (drawLine) {
                    int rectTop = rect.top;
                    // Unlike the ticks above, lines get no border tolerance.
                    if (linePosition >= rectTop && linePosition <= rectTop + rect.height) {
                        drawEdgeLines(axisModel, primary, axisX, linePosition);
                    }
                }
                int rectTop = rect.top;
                // A line just outside rect is neither drawn nor followed; the loop ends there.
                if (!(linePosition >= rectTop) || !(linePosition <= rectTop + rect.height)) {
                    return;
                }
                previousValue = currentMeasure;
            }
        }
        int top = rect.top;
        labelCalc.addRectangle(axisX, top, axisX, top + rect.height);
        int divisions;
        // With neither visible nor selected, the span has tickCount - 1 divisions, but at least 1.
        // For example, tickCount 5 gives 4 divisions, and height 200 then gives a step of 50.
        if (!axisModel.visible && !chart.selected) {
            int reduced = tickCount - 1;
            divisions = reduced == 0 ? 1 : reduced;
        } else {
            divisions = tickCount;
        }
        double step = (double) rect.height / divisions;
        int index = 0;
        while (index < tickCount) {
            boolean clipped = axisModel.clipped;
            float position;
            if (clipped) {
                // position is computed for index + 1 before index is incremented below, so it is
                // the tick after the current index.
                position = (float) ((index + 1) * step + rect.top);
            } else {
                position = (float) (rect.top + rect.height - (index + 1) * step);
            }
            // The axis start gets its own tick and a line half a gap away. Each is drawn only if
            // it falls inside rect.
            if (index == 0) {
                float start = clipped ? rect.top : rect.top + rect.height;
                int rectTop = rect.top;
                if (start >= rectTop && start <= rectTop + rect.height) {
                    drawEdgeTicks(axisModel, primary, axisX, start);
                }
                float halfway;
                if (!axisModel.clipped) {
                    // The line sits gapSize * step / 2 from the start. For example, gapSize 2 and
                    // step 50 put it 50 pixels away.
                    halfway = start + (float) (axisModel.gapSize * step / 2.0);
                } else {
                    halfway = start - (float) (axisModel.gapSize * step / 2.0);
                }
                int boundTop = rect.top;
                if (halfway >= boundTop && halfway <= boundTop + rect.height) {
                    drawEdgeLines(axisModel, primary, axisX, halfway);
                }
            }
            index++;
            // After the increment, ticks land at positions gapSize, 2 * gapSize and so on. gapSize
            // must not be zero.
            if (index % axisModel.gapSize == 0) {
                int rectTop = rect.top;
                if (position >= rectTop && position <= rectTop + rect.height) {
                    drawEdgeTicks(axisModel, primary, axisX, position);
                }
                float halfway;
                if (!axisModel.clipped) {
                    halfway = position + (float) (axisModel.gapSize * step / 2.0);
                } else {
                    halfway = position - (float) (axisModel.gapSize * step / 2.0);
                }
                int boundTop = rect.top;
                if (halfway >= boundTop && halfway <= boundTop + rect.height) {
                    drawEdgeLines(axisModel, primary, axisX, halfway);
                }
            }
        }
    }

    /**
     * Draws major and minor ticks along the axis between the chart's first two corner points. A
     * positive offset draws a second pass with both corners moved up by offset.
     */
    public static void drawDiagonalTicks(AxisModel axisModel, int offset) {
        ConstraintContainer chart = axisModel.chart;
        // Nothing is drawn when both maxTicks and majorDivisions are 2, or when labelCalc is not
        // visible.
        if (axisModel.maxTicks != 2 || axisModel.majorDivisions != 2) {
            ChartElement labelCalc = axisModel.labelCalc;
            if (labelCalc.isVisible()) {
                Point3[] corners = CommonUtils.getCornerPoints(chart);
                Point3 end = corners[1];
                float endX = end.x;
                Point3 start = corners[0];
                float startX = start.x;
                double angle;
                // Equal x values would divide by zero in the slope below.
                if (endX == startX) {
                    // vertical axis: PI / 2
                    angle = 1.5707963267948966;
                } else {
                    // The angle from horizontal, in the range 0 to PI / 2, whichever way the
                    // corners are ordered.
                    angle = Math.atan(Math.abs((start.y - end.y) / (endX - startX)));
                }
                int maxValue = (int) axisModel.maxValue;
                int baseValue = (int) axisModel.baseValue;
                int segmentCount = axisModel.segmentCount;
                // Same rule as drawTicks: one extra division when visible or selected; otherwise
                // the count is at least 1.
                boolean extraDivision = axisModel.visible || chart.selected;
                ConstraintContainer layoutChart = axisModel.chart;
                int divisions;
                if (extraDivision) {
                    divisions = dateDifference(segmentCount, maxValue, baseValue, layoutChart.layoutEnabled) + 1;
                } else {
                    divisions = dateDifference(segmentCount, maxValue, baseValue, layoutChart.layoutEnabled);
                    if (divisions == 0) {
                        divisions = 1;
                    }
                }
                // With negative primaryPadding, the shift is applied before the first pass and
                // offset is cleared, so only one pass is drawn. This changes the returned corner
                // points in place.
                if (chart.primaryPadding < 0 && offset > 0) {
                    Point3 first = corners[0];
                    float shift = offset;
                    first.y = first.y - shift;
                    corners[1].y -= shift;
                    offset = 0;
                }
                while (true) {
                    // up to PI / 4 the axis is treated as horizontal, otherwise as vertical
                    if (angle <= 0.7853981633974483) {
                        // Mode 0 draws on both sides and mode 1 on one side picked by the sign of
                        // primaryPadding. Mode 3 picks the opposite side from mode 1, and any
                        // other mode draws no major ticks.
                        int majorMode = axisModel.maxTicks;
                        boolean drawBefore;
                        boolean drawAfter;
                        if (majorMode != 0) {
                            if (majorMode != 1) {
                                if (majorMode != 3) {
                                    drawBefore = false;
                                    drawAfter = false;
                                } else if (chart.primaryPadding >= 0) {
                                    drawBefore = false;
                                    drawAfter = true;
                                } else {
                                    drawBefore = true;
                                    drawAfter = false;
                                }
                            } else if (chart.primaryPadding < 0) {
                                drawBefore = false;
                                drawAfter = true;
                            } else {
                                drawBefore = true;
                                drawAfter = false;
                            }
                        } else {
                            drawBefore = true;
                            drawAfter = true;
                        }
                        Point3 to;
                        Point3 from;
                        // A clipped axis is walked from the second corner back to the first.
                        if (!axisModel.clipped) {
                            from = corners[0];
                            to = corners[1];
                        } else {
                            from = corners[1];
                            to = corners[0];
                        }
                        float toX = to.x;
                        float x = from.x;
                        float count = divisions;
                        // Per-unit step along the axis. For example, corners at x 0 and x 300 with
                        // 3 divisions give stepX 100.
                        float stepX = (toX - x) / count;
                        float toY = to.y;
                        float y = from.y;
                        float stepY = (toY - y) / count;
                        while (true) {
                            float fromX = from.x;
                            // This is true only once x has gone past either end of the segment.
                            // The walk stops when oa_2.O of x also differs from that of both ends.
                            // Minor ticks are drawn in one sweep right before that stop, so they
                            // follow all major ticks.
                            if ((!(fromX <= x) || !(x <= to.x)) && (!(fromX >= x) || !(x >= to.x))) {
                                double position = x;
                                if (oa_2.O(position) != oa_2.O(from.x) && oa_2.O(position) != oa_2.O(to.x)) {
                                    int minorMode = axisModel.majorDivisions;
                                    boolean minorBefore;
                                    boolean minorAfter;
                                    if (minorMode != 0) {
                                        if (minorMode != 1) {
                                            if (minorMode != 3) {
                                                minorBefore = false;
                                                minorAfter = false;
                                            } else if (chart.primaryPadding >= 0) {
                                                minorBefore = false;
                                                minorAfter = true;
                                            } else {
                                                minorBefore = true;
                                                minorAfter = false;
                                            }
                                        } else if (chart.primaryPadding < 0) {
                                            minorBefore = false;
                                            minorAfter = true;
                                        } else {
                                            minorBefore = true;
                                            minorAfter = false;
                                        }
                                    } else {
                                        minorBefore = true;
                                        minorAfter = true;
                                    }
                                    float minorX = from.x;
                                    float minorY = from.y;
                                    while (true) {
                                        float minorFromX = from.x;
                                        // The minor sweep uses the same end test as the major
                                        // walk, on minorX.
                                        if ((!(minorFromX <= minorX) || !(minorX <= to.x)) && (!(minorFromX >= minorX) || !(minorX >= to.x))) {
                                            double minorPosition = minorX;
                                            if (oa_2.O(minorPosition) != oa_2.O(from.x) && oa_2.O(minorPosition) != oa_2.O(to.x)) {
                                                break;
                                            }
                                        }
                                        if (minorBefore) {
                                            labelCalc.addRectangle(minorX, minorY - axisModel.sideCount, minorX, minorY);
                                        }
                                        if (minorAfter) {
                                            labelCalc.addRectangle(minorX, minorY, minorX, axisModel.sideCount + minorY);
                                        }
                                        // All arguments here are fixed inside the loop, so the
                                        // minor step is constant. It is based on precisionDigits
                                        // and minPadding from baseValue.
                                        minorX += dateDifference(segmentCount, computeMeasure(layoutChart.layoutEnabled, axisModel.segmentCount, axisModel.precisionDigits, (int) axisModel.minPadding, (int) axisModel.baseValue), (int) axisModel.baseValue, layoutChart.layoutEnabled) * stepX;
                                        minorY += dateDifference(segmentCount, computeMeasure(layoutChart.layoutEnabled, axisModel.segmentCount, axisModel.precisionDigits, (int) axisModel.minPadding, (int) axisModel.baseValue), (int) axisModel.baseValue, layoutChart.layoutEnabled) * stepY;
                                    }
                                    break;
                                }
                            }
                            if (drawBefore) {
                                labelCalc.addRectangle(x, y - axisModel.labelDepth, x, y);
                            }
                            if (drawAfter) {
                                labelCalc.addRectangle(x, y, x, y + axisModel.labelDepth);
                            }
                            // The major step is based on labelStep and minValue from baseValue,
                            // and it is also constant per pass.
                            x = dateDifference(segmentCount, computeMeasure(layoutChart.layoutEnabled, axisModel.segmentCount, axisModel.labelStep, (int) axisModel.minValue, (int) axisModel.baseValue), (int) axisModel.baseValue, layoutChart.layoutEnabled) * stepX + x;
                            y = stepY * dateDifference(segmentCount, computeMeasure(layoutChart.layoutEnabled, axisModel.segmentCount, axisModel.labelStep, (int) axisModel.minValue, (int) axisModel.baseValue), (int) axisModel.baseValue, layoutChart.layoutEnabled) + y;
                        }
                    } else {
                        // A steep axis gets horizontal ticks. The side is picked from
                        // secondaryPadding read as an angle in degrees.
                        int majorMode = axisModel.maxTicks;
                        boolean drawAfter;
                        boolean drawBefore;
                        if (majorMode != 0) {
                            if (majorMode != 1) {
                                if (majorMode != 3) {
                                    drawAfter = false;
                                    drawBefore = false;
                                } else {
                                    int rotation = chart.secondaryPadding;
                                    if (rotation >= 90 && (rotation < 225 || rotation >= 270)) {
                                        drawAfter = true;
                                        drawBefore = false;
                                    } else {
                                        drawAfter = false;
                                        drawBefore = true;
                                    }
                                }
                            } else {
                                int rotation = chart.secondaryPadding;
                                // Mode 1 draws after the point for angles below 90 or from 225 up
                                // to but not including 270, and before it otherwise. Mode 3 is the
                                // inverse.
                                if (rotation < 90 || rotation >= 225 && rotation < 270) {
                                    drawAfter = true;
                                    drawBefore = false;
                                } else {
                                    drawAfter = false;
                                    drawBefore = true;
                                }
                            }
                        } else {
                            drawAfter = true;
                            drawBefore = true;
                        }
                        Point3 to;
                        Point3 from;
                        if (!axisModel.clipped) {
                            from = corners[0];
                            to = corners[1];
                        } else {
                            from = corners[1];
                            to = corners[0];
                        }
                        float toX = to.x;
                        float x = from.x;
                        float count = divisions;
                        float stepX = (toX - x) / count;
                        float toY = to.y;
                        float y = from.y;
                        float stepY = (toY - y) / count;
                        while (true) {
                            float fromY = from.y;
                            // Same end test as the shallow case, applied to y because x may not
                            // change along a steep axis.
                            if ((!(fromY <= y) || !(y <= to.y)) && (!(fromY >= y) || !(y >= to.y))) {
                                double position = y;
                                if (oa_2.O(position) != oa_2.O(from.y) && oa_2.O(position) != oa_2.O(to.y)) {
                                    int minorMode = axisModel.majorDivisions;
                                    boolean minorAfter;
                                    boolean minorBefore;
                                    if (minorMode != 0) {
                                        if (minorMode != 1) {
                                            if (minorMode != 3) {
                                                minorAfter = false;
                                                minorBefore = false;
                                            } else {
                                                int rotation = chart.secondaryPadding;
                                                if (rotation >= 90 && (rotation < 225 || rotation >= 270)) {
                                                    minorAfter = true;
                                                    minorBefore = false;
                                                } else {
                                                    minorAfter = false;
                                                    minorBefore = true;
                                                }
                                            }
                                        } else {
                                            int rotation = chart.secondaryPadding;
                                            if (rotation < 90 || rotation >= 225 && rotation < 270) {
                                                minorAfter = true;
                                                minorBefore = false;
                                            } else {
                                                minorAfter = false;
                                                minorBefore = true;
                                            }
                                        }
                                    } else {
                                        minorAfter = true;
                                        minorBefore = true;
                                    }
                                    float minorX = from.x;
                                    float minorY = from.y;
                                    while (true) {
                                        float minorFromY = from.y;
                                        if ((!(minorFromY <= minorY) || !(minorY <= to.y)) && (!(minorFromY >= minorY) || !(minorY >= to.y))) {
                                            double minorPosition = minorY;
                                            if (oa_2.O(minorPosition) != oa_2.O(from.y) && oa_2.O(minorPosition) != oa_2.O(to.y)) {
                                                break;
                                            }
                                        }
                                        if (minorAfter) {
                                            labelCalc.addRectangle(minorX, minorY, axisModel.sideCount + minorX, minorY);
                                        }
                                        if (minorBefore) {
                                            labelCalc.addRectangle(minorX - axisModel.sideCount, minorY, minorX, minorY);
                                        }
                                        boolean layoutEnabled = layoutChart.layoutEnabled;
                                        minorX += dateDifference(segmentCount, computeMeasure(layoutEnabled, axisModel.segmentCount, axisModel.precisionDigits, (int) axisModel.minPadding, (int) axisModel.baseValue), (int) axisModel.baseValue, layoutEnabled) * stepX;
                                        minorY += dateDifference(segmentCount, computeMeasure(layoutEnabled, axisModel.segmentCount, axisModel.precisionDigits, (int) axisModel.minPadding, (int) axisModel.baseValue), (int) axisModel.baseValue, layoutEnabled) * stepY;
                                    }
                                    break;
                                }
                            }
                            if (drawAfter) {
                                labelCalc.addRectangle(x, y, axisModel.labelDepth + x, y);
                            }
                            if (drawBefore) {
                                labelCalc.addRectangle(x - axisModel.labelDepth, y, x, y);
                            }
                            x += dateDifference(segmentCount, computeMeasure(layoutChart.layoutEnabled, axisModel.segmentCount, axisModel.labelStep, (int) axisModel.minValue, (int) axisModel.baseValue), (int) axisModel.baseValue, layoutChart.layoutEnabled) * stepX;
                            y += dateDifference(segmentCount, computeMeasure(layoutChart.layoutEnabled, axisModel.segmentCount, axisModel.labelStep, (int) axisModel.minValue, (int) axisModel.baseValue), (int) axisModel.baseValue, layoutChart.layoutEnabled) * stepY;
                        }
                    }
                    // offset is cleared before the shifted pass repeats, so there are at most two
                    // passes.
                    if (offset <= 0) {
                        return;
                    }
                    // draw once more with the corners shifted by the offset
                    Point3 first = corners[0];
                    float shift = offset;
                    first.y = first.y - shift;
                    corners[1].y -= shift;
                    offset = 0;
                }
            }
        }
    }
}
