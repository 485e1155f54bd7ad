package app.chart2;

import androidx.fragment.app.o_2;
import androidx.fragment.app.y0_2;

import com.google.android.gms.internal.ads.gk1;

import app.chart3.CommonUtils;
import app.common.Drawable2;
import app.layout.AbstractCanvas;
import app.layout.AxisModel;
import app.layout.AxisSettings;
import app.layout.CategoryItem;
import app.layout.CellValueNode;
import app.layout.ChartConstants;
import app.layout.ChartElement;
import app.layout.Color2;
import app.layout.ComponentLayout;
import app.layout.ConstraintContainer;
import app.layout.ItemList6;
import app.layout.SeriesOptions;
import app.layout.ShapeNode;
import app.layout.TextParser;
import app.layout.Transformer;
import graphics.compat.Font;
import app.graphics.IntPair;
import app.graphics.Point3;
import app.graphics.Rect2;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.graphics.TextOptions;
import id.ChartPart;
import java.util.ArrayList;
import app.text.ViewFinder;
import app.text.StringUtil;
import app.util.ListUtil;

public final class AxisRenderer implements ChartPart, TextParser, Drawable2 {

    /** Draws the category labels around a polar (radar) plot. */
    public static void drawPolarLabels(AbstractCanvas canvas, ItemList6 itemList, AxisModel axis, Rect2 bounds) {
        if (ChartConstants.isEmpty(bounds)) {
            return;
        }
        if (!axis.enabled) {
            return;
        }
        if (axis.tickDigitsField == 3) {
            return;
        }
        itemList.getItem(0);
        int axisType = axis.axisType;
        ConstraintContainer chart = axis.chart;
        ArrayList categories;
        if (axisType == 0) {
            categories = chart.links.primaryNodes;
        } else {
            categories = chart.links.secondaryNodes;
        }
        SeriesOptions labels = axis.tickLabels;
        float labelOffset = labels.computeWidth();
        int count = ListUtil.count(itemList.items);
        // One full turn is split evenly between the categories. For example, 8 categories give a
        // step of π/4, which is 45°. The loop below never runs when count is 0.
        double step = 6.283185307179586 / count;
        double left = bounds.x;
        int width = bounds.width;
        double top = bounds.y;
        int height = bounds.height;
        double centerX = width / 2.0 + left;
        // Adding one step here makes the first label (i = 0) land at π/2, the top of the circle.
        // Later labels go clockwise because the angle decreases. With 4 categories the angles are
        // 90°, 0°, -90° and -180°.
        double startAngle = 1.5707963267948966 + step;
        double radius = width / 2;
        int remaining = count - (count / 2 / 50 - 1);
        double centerY = height / 2.0 + top;
        // Thins out the labels when there are many categories.
        int stride = (int) Math.ceil(remaining / 2.0 / 50.0);
        for (int i = 0; i < count; i += stride) {
            double angle = startAngle - (i + 1) * step;
            Color2 baseColor = labels.getColor();
            SizeF2 maxSize = new SizeF2(axis.leftMargin, axis.topMargin);
            String format;
            String text;
            Object value;
            // The category's number format is used only when labels are visible and categories
            // exist. An index past the category list gets an empty format.
            if (labels.visible && categories.size() > 0) {
                if (i < categories.size()) {
                    format = ((CategoryItem) categories.get(i)).numberFormat;
                } else {
                    format = "";
                }
                if (i < categories.size()) {
                    boolean sourceLinked = ((CategoryItem) categories.get(i)).sourceLinked;
                }
                // This requires axis.dataPoints to hold at least count entries.
                text = StringUtil.formatNumber(chart.decoration, axis.dataPoints.get(i), format, chart.layoutEnabled);
                value = axis.dataPoints.get(i);
            } else {
                text = formatValue(axis, axis.dataPoints.get(i));
                value = axis.dataPoints.get(i);
                format = labels.title;
            }
            Color2 color = StringUtil.colorFor(value, format, baseColor);
            Font font = labels.resolveSource();
            int textSize = labels.getTextSize();
            IntPair size = ViewFinder.measureText(chart.renderer, text, textSize, font, maxSize, 1, 1, labels.getStyle());
            double distance = labelOffset + radius;
            double dx = Math.cos(angle) * distance;
            double dy = Math.sin(angle) * distance;
            // Angles run from 90° down to just above -270°, so the branches below only test ranges
            // within (-270°, 90°].
            double degrees = angle / 3.141592653589793 * 180.0;
            // Shifts the label horizontally so it sits outside the circle at this angle.
            double adjusted;
            if (degrees >= -135.0 && degrees <= -45.0) {
                adjusted = y0_2.f(degrees - -45.0, size.width, 90.0, dx);
                dx = (float) adjusted;
            } else {
                double shifted;
                if (degrees <= -225.0 && degrees >= -270.0) {
                    shifted = degrees - -315.0;
                    adjusted = gk1.f(shifted, size.width, 90.0, dx);
                    dx = (float) adjusted;
                } else if (!(degrees <= 90.0) || !(degrees >= 45.0)) {
                    if (degrees <= -135.0 && degrees >= -225.0) {
                        // On the left side the label is moved a full width to the left, so its
                        // right edge meets the circle.
                        dx -= (double) size.width;
                    }
                } else {
                    shifted = degrees - 45.0;
                    adjusted = gk1.f(shifted, size.width, 90.0, dx);
                    dx = (float) adjusted;
                }
            }
            // Shifts the label vertically in the same way.
            double adjustedY;
            if (degrees >= -225.0 && degrees <= -135.0) {
                adjustedY = gk1.f(degrees - -135.0, size.height, 90.0, dy);
                dy = (float) adjustedY;
            } else if (!(degrees >= -45.0) || !(degrees <= 45.0)) {
                if (degrees <= -225.0 && degrees >= -270.0 || degrees <= 90.0 && degrees >= 45.0) {
                    // Near the top the label is raised by its own height, so its bottom edge meets
                    // the circle. A larger dy moves it up because it is subtracted from the
                    // centre.
                    dy += (double) size.height;
                }
            } else {
                adjustedY = y0_2.f(degrees + 45.0, size.height, 90.0, dy);
                dy = (float) adjustedY;
            }
            // Screen y grows downward while sin grows upward, so dy is subtracted from the centre
            // here and added to it for x.
            renderWithoutContext(canvas, new Rect2((int) (centerX + dx), (int) (centerY - dy), size.width, size.height), text, textSize, font, color, 1, 1);
        }
    }

