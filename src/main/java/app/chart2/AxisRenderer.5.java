package app.chart2;

import androidx.activity.d0_2;
import app.chart3.CommonUtils;
import app.drawing.Drawable2;
import app.graphics.IntPair;
import app.graphics.Point3;
import app.graphics.Rect2;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.layout.AbstractCanvas;
import app.layout.AxisModel;
import app.layout.Cell3;
import app.layout.ChartConstants;
import app.layout.ChartElement;
import app.layout.Color2;
import app.layout.ConstraintContainer;
import app.layout.ItemList5;
import app.layout.ItemList6;
import app.layout.SeriesOptions;
import app.layout.SettingsState;
import app.layout.ShapeNode3;
import app.layout.TextParser;
import app.layout.Transformer;
import app.measure.TextMeasure;
import app.pdf.render.ValueHolder;
import app.text.StringUtil;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.measurement.oa_2;
import java.util.ArrayList;

public final class AxisRenderer implements id.ChartPart, TextParser, Drawable2 {

    public static final int[] photoSrcAttrs;
    public static final ValueHolder conditionFalse;
    public static final AxisRenderer INSTANCE;

    static {
        // The attribute array holds only the photo source attribute.
        int photoSrc = R.attr.photo_src;
        photoSrcAttrs = new int[]{photoSrc};
        conditionFalse = new ValueHolder(5, "CONDITION_FALSE");
        INSTANCE = new AxisRenderer();
    }

