package app.chart2;

import androidx.fragment.app.a_2;
import androidx.fragment.app.o_2;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.google.android.gms.internal.ads.b41;
import app.chart3.CommonUtils;
import app.pdf.render.ValueHolder;
import app.graphics.IntPair;
import app.graphics.Point3;
import app.graphics.Rect2;
import app.graphics.SizeF2;
import java.util.ArrayList;
import java.util.Collections;
import app.layout.AbstractCanvas;
import app.layout.AxisModel;
import app.layout.Cell3;
import app.layout.CellValueNode;
import app.layout.ChartConstants;
import layout.Color2;
import app.layout.ConstraintContainer;
import app.layout.ItemList6;
import app.layout.PointSet;
import app.layout.SeriesOptions;
import app.layout.ShapeNode3;
import app.layout.TextParser;
import app.text.ViewFinder;
import parts.ChartPart;
import render.Drawable2;
import app.text.StringUtil;
import app.util.ListUtil;

public final class AxisRenderer implements ChartPart, TextParser, Drawable2 {
    public static final int[] photoSrcAttrs = {R.attr.photo_src};
    public static final ValueHolder conditionFalse = new ValueHolder(5, "CONDITION_FALSE");

    /**
     * Widens the auto axes so that a margin derived from the plot size fits around the data, then
     * thins the ticks when there are more than 11. Tick lists stay ordered highest first: the
     * maximum is inserted at index 0 and read back from index 0.
     */
    public static void layoutAxes(boolean extendRange, AbstractCanvas renderer, ItemList6 chart,
                                  Rect2 res, int pointCount, boolean autoMajorX, boolean autoMinorX,
                                  boolean autoMaxX, boolean autoMinX, boolean autoMajorY,
                                  boolean autoMinorY, boolean autoMaxY, boolean autoMinY) {
        ConstraintContainer opts = chart.getItem(0).renderer;
        AxisModel torig = opts.leftAnchor;
        AxisModel torig2 = opts.topAnchor;

        double zStart = torig2.axisStart;
        double zEnd = torig2.maxValue;
        double zIncent = torig2.minValue;
        double yStart = torig.axisStart;
        double yEnd = torig.maxValue;
        double yIncent = torig.minValue;

        double deltaY = yEnd - yStart;
        double incentY = deltaY / 2.0;

        double deltaZ = zEnd - zStart;
        double incentLY = deltaZ / 2.0;

        // Seeded with half the span, not its midpoint. The first qualifying cell overwrites the
        // seed; if no cell qualifies, both bounds stay at (end - start) / 2.
        double[] valueMax = {incentY};
        double[] valueMin = {incentY};
        double[] maxExceedRangeValue = {incentLY};
        double[] maxExceedRangeValue2 = {incentLY};

        boolean flag1 = false;
        boolean flag2 = false;

        // value range of all series
        for (int j = 0; j < chart.size(); j++) {
            PointSet cellGroup = chart.getItem(j).children;

            for (int i = 0; i < pointCount; i++) {
                Cell3 currentCell = cellGroup.getCell(i);

                // Read-only cells take no part in the main value range, and bold cells take no
                // part in the extraNumber range, so the two ranges can come from different cells.
                if (currentCell != null && !currentCell.readOnly) {
                    if (!flag1) {
                        valueMin[0] = valueMax[0] = currentCell.numberValue;
                        flag1 = true;
                    } else {
                        double value = currentCell.numberValue;
                        if (value > valueMax[0])
                            valueMax[0] = value;
                        if (value < valueMin[0])
                            valueMin[0] = value;
                    }
                }

                if (currentCell != null && !currentCell.bold) {
                    if (!flag2) {
                        maxExceedRangeValue2[0] = maxExceedRangeValue[0] = currentCell.extraNumber;
                        flag2 = true;
                    } else {
                        double value = currentCell.extraNumber;
                        if (value > maxExceedRangeValue[0])
                            maxExceedRangeValue[0] = value;
                        if (value < maxExceedRangeValue2[0])
                            maxExceedRangeValue2[0] = value;
                    }
                }
            }
        }

        double a = valueMax[0];
        double currMax = valueMin[0];
        double b = maxExceedRangeValue[0];
        double m = maxExceedRangeValue2[0];

        IntPair size = res.getSize();
        float smallSize = size.a <= size.b ? size.a : size.b;
        // Margin in pixels: one eighth of the shorter side, scaled by the first series' percent. A
        // 600 x 800 area at scale 100 gives 75.
        double l = smallSize / 8.0f;

        double floatSizeY = l * (chart.getItem(0).scale / 100.0f);
        // Converts the pixel margin into axis units. For example, a span of 100 on a width of 600
        // gives 100 * 75 / 600 = 12.5.
        double valueLessLX = deltaY * floatSizeY / res.width;
        double valueLessLY = deltaZ * floatSizeY / res.height;
        if (!torig2.logScale) {
            ArrayList dataPoints = torig2.dataPoints;

            boolean isUpdate;
            // If the lowest value minus the margin reaches the axis start, the start moves down to
            // an aligned step and the margin is recomputed for the wider span.
            if (autoMinY && m - valueLessLY <= zStart) {
                zStart = ChartConstants.alignDown(zStart, zIncent);
                ListUtil.addValue(zStart, dataPoints);
                valueLessLY = (zEnd - zStart) * floatSizeY / res.height;
                isUpdate = true;
            } else {
                isUpdate = false;
            }

            if (autoMaxY && b + valueLessLY >= zEnd) {
                double gap = ChartConstants.alignUp(zEnd, zIncent);
                dataPoints.add(0, Double.valueOf(gap));
                valueLessLY = (gap - zStart) * floatSizeY / res.height;
                isUpdate = true;
            }

            // With more than 11 ticks, the step doubles only when the data plus margin comes
            // within 0.35 of a step of the outer ticks. The X branch below doubles on tick count
            // alone.
            if (autoMajorY && torig2.dataPoints.size() > 11) {
                double minGap = 0.35 * zIncent;
                if (m - valueLessLY - (Double) o_2.f(dataPoints, -1) < minGap
                        || (Double) dataPoints.get(0) - (b + valueLessLY) < minGap) {
                    zIncent *= 2.0;

                    double start = (Double) dataPoints.get(0);
                    double end = (Double) a_2.i(dataPoints, 1);
                    int zIncentDecimal = ChartConstants.decimalDigits(zIncent);

                    dataPoints.clear();

                    int method;
                    // Method 1 walks down from the top tick, method 2 walks up from the bottom
                    // tick, and method 3 builds outward from 0 so that zero is always a tick. With
                    // both ends automatic, method 3 is used unless one end is already 0. With only
                    // the minimum automatic, the fixed maximum is the anchor (method 1); otherwise
                    // the bottom is the anchor (method 2).
                    if (autoMaxY && autoMinY) {
                        if (start == 0.0)
                            method = 2;
                        else
                            method = 3;
                        if (end == 0.0)
                            method = 1;
                    } else if (autoMaxY || !autoMinY) {
                        method = 2;
                    } else {
                        method = 1;
                    }

                    double gap;
                    if (method == 1) {
                        while (start > end || ChartConstants.alignDown(end, start) < zIncent) {
                            // Each tick is rounded to the step's decimal count before it becomes
                            // the base of the next one, so repeated additions of the step do not
                            // pile up binary drift.
                            gap = ChartConstants.roundToDigits(start, zIncentDecimal);
                            ListUtil.addValue(gap, dataPoints);
                            start = gap - zIncent;
                        }
                    } else if (method == 2) {
                        while (end <= start || ChartConstants.alignDown(end, start) < zIncent) {
                            gap = ChartConstants.roundToDigits(end, zIncentDecimal);
                            ListUtil.addValue(gap, dataPoints);
                            end = gap + zIncent;
                        }
                        // Upward walks produce ascending values, so the list is reversed to keep
                        // it highest first.
                        Collections.reverse(dataPoints);
                    } else {
                        double value = 0.0;
                        while (value <= start || ChartConstants.alignDown(value, start) < zIncent) {
                            gap = ChartConstants.roundToDigits(value, zIncentDecimal);
                            ListUtil.addValue(gap, dataPoints);
                            value = gap + zIncent;
                        }
                        Collections.reverse(dataPoints);
                        // The negative half starts one step below zero so that 0 is not added
                        // twice.
                        value = -zIncent;
                        while (value > end || ChartConstants.alignDown(end, value) < zIncent) {
                            gap = ChartConstants.roundToDigits(value, zIncentDecimal);
                            ListUtil.addValue(gap, dataPoints);
                            value = gap - zIncent;
                        }
                    }

                    isUpdate = true;
                }
            }

            if (isUpdate) {
                // Limits are written back only when at least two ticks exist. The minor step is
                // one fifth of the major step, e.g. 10 gives 2.
                if (dataPoints.size() >= 2) {
                    if (autoMaxY)
                        torig2.setMaxTick((Double) dataPoints.get(0));
                    if (autoMinY)
                        torig2.setMinTick((Double) a_2.i(dataPoints, 1));
                    if (autoMajorY)
                        torig2.setStep(zIncent);
                    if (autoMinorY)
                        torig2.setMinorStep(zIncent / 5.0);
                }
                measureNumberLabels(torig2, chart.getItem(0), false);
            }
        }

        if (!torig.logScale) {
            ArrayList dps = torig.dataPoints;
            boolean updateV;

            if (autoMinX && currMax - valueLessLX <= yStart) {
                yStart = ChartConstants.alignDown(yStart, yIncent);
                ListUtil.addValue(yStart, dps);
                valueLessLX = (yEnd - yStart) * floatSizeY / res.width;
                updateV = true;
            } else {
                updateV = false;
            }

            if (autoMaxX && a + valueLessLX >= yEnd) {
                yEnd = ChartConstants.alignUp(yEnd, yIncent);
                dps.add(0, Double.valueOf(yEnd));
                valueLessLX = (yEnd - yStart) * floatSizeY / res.width;
                updateV = true;
            }

            // one more step when the points would fill more than 20/21 of the range
            if (extendRange) {
                if (autoMinX) {
                    int decimals = ChartConstants.decimalDigits(yIncent);
                    double top = a + valueLessLX;
                    // The ratio compares the data span plus both margins with the distance from
                    // the padded top to the axis start.
                    if ((currMax - valueLessLX - top) / (yStart - top) > 0.9523809523809523) {
                        double showExtZIncent = ChartConstants.roundToDigits(yStart - yIncent, decimals);
                        ListUtil.addValue(showExtZIncent, dps);
                        valueLessLX = (yEnd - showExtZIncent) * floatSizeY / res.width;
                        updateV = true;
                    }
                }
                if (autoMaxX) {
                    int decimals = ChartConstants.decimalDigits(yIncent);
                    double bottom = currMax - valueLessLX;
                    if ((a + valueLessLX - bottom) / (yEnd - bottom) > 0.9523809523809523) {
                        dps.add(0, Double.valueOf(ChartConstants.roundToDigits(yEnd + yIncent, decimals)));
                        updateV = true;
                    }
                }
            }

            if (autoMajorX && dps.size() > 11) {
                yIncent *= 2.0;

                double start = (Double) dps.get(0);
                double end = (Double) a_2.i(dps, 1);
                int decimals = ChartConstants.decimalDigits(yIncent);

                dps.clear();

                int method;
                if (autoMaxX && autoMinX) {
                    if (start == 0.0)
                        method = 2;
                    else
                        method = 3;
                    if (end == 0.0)
                        method = 1;
                } else if (autoMaxX || !autoMinX) {
                    method = 2;
                } else {
                    method = 1;
                }

                double gap;
                if (method == 1) {
                    while (start > end || ChartConstants.alignDown(end, start) < yIncent) {
                        gap = ChartConstants.roundToDigits(start, decimals);
                        ListUtil.addValue(gap, dps);
                        start = gap - yIncent;
                    }
                } else if (method == 2) {
                    while (end <= start || ChartConstants.alignDown(end, start) < yIncent) {
                        gap = ChartConstants.roundToDigits(end, decimals);
                        ListUtil.addValue(gap, dps);
                        end = gap + yIncent;
                    }
                    Collections.reverse(dps);
                } else {
                    double start_x = 0.0;
                    while (start_x <= start || ChartConstants.alignDown(start_x, start) < yIncent) {
                        gap = ChartConstants.roundToDigits(start_x, decimals);
                        ListUtil.addValue(gap, dps);
                        start_x = gap + yIncent;
                    }
                    Collections.reverse(dps);
                    start_x = -yIncent;
                    while (start_x > end || ChartConstants.alignDown(end, start_x) < yIncent) {
                        gap = ChartConstants.roundToDigits(start_x, decimals);
                        ListUtil.addValue(gap, dps);
                        start_x = gap - yIncent;
                    }
                }

                updateV = true;
            }

            if (updateV) {
                if (dps.size() >= 2) {
                    if (autoMaxX)
                        torig.setMaxTick((Double) dps.get(0));
                    if (autoMinX)
                        torig.setMinTick((Double) a_2.i(dps, 1));
                    if (autoMajorX)
                        torig.setStep(yIncent);
                    if (autoMinorX)
                        torig.setMinorStep(yIncent / 5.0);
                }
                measureLabels(renderer, torig, res, res, pointCount, false, chart.getItem(0));
            }
        }
    }