    /** Draws the vertical axis line, its labels and its tick marks. */
    public static void drawGridLines(AbstractCanvas canvas, AxisModel axis) {
        if (axis.chart.guide.isEmpty()) {
            return;
        }
        ConstraintContainer chart = axis.chart;
        Transformer plot = chart.transformer;
        Point3 origin = CommonUtils.getLabelPoint(chart.leftAnchor, false);
        float originX = origin.x;
        float originY = origin.y;
        float axisTop = originY - plot.height;
        ChartElement lines = axis.labelCalc;
        // The axis line runs from the origin up by the plot height, because y decreases upward.
        lines.addRectangle(originX, originY, originX, axisTop);
        Point3 pivot = CommonUtils.getPivotPoint(chart);
        CellValueNode firstNode = chart.links.getNode(0).children.getItem(0);
        String format;
        if (firstNode != null) {
            format = firstNode.numberFormat;
        } else {
            format = "";
        }
        SeriesOptions labels = axis.tickLabels;
        boolean useSourceFormat = labels.visible && firstNode != null;
        // Labels go right of the axis (7) or left of it (8).
        float labelX;
        int align;
        if (pivot.x > chart.transformer.getCenterX()) {
            labelX = pivot.x + axis.sideCount + axis.getLabelCount();
            align = 7;
        } else {
            labelX = pivot.x - axis.leftMargin - axis.sideCount - axis.getLabelCount();
            align = 8;
        }
        ArrayList values = axis.dataPoints;
        // On a log scale the bounds and unit are converted too, so positions are linear in the log
        // value.
        double max = axis.logScale ? axis.toLogScale(axis.maxValue) : axis.maxValue;
        double start = axis.logScale ? axis.toLogScale(axis.rangeStart) : axis.rangeStart;
        double unit = axis.logScale ? axis.toLogScale(axis.minValue) : axis.minValue;
        for (int i = 0; i < axis.dataPoints.size(); i++) {
            double value = (Double) axis.dataPoints.get(i);
            double shown;
            if (axis.logScale) {
                shown = axis.fromLogScale(value);
            } else {
                shown = value;
            }
            // Skips values that don't fall on a whole step of the axis unit.
            int previous = i - 1;
            // Index 0 and 1 are compared with the following value, later indices with the
            // preceding one. The 1e-10 margin absorbs floating-point error.
            if (previous > 0) {
                if (o_2.c(values, previous, CommonUtils.toDouble(values.get(i)), unit, unit) > 1e-10) {
                    continue;
                }
            } else {
                int next = i + 1;
                if (next < values.size() && o_2.c(values, next, CommonUtils.toDouble(values.get(i)), unit, unit) > 1e-10) {
                    continue;
                }
            }
            // This is the value's fraction of the range scaled to the plot height. For example,
            // range 0–100, value 25 and height 200 give 50 px. It requires max to differ from
            // start.
            float offset = (float) ((value - start) / (max - start) * chart.transformer.height);
            // An unclipped axis measures up from the pivot. A clipped axis measures down from the
            // plot top, which reverses the direction.
            float y = !axis.clipped ? pivot.y - offset : pivot.y - plot.height + offset;
            if (axis.tickDigitsField != 3) {
                if (axis.flipped) {
                    // Once set, the percent format stays for every later label in this call.
                    format = "0%";
                }
                if (!axis.logScale) {
                    // Only linear labels are scaled by the unit exponent. For example, exponent 3
                    // turns 2 into 2000.
                    shown *= Math.pow(10.0, axis.axisSettings.getUnitExponent());
                }
                Color2 baseColor = labels.getColor();
                Color2 color;
                String text;
                if (useSourceFormat) {
                    text = StringUtil.formatNumber(chart.decoration, shown, format, chart.layoutEnabled);
                    color = StringUtil.colorFor(shown, format, baseColor);
                } else {
                    text = formatValue(axis, shown);
                    color = StringUtil.colorFor(shown, labels.title, baseColor);
                }
                float labelHeight = axis.topMargin;
                float labelWidth = axis.leftMargin;
                int labelLeft = Math.round(labelX);
                // This centres the label box vertically on the tick's y.
                int labelTop = Math.round(y - labelHeight / 2.0F);
                int roundedWidth = Math.round(labelWidth);
                int roundedHeight = Math.round(labelHeight);
                drawRotatedTextStyled(canvas, new Rect2(labelLeft, labelTop, roundedWidth, roundedHeight), text, labels.getTextSize(), labels.resolveSource(), color, align, 1, TextOptions.defaults());
            }
            float axisX = origin.x;
            // A value of 2 draws no ticks and 0 draws both sides. Mode 1 draws right when the axis
            // is at or left of the plot centre and left otherwise, and mode 3 does the reverse.
            // Any other value draws nothing.
            if (axis.maxTicks != 2 && lines.isActive()) {
                int tickMode = axis.maxTicks;
                boolean drawRight;
                boolean drawLeft;
                if (tickMode == 0) {
                    drawRight = true;
                    drawLeft = true;
                } else if (tickMode == 1) {
                    if (!(axisX > chart.transformer.getCenterX())) {
                        drawRight = true;
                        drawLeft = false;
                    } else {
                        drawRight = false;
                        drawLeft = true;
                    }
                } else if (tickMode == 3) {
                    if (axisX > chart.transformer.getCenterX()) {
                        drawRight = true;
                        drawLeft = false;
                    } else {
                        drawRight = false;
                        drawLeft = true;
                    }
                } else {
                    drawRight = false;
                    drawLeft = false;
                }
                if (drawRight) {
                    lines.addRectangle(axisX, y, axis.sideCount + axisX, y);
                }
                if (drawLeft) {
                    lines.addRectangle(axisX - axis.sideCount, y, axisX, y);
                }
            }
        }
        float axisX = origin.x;
        float bottom = origin.y;
        float topY = bottom - plot.height;
        if (axis.majorDivisions != 2 && lines.isActive()) {
            int divisionMode = axis.majorDivisions;
            boolean drawRight;
            boolean drawLeft;
            if (divisionMode == 0) {
                drawRight = true;
                drawLeft = true;
            } else if (divisionMode == 1) {
                if (!(axisX > chart.transformer.getCenterX())) {
                    drawRight = true;
                    drawLeft = false;
                } else {
                    drawRight = false;
                    drawLeft = true;
                }
            } else if (divisionMode == 3) {
                if (axisX > chart.transformer.getCenterX()) {
                    drawRight = true;
                    drawLeft = false;
                } else {
                    drawRight = false;
                    drawLeft = true;
                }
            } else {
                drawRight = false;
                drawLeft = false;
            }
            // Pixel spacing between division marks. For example, minPadding 10 over a 0–100 range
            // on a 200 px axis gives 20 px. On an unclipped axis the marks start at the bottom and
            // move up.
            float spacing = (float) (axis.minPadding / (axis.maxValue - axis.rangeStart) * (bottom - topY));
            float y;
            if (!axis.clipped) {
                spacing = -spacing;
                y = bottom;
            } else {
                y = topY;
            }
            // The do-while always draws the first mark at the starting edge. It stops once y
            // leaves [topY, bottom].
            do {
                if (drawRight) {
                    lines.addRectangle(axisX, y, axis.divisionTickLength + axisX, y);
                }
                if (drawLeft) {
                    lines.addRectangle(axisX - axis.divisionTickLength, y, axisX, y);
                }
                y += spacing;
            } while (topY <= y && y <= bottom);
        }
    }