    public static void drawLabels(AbstractCanvas canvas, AxisModel axis) {
        // Nothing is drawn when the chart guide is empty.
        if (axis.chart.guide.isEmpty()) {
            return;
        }
        ConstraintContainer chart = axis.chart;
        Transformer plotArea = chart.plotArea;
        Point3[] corners = CommonUtils.getAxisCorners(chart);
        Point3[] linePoints = new Point3[2];
        ChartConstants.initPoints(linePoints);
        // stackIndex 2 places the line on the opposite corner pair, raised by the plot's
        // labelOffset.
        if (axis.stackIndex == 2) {
            linePoints[0].x = corners[2].x;
            linePoints[0].y = corners[2].y - plotArea.labelOffset;
            linePoints[1].x = corners[3].x;
            linePoints[1].y = corners[3].y - plotArea.labelOffset;
        } else {
            linePoints[0].x = corners[0].x;
            linePoints[0].y = corners[0].y;
            linePoints[1].x = corners[1].x;
            linePoints[1].y = corners[1].y;
        }

        ChartElement axisLine = axis.labelCalc;
        axisLine.addSegment(linePoints[0], linePoints[1]);
        Cell3 cell = chart.links.getItem(0).cells.getCell(0);
        // An empty format is used when the first link has no first cell. useCellFormat then stays
        // 0, so this format is never applied.
        String format = cell != null ? cell.comment : "";
        SeriesOptions tickLabels = axis.tickLabels;
        int useCellFormat = tickLabels.visible && cell != null ? 1 : 0;

        float startY = linePoints[0].y;
        float tickLength = axis.figSz;
        float labelY = tickLength + startY;
        if (axis.stackIndex == 2) {
            // On the top axis (stackIndex 2) the label box sits above the line, clearing both the
            // tick length and the label height (horzPad). Otherwise it starts one tick length
            // below the line.
            labelY = startY - tickLength - axis.horzPad;
        }

        float plotWidth = chart.plotArea.width;
        double max = axis.maxValue;
        ArrayList values = axis.autoAnchors;
        if (axis.compareScale) {
            max = axis.toLogScale(max);
        }
        // When compareScale is set, min, max and step move into log space to match autoAnchors.
        // displayValue is mapped back out before formatting.
        double min = axis.compareScale ? axis.toLogScale(axis.minValue) : axis.minValue;
        double step = axis.compareScale ? axis.toLogScale(axis.majorUnit) : axis.majorUnit;

        for (int i = 0; i < values.size(); i++) {
            double value = (Double) values.get(i);
            double displayValue = axis.compareScale ? axis.fromLogScale(value) : value;

            // only label values that sit on the major unit spacing
            int previous = i - 1;
            // For i of 2 or more the entry is checked against the one before it. For the first two
            // entries the one after is used, because entry 0 has no predecessor.
            if (previous > 0) {
                if (androidx.fragment.app.a_2.f(values, previous, value) != step) {
                    continue;
                }
            } else {
                int next = i + 1;
                if (next < values.size() && androidx.fragment.app.a_2.f(values, next, value) != step) {
                    continue;
                }
            }

            // Linear position along the plot width. For example, min 0, max 100, width 400 and
            // value 25 give an offset of 100. With swapAxes the offset is measured back from the
            // right end of the line.
            float offset = (float) ((value - min) / (max - min) * plotWidth);
            float labelX = !axis.swapAxes ? linePoints[0].x + offset : linePoints[1].x - offset;
            if (axis.labelPosition != 3) {
                if (axis.flipAxisFlag) {
                    // Once set, format stays "0%" for the rest of the loop, since it is not
                    // restored on later iterations.
                    format = "0%";
                }
                if (!axis.compareScale) {
                    // The exponent scaling applies to linear axes only. With an exponent of 3, a
                    // value of 2.5 is shown as 2500.
                    displayValue *= Math.pow(10.0, axis.axisSettings.getExponent());
                }

                Color2 baseColor = tickLabels.resolveOptions();
                String text;
                Color2 color;
                if (useCellFormat != 0) {
                    text = StringUtil.formatWithCode(chart.decoration, displayValue, format, chart.layoutEnabled);
                    color = StringUtil.resolveColor(displayValue, format, baseColor);
                } else {
                    text = formatValue(axis, displayValue);
                    color = StringUtil.resolveColor(displayValue, tickLabels.title, baseColor);
                }

                float labelWidth = axis.labelWidth;
                float labelHeight = axis.horzPad;
                // The label box is centred on labelX. A width of 40 at x 200 places its left edge
                // at 180.
                renderWithoutContext(canvas,
                        new Rect2(Math.round(labelX - labelWidth / 2.0F), Math.round(labelY), Math.round(labelWidth), Math.round(labelHeight)),
                        text, tickLabels.getManualValue(), tickLabels.resolveSource(), color, 1, 9);
            }
        }

        // The tick block runs when at least one of the two marks is not 2 and the axis line
        // element is active.
        if ((axis.majorTickMark != 2 || axis.minorTickMark != 2) && axisLine.isActive()) {
            Point3[] tickCorners = CommonUtils.getAxisCorners(chart);
            int majorMark = axis.majorTickMark;
            int majorAbove;
            int majorBelow;
            // Mark codes: 0 draws on both sides, 1 only above, 3 only below, and any other value
            // (including 2) draws nothing.
            if (majorMark != 0) {
                if (majorMark != 1) {
                    if (majorMark == 3) {
                        majorAbove = 0;
                        majorBelow = 1;
                    } else {
                        majorAbove = 0;
                        majorBelow = 0;
                    }
                } else {
                    majorAbove = 1;
                    majorBelow = 0;
                }
            } else {
                majorAbove = 1;
                majorBelow = 1;
            }

            Point3 start;
            Point3 end;
            int minorAbove;
            if (!axis.swapAxes) {
                minorAbove = 0;
                start = tickCorners[0];
                end = tickCorners[1];
            } else {
                minorAbove = 0;
                start = tickCorners[1];
                end = tickCorners[0];
            }

            float endX = end.x;
            float x = start.x;
            // Pixels per axis unit, from the raw min and max even when compareScale is set. For
            // example, ends at x 50 and 450 with a range of 0 to 100 give 4 px per unit, so a
            // majorUnit of 25 steps 100 px.
            float scale = (float) ((endX - x) / (axis.maxValue - axis.minValue));
            float y = start.y;
            // Neither this loop nor the minor loop below has a normal exit; the only way out is
            // the return inside the minor loop. Any code added after the tick block would never
            // run once tick marks are drawn.
            while (true) {
                float startX = start.x;
                // The first test is true only once x has moved past the start-to-end span in both
                // orderings of the ends. The check that follows then decides whether to move on to
                // the minor marks or keep drawing majors.
                if ((!(startX <= x) || !(x <= end.x)) && (!(startX >= x) || !(x >= end.x))) {
                    double position = x;
                    if (oa_2.O(position) != oa_2.O(start.x) && oa_2.O(position) != oa_2.O(end.x)) {
                        // major marks are done, draw the minor marks
                        int minorMark = axis.minorTickMark;
                        int minorBelow;
                        // Same mark codes as the major marks. minorAbove keeps the 0 set earlier
                        // when the mark is 3, so 3 draws below only.
                        if (minorMark != 0) {
                            if (minorMark != 1) {
                                if (minorMark == 3) {
                                    minorBelow = 1;
                                } else {
                                    minorAbove = 0;
                                    minorBelow = 0;
                                }
                            } else {
                                minorAbove = 1;
                                minorBelow = 0;
                            }
                        } else {
                            minorAbove = 1;
                            minorBelow = 1;
                        }

                        float minorX = start.x;
                        float minorY = start.y;
                        // Minor marks start again from the start corner, so they are laid over the
                        // same span as the majors, spaced by minorUnit times the same
                        // pixels-per-unit scale.
                        while (true) {
                            float minorStartX = start.x;
                            if ((!(minorStartX <= minorX) || !(minorX <= end.x)) && (!(minorStartX >= minorX) || !(minorX >= end.x))) {
                                double minorPosition = minorX;
                                if (oa_2.O(minorPosition) != oa_2.O(start.x) && oa_2.O(minorPosition) != oa_2.O(end.x)) {
                                    return;
                                }
                            }
                            if (minorAbove != 0) {
                                axisLine.addRectangle(minorX, minorY - axis.labeledUnits, minorX, minorY);
                            }
                            if (minorBelow != 0) {
                                axisLine.addRectangle(minorX, minorY, minorX, axis.labeledUnits + minorY);
                            }
                            minorX += (float) axis.minorUnit * scale;
                        }
                    }
                }
                if (majorAbove != 0) {
                    axisLine.addRectangle(x, y - axis.figSz, x, y);
                }
                if (majorBelow != 0) {
                    axisLine.addRectangle(x, y, x, axis.figSz + y);
                }
                x += (float) axis.majorUnit * scale;
            }
        }
    }

