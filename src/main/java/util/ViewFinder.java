package util;

import app.graphics.ChartPainter;
import app.graphics.IntPair;
import app.graphics.TextOptions;
import app.io.ByteArrayBuffer;
import app.layout.Color2;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.layout.AbstractCanvas;
import app.layout.AxisModel;
import app.layout.ChartConstants;
import app.layout.PointSet;
import app.layout.LabelOffset;
import com.google.android.gms.internal.ads.zi;
import graphics.compat.Font;

/**
 * The chart text measuring of the axis code: a cell alignment as a text alignment, and the size a
 * label takes on the canvas, on one line, laid out in a box or turned by an angle.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    /**
     * A cell alignment (0 bottom, 1 centre, 2 centre across, 3 distributed, 7 left, 8 right, 9 top,
     * others general) as a text alignment: 0 near, 1 centre, 2 far.
     */
    public static int toAlignment(int alignment) {
        switch (alignment) {
            case 1:
            case 2:
            case 3:
                return 1;
            case 0:
            case 8:
                return 2;
            default:
                return 0;
        }
    }

    public static int fromPoints(int alignment) {
        return toAlignment(alignment);
    }

    public static int dp(int alignment) {
        return toAlignment(alignment);
    }

    public static int toPixels(int alignment) {
        return toAlignment(alignment);
    }

    /** The size of the text on one line in the font, in float units. */
    public static SizeF2 measureTextSize(Font font, AbstractCanvas canvas, String text) {
        return canvas.measureString(text, font);
    }

    /** The size of the text on one line, rounded up to whole pixels. */
    public static IntPair measureText(Font font, AbstractCanvas canvas, String text) {
        SizeF2 size = measureTextSize(font, canvas, text);
        return new IntPair((int) Math.ceil(size.width), (int) Math.ceil(size.height));
    }

    /**
     * The whole-pixel size of the text laid out in a box of the given size, turned by angle
     * degrees (255 stacks the letters), aligned by the cell alignments; style 1 measures it bold,
     * 2 italic.
     */
    public static IntPair measureText(AbstractCanvas canvas, String text, int angle, Font font, SizeF2 box,
                                      int horzAlign, int vertAlign, int style) {
        Font used = style != 0 && style != font.getStyle() ? ChartConstants.createFont(font.pointSize, style, font.family) : font;
        return zi.rotatedTextSize(canvas, text, angle, used, box, horzAlign, vertAlign);
    }

    public static IntPair measureText(AbstractCanvas canvas, String text, int angle, Font font, Rect3 box,
                                      int horzAlign, int vertAlign, int style) {
        return measureText(canvas, text, angle, font, box.getSize(), horzAlign, vertAlign, style);
    }

    public static IntPair measureLabel(AbstractCanvas canvas, String text, int angle, Font font, SizeF2 box,
                                       int horzAlign, int vertAlign, int style) {
        return measureText(canvas, text, angle, font, box, horzAlign, vertAlign, style);
    }

    public static IntPair measureRotatedText(AbstractCanvas canvas, String text, int angle, Font font, SizeF2 box,
                                             int horzAlign, int vertAlign, int style) {
        return measureText(canvas, text, angle, font, box, horzAlign, vertAlign, style);
    }

    public static IntPair measureBoxed(AbstractCanvas canvas, String text, int angle, Font font, SizeF2 box,
                                       int horzAlign, int vertAlign, int style) {
        return measureText(canvas, text, angle, font, box, horzAlign, vertAlign, style);
    }

    /** measureText centred both ways in the box. */
    public static IntPair measureInBounds(AbstractCanvas canvas, String text, int angle, Font font, SizeF2 box, int style) {
        return measureText(canvas, text, angle, font, box, 1, 1, style);
    }

    /** The size the text takes with no width limit, so only its own line breaks wrap it. */
    public static IntPair measureLabelUnwrapped(AbstractCanvas canvas, String text, int angle, Font font, SizeF2 box,
                                                int horzAlign, int vertAlign) {
        SizeF2 unbounded = new SizeF2(Integer.MAX_VALUE, box.height);
        return measureText(canvas, text, angle, font, unbounded, horzAlign, vertAlign, 0);
    }

    /**
     * The width of the text: on one line when singleLine is set, else the width of its widest
     * line, the text broken at its own line breaks.
     */
    public static float measureTextWidth(Font font, AbstractCanvas canvas, String text, boolean singleLine) {
        if (singleLine) {
            return canvas.measureString(text, font).width;
        }
        float widest = 0.0F;
        for (String line : text.split("\r?\n", -1)) {
            widest = Math.max(widest, canvas.measureString(line, font).width);
        }
        return widest;
    }

    public static float textWidth(Font font, AbstractCanvas canvas, String text, boolean singleLine) {
        return measureTextWidth(font, canvas, text, singleLine);
    }

    /** measureText centred both ways, under the measuring calls' other names. */
    public static IntPair measureText(AbstractCanvas canvas, String text, int angle, Font font, SizeF2 box, int style) {
        return measureInBounds(canvas, text, angle, font, box, style);
    }

    public static IntPair measureText(AbstractCanvas canvas, String text, int angle, Font font, SizeF2 box) {
        return measureInBounds(canvas, text, angle, font, box, 0);
    }

    public static IntPair layoutText(AbstractCanvas canvas, String text, int angle, Font font, SizeF2 box,
                                     int horzAlign, int vertAlign, int style) {
        return measureText(canvas, text, angle, font, box, horzAlign, vertAlign, style);
    }

    /** The room put around a label: the size of a space in its font. */
    public static SizeF2 measurePadding(Font font, AbstractCanvas canvas) {
        return canvas.measureString(" ", font);
    }

    /** The bytes written to the buffer; with rewind set it is read again from its start. */
    public static byte[] toByteArray(ByteArrayBuffer buffer, boolean rewind) {
        if (rewind) {
            buffer.setPosition(0);
        }
        return buffer.toByteArray();
    }

    /**
     * Draws the text into the box in the font (style 1 bold, 2 italic) and colour, aligned across
     * the box by the cell alignment (1 centre, 2 left, 3 right) and centred down it.
     */
    public static void drawWrappedText(AbstractCanvas canvas, String text, Font font, Color2 color, float x, float y,
                                       float width, float height, int style, int alignment) {
        Font used = style != 0 && style != font.getStyle() ? ChartConstants.createFont(font.pointSize, style, font.family) : font;
        TextOptions options = new TextOptions();
        options.alignment = zi.textBoxAlignment(alignment);
        options.lineAlignment = zi.textBoxAlignment(1);
        canvas.drawString(text, used, new ChartPainter(color), new Rect3(x, y, width, height), options);
    }

    public static void drawText(AbstractCanvas canvas, String text, Font font, Color2 color, float x, float y,
                                int width, int height, int style, int alignment) {
        drawWrappedText(canvas, text, font, color, x, y, width, height, style, alignment);
    }

    /**
     * The y error bar of a point: lower[0] and upper[0] take its minus and plus lengths, or on a
     * log axis the log-scale positions of the bar's two ends (an end at or below zero sits at the
     * axis minimum). count is how many of the series' points the deviations are taken over.
     */
    public static void computeErrorBars(AxisModel axis, LabelOffset bars, double value, int index, PointSet points,
                                        int count, double[] lower, double[] upper) {
        double minus;
        double plus;
        switch (bars.mode) {
            case 0:
                minus = index < bars.valuesA.size() ? bars.toNumber(bars.valuesA.get(index)) : 0.0;
                plus = index < bars.valuesB.size() ? bars.toNumber(bars.valuesB.get(index)) : 0.0;
                break;
            case 1:
                minus = plus = bars.value;
                break;
            case 2:
                minus = plus = Math.abs(value) * bars.value / 100.0;
                break;
            case 3:
            case 4: {
                int n = Math.min(count, points.size());
                double sum = 0.0;
                double squares = 0.0;
                for (int i = 0; i < n; i++) {
                    double v = points.get(i).extraNumber;
                    sum += v;
                    squares += v * v;
                }
                double deviation = n > 1 ? Math.sqrt(Math.max(0.0, (squares - sum * sum / n) / (n - 1))) : 0.0;
                minus = plus = bars.mode == 3 ? bars.value * deviation : (n > 0 ? deviation / Math.sqrt(n) : 0.0);
                break;
            }
            default:
                minus = plus = 0.0;
                break;
        }
        if (axis.logScale) {
            lower[0] = value - minus > 0.0 ? axis.toLogScale(value - minus) : axis.toLogScale(axis.angle);
            upper[0] = axis.toLogScale(value + plus);
        } else {
            lower[0] = minus;
            upper[0] = plus;
        }
    }
}
