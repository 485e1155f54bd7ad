package app.chart2;

import androidx.activity.d0_2;
import androidx.datastore.preferences.protobuf.t0_2;
import androidx.fragment.app.o_2;

import app.chart3.CommonUtils;
import app.layout.AbstractCanvas;
import app.layout.AxisLabelSettings;
import app.layout.AxisModel;
import app.layout.Cell3;
import app.layout.CellValueNode;
import app.layout.ChartConstants;
import app.layout.ChartElement;
import app.layout.Color2;
import app.layout.ConstraintContainer;
import app.layout.FlexLayout;
import app.layout.Offset2;
import app.layout.RecordList3;
import app.layout.SeriesOptions;
import app.layout.ShapeNode3;
import app.layout.StyleFlags;
import app.layout.TextParser;
import draw.Drawable2;
import app.text.FontTypes;
import app.geometry.ArcHelper;
import app.graphics.ChartPainter;
import graphics.compat.Font;
import app.graphics.Point3;
import app.graphics.Rect2;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.graphics.TextOptions;
import id.ChartPart;
import java.util.ArrayList;
import app.text.StringUtil;
import app.text.ViewFinder;

public final class AxisRenderer implements ChartPart, TextParser, Drawable2 {

    public static void drawAxis(AbstractCanvas c, AxisModel ax) {
        ConstraintContainer ct = ax.chart;
        Point3[] box = CommonUtils.getCornerPoints(ct);
        AxisModel ref = ct.topAnchor;
        double high;
        double low;
        if (ref.clipped) {
            high = ref.maxValue;
            low = ref.lastValue;
        } else {
            high = ref.lastValue;
            low = ref.baseValue;
        }
        double range = high - low;
        // The referenced axis's span, taken as a fraction of its full scale, is converted into
        // plot pixels. For example, with baseValue 0, maxValue 100, lastValue 40, not clipped and
        // a plot height of 200, the span is 40 and the offset is 80.
        int offset = (int) (range / (ref.maxValue - ref.baseValue) * ct.plotArea.height);
        ChartElement ce = ax.labelCalc;
        if (offset != 0) {
            float shift = offset;
            ce.addRectangle(box[0].x, box[0].y - shift, box[1].x, box[1].y - shift);
        }
        if (ct.primaryPadding >= 0) {
            ce.addRectangle(box[0].x, box[0].y, box[1].x, box[1].y);
        }
        // The corners move only after both rectangles are added, so the padding rectangle above
        // keeps the unshifted line. Moving this step earlier would shift that rectangle too.
        if (ax.tickDigitsField == 2) {
            float shift = offset;
            box[0].y -= shift;
            box[1].y -= shift;
        }
        ArrayList catSeries = ct.links.entries;
        SeriesOptions slopt = ax.tickLabels;
        float labelHeight = slopt.computeWidth();
        // tickDigitsField 3 draws no labels, so the extra side and depth spacing is only added
        // when labels will be drawn.
        if (ax.tickDigitsField != 3) {
            labelHeight += (float) (ax.sideCount + ax.labelDepth);
        }
        // angle of the axis line against the horizontal
        double slant = box[1].x == box[0].x
                ? 1.5707963267948966
                : Math.atan(Math.abs((box[0].y - box[1].y) / (box[1].x - box[0].x)));
        int cs = (int) ax.maxValue;
        int fs = (int) ax.baseValue;
        int segments = ax.segmentCount;
        boolean axisFirst = ax.visible || ct.selected;
        int count;
        if (axisFirst) {
            // When labels sit on the ticks, there is one more slot than intervals. When they sit
            // between ticks, the count is held at 1 or more so the dx and dy divisions below never
            // divide by zero. For example, 4 intervals give 5 on-tick slots or 4 between-tick
            // slots.
            count = dateDifference(segments, cs, fs, ct.layoutEnabled) + 1;
        } else {
            count = dateDifference(segments, cs, fs, ct.layoutEnabled);
            if (count == 0) {
                count = 1;
            }
        }
        float dx = (box[1].x - box[0].x) / count;
        float dy = (box[1].y - box[0].y) / count;
        ArrayList labels = ax.dataPoints;
        for (int i2 = 0; i2 < labels.size(); i2++) {
            // When the axis is clipped, the label order is reversed. The slot position i2 still
            // runs forward.
            int idx = ax.clipped ? labels.size() - 1 - i2 : i2;
            dateDifference(segments, CommonUtils.toInt(ax.dataPoints.get(i2)), fs, ct.layoutEnabled);
            Color2 textColor = slopt.resolveOptions();
            String label;
            if (idx < ax.dataPoints.size()) {
                label = formatValue(ax, ax.dataPoints.get(idx));
                textColor = StringUtil.colorFor(ax.dataPoints.get(idx), slopt.title, textColor);
                // When this option is on, only the first category entry supplies the format and
                // colour, and it overrides the plain value formatting.
                if (slopt.visible && catSeries.size() > 0) {
                    String catCol = ((CellValueNode) catSeries.get(0)).text;
                    boolean wrap = ((CellValueNode) catSeries.get(0)).enabled;
                    label = StringUtil.format(ct.decoration, ax.dataPoints.get(idx), catCol, ct.layoutEnabled);
                    textColor = StringUtil.colorFor(ax.dataPoints.get(idx), catCol, textColor);
                }
            } else {
                label = "";
            }
            int tickField = ax.tickDigitsField;
            if (tickField != 3) {
                float cx = 0.0F;
                float cy = 0.0F;
                float cw = 0.0F;
                float ch = 0.0F;
                int padding = ct.primaryPadding;
                if (axisFirst) {
                    // labels sit on the tick marks
                    if (padding < 0) {
                        // With negative padding, labels get a box only when the reference range is
                        // non-zero and tickDigitsField is 2. Otherwise cx, cy, cw and ch stay 0
                        // and a zero-size rectangle is passed on.
                        if (padding < 0 && range != 0.0 && tickField == 2) {
                            Point3 start = box[0];
                            float y0 = start.y;
                            if (y0 == box[1].y) {
                                // When dx is negative, the next tick lies further left. Using i2 +
                                // 1 then keeps cx at the smaller x of the slot.
                                cx = (dx > 0.0F ? i2 : i2 + 1) * dx + start.x;
                                cw = ax.leftMargin;
                                ch = ax.topMargin;
                                cy = y0 - ch - labelHeight;
                            } else if (slant <= 0.7853981633974483) {
                                cx = (dx < 0.0F ? i2 + 1 : i2) * dx + start.x;
                                cw = ax.leftMargin;
                                ch = ax.topMargin;
                                cy = (dy < 0.0F ? i2 + 1 : i2) * dy + y0 - ch;
                            } else {
                                float tx = (dy < 0.0F ? i2 : i2 + 1) * dx + start.x;
                                float sin = (float) Math.sin(slant);
                                // Labels go right of the line when dx and dy share a sign, and
                                // left, less their own width, otherwise. The branch for
                                // non-negative padding mirrors this choice.
                                cx = dx * dy >= 0.0F ? sin * labelHeight + tx : tx - sin * labelHeight - ax.leftMargin;
                                float ty = (dy < 0.0F ? i2 : i2 + 1) * dy + box[0].y;
                                ch = ax.topMargin;
                                cy = t0_2.b(Math.abs(dy) - ch, sin, 2.0F, ty) - ch;
                                cw = ax.leftMargin;
                            }
                        }
                    } else {
                        Point3 start = box[0];
                        float y0 = start.y;
                        if (y0 != box[1].y) {
                            if (slant <= 0.7853981633974483) {
                                cx = (dx < 0.0F ? i2 + 1 : i2) * dx + start.x;
                                cy = (dy > 0.0F ? i2 + 1 : i2) * dy + y0;
                                cw = ax.leftMargin;
                                ch = ax.topMargin;
                            } else {
                                float tx = (dy > 0.0F ? i2 : i2 + 1) * dx + start.x;
                                float sin = (float) Math.sin(slant);
                                cx = dx * dy <= 0.0F ? sin * labelHeight + tx : tx - sin * labelHeight - ax.leftMargin;
                                float ty = (dy > 0.0F ? i2 : i2 + 1) * dy + box[0].y;
                                cy = ArcHelper.scaleAdd(Math.abs(dy) - ax.topMargin, sin, 2.0F, ty);
                                cw = ax.leftMargin;
                                ch = ax.topMargin;
                            }
                        } else {
                            cx = (dx < 0.0F ? i2 + 1 : i2) * dx + start.x;
                            // On a horizontal line with non-negative padding, labels sit below it.
                            // With negative padding they sit above it.
                            cy = y0 + labelHeight;
                            cw = Math.abs(dx);
                            ch = ax.topMargin;
                        }
                    }
                } else {
                    // labels sit between the tick marks
                    if (padding < 0) {
                        if (padding < 0 && range != 0.0 && tickField == 2) {
                            Point3 start = box[0];
                            float y0 = start.y;
                            if (y0 == box[1].y) {
                                // Between-tick labels are centred by backing off half a step. For
                                // example, dx 40, i2 2 and start.x 10 give cx = 10 + 80 - 20 = 70.
                                cx = dx > 0.0F ? i2 * dx + start.x - dx / 2.0F : dx / 2.0F + (i2 * dx + start.x);
                                cy = y0 - ax.topMargin - labelHeight;
                                cw = Math.abs(dx);
                                ch = ax.topMargin;
                            } else if (slant <= 0.7853981633974483) {
                                cx = i2 * dx + start.x - Math.abs(dx) / 2.0F;
                                cy = i2 * dy + box[0].y - (ax.topMargin + labelHeight);
                                cw = Math.abs(dx);
                                ch = ax.topMargin;
                            } else {
                                float tx = i2 * dx + start.x;
                                float sin = (float) Math.sin(slant);
                                cx = dx * dy >= 0.0F ? sin * labelHeight + tx : tx - sin * labelHeight - ax.leftMargin;
                                ch = ax.topMargin;
                                cw = ax.leftMargin;
                                cy = i2 * dy + box[0].y - ch / 2.0F;
                            }
                        }
                    } else {
                        Point3 start = box[0];
                        float y0 = start.y;
                        if (y0 == box[1].y) {
                            cx = dx < 0.0F ? dx / 2.0F + (i2 * dx + start.x) : i2 * dx + start.x - dx / 2.0F;
                            cy = y0 + labelHeight;
                            cw = Math.abs(dx);
                            ch = ax.topMargin;
                        } else if (!(slant <= 0.7853981633974483)) {
                            float tx = i2 * dx + start.x;
                            float sin = (float) Math.sin(slant);
                            cx = dx * dy <= 0.0F ? sin * labelHeight + tx : tx - sin * labelHeight - ax.leftMargin;
                            ch = ax.topMargin;
                            cy = i2 * dy + box[0].y - ch / 2.0F;
                            cw = ax.leftMargin;
                        } else {
                            cx = i2 * dx + start.x - Math.abs(dx) / 2.0F;
                            cy = box[0].y + i2 * dy + labelHeight;
                            cw = Math.abs(dx);
                            ch = ax.topMargin;
                        }
                    }
                }
                Rect2 rect = new Rect2(Math.round(cx), Math.round(cy), Math.round(cw), Math.round(ch));
                renderWithoutContext(c, rect, label, slopt.getManualValue(), slopt.resolveSource(), textColor, 1, 1);
            }
        }
        // Ticks are drawn after the labels and use the same pixel offset as the shifted rectangle.
        drawDiagonalTicks(ax, offset);
    }

