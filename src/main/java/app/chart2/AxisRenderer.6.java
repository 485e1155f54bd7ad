package app.chart2;

import androidx.datastore.preferences.protobuf.t0_2;

import draw.Drawable2;
import app.text.StringUtil;
import app.graphics.Point3;
import app.graphics.Rect2;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import java.util.ArrayList;
import app.geometry.ArcHelper;
import app.layout.AbstractCanvas;
import model.AxisLinks;
import app.layout.AxisModel;
import app.layout.ChartElement;
import model.Color2;
import app.layout.ConstraintContainer;
import model.LabelEntry;
import model.ParagraphList;
import app.layout.SeriesOptions;
import model.TextBox;
import model.TextInsets;
import model.TextLayout;
import model.TextMetrics;
import app.layout.TextParser;
import app.chart3.CommonUtils;
import render.ChartPart;
import app.text.ViewFinder;
import app.text.FontTypes;

/**
 * Draws axis tick marks and tick labels. The static methods take all their state from the
 * AxisModel they are given.
 */
public final class AxisRenderer implements ChartPart, TextParser, Drawable2 {
    public static final AxisRenderer instance = new AxisRenderer();

    // Short horizontal tick marks at (f, f2); the tick mark type decides on which sides they are drawn.
    public static void drawEdgeTicks(AxisModel axisModel, boolean z, float f, float f2) {
        AxisModel axisOf = getAxisOf(axisModel);
        int i = axisModel.maxTicks;
        boolean z2 = true;
        if (i != 0) {
            if (i != 1) {
                if (i != 3) {
                    z = false;
                    z2 = false;
                } else {
                    boolean z3 = !z;
                    if (!axisOf.autoFlag) {
                        z2 = z3;
                    } else if (z) {
                        z = false;
                    } else {
                        z = true;
                        z2 = false;
                    }
                }
            } else {
                boolean z3 = !z;
                if (!axisOf.autoFlag) {
                    z2 = z;
                    z = z3;
                } else if (!z) {
                    z = false;
                } else {
                    z = true;
                    z2 = false;
                }
            }
        } else {
            z = true;
        }
        ChartElement chartElement = axisModel.labelCalc;
        if (z) {
            // z extends the tick to the right of f, z2 to the left.
            chartElement.addRectangle(f, f2, axisModel.sideCount + f, f2);
        }
        if (z2) {
            chartElement.addRectangle(f - axisModel.sideCount, f2, f, f2);
        }
    }