    /**
     * Returns (0, 0) and leaves the margins untouched when the axis is disabled, when
     * tickDigitsField is 3, or when the guide is empty. Otherwise it stores the largest label
     * width and height in leftMargin and topMargin.
     */
    public static IntPair measureNumberLabels(AxisModel axisValues, ShapeNode3 shape, boolean padHeight) {
        if (axisValues.enabled && axisValues.tickDigitsField != 3) {
            ConstraintContainer cc = axisValues.chart;
            if (!cc.guide.isEmpty()) {
                Cell3 cell = shape.children.getCell(0);
                String overridingString;
                if (cell != null)
                    overridingString = cell.comment;
                else
                    overridingString = "";
                SeriesOptions labels = axisValues.tickLabels;
                // The cell's comment is used as the format only when the labels are visible and
                // the first cell exists; otherwise formatValue is used.
                boolean sciNotation = labels.visible && cell != null;
                ArrayList dps = axisValues.dataPoints;

                if (axisValues.logScale)
                    axisValues.toLogScale(axisValues.maxValue);
                if (axisValues.logScale)
                    axisValues.toLogScale(axisValues.axisStart);
                double step = axisValues.logScale ? axisValues.toLogScale(axisValues.minValue)
                        : axisValues.minValue;

                int endHorizontal = 0;
                int endVertical = 0;
                for (int i = 0; i < axisValues.dataPoints.size(); i++) {
                    double pt = CommonUtils.toDouble(dps.get(i));
                    double valueLessPt;
                    if (axisValues.logScale)
                        valueLessPt = axisValues.fromLogScale(pt);
                    else
                        valueLessPt = pt;

                    if (i - 1 > 0) {
                        if (o_2.c(dps, i - 1, pt, step, step) > 1E10)
                            continue;
                    } else if (i + 1 < dps.size() && o_2.c(dps, i + 1, pt, step, 1e-10) > 1E10) {
                        continue;
                    }

                    if (axisValues.showPercent)
                        overridingString = "0%";
                    // Linear values are scaled by the axis power of ten before formatting; log
                    // values are only converted back from log scale.
                    if (!axisValues.logScale)
                        valueLessPt *= Math.pow(10.0, axisValues.axisSettings.getPowerOfTen());

                    Color2 color = labels.getColor();
                    String axisValueText;
                    if (sciNotation) {
                        axisValueText = StringUtil.formatNumber(cc.decoration, valueLessPt, overridingString,
                                cc.layoutEnabled);
                        StringUtil.resolveColor(valueLessPt, overridingString, color);
                    } else {
                        axisValueText = formatValue(axisValues, valueLessPt);
                        StringUtil.resolveColor(valueLessPt, labels.title, color);
                    }

                    IntPair res = ViewFinder.measureText(cc.renderer, axisValueText, labels.getRotation(),
                            labels.getFont(), cc.guide.font.getSize());
                    // Each label width gets labelCount * 2 pixels of padding.
                    int width = axisValues.getLabelCount() * 2 + res.a;
                    res.a = width;
                    if (width > endHorizontal)
                        endHorizontal = width;
                    if (res.b > endVertical)
                        endVertical = res.b;
                }

                // Side padding of sideCount * 2, rounded to the nearest pixel, goes to height or
                // width depending on padHeight.
                if (padHeight)
                    endVertical += (int) (axisValues.sideCount * 2 + 0.5);
                else
                    endHorizontal += (int) (axisValues.sideCount * 2 + 0.5);

                axisValues.leftMargin = endHorizontal;
                axisValues.topMargin = endVertical;
                return new IntPair(endHorizontal, endVertical);
            }
        }
        return new IntPair(0, 0);
    }

