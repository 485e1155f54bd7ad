package app.chart2;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import app.chart3.CommonUtils;
import draw.Drawable2;
import app.text.StringUtil;
import app.graphics.IntPair;
import app.graphics.Rect2;
import id.ChartPart;
import app.layout.Cell3;
import layout.ChartContext;
import app.layout.ChartElement;
import layout.ChartSettings;
import layout.EntryStyle;
import layout.LayoutUtil;
import app.layout.SeriesOptions;
import app.layout.TextParser;
import app.text.ViewFinder;

/**
 * Static helpers that add axis grid lines, tick marks and label offsets to the ChartElement
 * recorders and offset fields held by a ChartContext.
 */
public final class AxisRenderer implements ChartPart, TextParser, Drawable2 {
    public static final int[] PHOTO_ATTRS = {R.attr.photo_src};

    // Draws the major and minor grid lines of an axis inside the plot rectangle.
    public static void drawGridLines(Rect2 rect, EntryStyle style, ChartContext ctx, boolean horizontal) {
        if (LayoutUtil.isEmpty(rect)) {
            return;
        }
        boolean gridActive = ctx.gridCalc.isActive();
        ChartElement minorLines = ctx.tickCalc;
        if (!gridActive && !minorLines.isActive()) {
            return;
        }
        int orientation = ctx.axisType;
        // Axis length in pixels. Orientations 0 and 2 swap which side is used, so a horizontal
        // call with orientation 0 measures rect.height.
        int length = horizontal ? (orientation != 0 && orientation != 2) ? rect.width : rect.height : (orientation != 0 && orientation != 2) ? rect.height : rect.width;
        int type = ctx.labelDigits;
        // Date stepping applies only when labelDigits is 2 on orientation 0 or 2, and never with
        // special text.
        boolean flag3 = type == 2 && (orientation == 0 || orientation == 2);
        if (style.isSpecialText()) {
            flag3 = false;
        }
        double upper = ctx.logScale ? ctx.toLogScale(ctx.maxValue) : ctx.maxValue;
        // minValue serves as the major interval and is converted like the bounds when the scale is
        // logarithmic.
        double majorStep = ctx.logScale ? ctx.toLogScale(ctx.minValue) : ctx.minValue;
        double scale;
        double start;
        boolean flag2 = style.isSpecialText();
        ChartSettings cfg = ctx.chart;
        // Continuous mapping: scale is pixels per unit. For example, length 400 with a range of 0
        // to 100 gives 4 px per unit.
        if (flag2 || !(orientation == 0 || orientation == 2)) {
            double maxCat = ctx.logScale ? ctx.toLogScale(ctx.maxValue) : ctx.maxValue;
            start = ctx.logScale ? ctx.toLogScale(ctx.startValue) : ctx.startValue;
            scale = length / (maxCat - start);
        } else {
            // Category mapping uses whole values only.
            double maxVal = (int) ctx.maxValue;
            start = (int) ctx.startValue;
            int steps;
            if (flag3) {
                // When reversed or stacked, there is one extra slot and upper moves up one step,
                // so the last category gets its own band. From 1 to 5 this gives 5 steps instead
                // of 4.
                if (cfg.plotArea.reversed || cfg.stacked) {
                    steps = dateDifference(ctx.segmentCount, (int) maxVal, (int) start, cfg.timeAxis) + 1;
                    upper = computeMeasure(cfg.timeAxis, ctx.segmentCount, ctx.labelStep, 1, (int) upper);
                } else {
                    steps = dateDifference(ctx.segmentCount, (int) maxVal, (int) start, cfg.timeAxis);
                    // A single category gives 0 steps; this is forced to 1 so that scale stays
                    // finite.
                    if (steps == 0) {
                        steps = 1;
                    }
                }
            } else if (cfg.plotArea.reversed || cfg.stacked) {
                steps = (int) maxVal - (int) start + 1;
                upper += 1.0;
            } else {
                steps = (int) maxVal - (int) start;
                if (steps == 0) {
                    steps = 1;
                }
            }
            // For example, 300 px over 5 steps is 60 px per step.
            scale = (double) length / steps;
        }
        ChartElement gridLines = ctx.gridCalc;
        // A zero or negative step would never advance the loop, so major lines require a positive
        // step.
        if (gridLines.isActive() && majorStep > 0.0) {
            int digits = LayoutUtil.getDecimalDigits(majorStep);
            // Both sides are rounded to the step's digits, so float drift in the running value
            // cannot end the loop before the last line.
            double current = LayoutUtil.roundTo(start, digits);
            upper = LayoutUtil.roundTo(upper, digits);
            int i = 1;
            // raw keeps the unrounded position for the next step; current is used only for the
            // comparison.
            double raw = start;
            while (current <= upper) {
                double offset = flag3
                        ? dateDifference(ctx.segmentCount, (int) raw, (int) start, cfg.timeAxis)
                        : raw - start;
                double axisPos = offset * scale;
                // When overflow is allowed, no line is drawn at the first or the last value.
                boolean isStartOrEnd = cfg.textStyle.overflow.isAllowed() && (current == start || current == upper);
                if (!isStartOrEnd) {
                    if (horizontal) {
                        if (orientation != 0 && orientation != 2) {
                            if (ctx.clipped) {
                                // Clipped axes measure from the right or top edge instead of the
                                // left or bottom edge.
                                float x = (float) (rect.left + rect.width - axisPos);
                                gridLines.addRectangle(x, rect.top, x, rect.top + rect.height);
                            } else {
                                gridLines.addRectangle((float) (rect.left + axisPos), rect.top, (float) (rect.left + axisPos), rect.top + rect.height);
                            }
                        } else if (ctx.clipped) {
                            gridLines.addRectangle(rect.left, (float) (rect.top + axisPos), rect.left + rect.width, (float) (rect.top + axisPos));
                        } else {
                            gridLines.addRectangle(rect.left, (float) (rect.top + rect.height - axisPos), rect.left + rect.width, (float) (rect.top + rect.height - axisPos));
                        }
                    } else if (orientation == 0 || orientation == 2) {
                        if (ctx.clipped) {
                            float x = (float) (rect.left + rect.width - axisPos);
                            gridLines.addRectangle(x, rect.top, x, rect.top + rect.height);
                        } else {
                            gridLines.addRectangle((float) (rect.left + axisPos), rect.top, (float) (rect.left + axisPos), rect.top + rect.height);
                        }
                    } else if (ctx.clipped) {
                        gridLines.addRectangle(rect.left, (float) (rect.top + axisPos), rect.left + rect.width, (float) (rect.top + axisPos));
                    } else {
                        gridLines.addRectangle(rect.left, (float) (rect.top + rect.height - axisPos), rect.left + rect.width, (float) (rect.top + rect.height - axisPos));
                    }
                }
                if (flag3) {
                    raw = computeMeasure(cfg.timeAxis, ctx.segmentCount, ctx.labelStep, (int) majorStep, (int) raw);
                    current = LayoutUtil.roundTo(raw, digits);
                } else {
                    // Categories advance by gapSize × step from the previous value. Value axes
                    // recompute i × step + start, so error does not accumulate from line to line.
                    if (!style.isSpecialText() && (orientation == 0 || orientation == 2)) {
                        raw = ctx.gapSize * majorStep + raw;
                    } else {
                        raw = i * majorStep + start;
                    }
                    current = LayoutUtil.roundTo(raw, digits);
                }
                i++;
            }
        }
        if (!ctx.logScale) {
            double minor = ctx.minPadding;
            if (minorLines.isActive() && minor > 0.0) {
                int majorDiff;
                // majorDiff is the number of date units between two major lines. It is used only
                // in date mode to detect minors that fall on majors.
                if (flag3) {
                    int first = (int) start;
                    int next = computeMeasure(cfg.timeAxis, ctx.segmentCount, ctx.labelStep, (int) majorStep, first);
                    majorDiff = dateDifference(ctx.segmentCount, next, first, cfg.timeAxis);
                } else {
                    majorDiff = 0;
                }
                double tick = start;
                while (tick <= upper) {
                    double axisPos;
                    // Minor lines that fall on a drawn major line are skipped.
                    boolean onMajor;
                    if (flag3) {
                        int diffPos = dateDifference(ctx.segmentCount, (int) tick, (int) start, cfg.timeAxis);
                        axisPos = diffPos * scale;
                        onMajor = diffPos % majorDiff == 0 && gridLines.isActive();
                    } else {
                        axisPos = (tick - start) * scale;
                        // The remainder is compared exactly with 0.0, so a minor line is treated
                        // as falling on a major line only when the distance is an exact multiple
                        // of the step.
                        onMajor = LayoutUtil.difference(tick, start) % majorStep == 0.0 && gridLines.isActive();
                    }
                    boolean withinRange = cfg.textStyle.overflow.isAllowed() && (tick == start || tick == upper);
                    if (!withinRange && !onMajor) {
                        if (horizontal) {
                            if (orientation != 0 && orientation != 2) {
                                if (ctx.clipped) {
                                    float x = (float) (rect.left + rect.width - axisPos);
                                    minorLines.addRectangle(x, rect.top, x, rect.top + rect.height);
                                } else {
                                    minorLines.addRectangle((float) (rect.left + axisPos), rect.top, (float) (rect.left + axisPos), rect.top + rect.height);
                                }
                            } else if (!ctx.clipped) {
                                minorLines.addRectangle(rect.left, (float) (rect.top + rect.height - axisPos), rect.left + rect.width, (float) (rect.top + rect.height - axisPos));
                            } else {
                                minorLines.addRectangle(rect.left, (float) (rect.top + axisPos), rect.left + rect.width, (float) (rect.top + axisPos));
                            }
                        } else if (orientation == 0 || orientation == 2) {
                            if (ctx.clipped) {
                                float x = (float) (rect.left + rect.width - axisPos);
                                minorLines.addRectangle(x, rect.top, x, rect.top + rect.height);
                            } else {
                                minorLines.addRectangle((float) (rect.left + axisPos), rect.top, (float) (rect.left + axisPos), rect.top + rect.height);
                            }
                        } else if (!ctx.clipped) {
                            minorLines.addRectangle(rect.left, (float) (rect.top + rect.height - axisPos), rect.left + rect.width, (float) (rect.top + rect.height - axisPos));
                        } else {
                            minorLines.addRectangle(rect.left, (float) (rect.top + axisPos), rect.left + rect.width, (float) (rect.top + axisPos));
                        }
                    }
                    if (flag3) {
                        // Minor date steps use ctx.quotient, whereas major date steps use
                        // labelStep.
                        tick = computeMeasure(cfg.timeAxis, ctx.segmentCount, ctx.quotient, (int) minor, (int) tick);
                    } else if (!style.isSpecialText() && (orientation == 0 || orientation == 2)) {
                        tick = ctx.gapSize * minor + tick;
                    } else {
                        tick = LayoutUtil.nextStep(tick, minor);
                    }
                }
            }
        } else if (minorLines.isActive()) {
            // Log-scale minor lines are drawn for each pair of adjacent dataPoints; index j holds
            // the slot's upper value and j + 1 its lower value. With logBase 10 and a slot from 10
            // to 100, sub is 10, and lines land at 20, 30 … 90. The 0.4 and 0.5 margins drop the
            // values that sit on the slot's own ends.
            if (!ctx.clipped) {
                for (int j = ctx.dataPoints.size() - 2; j >= 0; j--) {
                    double slotStart = ctx.fromLogScale(CommonUtils.toDouble(ctx.dataPoints.get(j + 1)));
                    double slotEnd = ctx.fromLogScale(CommonUtils.toDouble(ctx.dataPoints.get(j)));
                    double sub = slotEnd / ctx.logBase;
                    for (double pos = sub; pos < slotEnd - sub * 0.5; pos += sub) {
                        if (pos > sub * 0.4 + slotStart) {
                            // Maps log(pos) linearly from the span between getScaledMax and
                            // getMaxValue onto the axis length in pixels.
                            double loc = (ctx.toLogScale(pos) - ctx.getScaledMax()) * length / (ctx.getMaxValue() - ctx.getScaledMax());
                            if (!horizontal && !ctx.isHorizontal()) {
                                float y = (float) (rect.top + rect.height - loc);
                                minorLines.addRectangle(rect.left, y, rect.left + rect.width, y);
                            } else {
                                float x = (float) (rect.left + loc);
                                minorLines.addRectangle(x, rect.top, x, rect.top + rect.height);
                            }
                        }
                    }
                }
            } else {
                // The clipped branch walks the slots in the other order and mirrors positions from
                // the top or right edge.
                for (int j = 0; j < ctx.dataPoints.size() - 1; j++) {
                    double slotStart = ctx.fromLogScale(CommonUtils.toDouble(ctx.dataPoints.get(j + 1)));
                    double slotEnd = ctx.fromLogScale(CommonUtils.toDouble(ctx.dataPoints.get(j)));
                    double sub = slotEnd / ctx.logBase;
                    for (double pos = sub; pos < slotEnd - sub * 0.5; pos += sub) {
                        if (pos > sub * 0.4 + slotStart) {
                            double loc = (ctx.toLogScale(pos) - ctx.getScaledMax()) * length / (ctx.getMaxValue() - ctx.getScaledMax());
                            if (!horizontal && !ctx.isHorizontal()) {
                                float y = (float) (rect.top + loc);
                                minorLines.addRectangle(rect.left, y, rect.left + rect.width, y);
                            } else {
                                float x = (float) (rect.left + rect.width - loc);
                                minorLines.addRectangle(x, rect.top, x, rect.top + rect.height);
                            }
                        }
                    }
                }
            }
        }
    }