    public static void drawPolarGrid(AxisModel axis, Rect2 bounds, int spokes) {
        // Empty bounds produce no grid.
        if (ChartConstants.isEmpty(bounds)) {
            return;
        }
        // A full turn split into equal angles, one per spoke. With 6 spokes each step is a sixth
        // of a turn.
        double angleStep = 6.283185307179586 / spokes;
        double left = bounds.x;
        int width = bounds.width;
        double centerX = width / 2.0 + left;
        double centerY = bounds.y + bounds.height / 2.0;
        // Integer division: an odd width of 101 gives a radius of 50, while centerX is offset by
        // 50.5.
        double radius = width / 2;
        ConstraintContainer chart = axis.chart;
        boolean polar = chart.polar;
        ChartElement minorGrid = axis.tickCalc;
        ChartElement majorGrid = axis.gridCalc;
        // Only the chart's top anchor axis on a polar chart uses the polar range and intervals.
        // Every other axis falls back to its regular min, max and units.
        if (polar && axis == chart.topAnchor) {
            double polarMax = axis.polarMax;
            double max = axis.compareScale ? axis.toLogScale(polarMax) : polarMax;
            double polarMin = axis.polarMin;
            double min = axis.compareScale ? axis.toLogScale(polarMin) : polarMin;
            double majorStep = axis.majorInterval;
            if (axis.compareScale) {
                majorStep = axis.toLogScale(majorStep);
            }
            double minorStep;
            if (axis.compareScale) {
                minorStep = axis.toLogScale(axis.minorInterval);
            } else {
                minorStep = axis.minorInterval;
            }

            if (majorStep > 0.0) {
                // Rings start one step above min, so no ring is drawn at the centre value itself.
                for (double value = min + majorStep; value <= max; value = ChartConstants.nextValue(value, majorStep)) {
                    double distance = d0_2.m(value, min, radius) / (max - min);
                    Point3 previous = Point3.origin();
                    double angle = 1.5707963267948966;
                    for (int spoke = 0; spoke < spokes; spoke++) {
                        // isActive is checked per spoke, so an inactive element still has its
                        // angle advanced.
                        if (majorGrid.isActive()) {
                            double pointX = d0_2.c(angle, distance, centerX);
                            double pointY = ll.c(angle, distance, centerY);
                            Point3 current = new Point3((float) pointX, (float) pointY);
                            if (spoke == 0) {
                                // The neighbour for the first spoke is the vertex one step ahead,
                                // which is also where the loop ends after a full turn. This closes
                                // each ring into a polygon.
                                double previousAngle = angle + angleStep;
                                double previousX = d0_2.c(previousAngle, distance, centerX);
                                double previousY = ll.c(previousAngle, distance, centerY);
                                previous = new Point3((float) previousX, (float) previousY);
                            }
                            // Edges shorter than 1 px on both axes are skipped. previous is left
                            // unchanged, so the next edge starts from the last drawn vertex and no
                            // gap appears.
                            if (Math.abs(current.x - previous.x) > 1.0F || Math.abs(current.y - previous.y) > 1.0F) {
                                majorGrid.addSegment(current, previous);
                                previous = current;
                            }
                        }
                        angle -= angleStep;
                    }
                }
            }

            if (minorStep > 0.0) {
                for (double value = min + minorStep; value <= max; value = ChartConstants.nextValue(value, minorStep)) {
                    double distance = d0_2.m(value, min, radius) / (max - min);
                    Point3 point = Point3.origin();
                    double angle = 1.5707963267948966;
                    for (int spoke = 0; spoke < spokes; spoke++) {
                        if (minorGrid.isActive()) {
                            double pointX = d0_2.c(angle, distance, centerX);
                            double pointY = ll.c(angle, distance, centerY);
                            Point3 last = point;
                            point = new Point3((float) pointX, (float) pointY);
                            if (spoke == 0) {
                                double previousAngle = angle + angleStep;
                                double previousX = d0_2.c(previousAngle, distance, centerX);
                                double previousY = ll.c(previousAngle, distance, centerY);
                                last = new Point3((float) previousX, (float) previousY);
                            }
                            // Same rule as the major rings. Resetting point to last keeps the last
                            // drawn vertex as the anchor for the next edge.
                            if (!(Math.abs(point.x - last.x) > 1.0F) && !(Math.abs(point.y - last.y) > 1.0F)) {
                                point = last;
                            } else {
                                minorGrid.addSegment(point, last);
                            }
                        }
                        angle -= angleStep;
                    }
                }
            }
        } else {
            double max = axis.getMaxValue();
            double min = axis.getMinValue();
            double majorStep = axis.getMajorUnit();
            double minorStep;
            if (axis.compareScale) {
                minorStep = axis.toLogScale(axis.minorUnit);
            } else {
                minorStep = axis.minorUnit;
            }

            if (majorStep > 0.0) {
                for (double value = min + majorStep; value <= max; value = ChartConstants.nextValue(value, majorStep)) {
                    double distance = d0_2.m(value, min, radius) / (max - min);
                    Point3 previous = Point3.origin();
                    double angle = 1.5707963267948966;
                    for (int spoke = 0; spoke < spokes; spoke++) {
                        if (majorGrid.isActive()) {
                            double pointX = d0_2.c(angle, distance, centerX);
                            double pointY = ll.c(angle, distance, centerY);
                            Point3 current = new Point3((float) pointX, (float) pointY);
                            if (spoke == 0) {
                                double previousAngle = angle + angleStep;
                                double previousX = d0_2.c(previousAngle, distance, centerX);
                                double previousY = ll.c(previousAngle, distance, centerY);
                                previous = new Point3((float) previousX, (float) previousY);
                            }
                            if (Math.abs(current.x - previous.x) > 1.0F || Math.abs(current.y - previous.y) > 1.0F) {
                                majorGrid.addSegment(current, previous);
                                previous = current;
                            }
                        }
                        angle -= angleStep;
                    }
                }
            }

            if (minorStep > 0.0) {
                for (double value = min + minorStep; value <= max; value = ChartConstants.nextValue(value, minorStep)) {
                    double distance = d0_2.m(value, min, radius) / (max - min);
                    Point3 point = Point3.origin();
                    double angle = 1.5707963267948966;
                    for (int spoke = 0; spoke < spokes; spoke++) {
                        if (minorGrid.isActive()) {
                            double pointX = d0_2.c(angle, distance, centerX);
                            double pointY = ll.c(angle, distance, centerY);
                            Point3 last = point;
                            point = new Point3((float) pointX, (float) pointY);
                            if (spoke == 0) {
                                double previousAngle = angle + angleStep;
                                double previousX = d0_2.c(previousAngle, distance, centerX);
                                double previousY = ll.c(previousAngle, distance, centerY);
                                last = new Point3((float) previousX, (float) previousY);
                            }
                            if (!(Math.abs(point.x - last.x) > 1.0F) && !(Math.abs(point.y - last.y) > 1.0F)) {
                                point = last;
                            } else {
                                minorGrid.addSegment(point, last);
                            }
                        }
                        angle -= angleStep;
                    }
                }
            }
        }
    }