    public static IntPair measureLabelSet(AbstractCanvas g, ArrayList series,
                                          int rotation, SeriesOptions labels,
                                          SizeF2 lblSize, double labelGap) {
        ConstraintContainer rc = labels.owner.chart;
        // Mutates the caller's size: each call adds another 4 to its width.
        lblSize.a += 4.0f;
        int singleLevelW = 0;
        int singleLevelH = 0;
        for (int i = 0; i < series.size(); i++) {
            CellValueNode label = (CellValueNode) series.get(i);

            String sourceString = StringUtil.formatNumber(rc.decoration,
                    label.value, label.format, rc.layoutEnabled);

            int levels = countLeafNodes(label);
            SizeF2 maxSize = new SizeF2(lblSize.a, lblSize.b);

            float gapSize = (float) (levels * labelGap);
            float strWidth = ViewFinder.textWidth(labels.getFont(), g, sourceString, true);
            // The box narrows to levels * labelGap only when that is below the available width and
            // still wider than the unwrapped text.
            if (gapSize < maxSize.a && gapSize > strWidth)
                maxSize.a = gapSize;
            IntPair lblDim = ViewFinder.measureBoxed(g, sourceString, rotation,
                    labels.getFont(), maxSize, 1, 1, labels.getTextFlags());
            if (lblDim.a > singleLevelW) {
                singleLevelW = lblDim.a;
            }
            if (lblDim.b > singleLevelH) {
                singleLevelH = lblDim.b;
            }
        }
        return new IntPair(singleLevelW, singleLevelH);
    }