    public static void drawTickLabels(AbstractCanvas abstractCanvas, AxisModel axisModel) {
        ConstraintContainer constraintContainer = axisModel.chart;
        // With no guide nothing is drawn and finishTickLabels is not reached.
        if (constraintContainer.guide.isEmpty()) {
            return;
        }
        ConstraintContainer constraintContainer2 = axisModel.chart;
        Point3[] computeCornerPoints = CommonUtils.computeCornerPoints(constraintContainer2);
        AxisModel axisModel2 = constraintContainer2.topAnchor;
        double maxValue = axisModel2.getMaxValue();
        double scaledMax = axisModel2.getScaledMax();
        double logScale = axisModel2.logScale ? axisModel2.toLogScale(axisModel2.lastValue) : axisModel2.lastValue;
        // 1 when the axis crosses at its minimum value; the negative-padding branch then draws no
        // labels.
        int i2 = axisModel2.minValue == axisModel2.lastValue ? 1 : 0;
        // Pixel offset of the crossing value from the start of the pane. For example, scaledMax 0,
        // maxValue 100, crossing 25 and extent 200 give 50, or 150 when clipped, because a clipped
        // axis measures from the maximum end.
        int i3 = (int) ((axisModel2.clipped ? maxValue - logScale : logScale - scaledMax) / (maxValue - scaledMax) * constraintContainer2.paneSize.extent);
        ChartElement chartElement = axisModel.labelCalc;
        if (i3 != 0) {
            float f2 = computeCornerPoints[0].x;
            float f3 = computeCornerPoints[0].y;
            float f4 = i3;
            chartElement.addRectangle(f2, f3 - f4, computeCornerPoints[1].x, computeCornerPoints[1].y - f4);
        }
        if (constraintContainer2.primaryPadding >= 0) {
            chartElement.addRectangle(computeCornerPoints[0].x, computeCornerPoints[0].y, computeCornerPoints[1].x, computeCornerPoints[1].y);
        }
        // Type 2 shifts the corner points themselves by the crossing offset, so the labels below
        // follow the crossing line rather than the pane edge.
        if (axisModel.tickDigitsField == 2) {
            Point3 point3 = computeCornerPoints[0];
            point3.y -= i3;
            computeCornerPoints[1].y -= i3;
        }
        SeriesOptions seriesOptions = axisModel.tickLabels;
        float computeWidth = seriesOptions.computeWidth();
        Point3 point32 = computeCornerPoints[1];
        // Angle of the axis line from horizontal, between 0 and π/2. A vertical line is set to π/2
        // directly instead of dividing by zero. The branches below treat angles up to π/4 as
        // mostly horizontal.
        double atan = point32.x == computeCornerPoints[0].x ? 1.5707963267948966d : Math.atan(Math.abs((computeCornerPoints[0].y - point32.y) / (point32.x - computeCornerPoints[0].x)));
        // Per-category step along x and y; it may be negative when the corners run backwards. With
        // no data points these are not finite, but the loop then does not run.
        float size2 = (computeCornerPoints[1].x - computeCornerPoints[0].x) / axisModel.dataPoints.size();
        float size3 = (computeCornerPoints[1].y - computeCornerPoints[0].y) / axisModel.dataPoints.size();
        for (int i4 = 0; i4 < axisModel.dataPoints.size(); i4++) {
            int size;
            if (axisModel.clipped) {
                size = (axisModel.dataPoints.size() - 1) - i4;
            } else {
                size = i4;
            }
            // When the axis is clipped the categories are taken from the last data point
            // backwards, so on-screen slot i4 shows data point size - 1 - i4.
            String formatValue = formatValue(axisModel, axisModel.dataPoints.get(size));
            int i5 = axisModel.tickDigitsField;
            // Type 3 shows no labels, and labelFrequency thins them out. labelFrequency must be
            // nonzero, because the int remainder by zero throws.
            if (i5 != 3 && size % axisModel.labelFrequency == 0) {
                int i6 = constraintContainer2.primaryPadding;
                float f = 0.0f;
                float f4;
                if (i6 >= 0) {
                    Point3 point33 = computeCornerPoints[0];
                    float f5 = point33.y;
                    if (f5 == computeCornerPoints[1].y) {
                        // With a negative step, i4 + 1 gives the left edge of the cell. For
                        // example, step -20 from x 200 puts category 0 at 180.
                        f = (size2 < 0.0f ? i4 + 1 : i4) * size2 + point33.x;
                        f4 = f5 + computeWidth;
                        Math.abs(axisModel.labelFrequency * size2);
                    } else if (atan <= 0.7853981633974483d) {
                        f = (size2 < 0.0f ? i4 + 1 : i4) * size2 + point33.x;
                        f4 = f5 + (size3 > 0.0f ? (float) (i4 + 1) : i4) * size3;
                        Math.abs(size2);
                    } else {
                        float f6 = (size3 > 0.0f ? i4 : i4 + 1) * size2 + point33.x;
                        float sin = (float) Math.sin(atan) * computeWidth;
                        f = size2 * size3 <= 0.0f ? sin + f6 : f6 - sin - axisModel.leftMargin;
                        float f7 = (size3 > 0.0f ? i4 : i4 + 1) * size3 + computeCornerPoints[0].y;
                        f4 = ArcHelper.computeArcOffset(Math.abs(size3) - axisModel.topMargin, (float) Math.sin(atan), 2.0f, f7);
                    }
                } else if (i6 < 0 && i2 == 0 && i5 == 2) {
                    Point3 point33 = computeCornerPoints[0];
                    float f5 = point33.y;
                    if (f5 == computeCornerPoints[1].y) {
                        f = (size2 > 0.0f ? i4 : i4 + 1) * size2 + point33.x;
                        f4 = f5 - axisModel.topMargin - computeWidth;
                        Math.abs(size2);
                    } else if (atan <= 0.7853981633974483d) {
                        f = (size2 < 0.0f ? i4 + 1 : i4) * size2 + point33.x;
                        f4 = (size3 < 0.0f ? (float) (i4 + 1) : i4) * size3 + f5 - axisModel.topMargin;
                        Math.abs(size2);
                    } else {
                        float f3 = (size3 < 0.0f ? i4 : i4 + 1) * size2 + point33.x;
                        f = size2 * size3 >= 0.0f ? (float) Math.sin(atan) * computeWidth + f3 : f3 - (float) Math.sin(atan) * computeWidth - axisModel.leftMargin;
                        float f7 = (size3 < 0.0f ? i4 : i4 + 1) * size3 + computeCornerPoints[0].y;
                        f4 = t0_2.b(Math.abs(size3) - axisModel.topMargin, (float) Math.sin(atan), 2.0f, f7) - axisModel.topMargin;
                    }
                } else {
                    f4 = 0.0f;
                }
                renderWithoutContext(abstractCanvas, new Rect2(Math.round(f), Math.round(f4), Math.round(axisModel.leftMargin), Math.round(axisModel.topMargin)), formatValue, seriesOptions.resolveSource(), seriesOptions.resolveOptions(), seriesOptions.getManualValue(), 1, 1);
            }
        }
        // Runs even when every label was skipped.
        finishTickLabels(axisModel, i3, axisModel.dataPoints.size());
    }

