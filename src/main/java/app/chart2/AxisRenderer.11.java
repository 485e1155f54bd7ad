package app.chart2;

import androidx.datastore.preferences.protobuf.t0_2;

import app.chart3.CommonUtils;
import app.text.StringUtil;
import app.graphics.IntPair;
import app.graphics.Point3;
import app.graphics.Rect2;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.graphics.TextOptions;
import app.layout.AbstractCanvas;
import app.layout.AxisModel;
import app.layout.CalendarSystem;
import app.layout.CellValueNode;
import app.layout.ChartConstants;
import app.layout.ChartElement;
import app.layout.Color2;
import app.layout.ConstraintContainer;
import app.layout.FlexLayout;
import app.layout.Offset2;
import app.layout.RecordList3;
import app.layout.SeriesOptions;
import app.layout.StyleFlags;
import app.layout.TextParser;
import app.geometry.ArcHelper;
import app.parts.ChartPart;
import app.render.Drawable2;
import app.text.FontTypes;
import app.text.ViewFinder;
import java.util.ArrayList;

public final class AxisRenderer implements ChartPart, TextParser, Drawable2 {

    // Lays out and draws the tick labels of an axis, then the extra label rows when there are any.
    public static void drawText(AbstractCanvas canvas, AxisModel axis, int count, Rect2 bounds, boolean withHeader) {
        // With no entries nothing is drawn and the range is not applied.
        if (axis.chart.entries.isEmpty()) {
            return;
        }
        // labelDigits 2 hands the whole axis to drawAxis.
        if (axis.labelDigits == 2) {
            drawAxis(canvas, axis);
            return;
        }
        ConstraintContainer owner = axis.chart;
        Point3[] corners = CommonUtils.getCornerPoints(owner);
        AxisModel topAxis = owner.topAnchor;
        double maxValue = topAxis.getMaxValue();
        double scaledMax = topAxis.getScaledMax();
        double current;
        if (topAxis.logScale) {
            current = topAxis.toLogScale(topAxis.lastValue);
        } else {
            current = topAxis.lastValue;
        }
        // Compares the raw last value, before any log conversion, so a log-scale axis still counts
        // as at base.
        boolean atBase = topAxis.baseValue == topAxis.lastValue;
        // Offset in pixels of the top anchor's current value within its range, scaled to the frame
        // size. When clipped it is measured from the maximum end. For example, max 100, scaled max
        // 0, current 25 and size 200 give 50, or 150 when clipped.
        int axisOffset = (int) ((topAxis.clipped ? maxValue - current : current - scaledMax) / (maxValue - scaledMax) * owner.frame.size);
        ChartElement labelElement = axis.labelCalc;
        if (axisOffset != 0) {
            Point3 start = corners[0];
            Point3 end = corners[1];
            labelElement.setLine(start.x, start.y - axisOffset, end.x, end.y - axisOffset);
        }
        // When primaryPadding is non-negative this replaces the shifted line, so the label line
        // stays on the unshifted corners.
        if (owner.primaryPadding >= 0) {
            Point3 start = corners[0];
            Point3 end = corners[1];
            labelElement.setLine(start.x, start.y, end.x, end.y);
        }
        // Only position 2 moves the corners themselves, so the label boxes below follow the
        // shifted line.
        if (axis.tickDigitsField == 2) {
            corners[0].y -= axisOffset;
            corners[1].y -= axisOffset;
        }
        ArrayList cellNodes = owner.links.cellNodes;
        SeriesOptions options = axis.tickLabels;
        float width = options.computeWidth();
        float labelSpan = axis.tickDigitsField != 3 ? width + (axis.sideCount + axis.labelDepth) : width;
        boolean showAll = axis.visible || owner.selected;
        int steps;
        // With showAll each label fills a slot between ticks, so there are count slots. Otherwise
        // labels sit on ticks with count - 1 intervals, clamped to 1 so a single label never
        // divides by zero.
        if (showAll) {
            steps = count;
        } else {
            steps = count - 1;
            if (steps == 0) {
                steps = 1;
            }
        }
        Point3 end = corners[1];
        Point3 start = corners[0];
        // Axis slope from horizontal, from 0 to pi/2. A vertical axis is set to pi/2 directly to
        // avoid dividing by a zero x-span. The pi/4 tests below split mostly-horizontal axes from
        // steep ones.
        double angle = end.x == start.x ? 1.5707963267948966 : Math.atan(Math.abs((start.y - end.y) / (end.x - start.x)));
        // Distance between neighbouring labels along the axis. For example, corners at x 0 and 300
        // with 3 steps give a stepX of 100.
        float stepX = (corners[1].x - corners[0].x) / steps;
        float stepY = (corners[1].y - corners[0].y) / steps;
        Point3 anchor = Point3.origin();
        for (int i = 0; i < count; i++) {
            int index;
            // Clipped axes take data in reverse order, but positions still advance with i.
            if (axis.clipped) {
                index = count - 1 - i;
            } else {
                index = i;
            }
            Color2 color = options.resolveOptions();
            String text;
            // Indices past the data points still get a box, but with empty text.
            if (index < axis.dataPoints.size()) {
                text = formatValue(axis, axis.dataPoints.get(index));
                color = StringUtil.applyColor(axis.dataPoints.get(index), options.title, color);
                // Cell text overrides the formatted value when the options are visible. A missing
                // cell gives empty cell text.
                if (options.visible && cellNodes.size() > 0) {
                    String cellText;
                    if (index < cellNodes.size()) {
                        cellText = ((CellValueNode) cellNodes.get(index)).text;
                    } else {
                        cellText = "";
                    }
                    if (index < cellNodes.size()) {
                        boolean enabled = ((CellValueNode) cellNodes.get(index)).enabled;
                    }
                    text = StringUtil.formatLabel(owner.decoration, axis.dataPoints.get(index), cellText, owner.layoutEnabled);
                    color = StringUtil.applyColor(axis.dataPoints.get(index), cellText, color);
                }
            } else {
                text = "";
            }
            int position = axis.tickDigitsField;
            if (position != 3) {
                int frequency = axis.labelFrequency;
                if (index % frequency == 0) {
                    Rect3 box = new Rect3(0.0F, 0.0F, 0.0F, 0.0F);
                    // Set when the anchor holds the point the rotated label is drawn around.
                    boolean centered = false;
                    // Branches that break out of this block set y, width and height themselves and
                    // skip the shared tail. Branches that break early leave the box at zero size.
                    layout: {
                        float top;
                        if (!showAll) {
                            int padding = owner.primaryPadding;
                            if (padding >= 0) {
                                Point3 first = corners[0];
                                float firstY = first.y;
                                if (firstY == corners[1].y) {
                                    // Centres a box one step wide on the tick. For example,
                                    // first.x 10, stepX 40 and i 2 give box.x 70, centred on the
                                    // tick at 90.
                                    box.x = stepX < 0.0F ? stepX / 2.0F + (i * stepX + first.x) : i * stepX + first.x - stepX / 2.0F;
                                    top = firstY + labelSpan;
                                } else if (!(angle <= 0.7853981633974483)) {
                                    float tickX = i * stepX + first.x;
                                    box.x = tickX;
                                    double sin = Math.sin(angle);
                                    box.x = stepX * stepY <= 0.0F ? (float) sin * labelSpan + tickX
                                            : tickX - (float) sin * labelSpan - axis.bottomMargin;
                                    float height = axis.rightMargin;
                                    box.y = i * stepY + corners[0].y - height / 2.0F;
                                    box.width = axis.bottomMargin;
                                    box.height = height;
                                    break layout;
                                } else {
                                    box.x = i * stepX + first.x - Math.abs(stepX) / 2.0F;
                                    top = i * stepY + corners[0].y + labelSpan;
                                }
                            } else {
                                // Without padding, labels are placed only when the value is off
                                // base and the position is 2, and they go above the axis.
                                if (padding >= 0 || atBase || position != 2) {
                                    break layout;
                                }
                                Point3 first = corners[0];
                                float baseY = first.y;
                                if (baseY == corners[1].y) {
                                    box.x = stepX > 0.0F ? i * stepX + first.x - stepX / 2.0F : i * stepX + first.x + stepX / 2.0F;
                                    top = baseY - axis.rightMargin - labelSpan;
                                } else if (!(angle <= 0.7853981633974483)) {
                                    float tickX = i * stepX + first.x;
                                    box.x = tickX;
                                    double sin = Math.sin(angle);
                                    box.x = stepX * stepY >= 0.0F ? (float) sin * labelSpan + tickX
                                            : tickX - (float) sin * labelSpan - axis.bottomMargin;
                                    float height = axis.rightMargin;
                                    box.y = i * stepY + corners[0].y - height / 2.0F;
                                    box.width = axis.bottomMargin;
                                    box.height = height;
                                    break layout;
                                } else {
                                    box.x = i * stepX + first.x - Math.abs(stepX) / 2.0F;
                                    top = corners[0].y + i * stepY - (axis.rightMargin + labelSpan);
                                }
                            }
                            box.y = top;
                            box.width = Math.abs(stepX);
                            box.height = axis.rightMargin;
                        } else {
                            int padding = owner.primaryPadding;
                            if (padding >= 0) {
                                Point3 first = corners[0];
                                float firstY = first.y;
                                if (firstY == corners[1].y) {
                                    // A negative step uses i + 1 so box.x stays the left edge of
                                    // the slot. For example, first.x 300, stepX -50 and i 0 give
                                    // box.x 250 and width 50.
                                    box.x = (stepX < 0.0F ? i + 1 : i) * stepX + first.x;
                                    box.y = firstY + labelSpan;
                                    box.width = Math.abs(frequency * stepX);
                                    box.height = axis.rightMargin;
                                    anchor.x = stepX < 0.0F ? box.x - stepX / 2.0F
                                            : ArcHelper.arcOffset(axis.labelFrequency, stepX, 2.0F, box.x);
                                    anchor.y = box.y;
                                    // Only this horizontal showAll case sets the anchor, so only
                                    // it can reach the free-angle rotated drawing below.
                                    centered = true;
                                    break layout;
                                }
                                float boxWidth;
                                if (angle <= 0.7853981633974483) {
                                    box.x = (stepX < 0.0F ? i + 1 : i) * stepX + first.x;
                                    box.y = (stepY > 0.0F ? i + 1 : i) * stepY + firstY;
                                    boxWidth = Math.abs(stepX);
                                } else {
                                    float tickX = (stepY > 0.0F ? i : i + 1) * stepX + first.x;
                                    box.x = tickX;
                                    double sin = Math.sin(angle);
                                    box.x = stepX * stepY <= 0.0F ? (float) sin * labelSpan + tickX
                                            : tickX - (float) sin * labelSpan - axis.bottomMargin;
                                    float tickY = (stepY > 0.0F ? i : i + 1) * stepY + corners[0].y;
                                    box.y = tickY;
                                    box.y = ArcHelper.arcOffset(Math.abs(stepY) - axis.rightMargin, (float) Math.sin(angle), 2.0F, tickY);
                                    boxWidth = axis.bottomMargin;
                                }
                                box.width = boxWidth;
                                box.height = axis.rightMargin;
                            } else if (padding < 0 && !atBase && position == 2) {
                                Point3 first = corners[0];
                                float baseY = first.y;
                                if (baseY != corners[1].y) {
                                    if (!(angle <= 0.7853981633974483)) {
                                        float tickX = (stepY < 0.0F ? i : i + 1) * stepX + first.x;
                                        box.x = tickX;
                                        double sin = Math.sin(angle);
                                        box.x = stepX * stepY >= 0.0F ? (float) sin * labelSpan + tickX
                                                : tickX - (float) sin * labelSpan - axis.bottomMargin;
                                        float tickY = (stepY < 0.0F ? i : i + 1) * stepY + corners[0].y;
                                        box.y = tickY;
                                        float shifted = t0_2.b(Math.abs(stepY) - axis.rightMargin, (float) Math.sin(angle), 2.0F, tickY);
                                        float height = axis.rightMargin;
                                        // Moves the box up by its own height so that it ends at
                                        // the computed point.
                                        box.y = shifted - height;
                                        box.width = axis.bottomMargin;
                                        box.height = height;
                                        break layout;
                                    }
                                    box.x = (stepX < 0.0F ? i + 1 : i) * stepX + first.x;
                                    top = (stepY < 0.0F ? i + 1 : i) * stepY + baseY - axis.rightMargin;
                                } else {
                                    box.x = (stepX > 0.0F ? i : i + 1) * stepX + first.x;
                                    top = baseY - axis.rightMargin - labelSpan;
                                }
                                box.y = top;
                                box.width = Math.abs(stepX);
                                box.height = axis.rightMargin;
                            }
                        }
                    }
                    boolean rtl = FontTypes.checkRTLChar(text);
                    ArrayList lines = ChartConstants.wrapText(text, options.tickCount, options.layer, false);
                    // Wrapped text at 0 or ±90 degrees goes through a flex layout. The canvas
                    // state is restored afterwards so the transform does not leak into later
                    // labels.
                    if (lines.size() > 0 && (Math.abs(options.getManualValue()) == 90 || options.getManualValue() == 0)) {
                        canvas.saveState();
                        // After moving the origin to the box centre, the box is rebuilt around the
                        // origin with width and height swapped. For example, box (10, 20, 60, 16)
                        // gives a translation of (40, 28) and box (-8, -30, 16, 60).
                        if (options.getManualValue() != 0) {
                            // Swap width and height and rotate around the box centre.
                            float oldX = box.x;
                            float oldWidth = box.width;
                            float oldY = box.y;
                            float oldHeight = box.height;
                            box = new Rect3(-oldHeight / 2.0F, -oldWidth / 2.0F, oldHeight, oldWidth);
                            canvas.translate(oldWidth / 2.0F + oldX, oldHeight / 2.0F + oldY);
                            canvas.rotate(-options.getManualValue());
                        }
                        RecordList3 cells = new RecordList3(2);
                        ChartConstants.populateCells(lines, cells, options.resolveSource(), options.resolveOptions(), new StyleFlags());
                        Offset2 spacing = new Offset2();
                        spacing.offsetX = ViewFinder.toPixels(1);
                        spacing.offsetY = ViewFinder.toPixels(1);
                        new FlexLayout(box, spacing, cells, options.resolveSource(), rtl).draw(canvas, owner.locked);
                        canvas.restoreState();
                    } else if (options.getStyle() != 0) {
                        IntPair size = ViewFinder.measureText(canvas, text, options.getManualValue(), options.resolveSource(), box.toRect2(), 1, 1, options.getStyle());
                        ViewFinder.drawText(canvas, text, options.resolveSource(), color, box.x, box.y, size.width, size.height, options.getStyle(), options.tickCount);
                    } else if (options.getManualValue() != 0 && options.getManualValue() != 90 && options.getManualValue() != -90 && centered) {
                        if (lines.size() == 0) {
                            drawRotatedLabel(canvas, text, anchor, new SizeF2(axis.bottomMargin, axis.rightMargin), options.getManualValue(), options.resolveSource(), color, axis.cacheIndex);
                        } else {
                            drawRotatedLabel(canvas, text, anchor, new SizeF2(axis.bottomMargin, axis.rightMargin), options.getManualValue(), options.resolveSource(), color, axis.cacheIndex, options);
                        }
                    } else {
                        int verticalAlign;
                        // Vertical alignment follows stackIndex only for unrotated text; rotated
                        // text always uses 1.
                        if (options.getManualValue() == 0) {
                            int stack = axis.stackIndex;
                            if (stack == 1) {
                                verticalAlign = 9;
                            } else if (stack == 0) {
                                verticalAlign = 0;
                            } else {
                                verticalAlign = 1;
                            }
                        } else {
                            verticalAlign = 1;
                        }
                        // The box takes the measured text height before drawing.
                        box.height = ViewFinder.measureText(canvas, text, options.getManualValue(), options.resolveSource(), box.toRect2(), 1, 1, options.getStyle()).height;
                        drawRotatedTextStyled(canvas, Rect2.of(box), text, options.getManualValue(), options.resolveSource(), color, 1, verticalAlign, TextOptions.defaults());
                    }
                }
            }
        }
        applyRange(axis, axisOffset, count);
        ArrayList[] rowLists = owner.links.rowLists;
        float baseY = corners[0].y;
        // Extra label rows need row lists and cell nodes, and are skipped at position 3. They are
        // drawn only when the axis is horizontal.
        if (rowLists != null && rowLists.length > 0 && cellNodes.size() > 0 && axis.tickDigitsField != 3) {
            CellValueNode node = (CellValueNode) rowLists[0].get(0);
            String label = StringUtil.formatLabel(owner.decoration, node.value, node.text, owner.layoutEnabled);
            ViewFinder.measureText(owner.renderer, label, 0, options.resolveSource(), new SizeF2(bounds.width, bounds.height), 1, 1, options.getStyle());
            // Rows start at the first corner, or at the second when clipped.
            float rowX = (!axis.clipped ? corners[0] : corners[1]).x;
            // For example, 2 row lists, labelSpan 12, baseY 200 and topMargin 4 give rowY 240.
            float rowY = (rowLists.length + 1) * labelSpan + baseY + axis.topMargin;
            if (corners[0].y == corners[1].y) {
                drawRowCells(canvas, rowLists, rowX, rowY, labelSpan, false, axis, stepX, options, 9, baseY, bounds, withHeader);
            }
        }
    }

    /**
     * Interval 1 returns the raw difference, interval 2 combines fields 0 and 2, and any other
     * interval compares field 0 only. The result is positive when start is after end.
     */
    public static int dateDifference(int interval, int start, int end, boolean isTimeScale) {
        CalendarSystem cal1 = ChartConstants.getCalendar(start, isTimeScale);
        CalendarSystem cal2 = ChartConstants.getCalendar(end, isTimeScale);
        if (interval == 1) {
            return start - end;
        }
        if (interval == 2) {
            // For example, fields (5, 3) against (4, 10) give 1 * 12 + 3 - 10 = 5.
            return (cal1.getField(0) - cal2.getField(0)) * 12 + cal1.getField(2) - cal2.getField(2);
        }
        return cal1.getField(0) - cal2.getField(0);
    }
}