    // normal distribution: the cumulative value when type is set, else the density
    public static double gaussianValue(double val, double mean, double stddev, boolean type) {
        double z = (val - mean) / stddev;
        if (type) {
            // The result at the mean is 0.5 only if cumulativeNormal(0) yields 0. A stddev of 0
            // makes z infinite or NaN.
            return cumulativeNormal(z) + 0.5;
        }
        // 0.3989422804014327 is 1 / sqrt(2π), so at val == mean the density is 0.39894 / stddev.
        return Math.exp(-(z * z) / 2.0) * 0.3989422804014327 / stddev;
    }

    public static void drawRotatedLabel(AbstractCanvas c, String text, Point3 location, SizeF2 measure, int degrees, Font tfnt, Color2 bgc, int alignment, SeriesOptions cellTheme) {
        // This save is matched by the restore at the end, so the rotation and shifts stay local to
        // this call.
        c.save();
        new ChartPainter(bgc);
        TextOptions.defaults();
        SizeF2 extent = c.measureTextAt(text, tfnt, location, new TextOptions(TextOptions.defaults()));
        // The sign of degrees is dropped here. Direction comes only from rotate(-degrees) and the
        // alignment branches.
        double theta = Math.abs(degrees) / 180.0 * 3.141592653589793;
        double widthPart = Math.cos(theta) * extent.width;
        double heightPart = extent.height;
        if (!((float) (Math.sin(theta) * heightPart + widthPart) <= measure.width)) {
            Math.sin(theta);
            Math.cos(theta);
        }
        float textWidth = extent.width;
        double textHeight = extent.height;
        // This is half the vertical extent of the rotated text height. For example, 90 degrees
        // with a height of 12 gives 6.
        float gap = (float) (Math.sin(theta) * textHeight) / 2.0F;
        c.scaleToDpi(location.x, location.y);
        c.rotate(-degrees);
        Rect3 rct;
        // Alignment 0 extends the text right for degrees of 0 or less and left otherwise.
        // Alignment 3 mirrors that. Alignment 1 always extends left, and any other value extends
        // right.
        if (alignment == 0) {
            if (degrees <= 0) {
                rct = new Rect3(0.0F, 0.0F, textWidth, extent.height);
                c.scaleToDpi(gap, 0.0F);
            } else {
                rct = new Rect3(-textWidth, 0.0F, textWidth, extent.height);
                c.scaleToDpi(-gap, 0.0F);
            }
            rct.y -= extent.height / 2.0F;
        } else if (alignment != 3) {
            if (alignment == 1) {
                rct = new Rect3(-textWidth, -extent.height / 2.0F, textWidth, extent.height);
                c.scaleToDpi(-gap, 0.0F);
            } else {
                rct = new Rect3(0.0F, -extent.height / 2.0F, textWidth, extent.height);
                c.scaleToDpi(gap, 0.0F);
            }
        } else {
            if (degrees >= 0) {
                rct = new Rect3(0.0F, 0.0F, textWidth, extent.height);
                c.scaleToDpi(gap, 0.0F);
            } else {
                rct = new Rect3(-textWidth, 0.0F, textWidth, extent.height);
                c.scaleToDpi(-gap, 0.0F);
            }
            rct.y -= extent.height / 2.0F;
        }
        // The 3 and 5 of slack are added after anchoring, so the box grows only down and right.
        rct.height += 3.0F;
        rct.width += 5.0F;
        int optstyle = ChartConstants.defaultStyle;
        boolean rightToLeft = FontTypes.isRightToLeft(text);
        ArrayList lineNodes = ChartConstants.splitLines(text, cellTheme.tickCount, cellTheme.layer, false);
        RecordList3 txtRlist = new RecordList3(2);
        ChartConstants.buildRuns(lineNodes, txtRlist, cellTheme.resolveSource(), cellTheme.resolveOptions(), new StyleFlags());
        Offset2 capInset = new Offset2();
        capInset.offsetX = ViewFinder.dp(1);
        capInset.offsetY = ViewFinder.dp(1);
        new FlexLayout(rct, capInset, txtRlist, cellTheme.resolveSource(), rightToLeft).draw(c, cellTheme.owner.parent.textMode);
        c.restore();
    }