    // Measures the first and last tick labels and stores half their size as the axis label offsets.
    public static void computeLabelOffsets(ChartContext ctx, EntryStyle style, boolean horizontal) {
        // With labelCount 3 or no data points, the method returns and the existing offsets stay
        // unchanged.
        if (ctx.labelCount == 3 || ctx.dataPoints.size() == 0) {
            return;
        }
        Cell3 format = style.children.getChild(0);
        String formatStr = format != null ? format.comment : "";
        SeriesOptions axisText = ctx.tickLabels;
        boolean flag2 = axisText.visible && format != null;
        int maxDecimals = LayoutUtil.getDecimalDigits(ctx.logScale ? ctx.toLogScale(ctx.minValue) : ctx.minValue);
        int firstOffset = 0;
        int lastOffset = 0;
        // Only the first and last data points are measured.
        for (int i = 0; i < ctx.dataPoints.size(); i++) {
            if (i != 0 && i != ctx.dataPoints.size() - 1) {
                continue;
            }
            double dataVal = CommonUtils.toDouble(ctx.dataPoints.get(i));
            // At 15 or more decimal digits, the value is left unrounded.
            if (maxDecimals < 15) {
                dataVal = LayoutUtil.roundTo(dataVal, maxDecimals);
            }
            if (ctx.logScale) {
                dataVal = ctx.fromLogScale(dataVal);
            }
            // When isFormatted is set, "0%" replaces the format taken from the first child.
            String finalFormat = ctx.isFormatted ? "0%" : formatStr;
            if (!ctx.logScale) {
                // Linear values are scaled by the decimal exponent before formatting. With
                // exponent 3, a value of 2.5 is shown as 2500.
                dataVal *= Math.pow(10.0, ctx.axisSettings.getDecimalExponent());
            }
            ChartSettings cfg = ctx.chart;
            String labelText = flag2
                    ? StringUtil.formatNumber(cfg.locale, dataVal, finalFormat, cfg.timeAxis)
                    : formatValue(ctx, dataVal);
            IntPair txtSize = ViewFinder.measureText(cfg.context, labelText, axisText.getManualValue(), axisText.resolveSource(), cfg.textStyle.font.resolve(), axisText.getStyle());
            // Integer halving truncates, so a width of 45 gives 22. For a vertical axis, the first
            // point's height goes to lastOffset.
            if (i == 0) {
                if (horizontal) {
                    firstOffset = txtSize.width / 2;
                } else {
                    lastOffset = txtSize.height / 2;
                }
            }
            if (i == ctx.dataPoints.size() - 1) {
                if (horizontal) {
                    lastOffset = txtSize.width / 2;
                } else {
                    firstOffset = txtSize.height / 2;
                }
            }
        }
        // After the swap, an unclipped horizontal axis gets labelOffset = half the last label's
        // width and tickOffset = half the first label's width. An unclipped vertical axis gets
        // half the first label's height and half the last label's height.
        if (!ctx.clipped) {
            int tmp = lastOffset;
            lastOffset = firstOffset;
            firstOffset = tmp;
        }
        ctx.labelOffset = firstOffset;
        ctx.tickOffset = lastOffset;
    }