    // Vertical tick marks along a horizontal axis at y = f, one per major unit between f1 and f2.
    public static void drawHorizontalAxisTicks(AxisModel axisModel, boolean z, float f, float f1, float f2) {
        // Type 2 means no major tick marks.
        if (axisModel.majorTickMark == 2) {
            return;
        }
        AxisModel axisOf = getAxisOf(axisModel);
        int i = axisModel.majorTickMark;
        boolean z1;
        if (i != 0) {
            if (i != 1) {
                if (i != 3) {
                    z1 = false;
                    z = false;
                } else {
                    boolean z2 = !z;
                    if (!axisOf.autoFlag) {
                        z1 = z;
                        z = z2;
                    } else if (z) {
                        z = true;
                        z1 = false;
                    } else {
                        z1 = true;
                        z = false;
                    }
                }
            } else {
                z1 = !z;
                if (axisOf.autoFlag) {
                    if (!z) {
                        z = true;
                        z1 = false;
                    } else {
                        z1 = true;
                        z = false;
                    }
                }
            }
        } else {
            z = true;
            z1 = true;
        }
        double d2 = axisModel.logScale ? axisModel.toLogScale(axisModel.maxScale) : axisModel.maxScale;
        double d3 = axisModel.logScale ? axisModel.toLogScale(axisModel.minValue) : axisModel.minValue;
        // Pixel distance between major ticks. For example, range 0 to 100, major unit 20 and a 500
        // px span give 100 px.
        float f3 = (float) ((axisModel.logScale ? axisModel.toLogScale(axisModel.majorUnit) : axisModel.majorUnit) / (d2 - d3) * (f2 - f1));
        float f5;
        // A clipped axis walks from f2 back toward f1.
        if (axisModel.clipped) {
            f3 = -f3;
            f5 = f2;
        } else {
            f5 = f1;
        }
        // The first tick is always drawn. The loop ends only when f5 leaves [f1, f2], so the step
        // must be nonzero.
        do {
            ChartElement chartElement = axisModel.labelCalc;
            if (z1) {
                chartElement.addRectangle(f5, f, f5, f - axisModel.tickLength);
            }
            if (z) {
                chartElement.addRectangle(f5, f, f5, axisModel.tickLength + f);
            }
            f5 += f3;
        } while (f1 <= f5 && f5 <= f2);
    }