    // Reads the 33-bit PCR base from the adaptation field of the transport packet at the given offset.
    public static long readPacketHeader(b41 ldmInputStream,
                                        int packetOffset,
                                        int programPid) {
        // Returns Long.MIN_VALUE + 1 when fewer than 5 bytes remain, when the header does not
        // match, or when the adaptation field is too short, so callers can tell "no value" from
        // any real 33-bit result.
        ldmInputStream.j(packetOffset);
        if (ldmInputStream.c - ldmInputStream.b < 5)
            return -9223372036854775807L;
        int tpPidInt = ldmInputStream.q();
        // The 0x800000 bit must be clear, and the 13 bits above the low byte (mask 0x1FFF after
        // shifting by 8) must equal programPid; other packets are ignored.
        if ((tpPidInt & 0x800000) == 0 &&
                ((tpPidInt >> 8) & 0x1FFF) == programPid) {
            if ((tpPidInt & 0x20) != 0 && ldmInputStream.v() >= 7 &&
                    ldmInputStream.c - ldmInputStream.b >= 7 && (ldmInputStream.v()
                    & 1 << 4) == 1 << 4) {
                byte[] ptsBytes = new byte[6];

                ldmInputStream.f(0, ptsBytes, 6);

                // Packs 8+8+8+8+1 = 33 bits: bytes 0 to 3 fill bits 32 to 1, and only the top bit
                // of byte 4 becomes bit 0. The long casts keep the shift by 25 from overflowing an
                // int.
                return (((long) (ptsBytes[0] & 0xff)) << 25 |
                        ((long) (ptsBytes[1] & 0xff)) << 17 |
                        ((long) (ptsBytes[2] & 0xff)) << 9 |
                        ((long) (ptsBytes[3] & 0xff)) << 1 |
                        (((long) (ptsBytes[4] & 0xff)) >> 7));
            }
        }

        return -9223372036854775807L;
    }