    /**
     * Throws for null or "". A string of spaces passes.
     */
    public static void checkNotEmpty(String name) {
        boolean ok = name != null && name.length() > 0;
        if (!ok) {
            throw new IllegalArgumentException("The argument cannot be null or empty string.\\r\\nParameter name: \"name");
        }
    }

    // Draws one major tick mark at (x, y), above and/or below depending on the tick mode.
    public static void drawMajorTick(ChartContext ctx, boolean horizontal, float x, float y) {
        // Only frozen is read from the resolved axis; the mode itself comes from ctx.
        ChartContext self = getAxisOf(ctx);
        boolean drawUp;
        boolean drawDown;
        // In mode 0 the tick is drawn on both sides. In modes 1 and 3 it is drawn on one side,
        // chosen by horizontal and swapped when frozen. Any other mode draws nothing.
        switch (ctx.majorDivisions) {
            case 0:
                drawUp = true;
                drawDown = true;
                break;
            case 1:
                if (!self.frozen) {
                    drawUp = !horizontal;
                    drawDown = horizontal;
                } else {
                    drawUp = horizontal;
                    drawDown = !horizontal;
                }
                break;
            case 3:
                if (!self.frozen) {
                    drawUp = horizontal;
                    drawDown = !horizontal;
                } else {
                    drawUp = !horizontal;
                    drawDown = horizontal;
                }
                break;
            default:
                drawUp = false;
                drawDown = false;
                break;
        }
        ChartElement el = ctx.labelCalc;
        if (drawUp) {
            // Ticks are labelDepth long and extend toward smaller y or larger y from y.
            el.addRectangle(x, y - ctx.labelDepth, x, y);
        }
        if (drawDown) {
            el.addRectangle(x, y, x, ctx.labelDepth + y);
        }
    }