    public static boolean isLabelVisible(AxisModel axis, ShapeNode3 shape) {
        // Labels are hidden for labelPosition 3 (the same value drawLabels skips), for axis types
        // 1 and 3, for shape subtypes 12, 57, 59 and 60, and whenever the tick labels have a
        // non-zero manual value.
        return axis.labelsEnabled && axis.labelPosition != 3 && axis.axisType != 1 && axis.axisType != 3 && shape.subtype != 60 && shape.subtype != 12 && axis.visible && axis.tickLabels.getManualValue() == 0 && shape.subtype != 57 && shape.subtype != 59;
    }

    public static void positionAxisTitle(AxisModel axis, String title, Rect3 area) {
        // Mode 0 leaves the stored bounds untouched.
        if (axis.stateHolder.mode != 0) {
            ConstraintContainer chart = axis.chart;
            AbstractCanvas canvas = chart.renderer;
            SeriesOptions tickLabels = axis.tickLabels;
            IntPair textSize = TextMeasure.measureRotated(canvas, title, tickLabels.getManualValue(), tickLabels.resolveSource(), chart.guide.style.getTextScale(), tickLabels.getStyle());
            Rect3 bounds;
            if (tickLabels.getManualValue() == 0) {
                SizeF2 size = ChartConstants.measureText(canvas, title, tickLabels.resolveSource(), area.getSize());
                // Right- and bottom-aligned within the area, then shifted left by half of the gap
                // between the rotated measure and the fitted width. For example, width 120 at x 0
                // with a fitted width of 80 and a rotated width of 100 gives a left edge of 30.
                bounds = new Rect3(area.width - size.width + area.x - (textSize.width - size.width) / 2.0F, area.height - size.height + area.y, size.width, size.height);
            } else if (Math.abs(tickLabels.getManualValue()) % 90 == 0) {
                SizeF2 size = ChartConstants.measureText(canvas, title, tickLabels.resolveSource(), new SizeF2(area.height, area.width));
                bounds = new Rect3(area.x, area.y, size.height, size.width);
            } else {
                bounds = new Rect3(area.x, area.y, area.width, area.height);
            }

            axis.stateHolder.setBounds(bounds);
        }
    }