    public static IntPair measureValueLabels(AbstractCanvas gr, AxisModel axisValues,
                                             Rect2 rect) {
        final ArrayList dps = axisValues.dataPoints;
        // Returns (0, 0) without touching the margins when tickDigitsField is 3, when there are no
        // ticks, or when primaryPadding is negative.
        if (axisValues.tickDigitsField == 3 || dps.size() == 0)
            return new IntPair(0, 0);

        ConstraintContainer rc = axisValues.chart;
        if (rc.primaryPadding < 0)
            return new IntPair(0, 0);

        SeriesOptions labels = axisValues.tickLabels;
        // Measures a single "a" to get a reference glyph size for the offset and for the vertical
        // fit test.
        IntPair res = ViewFinder.measureInBounds(rc.renderer, "a",
                labels.getRotation(), labels.getFont(), rect.getSize(),
                labels.getTextFlags());
        labels.offset = res.a * labels.scale / 250;

        SizeF2 desiredSize = new SizeF2(0.0f, 0.0f);

        int numberOfPoints = dps.size();
        Point3[] dataBounds = CommonUtils.getPlotCorners(rc);
        Point3 a = dataBounds[0];
        Point3 b = dataBounds[1];
        // Plot corners with different b coordinates mean a vertical axis. Each tick then gets an
        // equal share of the height, times labelFrequency.
        if (a.b != b.b) {
            float gap = Math.abs(b.b - a.b) / dps.size();
            desiredSize.a = rect.width * .5f;
            desiredSize.b = axisValues.labelFrequency * gap;
            // Raises labelFrequency until one slot is at least a glyph tall. This happens only for
            // unrotated labels and stops once the frequency reaches the tick count. The lf > 0
            // test keeps an overflowed increment from being stored.
            if (axisValues.autoScale)
                while (desiredSize.b < res.b &&
                        labels.getRotation() == 0 && axisValues.labelFrequency <
                        dps.size()) {
                    int lf = axisValues.labelFrequency + 1;
                    if (lf > 0)
                        axisValues.labelFrequency = lf;
                    desiredSize.b = axisValues.labelFrequency * gap;
                }
        } else {
            desiredSize.a = Math.abs((a.a - b.a) /
                    numberOfPoints);
            // Without primary padding, horizontal slots are never narrower than 40.
            if (rc.primaryPadding == 0 && desiredSize.a < 40.0f)
                desiredSize.a = 40.0f;
            desiredSize.b = rect.height * .5f;
        }

        // For labels at ±90 degrees that do not autoscale, the width and height limits are swapped
        // to match the rotated text.
        if (!labels.autoScale && Math.abs(labels.getRotation()) == 90) {
            float t = desiredSize.a;
            desiredSize.a = desiredSize.b;
            desiredSize.b = t;
        }

        int endHorizontal = 0;
        int endVertical = 0;

        for (int i = 0; i < dps.size(); i++) {
            res = ViewFinder.measureBoxed(gr, formatValue(axisValues, axisValues.dataPoints.get(i)),
                    labels.getRotation(), labels.getFont(), desiredSize, 1,
                    1, labels.getTextFlags());

            if (res.a > endHorizontal)
                endHorizontal = res.a;
            if (res.b > endVertical)
                endVertical = res.b;
        }

        axisValues.leftMargin = endHorizontal;
        axisValues.topMargin = endVertical;

        return new IntPair(endHorizontal, endVertical);
    }

    /**
     * Only unrotated or ±90-degree labels on an enabled axis qualify. Axis types 1 and 3, and
     * group subtypes 60 and 12, always qualify. Any other group qualifies only when the axis is
     * not visible and its subtype is neither 57 nor 59.
     */
    public static boolean shouldRotateLabels(AxisModel axisValues, ShapeNode3 group) {
        if (!axisValues.enabled ||
                axisValues.tickDigitsField == 3)
            return false;
        SeriesOptions labels = axisValues.tickLabels;
        if (labels.getRotation() != 0 &&
                Math.abs(labels.getRotation()) != 90)
            return false;
        if (axisValues.axisType == 1 ||
                axisValues.axisType == 3)
            return true;
        if (group.subtype == 60 ||
                group.subtype == 12)
            return true;
        return !axisValues.visible &&
                group.subtype != 57 &&
                group.subtype != 59;
    }
}