    // Draws the logarithmic minor tick marks between two axis values along the span from start to end.
    public static void drawAxisLine(ChartContext ctx, boolean horizontal, float y, float start, float end, double high, double low) {
        // Mode 2 returns before any log conversion is done.
        if (ctx.majorDivisions == 2) {
            return;
        }
        ChartContext self = getAxisOf(ctx);
        boolean flag1;
        boolean flag2;
        switch (ctx.majorDivisions) {
            case 0:
                flag1 = true;
                flag2 = true;
                break;
            case 1:
                if (!self.frozen) {
                    flag1 = !horizontal;
                    flag2 = horizontal;
                } else {
                    flag1 = horizontal;
                    flag2 = !horizontal;
                }
                break;
            case 3:
                if (!self.frozen) {
                    flag1 = horizontal;
                    flag2 = !horizontal;
                } else {
                    flag1 = !horizontal;
                    flag2 = horizontal;
                }
                break;
            default:
                flag1 = false;
                flag2 = false;
                break;
        }
        double lowValue = ctx.fromLogScale(low);
        double highValue = ctx.fromLogScale(high);
        // With logBase 10 and a high value of 100, the step is 10. Together with the 0.4 and 0.5
        // margins, ticks fall at 20 … 90 when low is 10.
        double step = highValue / ctx.logBase;
        ChartElement el = ctx.labelCalc;
        if (!ctx.clipped) {
            for (double v = step; v < highValue - step * 0.5; v += step) {
                if (v > step * 0.4 + lowValue) {
                    // Interpolates between start and end. The clipped branch measures from end.
                    float pos = (float) (start + (ctx.toLogScale(v) - ctx.getScaledMax()) * (end - start) / (ctx.getMaxValue() - ctx.getScaledMax()));
                    if (flag1) {
                        el.addRectangle(pos, y, pos, y - ctx.labelDepth);
                    }
                    if (flag2) {
                        el.addRectangle(pos, y, pos, ctx.labelDepth + y);
                    }
                }
            }
        } else {
            for (double v = step; v < highValue - step * 0.5; v += step) {
                if (v > step * 0.4 + lowValue) {
                    float pos = (float) (end - (ctx.toLogScale(v) - ctx.getScaledMax()) * (end - start) / (ctx.getMaxValue() - ctx.getScaledMax()));
                    if (flag1) {
                        el.addRectangle(pos, y, pos, y - ctx.labelDepth);
                    }
                    if (flag2) {
                        el.addRectangle(pos, y, pos, ctx.labelDepth + y);
                    }
                }
            }
        }
    }

