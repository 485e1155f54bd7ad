package app.chart2;

import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.ads.zi;

import app.drawing.Drawable2;
import app.geometry.ArcHelper;
import app.graphics.ChartPainter;
import graphics.compat.Font;
import app.graphics.Point3;
import app.graphics.Rect2;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.graphics.TextOptions;
import app.layout.AbstractCanvas;
import app.layout.AxisModel;
import app.layout.ChartConstants;
import app.layout.ChartElement;
import app.layout.Color2;
import app.layout.ConstraintContainer;
import app.layout.SeriesOptions;
import app.layout.ShapeNode3;
import app.layout.TextParser;
import app.pdf.render.ValueHolder;
import app.util.Numbers;
import app.text.ViewFinder;
import id.ChartPart;
import java.util.ArrayList;

/**
 * Draws value and category axes (line, major and minor ticks) and rotated axis text; also holds a
 * normal-distribution helper. All members are static.
 */
public final class AxisRenderer implements ChartPart, TextParser, Drawable2 {

    public static final ValueHolder CONDITION_FALSE = new ValueHolder(5, "CONDITION_FALSE");

    /**
     * Draws the axis line at the given vertical position across the bounds, then its major ticks.
     * Empty bounds draw nothing.
     */
    public static void drawAxisLines(AxisModel axis, boolean legend, float position, Rect2 bounds) {
        if (ChartConstants.isEmptyRect(bounds)) {
            return;
        }
        AxisModel crossAxis = axis.crossAxis;
        // A cross position of 1 moves the line down by the cross axis' plotOffset.y plus
        // crossOffset, and 2 moves it up by the same amount. Any other value, or no cross axis,
        // leaves the position unchanged.
        if (crossAxis != null) {
            int crossPosition = axis.crossPosition;
            if (crossPosition == 1) {
                position += (float) (crossAxis.plotOffset.y + axis.crossOffset);
            } else if (crossPosition == 2) {
                position -= (float) (crossAxis.plotOffset.y + axis.crossOffset);
            }
        }
        int x = bounds.x;
        float right = x + bounds.width;
        axis.renderer.drawLine(x, position, right, position);
        ArrayList values = axis.tickValues;
        // On logarithmic axes the limits and the major step go through toLogValue, so that
        // positions and spacing checks use log space.
        double maxValue = axis.logarithmic ? axis.toLogValue(axis.maximum) : axis.maximum;
        double minValue = axis.logarithmic ? axis.toLogValue(axis.minimum) : axis.minimum;
        double majorUnitStep = axis.logarithmic ? axis.toLogValue(axis.majorUnit) : axis.majorUnit;
        if (!axis.reversed) {
            for (int i = 0; i < values.size(); i++) {
                double value = Numbers.toDouble(values.get(i));
                if (axis.logarithmic) {
                    axis.fromLogValue(value);
                }
                // Because previous > 0 only from i = 2, ticks 0 and 1 are checked against their
                // next neighbour instead. With a major step of 10, a tick is skipped when a_2.f
                // gives less than 9.8. The 0.98 factor keeps ticks that sit a full step apart in
                // spite of rounding.
                int previous = i - 1;
                if (previous > 0) {
                    if (androidx.fragment.app.a_2.f(values, previous, value) < 0.98 * majorUnitStep) {
                        continue;
                    }
                } else {
                    int next = i + 1;
                    if (next < values.size() && androidx.fragment.app.a_2.f(values, next, value) < 0.98 * majorUnitStep) {
                        continue;
                    }
                }
                int left = bounds.x;
                int width = bounds.width;
                // Linear map from value to x. For min 0, max 100, left 10 and width 200, value 25
                // gives 60. The maximum must differ from the minimum, or the division yields NaN
                // or infinite positions.
                float tickPosition = (float) ((value - minValue) / (maxValue - minValue) * width + left);
                // A log segment needs a previous tick, so the first tick draws none.
                if (axis.logarithmic && i > 0) {
                    drawLogSegment(axis, legend, position, left, left + width,
                            Numbers.toDouble(values.get(previous)), Numbers.toDouble(values.get(i)));
                }
                drawMajorTick(axis, legend, tickPosition, position);
            }
        } else {
            int previous;
            for (int i = values.size() - 1; i >= 0; i = previous) {
                double value = Numbers.toDouble(values.get(i));
                if (axis.logarithmic) {
                    axis.fromLogValue(value);
                }
                previous = i - 1;
                if (previous > 0) {
                    // In reversed order a tick is kept only when a_2.f equals the major step
                    // exactly. There is no 0.98 tolerance here.
                    if (androidx.fragment.app.a_2.f(values, previous, value) != majorUnitStep) {
                        continue;
                    }
                } else {
                    int next = i + 1;
                    if (next < values.size() && androidx.fragment.app.a_2.f(values, next, value) != majorUnitStep) {
                        continue;
                    }
                }
                double left = bounds.x;
                // The maximum maps to the left edge. With the numbers above, value 25 gives 160.
                float tickPosition = (float) ((maxValue - value) / (maxValue - minValue) * bounds.width + left);
                if (axis.logarithmic && i < values.size() - 1) {
                    int segmentLeft = bounds.x;
                    float segmentRight = segmentLeft + bounds.width;
                    double segmentStart = Numbers.toDouble(values.get(i));
                    // This increment only selects the value read next. The loop continues from
                    // previous, which was taken before the increment, so the walk still moves
                    // downward.
                    i++;
                    drawLogSegment(axis, legend, position, segmentLeft, segmentRight, segmentStart,
                            Numbers.toDouble(values.get(i)));
                }
                drawMajorTick(axis, legend, tickPosition, position);
            }
        }
        // On linear axes the axis line is drawn through drawAxisLine after the ticks. Logarithmic
        // axes get only the per-tick segments.
        if (!axis.logarithmic) {
            int left = bounds.x;
            drawAxisLine(axis, legend, position, left, left + bounds.width);
        }
    }