    // Labels of a vertical axis; category axes (type 2) are laid out by category offset.
    public static void drawVerticalAxisLabels(AbstractCanvas abstractCanvas, AxisModel axisModel, boolean z, float f, Rect2 rect2, int i) {
        if (TextLayout.isEmpty(rect2)) {
            return;
        }
        int i1 = axisModel.axisType;
        int i2 = 7;
        float f1 = 0.0f;
        int i3 = 1;
        int axisGroup = axisModel.axisGroup;
        ConstraintContainer chart = axisModel.chart;
        SeriesOptions seriesOptions = axisModel.tickLabels;
        if (i1 == 2) {
            ArrayList dataPoints = axisModel.dataPoints;
            float width = seriesOptions.computeWidth();
            int labelPosition = axisModel.labelPosition;
            int i4;
            // Position 1 puts labels left of the plot and 2 right of it. Position 3 puts them
            // beside the crossing line at f, on the side chosen by z. Alignment 7 goes with
            // right-hand placement and 8 with left-hand.
            if (labelPosition != 1) {
                if (labelPosition == 2) {
                    f1 = rect2.x + rect2.width + width;
                    i4 = 7;
                } else if (labelPosition != 3) {
                    i4 = 8;
                } else if (!z) {
                    f1 = f - width - axisModel.leftMargin;
                    i4 = 8;
                } else {
                    f1 = f + width;
                    i4 = 7;
                }
            } else {
                f1 = rect2.x - axisModel.leftMargin - width;
                i4 = 8;
            }
            ArrayList[] lists;
            ArrayList labels;
            if (axisGroup == 0) {
                AxisLinks links = chart.links;
                labels = links.primaryLabels;
                lists = links.primaryLevels;
            } else {
                AxisLinks links = chart.links;
                labels = links.secondaryLabels;
                lists = links.secondaryLevels;
            }
            int i6 = seriesOptions.linkedToSource && labels.size() > 0 ? 1 : 0;
            int i7 = lists != null && lists.length > 0 && labels.size() > 0 ? 1 : i6;
            int i8 = (int) axisModel.maxScale;
            int i10 = (int) axisModel.minValue;
            int i11 = axisModel.baseUnit;
            // Number of category slots the height is split into. Between-category layouts and bar
            // charts get one extra slot so every category has a full cell. Otherwise a zero offset
            // keeps the default of 1 to avoid dividing by zero.
            if (!chart.options.crossBetween && !chart.hasBars) {
                int offset = categoryOffset(i11, i8, i10, chart.dateMode);
                if (offset != 0) {
                    i3 = offset;
                }
            } else {
                i3 = 1 + categoryOffset(i11, i8, i10, chart.dateMode);
            }
            double d1 = (double) rect2.height / i3;
            for (int i12 = 0; i12 < dataPoints.size(); i12++) {
                float f2 = (float) (categoryOffset(i11, CommonUtils.toInt(axisModel.dataPoints.get(i12)), i10, chart.dateMode) * d1);
                if (axisModel.betweenCategories || chart.hasBars) {
                    // Half a slot moves the label from the slot edge to the slot centre.
                    f2 += (float) (d1 / 2.0);
                }
                // Subtracting half the label height centres the label box vertically on the
                // category position.
                float f3 = (axisModel.clipped ? rect2.y + f2 : rect2.y + rect2.height - f2) - axisModel.topMargin / 2.0f;
                if (axisModel.labelPosition != 0 && i12 % axisModel.labelFrequency == 0) {
                    Color2 manualValue = seriesOptions.getManualValue();
                    String s1;
                    Color2 color;
                    if (i7 == 0) {
                        s1 = formatValue(axisModel, axisModel.dataPoints.get(i12));
                        color = StringUtil.labelColor(axisModel.dataPoints.get(i12), seriesOptions.numberFormat, manualValue);
                    } else {
                        // Every category uses the format of the first linked label entry. Both
                        // conditions that set i7 require labels to be non-empty, so get(0) has an
                        // element.
                        String formatCode = ((LabelEntry) labels.get(0)).formatCode;
                        boolean sourceLinked = ((LabelEntry) labels.get(0)).sourceLinked;
                        s1 = StringUtil.formatLabel(chart.formatContext, axisModel.dataPoints.get(i12), formatCode, chart.dateMode);
                        color = StringUtil.labelColor(axisModel.dataPoints.get(i12), formatCode, manualValue);
                    }
                    Rect3 rect3 = new Rect3(f1, f3, axisModel.leftMargin, axisModel.topMargin);
                    fitLabelBounds(axisModel, s1, rect3);
                    renderWithoutContext(abstractCanvas, Rect2.fromRect(rect3), s1, seriesOptions.resolveSource(), seriesOptions.resolveOptions(), color, i4, 1);
                }
            }
            return;
        }
        // Distance from the axis line to the label: the side offset and tick length plus the label
        // width.
        float f2 = axisModel.sideCount + axisModel.tickLength;
        float f3 = seriesOptions.computeWidth() + f2;
        float f5 = axisModel.topMargin / 2.0f;
        int i4;
        // Alignment 1 is chosen only when the label box is taller (for 0°) or wider (for ±90°)
        // than 1.5 times the font size. Any other rotation compares 0 and always gets 8.
        if ((seriesOptions.resolveSource() == 0 ? axisModel.topMargin : Math.abs(seriesOptions.resolveSource()) == 90 ? axisModel.leftMargin : 0.0f) > seriesOptions.resolveOptions().getSize() * 1.5f) {
            i4 = 1;
        } else {
            i4 = 8;
        }
        int labelPosition = axisModel.labelPosition;
        float f6;
        if (labelPosition == 1) {
            float f7 = rect2.x;
            f6 = f7 - axisModel.labelWidth - f3;
            f1 = f7 - f3;
            i2 = i4;
        } else if (labelPosition == 2) {
            f6 = rect2.x + rect2.width + f3;
            f1 = f6;
        } else if (labelPosition == 3) {
            if (z) {
                f1 = f + f3;
                f6 = f1;
                i2 = 7;
            } else {
                f1 = f - f3;
                f6 = f1 - axisModel.labelWidth;
                i2 = i4;
            }
        } else {
            i2 = i4;
            f6 = 0.0f;
        }
        int i6;
        // Number of gaps between labels. Labels on the ticks use i - 1 gaps, with at least 1 so
        // the height division never divides by zero. Labels between categories, or bar charts, use
        // i gaps. For example, i = 5 and height 400 give 100 px per gap, or 80 px.
        if (!axisModel.betweenCategories && !chart.hasBars) {
            i6 = i - 1;
            if (i6 == 0) {
                i6 = 1;
            }
        } else {
            i6 = i;
        }
        double d1 = (double) rect2.height / i6;
        ArrayList[] lists;
        ArrayList labels;
        if (axisGroup == 0) {
            AxisLinks links = chart.links;
            labels = links.primaryLabels;
            lists = links.primaryLevels;
        } else {
            AxisLinks links = chart.links;
            labels = links.secondaryLabels;
            lists = links.secondaryLevels;
        }
        int i7 = seriesOptions.linkedToSource && labels.size() > 0 ? 1 : 0;
        int i8;
        // Each pass places label i10 at i10 * d1 from the axis start. For example, d1 = 100, rect
        // y 0 and height 400 puts label 0 at y 400 (bottom), label 1 at 300, and so on. Clipped
        // axes count down from the top instead.
        for (int i10 = 0; i10 < i; i10 = i8) {
            i8 = i10 + 1;
            double d2 = i8 * d1;
            if (axisModel.betweenCategories || chart.hasBars) {
                d2 = d1 / 2.0 + d2;
            }
            double d3;
            if (axisModel.clipped) {
                d3 = rect2.y + d2 - d1;
            } else {
                d3 = rect2.y + rect2.height - d2 + d1;
            }
            float f7;
            float f8 = f7 = (float) d3;
            // Guards against more label slots than data points.
            if (axisModel.labelPosition != 0 && i10 % axisModel.labelFrequency == 0 && i10 < axisModel.dataPoints.size()) {
                Color2 manualValue = seriesOptions.getManualValue();
                String s1;
                Color2 color;
                if (i7 == 0) {
                    s1 = formatValue(axisModel, axisModel.dataPoints.get(i10));
                    color = StringUtil.labelColor(axisModel.dataPoints.get(i10), seriesOptions.numberFormat, manualValue);
                } else {
                    String formatCode;
                    // Categories beyond the linked label list fall back to an empty format code.
                    if (i10 < labels.size()) {
                        formatCode = ((LabelEntry) labels.get(i10)).formatCode;
                    } else {
                        formatCode = "";
                    }
                    if (i10 < labels.size()) {
                        boolean sourceLinked = ((LabelEntry) labels.get(i10)).sourceLinked;
                    }
                    s1 = StringUtil.formatLabel(chart.formatContext, axisModel.dataPoints.get(i10), formatCode, chart.dateMode);
                    color = StringUtil.labelColor(axisModel.dataPoints.get(i10), formatCode, manualValue);
                }
                Rect3 rect3 = new Rect3(f6, f8 - f5, axisModel.labelWidth, axisModel.labelHeight);
                boolean complex = FontTypes.isComplex(s1);
                ArrayList list = TextLayout.splitRuns(s1, seriesOptions.textRuns, seriesOptions.fontTable, false);
                if (list.size() > 0 && (Math.abs(seriesOptions.resolveSource()) == 90 || seriesOptions.resolveSource() == 0)) {
                    // The translate and rotate below must stay inside this save/restore pair, or
                    // they would shift every later label.
                    abstractCanvas.save();
                    if (seriesOptions.resolveSource() != 0) {
                        // Swap width and height and rotate around the label's center.
                        float x = rect3.x;
                        float w = rect3.width;
                        float y = rect3.y;
                        float h = rect3.height;
                        // After the translate the origin is the label centre, so the box is
                        // rebuilt around the origin with width and height swapped for the
                        // quarter-turn.
                        rect3 = new Rect3(-h / 2.0f, -w / 2.0f, h, w);
                        abstractCanvas.translate(w / 2.0f + x, h / 2.0f + y);
                        abstractCanvas.rotate(-seriesOptions.resolveSource());
                    }
                    ParagraphList paragraphs = new ParagraphList(2);
                    TextLayout.layoutRuns(list, paragraphs, seriesOptions.resolveOptions(), seriesOptions.getManualValue(), new TextMetrics());
                    TextInsets insets = new TextInsets();
                    insets.horizontal = ViewFinder.fromPoints(1);
                    insets.vertical = ViewFinder.fromPoints(1);
                    new TextBox(rect3, insets, paragraphs, seriesOptions.resolveOptions(), complex).draw(abstractCanvas, chart.renderContext);
                    abstractCanvas.restore();
                } else if (seriesOptions.resolveSource() != 0 && seriesOptions.resolveSource() != 90 && seriesOptions.resolveSource() != -90) {
                    if (list.size() == 0) {
                        drawRotatedText(abstractCanvas, s1, new Point3(f1, f7), new SizeF2(axisModel.labelWidth, axisModel.labelHeight), seriesOptions.resolveSource(), seriesOptions.resolveOptions(), color, axisModel.textDirection);
                    } else {
                        drawRotatedRichText(abstractCanvas, s1, new Point3(f1, f7), new SizeF2(axisModel.labelWidth, axisModel.labelHeight), seriesOptions.resolveSource(), seriesOptions.resolveOptions(), color, axisModel.textDirection, seriesOptions);
                    }
                } else {
                    fitLabelBounds(axisModel, s1, rect3);
                    renderWithoutContext(abstractCanvas, Rect2.fromRect(rect3), s1, seriesOptions.resolveSource(), seriesOptions.resolveOptions(), color, i2, 1);
                }
            }
        }
        if (lists != null && lists.length > 0 && labels.size() > 0) {
            int position = axisModel.labelPosition;
            if (position != 0) {
                // Multi-level labels sit one label band further out per level beyond the first. z2
                // is true for left-hand placements.
                float f7 = f3 * (lists.length + 1);
                int x = rect2.x;
                float f8 = x;
                boolean z2;
                if (position == 1) {
                    f6 = f8 - axisModel.leftMargin - f7;
                    z2 = true;
                } else if (position == 2) {
                    f8 = x + rect2.width;
                    f6 = f7 + f8 + axisModel.leftMargin;
                    z2 = false;
                } else if (position == 3) {
                    if (z) {
                        f6 = f + f7 + axisModel.leftMargin;
                        z2 = false;
                    } else {
                        f6 = f - f7 - axisModel.leftMargin;
                        z2 = true;
                    }
                    f8 = f;
                } else {
                    z2 = false;
                }
                // The base y is the bottom of the rectangle unless the axis is clipped.
                drawMultiLevelLabels(abstractCanvas, lists, z2, axisModel, seriesOptions, d1, rect2, f3, f8, f6, !axisModel.clipped ? rect2.y + rect2.height : rect2.y);
            }
        }
    }