    public static void drawEdgeLines(AxisModel axis, boolean rightSide, float x, float y) {
        AxisModel crossAxis = getAxisOf(axis);
        int mark = axis.minorTickMark;
        boolean drawLeft = true;
        // Mark 0 draws on both sides and codes other than 1 or 3 draw nothing. Marks 1 and 3 each
        // draw on one side, and the cross axis's autoFlag flips which side that is.
        if (mark != 0) {
            if (mark != 1) {
                if (mark != 3) {
                    rightSide = false;
                    drawLeft = false;
                } else {
                    boolean otherSide = !rightSide;
                    if (!crossAxis.autoFlag) {
                        drawLeft = otherSide;
                    } else if (rightSide) {
                        rightSide = false;
                    } else {
                        rightSide = true;
                        drawLeft = false;
                    }
                }
            } else {
                boolean otherSide = !rightSide;
                if (!crossAxis.autoFlag) {
                    drawLeft = rightSide;
                    rightSide = otherSide;
                } else if (!rightSide) {
                    rightSide = false;
                } else {
                    rightSide = true;
                    drawLeft = false;
                }
            }
        } else {
            rightSide = true;
        }

        ChartElement axisLine = axis.labelCalc;
        if (rightSide) {
            axisLine.addRectangle(x, y, axis.labeledUnits + x, y);
        }
        if (drawLeft) {
            axisLine.addRectangle(x - axis.labeledUnits, y, x, y);
        }
    }