    public static void drawYAxisLabels(AbstractCanvas c, AxisModel axis, boolean left2right, float x_axis, Rect2 rct, ShapeNode3 rv) {
        // An empty rectangle returns before settings.commit, so the label bounds are left
        // untouched.
        if (ChartConstants.isEmpty(rct)) {
            return;
        }
        ConstraintContainer ct = axis.chart;
        Cell3 mc = rv.children.getItemOrNull(0);
        String mvalue;
        if (mc != null) {
            mvalue = mc.comment;
        } else {
            mvalue = "";
        }
        SeriesOptions slopt = axis.tickLabels;
        boolean mcf = slopt.visible && mc != null;
        // The border is counted on both sides of the axis.
        int borderWidth = axis.sideCount * 2;
        float bdrmax = axis.getLabelCount() + borderWidth;
        float midattr = axis.topMargin / 2.0F;
        int direction = axis.stackIndex;
        AxisLabelSettings settings = axis.axisSettings;
        Rect2 bounds;
        int creme;
        float labelLength;
        // stackIndex 1, and stackIndex 3 right to left, place labels left of the anchor with their
        // bounds right-aligned (alignment 8). Index 2, and 3 left to right, place them to the
        // right (alignment 7). Any other index starts at x = 0.
        if (direction != 1) {
            if (direction == 2) {
                labelLength = rct.x + rct.width + bdrmax;
                settings.label.bounds.x = (int) (axis.leftMargin + labelLength);
                creme = 7;
            } else if (direction != 3) {
                labelLength = 0.0F;
                creme = 8;
            } else if (!left2right) {
                labelLength = x_axis - axis.leftMargin;
                bounds = settings.label.bounds;
                bounds.x = (int) labelLength - bounds.width;
                creme = 8;
            } else {
                labelLength = x_axis + bdrmax;
                settings.label.bounds.x = (int) (axis.leftMargin + labelLength);
                creme = 7;
            }
        } else {
            labelLength = rct.x - axis.leftMargin;
            bounds = settings.label.bounds;
            bounds.x = (int) labelLength - bounds.width;
            creme = 8;
        }
        settings.label.bounds.y = rct.y;
        ArrayList ma = axis.dataPoints;
        double scaleHigh = axis.logScale ? axis.toLogScale(axis.maxValue) : axis.maxValue;
        double scaleLow = axis.logScale ? axis.toLogScale(axis.baseValue) : axis.baseValue;
        double scaleStep = axis.logScale ? axis.toLogScale(axis.minValue) : axis.minValue;
        // cd4 ends up as the largest decimal-digit count of high, low and step. For example, high
        // 100, low 0 and step 0.25 give 2 digits.
        int cd4 = ChartConstants.decimalDigits(scaleHigh);
        int cd2 = ChartConstants.decimalDigits(scaleLow);
        int cd3 = ChartConstants.decimalDigits(scaleStep);
        if (cd4 <= cd3) {
            cd4 = cd3;
        }
        if (cd2 > cd4) {
            cd4 = cd2;
        }
        if (!axis.clipped) {
            for (int i = ma.size() - 1; i >= 0; i--) {
                // This axis is not clipped, so higher values map nearer the top. For example, with
                // high 100, low 0, a height of 200 and a top of 10, the value 25 lands at y = 0.75
                // * 200 + 10 = 160.
                double sbv = d0_2.f(ma, -1, i) * scaleStep + scaleLow;
                // skip values that do not fall on a step
                if (cd4 < 15) {
                    // Entries at index 0 and 1 are checked against the next entry instead of the
                    // previous one. The 1e-10 tolerance absorbs floating-point rounding.
                    int prev = i - 1;
                    if (prev > 0) {
                        if (o_2.c(ma, prev, CommonUtils.toDouble(ma.get(i)), scaleStep, scaleStep) > 1e-10) {
                            continue;
                        }
                    } else {
                        int next = i + 1;
                        if (next < ma.size()
                                && o_2.c(ma, next, CommonUtils.toDouble(ma.get(i)), scaleStep, scaleStep) > 1e-10) {
                            continue;
                        }
                    }
                }
                double top = rct.y;
                float datm = (float) ((scaleHigh - sbv) / (scaleHigh - scaleLow) * rct.height + top);
                // With stackIndex 0, a position is still computed but no label is drawn.
                if (axis.stackIndex != 0) {
                    if (cd4 < 15) {
                        // Rounding happens in scale space, before leaving log scale. The
                        // 10^exponent factor is applied only on a linear scale, so 1.5 with an
                        // exponent of 3 is shown as 1500.
                        sbv = ChartConstants.roundTo(sbv, cd4);
                    }
                    if (axis.logScale) {
                        sbv = axis.fromLogScale(sbv);
                    }
                    // mvalue is declared outside the loop, so once it is set to "0%" it stays that
                    // way for every later label.
                    if (axis.flipped) {
                        mvalue = "0%";
                    }
                    if (!axis.logScale) {
                        sbv *= Math.pow(10.0, settings.displayExponent());
                    }
                    Color2 aidx = slopt.resolveOptions();
                    String valueText;
                    Color2 aidxTxt;
                    if (mcf) {
                        valueText = StringUtil.format(ct.decoration, sbv, mvalue, ct.layoutEnabled);
                        aidxTxt = StringUtil.colorFor(sbv, mvalue, aidx);
                    } else {
                        valueText = formatValue(axis, sbv);
                        aidxTxt = StringUtil.colorFor(sbv, slopt.title, aidx);
                    }
                    // The cell is centred on the tick by backing off half its height. Its width
                    // excludes the border.
                    Rect3 singleCell = new Rect3(labelLength, datm - midattr, axis.leftMargin - bdrmax, axis.topMargin);
                    positionAxisTitle(axis, valueText, singleCell);
                    // The cell is widened by 1 toward the alignment side: 8 grows left and 7 grows
                    // right. This does not apply to stackIndex 3.
                    if (axis.stackIndex != 3) {
                        if (creme == 8) {
                            singleCell.x -= 1.0F;
                            singleCell.width += 1.0F;
                        }
                        if (creme == 7) {
                            singleCell.width += 1.0F;
                        }
                    }
                    Rect2 areaRect = Rect2.from(singleCell);
                    int cfont = slopt.getManualValue();
                    Font txtfont = slopt.resolveSource();
                    TextOptions defaultTextOptions = TextOptions.defaults();
                    drawRotatedTextStyled(c, areaRect, valueText, cfont, txtfont, aidxTxt, creme, 1, defaultTextOptions);
                }
            }
        } else {
            for (int i3 = 0; i3 < ma.size(); i3++) {
                double cum2 = CommonUtils.toDouble(ma.get(i3));
                int prev = i3 - 1;
                if (prev > 0) {
                    if (o_2.c(ma, prev, cum2, scaleStep, scaleStep) > 1e-10) {
                        continue;
                    }
                } else {
                    int next = i3 + 1;
                    if (next < ma.size() && o_2.c(ma, next, cum2, scaleStep, scaleStep) > 1e-10) {
                        continue;
                    }
                }
                double top = rct.y;
                // This axis is clipped, so the mapping is inverted and higher values sit lower.
                // With the same numbers as the other branch, the value 25 lands at y = 0.25 * 200
                // + 10 = 60.
                float datm2 = (float) ((cum2 - scaleLow) / (scaleHigh - scaleLow) * rct.height + top);
                if (axis.stackIndex != 0) {
                    if (cd4 < 15) {
                        cum2 = ChartConstants.roundTo(cum2, cd4);
                    }
                    if (axis.logScale) {
                        cum2 = axis.fromLogScale(cum2);
                    }
                    if (axis.flipped) {
                        mvalue = "0%";
                    }
                    if (!axis.logScale) {
                        cum2 *= Math.pow(10.0, settings.displayExponent());
                    }
                    Color2 aidx2 = slopt.resolveOptions();
                    Color2 aidxTxt4;
                    String valueText3;
                    if (mcf) {
                        valueText3 = StringUtil.format(ct.decoration, cum2, mvalue, ct.layoutEnabled);
                        aidxTxt4 = StringUtil.colorFor(cum2, mvalue, aidx2);
                    } else {
                        valueText3 = formatValue(axis, cum2);
                        aidxTxt4 = StringUtil.colorFor(cum2, slopt.title, aidx2);
                    }
                    Rect3 singleCell2 = new Rect3(labelLength, datm2 - midattr, axis.leftMargin - bdrmax, axis.topMargin);
                    positionAxisTitle(axis, valueText3, singleCell2);
                    if (axis.stackIndex != 3) {
                        if (creme == 8) {
                            singleCell2.x -= 1.0F;
                            singleCell2.width += 1.0F;
                        }
                        if (creme == 7) {
                            singleCell2.width += 1.0F;
                        }
                    }
                    Rect2 areaRect2 = Rect2.from(singleCell2);
                    int cfont2 = slopt.getManualValue();
                    Font txtfont2 = slopt.resolveSource();
                    TextOptions defaultTextOptions2 = TextOptions.defaults();
                    drawRotatedTextStyled(c, areaRect2, valueText3, cfont2, txtfont2, aidxTxt4, creme, 1, defaultTextOptions2);
                }
            }
        }
        // Commit runs once, after every label and the label bounds set above.
        settings.commit();
    }
}