    // Draws the axis line and a tick for every category whose distance to its neighbour equals the major step.
    public static void drawCategoryTicks(ChartContext ctx, boolean horizontal, float start, Rect2 bounds) {
        if (LayoutUtil.isEmpty(bounds)) {
            return;
        }
        ChartElement el = ctx.labelCalc;
        // The baseline is drawn across the full width even when no tick passes the spacing test.
        el.addRectangle(bounds.left, start, bounds.left + bounds.width, start);
        if (!ctx.clipped) {
            for (int i = 0; i < ctx.dataPoints.size(); i++) {
                // Entries are cast to Double, so any other Number type throws ClassCastException.
                double a = (Double) ctx.dataPoints.get(i);
                // Indices above 1 are compared with the previous point, and indices 0 and 1 with
                // the next point. A point whose gap differs from minValue, rounded to the pair's
                // precision, gets no tick. A single point has no neighbour and always gets a tick.
                if (i - 1 > 0) {
                    int decimals = LayoutUtil.precisionBetween(a, (Double) ctx.dataPoints.get(i - 1));
                    if (!(Math.abs(LayoutUtil.difference(a, ((Double) ctx.dataPoints.get(i - 1)).doubleValue())) == LayoutUtil.roundTo(ctx.minValue, decimals))) {
                        continue;
                    }
                } else if (!(i + 1 >= ctx.dataPoints.size())) {
                    int decimals = LayoutUtil.precisionBetween(a, (Double) ctx.dataPoints.get(i + 1));
                    if (!(Math.abs(LayoutUtil.difference(a, ((Double) ctx.dataPoints.get(i + 1)).doubleValue())) == LayoutUtil.roundTo(ctx.minValue, decimals))) {
                        continue;
                    }
                }
                // For example, a value of 2.5 on a range of 0 to 10 across 200 px is placed at 50
                // px.
                double loc = (a - ctx.startValue) / (ctx.maxValue - ctx.startValue) * bounds.width;
                drawAxisLines(ctx, horizontal, (float) (loc + bounds.left), start);
            }
        } else {
            for (int i = ctx.dataPoints.size() - 1; i >= 0; i--) {
                double a = (Double) ctx.dataPoints.get(i);
                if (i - 1 > 0) {
                    int decimals = LayoutUtil.precisionBetween(a, (Double) ctx.dataPoints.get(i - 1));
                    if (!(Math.abs(LayoutUtil.difference(a, ((Double) ctx.dataPoints.get(i - 1)).doubleValue())) == LayoutUtil.roundTo(ctx.minValue, decimals))) {
                        continue;
                    }
                } else if (!(i + 1 >= ctx.dataPoints.size())) {
                    int decimals = LayoutUtil.precisionBetween(a, (Double) ctx.dataPoints.get(i + 1));
                    if (!(Math.abs(LayoutUtil.difference(a, ((Double) ctx.dataPoints.get(i + 1)).doubleValue())) == LayoutUtil.roundTo(ctx.minValue, decimals))) {
                        continue;
                    }
                }
                // Clipped axes place values from maxValue down, which mirrors the layout.
                double loc = (ctx.maxValue - a) / (ctx.maxValue - ctx.startValue) * bounds.width;
                drawAxisLines(ctx, horizontal, (float) (loc + bounds.left), start);
            }
        }
        // Tick marks for the whole span are added after the per-category lines.
        drawTickMarks(ctx, horizontal, start, bounds.left, bounds.left + bounds.width);
    }
}