    /**
     * Log axes rewrite point values in place, so running this twice on the same series would apply
     * the log twice.
     */
    public static void applySeriesFormat(AxisModel xAxis, AxisModel yAxis, ItemList6 series, ShapeNode3 shape) {
        int type = shape.type;
        int skip;
        switch (type) {
            case 2:
            case 5:
            case 8:
            case 11:
            case 16:
            case 20:
            case 23:
            case 26:
            case 30:
            case 33:
            case 39:
            case 42:
            case 52:
            case 55:
                skip = 1;
                break;
            default:
                skip = 0;
                break;
        }
        // These shape types are left unchanged whatever the axis scales are.
        if (skip != 0) {
            return;
        }

        if (xAxis.compareScale) {
            int usesXValues;
            // Only types 12, 13 and 60 to 64 have their x values converted.
            if (type != 12 && type != 13) {
                switch (type) {
                    case 60:
                    case 61:
                    case 62:
                    case 63:
                    case 64:
                        usesXValues = 1;
                        break;
                    default:
                        usesXValues = 0;
                        break;
                }
            } else {
                usesXValues = 1;
            }
            if (usesXValues != 0) {
                for (int i = 0; i < series.size(); i++) {
                    for (int j = 0; j < ((ItemList5) series.getChild(i).getItems()).size(); j++) {
                        SettingsState point = series.getChild(i).getItems().getItem(j);
                        if (point != null) {
                            // Non-positive x values are excluded only when the point has a value.
                            // Non-positive y values below are excluded unconditionally. Null
                            // points are skipped.
                            if (point.getXValue() > 0.0) {
                                point.setXValue(oa_2.D(point.getXValue(), xAxis.logBase));
                            } else if (point.hasValue()) {
                                point.setExcluded(true);
                            }
                        }
                    }
                }
            }
        }

        if (yAxis.compareScale) {
            for (int i = 0; i < series.size(); i++) {
                for (int j = 0; j < ((ItemList5) series.getChild(i).getItems()).size(); j++) {
                    SettingsState point = series.getChild(i).getItems().getItem(j);
                    if (point != null) {
                        if (point.getYValue() > 0.0) {
                            point.setYValue(oa_2.D(point.getYValue(), yAxis.logBase));
                        } else {
                            point.setExcluded(true);
                        }
                    }
                }
            }
        }
    }

