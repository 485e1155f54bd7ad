package util;

import app.graphics.IntPair;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.layout.AbstractCanvas;
import app.layout.ChartConstants;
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
        return zi.N(canvas, text, angle, used, box, horzAlign, vertAlign);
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
}