    /** Draws the labels of a horizontal axis and places the axis title box. */
    public static void drawAxisLabels(AbstractCanvas canvas, AxisModel axis, boolean above, float edge, Rect2 bounds, ShapeNode series) {
        if (ChartConstants.isEmpty(bounds)) {
            return;
        }
        ConstraintContainer chart = axis.chart;
        CellValueNode firstNode = series.children.getItem(0);
        String format;
        if (firstNode != null) {
            format = firstNode.numberFormat;
        } else {
            format = "";
        }
        SeriesOptions labels = axis.tickLabels;
        boolean useSourceFormat = labels.visible && firstNode != null;
        // Room for ticks on both sides of the line, twice the tick length.
        float tickSpace = axis.sideCount * 2;
        float halfLabelWidth = axis.leftMargin / 2.0F;
        int position = axis.stackIndex;
        AxisSettings settings = axis.axisSettings;
        float labelY;
        // Position 1 puts labels below the bounds, 2 above them, and 3 at the edge, above or below
        // depending on `above`. Any other value leaves labelY at 0 and the title's y unchanged. A
        // title below sits topMargin under the labels, and a title above sits its own height over
        // them.
        if (position != 1) {
            ComponentLayout layout;
            if (position == 2) {
                labelY = bounds.y - axis.topMargin;
                layout = settings.layout;
                layout.originalBounds.y = (int) labelY - layout.getHeight();
            } else if (position != 3) {
                labelY = 0.0F;
            } else if (!above) {
                labelY = edge + tickSpace;
                settings.layout.originalBounds.y = (int) (axis.topMargin + labelY);
            } else {
                labelY = edge - axis.topMargin;
                layout = settings.layout;
                layout.originalBounds.y = (int) labelY - layout.getHeight();
            }
        } else {
            labelY = bounds.y + bounds.height + tickSpace;
            settings.layout.originalBounds.y = (int) (axis.topMargin + labelY);
        }
        Rect2 titleBounds = settings.layout.originalBounds;
        // The title box is right-aligned with the bounds.
        titleBounds.x = bounds.x + bounds.width - titleBounds.width;
        ArrayList values = axis.dataPoints;
        double max;
        if (axis.logScale) {
            max = axis.toLogScale(axis.maxValue);
        } else {
            max = axis.maxValue;
        }
        double start;
        if (axis.logScale) {
            start = axis.toLogScale(axis.rangeStart);
        } else {
            start = axis.rangeStart;
        }
        double unit;
        if (axis.logScale) {
            unit = axis.toLogScale(axis.minValue);
        } else {
            unit = axis.minValue;
        }
        // Label values are rounded to the unit's digit count. At 15 digits or more no rounding is
        // done.
        int digits = ChartConstants.decimalDigits(unit);
        if (!axis.clipped) {
            for (int i = 0; i < values.size(); i++) {
                values.size();
                double value = CommonUtils.toDouble(values.get(i));
                // Skips values that don't fall on a whole step of the axis unit.
                int previous = i - 1;
                if (previous > 0) {
                    int precision = ChartConstants.commonDigits(value, (Double) values.get(previous));
                    // Unlike the vertical axis, this test needs an exact match. The neighbour
                    // difference must equal the unit rounded to the precision both values share.
                    if (Math.abs(ChartConstants.difference(value, ((Double) values.get(previous)).doubleValue())) != ChartConstants.round(unit, precision)) {
                        continue;
                    }
                } else {
                    int next = i + 1;
                    if (next < values.size()) {
                        int precision = ChartConstants.commonDigits(value, (Double) values.get(next));
                        if (Math.abs(ChartConstants.difference(value, ((Double) values.get(next)).doubleValue())) != ChartConstants.round(unit, precision)) {
                            continue;
                        }
                    }
                }
                double left = bounds.x;
                // Left to right: start maps to bounds.x and max to the right edge.
                float x = (float) ((value - start) / (max - start) * bounds.width + left);
                // Position 0 draws no labels, but the loop still runs and the settings update
                // below still happens.
                if (axis.stackIndex != 0) {
                    if (digits < 15) {
                        value = ChartConstants.round(value, digits);
                    }
                    if (axis.logScale) {
                        value = axis.fromLogScale(value);
                    }
                    if (axis.flipped) {
                        format = "0%";
                    }
                    if (!axis.logScale) {
                        value *= Math.pow(10.0, settings.getUnitExponent());
                    }
                    Color2 baseColor = labels.getColor();
                    String text;
                    Color2 color;
                    if (useSourceFormat) {
                        text = StringUtil.formatNumber(chart.decoration, value, format, chart.layoutEnabled);
                        color = StringUtil.colorFor(value, format, baseColor);
                    } else {
                        text = formatValue(axis, value);
                        color = StringUtil.colorFor(value, labels.title, baseColor);
                    }
                    // The label box is centred on x. Its height is topMargin minus the tick space.
                    Rect3 labelBounds = new Rect3(x - halfLabelWidth, labelY, axis.leftMargin, axis.topMargin - tickSpace);
                    // The title is positioned from each label's text and box before that label is
                    // drawn.
                    positionAxisTitle(axis, text, labelBounds);
                    renderWithoutContext(canvas, Rect2.from(labelBounds), text, labels.getTextSize(), labels.resolveSource(), color, 1, 1);
                }
            }
        } else {
            // A clipped axis walks the values from last to first.
            for (int i = values.size() - 1; i >= 0; i--) {
                double value = CommonUtils.toDouble(values.get(i));
                int previous = i - 1;
                if (previous > 0) {
                    Double previousValue = (Double) values.get(previous);
                    int precision = ChartConstants.commonDigits(value, previousValue);
                    if (Math.abs(ChartConstants.difference(value, ((Double) values.get(previous)).doubleValue())) != ChartConstants.round(unit, precision)) {
                        continue;
                    }
                } else {
                    int next = i + 1;
                    if (next < values.size()) {
                        int precision = ChartConstants.commonDigits(value, (Double) values.get(next));
                        if (Math.abs(ChartConstants.difference(value, ((Double) values.get(next)).doubleValue())) != ChartConstants.round(unit, precision)) {
                            continue;
                        }
                    }
                }
                double left = bounds.x;
                // Mirrored mapping: max lands at bounds.x and start at the right edge.
                float x = (float) ((max - value) / (max - start) * bounds.width + left);
                if (axis.stackIndex != 0) {
                    if (digits < 15) {
                        value = ChartConstants.round(value, digits);
                    }
                    if (axis.logScale) {
                        value = axis.fromLogScale(value);
                    }
                    if (axis.flipped) {
                        format = "0%";
                    }
                    if (!axis.logScale) {
                        value *= Math.pow(10.0, settings.getUnitExponent());
                    }
                    Color2 baseColor = labels.getColor();
                    String text;
                    Color2 color;
                    if (useSourceFormat) {
                        text = StringUtil.formatNumber(chart.decoration, value, format, chart.layoutEnabled);
                        color = StringUtil.colorFor(value, format, baseColor);
                    } else {
                        text = formatValue(axis, value);
                        color = StringUtil.colorFor(value, labels.title, baseColor);
                    }
                    Rect3 labelBounds = new Rect3(x - halfLabelWidth, labelY, axis.leftMargin, axis.topMargin - tickSpace);
                    positionAxisTitle(axis, text, labelBounds);
                    renderWithoutContext(canvas, Rect2.from(labelBounds), text, labels.getTextSize(), labels.resolveSource(), color, 1, 1);
                }
            }
        }
        // This runs after all labels, including when there are no values.
        settings.update();
    }
}