    /**
     * True only for a visible axis whose labelPosition is not 3 and whose rotation is not
     * disabled. The axis kind must be 0 or 2, the chart type neither 57 nor 59, and the manual
     * rotation neither 0 nor ±90.
     */
    public static boolean isRotatedLabel(AxisModel axis, ShapeNode3 shape) {
        if (axis.visible && axis.labelPosition != 3) {
            if (isLabelRotationDisabled(axis, shape)) {
                return false;
            }
            int kind = axis.axisKind;
            if (kind == 0 || kind == 2) {
                int chartType = shape.chartType;
                if (chartType != 57 && chartType != 59) {
                    SeriesOptions rotation = axis.labelRotation;
                    if (Math.abs(rotation.getManualValue()) != 90 && rotation.getManualValue() != 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Draws category or date axis ticks. Empty bounds draw nothing.
     */
    public static void drawAxisTicks(AxisModel axis, boolean legend, float position, Rect2 bounds, int itemsCount) {
        if (ChartConstants.isEmptyRect(bounds)) {
            return;
        }
        int categoryType = axis.categoryType;
        float divisor = 1.0F;
        ConstraintContainer container = axis.container;
        ChartElement renderer = axis.renderer;
        // The date branch leaves the method only through the return inside its minor-tick loop, so
        // it never reaches the category code below.
        if (categoryType == 2) {
            // Date axis: ticks are spaced by calendar units.
            ArrayList values = axis.tickValues;
            int left = bounds.x;
            renderer.drawLine(left, position, left + bounds.width, position);
            int maximum = (int) axis.maximum;
            int date = (int) axis.minimum;
            int baseUnit = axis.baseTimeUnit;
            // Without between-category placement the width is split into the unit count between
            // minimum and maximum, which puts the end dates on the edges. A span of 4 units gives
            // a divisor of 4, or 4.5 with paddedEnd. A zero count keeps the divisor at 1.
            // Otherwise there are count + 1 cells, which gives 5.
            if (!container.settings.betweenCategories && !container.barChart) {
                float count = dateDifference(baseUnit, maximum, date, container.date1904);
                if (count != 0.0F) {
                    divisor = count;
                }
                if (axis.paddedEnd) {
                    divisor += 0.5F;
                }
            } else {
                divisor = dateDifference(baseUnit, maximum, date, container.date1904) + 1;
            }
            int width = bounds.width;
            double unitWidth = (double) width / divisor;
            // Tick positions accumulate from the starting edge: each tick adds its own step.
            float tickPosition = axis.reversed ? bounds.x + width : bounds.x;
            for (int index = 0; index < values.size(); index++) {
                int value = Numbers.toInt(axis.tickValues.get(index));
                int timeUnit = axis.baseTimeUnit;
                int majorTimeUnit = axis.majorTimeUnit;
                int majorUnit = (int) axis.majorUnit;
                // The step is the number of base units from this tick value to the date
                // computeMeasure returns for it, scaled by unitWidth.
                float step = (float) (dateDifference(baseUnit,
                        computeMeasure(container.date1904, timeUnit, majorTimeUnit, majorUnit, value), value,
                        container.date1904) * unitWidth);
                boolean reversed = axis.reversed;
                if (reversed) {
                    tickPosition -= step;
                } else {
                    tickPosition += step;
                }
                if (index == 0) {
                    drawMajorTick(axis, legend, !reversed ? bounds.x : bounds.x + bounds.width, position);
                }
                // tickMarkSkip must be nonzero, since int modulo by zero throws
                // ArithmeticException.
                if (index % axis.tickMarkSkip == 0) {
                    int start = bounds.x;
                    // The 0.01 tolerance keeps ticks whose accumulated float position lands just
                    // past an edge.
                    if (tickPosition + 0.01F >= start && tickPosition - 0.01F <= start + bounds.width) {
                        drawMajorTick(axis, legend, tickPosition, position);
                    }
                }
            }
            float minorPosition = axis.reversed ? bounds.x + bounds.width : bounds.x;
            int nextMajor = computeMeasure(container.date1904, axis.baseTimeUnit, axis.majorTimeUnit,
                    (int) axis.majorUnit, date);
            // Walks minor dates from the minimum. A date equal to the next major date is treated
            // as a major one: it gets no minor tick and the major target advances.
            while (true) {
                int current = computeMeasure(container.date1904, axis.baseTimeUnit, axis.minorTimeUnit,
                        (int) axis.minorUnit, date);
                boolean minor;
                if (current == nextMajor) {
                    nextMajor = computeMeasure(container.date1904, axis.baseTimeUnit, axis.majorTimeUnit,
                            (int) axis.majorUnit, nextMajor);
                    minor = false;
                } else {
                    minor = true;
                }
                // If a minor step has passed the pending major date, the major target advances
                // once more.
                if (current >= nextMajor) {
                    nextMajor = computeMeasure(container.date1904, axis.baseTimeUnit, axis.majorTimeUnit,
                            (int) axis.majorUnit, nextMajor);
                }
                float step = (float) (dateDifference(baseUnit, current, date, container.date1904) * unitWidth);
                if (axis.reversed) {
                    minorPosition -= step;
                } else {
                    minorPosition += step;
                }
                if (minor) {
                    int start = bounds.x;
                    if (minorPosition >= start && minorPosition <= start + bounds.width) {
                        drawMinorTick(axis, legend, minorPosition, position);
                    }
                }
                int start = bounds.x;
                // This is the only exit. It ends the whole method once the position leaves the
                // bounds.
                if (!(minorPosition >= start) || !(minorPosition <= start + bounds.width)) {
                    return;
                }
                date = current;
            }
        }
        int left = bounds.x;
        renderer.drawLine(left, position, left + bounds.width, position);
        // useMaximumAsCount replaces itemsCount with the axis maximum, truncated to int.
        if (axis.useMaximumAsCount) {
            itemsCount = (int) axis.maximum;
        }
        // Same divisor rule as dates. 5 items give 4 gaps (4.5 with paddedEnd). With
        // between-category placement or bar charts they give 5 cells. A single item keeps the
        // divisor at 1.
        if (!axis.betweenCategories && !container.barChart) {
            float count = itemsCount - 1;
            if (count != 0.0F) {
                divisor = count;
            }
            if (axis.paddedEnd) {
                divisor += 0.5F;
            }
        } else {
            divisor = itemsCount;
        }
        double unitWidth = (double) bounds.width / divisor;
        int index = 0;
        float lastMajor = -1.0F;
        float lastMinor = -1.0F;
        while (index < itemsCount) {
            boolean reversed = axis.reversed;
            float tickPosition;
            if (!reversed) {
                // This is the boundary after item index. With left 10, width 200 and divisor 4,
                // index 0 lands at 60.
                tickPosition = (float) ((index + 1) * unitWidth + bounds.x);
            } else {
                tickPosition = (float) (bounds.x + bounds.width - (index + 1) * unitWidth);
            }
            if (index == 0) {
                float start = !reversed ? bounds.x : bounds.x + bounds.width;
                drawMajorTick(axis, legend, start, position);
                float firstMinor;
                if (!axis.reversed) {
                    firstMinor = start - (float) (axis.tickMarkSkip * unitWidth / 2.0);
                } else {
                    firstMinor = start + (float) (axis.tickMarkSkip * unitWidth / 2.0);
                }
                int boundsLeft = bounds.x;
                if (firstMinor > boundsLeft && firstMinor < boundsLeft + bounds.width) {
                    drawMinorTick(axis, legend, firstMinor, position);
                }
            }
            index++;
            // index is incremented before the modulo, so with a skip of 2 majors fall after items
            // 2, 4, and so on.
            if (index % axis.tickMarkSkip == 0) {
                int boundsLeft = bounds.x;
                if (tickPosition >= boundsLeft && tickPosition <= boundsLeft + bounds.width
                        && Math.abs(lastMajor - tickPosition) > (float) renderer.getLineWidth() / 2.0F) {
                    drawMajorTick(axis, legend, tickPosition, position);
                    lastMajor = tickPosition;
                }
                float minorPosition;
                if (!axis.reversed) {
                    // The minor tick sits half a skip group before the major one. With a skip of 2
                    // and a unitWidth of 50, that is 50 back.
                    minorPosition = tickPosition - (float) (axis.tickMarkSkip * unitWidth / 2.0);
                } else {
                    minorPosition = tickPosition + (float) (axis.tickMarkSkip * unitWidth / 2.0);
                }
                int minorLeft = bounds.x;
                if (minorPosition > minorLeft && minorPosition < minorLeft + bounds.width
                        && Math.abs(lastMinor - minorPosition) > (float) renderer.getLineWidth() / 2.0F) {
                    drawMinorTick(axis, legend, minorPosition, position);
                    lastMinor = minorPosition;
                }
            }
        }
    }

    /**
     * Angle 0 draws into the bounds unrotated. ±90 swaps the layout box's width and height. An
     * absolute angle of 255 is handed to zi.G0. Any other angle measures the text and centres it
     * on the bounds' centre.
     */
    public static void drawRotatedText(AbstractCanvas grfx, Rect2 bounds, String text, int angle,
                                       Font font, Color2 color, int horzAlign, int vertAlign, int dockStyle) {
        TextOptions options = new TextOptions();
        options.alignment = zi.C(horzAlign);
        options.lineAlignment = zi.C(vertAlign);
        // Only the magnitude picks the branch; the sign only sets the rotation direction, through
        // rotate(-angle).
        int abs = Math.abs(angle);
        if (abs != 0) {
            if (abs != 90) {
                if (abs == 255) {
                    zi.G0(grfx, text, font, color, bounds.x, bounds.y, bounds.width, bounds.height, dockStyle);
                    return;
                }
                grfx.save();
                // Text is measured against the value ArcHelper.diagonal gives for the height and
                // the squared width, not against the box width.
                double pow = Math.pow(bounds.width, 2.0);
                double diagonal = ArcHelper.diagonal(bounds.height, 2.0, pow);
                // This assignment replaces the flags rather than adding to them.
                options.flags = 4096;
                SizeF2 size = grfx.measureString(text, font, (int) diagonal, options);
                int x = bounds.x;
                float centerX = bounds.width / 2 + x;
                int y = bounds.y;
                // Translating to the centre and then drawing at minus half the size makes the
                // rotation pivot on the box centre. Integer halving truncates, so a width of 7
                // gives 3.
                grfx.translate(centerX, bounds.height / 2 + y);
                grfx.rotate(-angle);
                float width = size.width;
                float height = size.height;
                grfx.drawString(text, font, new ChartPainter(color), -width / 2.0F, -height / 2.0F, width, height, options);
            } else {
                grfx.save();
                int x = bounds.x;
                float centerX = bounds.width / 2 + x;
                int y = bounds.y;
                grfx.translate(centerX, bounds.height / 2 + y);
                grfx.rotate(-angle);
                // At 90 degrees the box is height wide and width tall. Bounds of 40x100 draw into
                // a 100x40 box at (-50, -20).
                int height = bounds.height;
                int left = -height / 2;
                int width = bounds.width;
                int top = -width / 2;
                grfx.drawString(text, font, new ChartPainter(color), left, top, height, width, options);
            }
            // Pairs with save in both rotated branches; the angle-0 path saves nothing.
            grfx.restore();
        } else {
            grfx.drawStringInBounds(text, font, new ChartPainter(color), bounds, options);
        }
    }

    /**
     * Signed area under the standard normal density between 0 and the given value.
     */
    public static double cumulativeNormal(double value) {
        double[] nearZero = {0.3989422804014327, -0.06649038006690546, 0.00997355701003582, -0.00118732821548045,
                0.00011543468761616, -9.4446562595e-06, 6.6596935163e-07, -4.122667415e-08, 2.27352982e-09,
                1.1301172e-10, 5.11243e-12, -2.1218e-13};
        double[] aroundTwo = {0.4772498680518208, 0.05399096651318805, -0.05399096651318805, 0.02699548325659403,
                -0.00449924720943234, -0.00224962360471617, 0.0013497741628297, -0.0001178374269137,
                -0.00011515930357476, 3.704737285544e-05, 2.82690796889e-06, -3.54513195524e-06, 3.7669563126e-07,
                1.9202407921e-07, -5.22690859e-08, -4.91799345e-09, 3.66377919e-09, -1.5981997e-10, -1.7381238e-10,
                2.624031e-11, 5.60919e-12, -1.72127e-12, -8.634e-14, 7.894e-14};
        double[] aroundFour = {0.4999683287581669, 0.00013383022576489, -0.00026766045152977, 0.00033457556441221,
                -0.00028996548915725, 0.00018178605666397, -8.252863922168e-05, 2.551802519049e-05, -3.91665839292e-06,
                -7.4018205222e-07, 6.4422023359e-07, -1.737015534e-07, 9.09595465e-09, 9.44943118e-09, -3.29957075e-09,
                2.9492075e-10, 1.1874477e-10, -4.420396e-11, 3.61422e-12, 1.43638e-12, -4.5848e-13};
        double[] asymptotic = {-1.0, 1.0, -3.0, 15.0, -105.0};
        double abs = Math.abs(value);
        double floor = Math.floor(abs);
        // segment is the integer part of |value|, moved up by one when approxEquals holds for abs
        // - 1 but not for abs.
        double segment = (short) (int) (approxEquals(abs - 1.0, floor) && !approxEquals(abs, floor) ? floor + 1.0 : floor);
        double result;
        if (segment == 0.0) {
            // For |value| below 1 this is a series in value² times |value|.
            result = evaluatePolynomial(nearZero, 11, abs * abs) * abs;
        } else if (segment >= 1.0 && segment <= 2.0) {
            // Segments 1 and 2 use an expansion around 2; segments 3 and 4 use one around 4.
            result = evaluatePolynomial(aroundTwo, 23, abs - 2.0);
        } else if (segment >= 3.0 && segment <= 4.0) {
            result = evaluatePolynomial(aroundFour, 20, abs - 4.0);
        } else {
            double squared = abs * abs;
            // The standard normal density, where 0.3989422804014327 is 1/sqrt(2*pi). Above the
            // tables the result is 0.5 minus density/|x| times a series in 1/x².
            double density = Math.exp(-squared / 2.0) * 0.3989422804014327;
            result = evaluatePolynomial(asymptotic, 4, 1.0 / squared) * density / abs + 0.5;
        }
        // The area is odd in value. For example, value 0 gives 0, and the result stays between
        // -0.5 and 0.5.
        return value < 0.0 ? -result : result;
    }

    /**
     * Same layout as drawRotatedText, but with caller-supplied options, which may be null and then
     * become new defaults. There is no 255 case.
     */
    public static void drawRotatedTextStyled(AbstractCanvas grfx, Rect2 bounds, String text, int angle,
                                             Font font, Color2 color, int horzAlign, int vertAlign, TextOptions options) {
        TextOptions textOptions;
        if (options == null) {
            textOptions = new TextOptions();
        } else {
            textOptions = new TextOptions(options);
        }
        textOptions.alignment = ViewFinder.toAlignment(horzAlign);
        textOptions.lineAlignment = ViewFinder.toAlignment(vertAlign);
        textOptions.flags |= 0x800;
        int abs = Math.abs(angle);
        if (abs != 0) {
            if (abs != 90) {
                grfx.save();
                double pow = Math.pow(bounds.width, 2.0);
                double diagonal = ArcHelper.diagonal(bounds.height, 2.0, pow);
                // For angles other than 0 and ±90, this replaces the flags set above, including
                // 0x800.
                textOptions.flags = 4096;
                SizeF2 size = grfx.measureString(text, font, (int) diagonal, textOptions);
                int x = bounds.x;
                float centerX = bounds.width / 2 + x;
                int y = bounds.y;
                grfx.translate(centerX, bounds.height / 2 + y);
                grfx.rotate(-angle);
                float width = size.width;
                float height = size.height;
                grfx.drawString(text, font, new ChartPainter(color), -width / 2.0F, -height / 2.0F, width, height, textOptions);
            } else {
                grfx.save();
                int x = bounds.x;
                float centerX = bounds.width / 2 + x;
                int y = bounds.y;
                grfx.translate(centerX, bounds.height / 2 + y);
                grfx.rotate(-angle);
                int height = bounds.height;
                int left = -height / 2;
                int width = bounds.width;
                int top = -width / 2;
                grfx.drawString(text, font, new ChartPainter(color), left, top, height, width, textOptions);
            }
            grfx.restore();
        } else {
            grfx.drawStringInBounds(text, font, new ChartPainter(color), bounds, textOptions);
        }
    }

    /**
     * Float version with horizontal alignment fixed at toAlignment(1). Halving here does not
     * truncate.
     */
    public static void drawRotatedTextBox(AbstractCanvas grfx, Rect3 bounds, String text, int angle,
                                          Font font, Color2 color, int vertAlign) {
        TextOptions textOptions = new TextOptions(TextOptions.createDefault());
        textOptions.alignment = ViewFinder.toAlignment(1);
        textOptions.lineAlignment = ViewFinder.toAlignment(vertAlign);
        int abs = Math.abs(angle);
        if (abs != 0) {
            grfx.save();
            float left;
            float top;
            ChartPainter painter;
            float width;
            float height;
            if (abs != 90) {
                double pow = Math.pow(bounds.width, 2.0);
                double diagonal = ArcHelper.diagonal(bounds.height, 2.0, pow);
                textOptions.flags = 4096;
                SizeF2 size = grfx.measureString(text, font, (int) diagonal, textOptions);
                float x = bounds.x;
                float centerX = bounds.width / 2.0F + x;
                float y = bounds.y;
                grfx.translate(centerX, bounds.height / 2.0F + y);
                grfx.rotate(-angle);
                width = size.width;
                left = -width / 2.0F;
                height = size.height;
                top = -height / 2.0F;
                painter = new ChartPainter(color);
            } else {
                float x = bounds.x;
                float centerX = bounds.width / 2.0F + x;
                float y = bounds.y;
                grfx.translate(centerX, bounds.height / 2.0F + y);
                grfx.rotate(-angle);
                width = bounds.height;
                height = bounds.width;
                top = -height / 2.0F;
                painter = new ChartPainter(color);
                left = -width / 2.0F;
            }
            grfx.drawString(text, font, painter, left, top, width, height, textOptions);
            grfx.restore();
        } else {
            grfx.drawStringInRectF(text, font, new ChartPainter(color), bounds, textOptions);
        }
    }

    /**
     * Draws a label rotated about its anchor, shrinking its width when the rotated text would
     * exceed maxSize.width.
     */
    public static void drawRotatedLabel(AbstractCanvas grfx, String text, Point3 anchor, SizeF2 maxSize,
                                        int rotation, Font font, Color2 color, int alignment) {
        grfx.save();
        ChartPainter painter = new ChartPainter(color);
        TextOptions options = new TextOptions(TextOptions.createDefault());
        SizeF2 textSize = grfx.measureStringAt(text, font, anchor, new TextOptions(TextOptions.createDefault()));
        double radians = Math.abs(rotation) / 180.0 * 3.141592653589793;
        double textWidth = textSize.width;
        double projectedWidth = Math.cos(radians) * textWidth;
        double textHeight = textSize.height;
        // The horizontal extent of the rotated text box is w·cos + h·sin. At 60 degrees with w 100
        // and h 20, that is 50 + 17.32 = 67.32.
        float rotatedWidth = (float) (Math.sin(radians) * textHeight + projectedWidth);
        float maxWidth = maxSize.width;
        float labelWidth;
        if (rotatedWidth <= maxWidth) {
            labelWidth = textSize.width;
        } else {
            // Dividing by cos requires |rotation| below 90 whenever the text overflows.
            labelWidth = (float) (ll.c(radians, textSize.height, maxWidth) / Math.cos(radians));
        }
        // These shifts project 80% of the text height and halve the result, with a margin of 10%
        // of the height. At 30 degrees with height 20, that gives shiftX 4, shiftY about 6.93 and
        // margin 2.
        float shiftX = (float) (textSize.height * 0.8 * Math.sin(radians)) / 2.0F;
        double scaledHeight = textSize.height * 0.8;
        float shiftY = (float) (Math.cos(radians) * scaledHeight) / 2.0F;
        float margin = textSize.height * 0.1F;
        grfx.translate(anchor.x, anchor.y);
        grfx.rotate(-rotation);
        Rect3 rect;
        // Alignments 0 and 3 put the box on the side set by the rotation sign and shift it
        // vertically in opposite directions. Alignment 1 right-aligns the text to the left of the
        // anchor, and any other value left-aligns it to the right.
        if (alignment == 0) {
            if (rotation > 0) {
                rect = new Rect3(-labelWidth, 0.0F, labelWidth, textSize.height);
                options.alignment = 2;
                grfx.translate(-margin, shiftY);
            } else {
                rect = new Rect3(0.0F, 0.0F, labelWidth, textSize.height);
                options.alignment = 0;
                grfx.translate(margin, shiftY);
            }
            rect.y -= textSize.height / 2.0F;
        } else if (alignment != 3) {
            if (alignment == 1) {
                float height = textSize.height;
                rect = new Rect3(-labelWidth, -height / 2.0F, labelWidth, height);
                options.alignment = 2;
                grfx.translate(-shiftX, 0.0F);
            } else {
                float height = textSize.height;
                rect = new Rect3(0.0F, -height / 2.0F, labelWidth, height);
                options.alignment = 0;
                grfx.translate(shiftX, 0.0F);
            }
        } else {
            if (rotation < 0) {
                rect = new Rect3(-labelWidth, 0.0F, labelWidth, textSize.height);
                options.alignment = 2;
                grfx.translate(-margin, -shiftY);
            } else {
                rect = new Rect3(0.0F, 0.0F, labelWidth, textSize.height);
                options.alignment = 0;
                grfx.translate(margin, -shiftY);
            }
            rect.y -= textSize.height / 2.0F;
        }
        // The box gets 3 units of height and 1 of width beyond the measured size, so it is
        // slightly larger than the text.
        rect.height += 3.0F;
        rect.width += 1.0F;
        grfx.drawStringInRectF(text, font, painter, rect, options);
        grfx.restore();
    }
}