    // Minor tick marks along a vertical axis at x = f, between f1 and f2.
    public static void drawVerticalAxisMinorTicks(AxisModel axisModel, boolean z, float f, float f1, float f2, double d1, double d2) {
        if (axisModel.majorTickMark == 2) {
            return;
        }
        AxisModel axisOf = getAxisOf(axisModel);
        int i = axisModel.majorTickMark;
        boolean z1 = true;
        boolean z2;
        if (i != 0) {
            z2 = false;
            boolean z3;
            if (i != 1) {
                if (i != 3) {
                    z1 = false;
                } else {
                    boolean z4 = !z;
                    if (!axisOf.autoFlag) {
                        z2 = z4;
                        z3 = z;
                        z1 = z2;
                        z2 = z3;
                    } else if (!z) {
                        z3 = true;
                        z1 = z2;
                        z2 = z3;
                    }
                }
            } else {
                z3 = !z;
                if (!axisOf.autoFlag) {
                    z2 = z;
                    z1 = z2;
                    z2 = z3;
                } else if (z) {
                    z3 = true;
                    z1 = z2;
                    z2 = z3;
                }
            }
        } else {
            z2 = true;
        }
        double start = axisModel.toLinearScale(d2);
        double end = axisModel.toLinearScale(d1);
        // minorDivisions of 0 gives an infinite or NaN step, and then no minor ticks are drawn.
        double step = end / axisModel.minorDivisions;
        boolean clipped = axisModel.clipped;
        ChartElement chartElement = axisModel.labelCalc;
        if (!clipped) {
            // Ticks within 0.4 step of the start or 0.5 step of the end are skipped, so they do
            // not land on the major ticks there.
            for (double d5 = step; d5 < end - step * 0.5; d5 += step) {
                if (d5 > step * 0.4 + start) {
                    // Unclipped axes measure up from f2; the clipped branch measures down from f1.
                    float f3 = (float) (f2 - (axisModel.toLogScale(d5) - axisModel.getScaledMax()) * (f2 - f1) / (axisModel.getMaxValue() - axisModel.getScaledMax()));
                    if (z2) {
                        chartElement.addRectangle(f, f3, axisModel.tickLength + f, f3);
                    }
                    if (z1) {
                        chartElement.addRectangle(f - axisModel.tickLength, f3, f, f3);
                    }
                }
            }
        } else {
            for (double d5 = step; d5 < end - step * 0.5; d5 += step) {
                if (d5 > step * 0.4 + start) {
                    float f3 = (float) (f1 + (axisModel.toLogScale(d5) - axisModel.getScaledMax()) * (f2 - f1) / (axisModel.getMaxValue() - axisModel.getScaledMax()));
                    if (z2) {
                        chartElement.addRectangle(f, f3, axisModel.tickLength + f, f3);
                    }
                    if (z1) {
                        chartElement.addRectangle(f - axisModel.tickLength, f3, f, f3);
                    }
                }
            }
        }
    }
}