    public static void drawGridLines(AxisModel axis, boolean rightSide, float x, Rect2 bounds) {
        // Empty bounds draw nothing, not even the axis line.
        if (ChartConstants.isEmpty(bounds)) {
            return;
        }
        ChartElement axisLine = axis.labelCalc;
        int lineTop = bounds.y;
        // Draws the axis line over the full height of the bounds at x.
        axisLine.addRectangle(x, lineTop, x, lineTop + bounds.height);
        ArrayList values = axis.autoAnchors;
        double max = axis.compareScale ? axis.toLogScale(axis.maxValue) : axis.maxValue;
        double min = axis.compareScale ? axis.toLogScale(axis.minValue) : axis.minValue;
        double step = axis.compareScale ? axis.toLogScale(axis.majorUnit) : axis.majorUnit;
        int digits = ChartConstants.significantDigits(step);
        if (!axis.swapAxes) {
            for (int i = values.size() - 1; i >= 0; i--) {
                // On the non-swapped path the value comes from the index, not from the list entry.
                // The last entry maps to min and the first entry to the highest value.
                double value = (values.size() - 1 - i) * step + min;
                // The neighbour spacing test only runs when the step has fewer than 15 significant
                // digits.
                if (digits < 15) {
                    int previous = i - 1;
                    if (previous > 0) {
                        if (androidx.fragment.app.o_2.c(values, previous, CommonUtils.toDouble(values.get(i)), step, step) > 1e-10) {
                            continue;
                        }
                    } else {
                        int next = i + 1;
                        if (next < values.size() && androidx.fragment.app.o_2.c(values, next, CommonUtils.toDouble(values.get(i)), step, step) > 1e-10) {
                            continue;
                        }
                    }
                }
                int top = bounds.y;
                int height = bounds.height;
                // max maps to the top of the bounds. For example, min 0, max 100, height 200 at
                // top 10 and value 25 give y 160.
                float y = (float) ((max - value) / (max - min) * height + top);
                // On log axes, the span between each pair of neighbouring anchors also gets its
                // own log ticks.
                if (axis.compareScale && i > 0) {
                    drawLogTicks(axis, rightSide, x, top, top + height, CommonUtils.toDouble(values.get(i - 1)), CommonUtils.toDouble(values.get(i)));
                }
                drawEdgeTicks(axis, rightSide, x, y);
            }
        } else {
            for (int i = 0; i < values.size(); i++) {
                double value = CommonUtils.toDouble(values.get(i));
                if (axis.compareScale) {
                    axis.fromLogScale(value);
                }
                int previous = i - 1;
                if (previous > 0) {
                    if (androidx.fragment.app.o_2.c(values, previous, value, step, step) > 1e-10) {
                        continue;
                    }
                } else {
                    int next = i + 1;
                    if (next < values.size() && androidx.fragment.app.o_2.c(values, next, value, step, step) > 1e-10) {
                        continue;
                    }
                }
                double top = bounds.y;
                // With swapAxes the mapping is reversed, so min sits at the top.
                float y = (float) ((value - min) / (max - min) * bounds.height + top);
                if (axis.compareScale && i < values.size() - 1) {
                    int tickTop = bounds.y;
                    drawLogTicks(axis, rightSide, x, tickTop, tickTop + bounds.height, CommonUtils.toDouble(values.get(i)), CommonUtils.toDouble(values.get(i + 1)));
                }
                drawEdgeTicks(axis, rightSide, x, y);
            }
        }

        // Evenly spaced minor ticks are drawn only on linear axes. On log axes, drawLogTicks is
        // the only source of them.
        if (!axis.compareScale) {
            int boundsTop = bounds.y;
            float upper = boundsTop;
            float lower = boundsTop + bounds.height;
            if (axis.minorTickMark != 2) {
                AxisModel crossAxis = getAxisOf(axis);
                int mark = axis.minorTickMark;
                boolean drawLeft;
                boolean drawRight;
                if (mark != 0) {
                    if (mark != 1) {
                        if (mark != 3) {
                            drawRight = false;
                            drawLeft = false;
                        } else {
                            // Same side rules as drawEdgeLines. Mark 3 keeps the given side unless
                            // the cross axis sets autoFlag.
                            drawLeft = !rightSide;
                            if (!crossAxis.autoFlag) {
                                drawRight = rightSide;
                            } else if (rightSide) {
                                drawLeft = true;
                                drawRight = false;
                            } else {
                                drawRight = true;
                                drawLeft = false;
                            }
                        }
                    } else {
                        drawRight = !rightSide;
                        if (!crossAxis.autoFlag) {
                            drawLeft = rightSide;
                        } else if (!rightSide) {
                            drawLeft = true;
                            drawRight = false;
                        } else {
                            drawRight = true;
                            drawLeft = false;
                        }
                    }
                } else {
                    drawLeft = true;
                    drawRight = true;
                }

                // Minor spacing in pixels. A minorUnit of 5 on a range of 100 over 200 px gives 10
                // px.
                float minorStep = (float) (axis.minorUnit / (axis.maxValue - axis.minValue) * (lower - upper));
                float position;
                if (!axis.swapAxes) {
                    // Without swapAxes the ticks step upward from the bottom edge, and with it
                    // they step downward from the top.
                    minorStep = -minorStep;
                    position = lower;
                } else {
                    position = upper;
                }
                // A do-while, so one tick is always drawn at the starting edge. Stepping stops
                // once the position leaves the range from upper to lower.
                do {
                    ChartElement line = axis.labelCalc;
                    if (drawRight) {
                        line.addRectangle(x, position, axis.labeledUnits + x, position);
                    }
                    if (drawLeft) {
                        line.addRectangle(x - axis.labeledUnits, position, x, position);
                    }
                    position += minorStep;
                } while (upper <= position && position <= lower);
                return;
            }
        }
    }
}
