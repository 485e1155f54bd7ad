package app.geometry;

import app.drawing.GraphicsPath;
import app.graphics.Rect3;
import app.layout.ChartContext;

/**
 * Shape arithmetic shared by the preset shapes: a fraction of a length from a start, and the same
 * with a line drawn to it; plus the text cuts the name code makes.
 */
public final class ArcHelper {
    private ArcHelper() {
    }

    /** {@code a * b / c + d}: b/c of length a from start d. */
    public static float scale(float a, float b, float c, float d) {
        return a * b / c + d;
    }

    /** {@code height / divisor + start}: with divisor 2, the middle of the box's height below start. */
    public static float shiftForBounds(Rect3 bounds, float divisor, float start) {
        return bounds.height / divisor + start;
    }

    /** {@code position - line width / divisor}: a line's end pulled back by part of the shape's outline width. */
    public static float shiftForLabel(ChartContext label, float divisor, float position) {
        return position - label.getStyle().getWidth() / divisor;
    }

    public static float arcOffset(float a, float b, float c, float d) {
        return scale(a, b, c, d);
    }

    public static float computeArcY(float a, float b, float c, float d) {
        return scale(a, b, c, d);
    }

    public static float computeOffset(float a, float b, float c, float d) {
        return scale(a, b, c, d);
    }

    public static float portion(float a, float b, float c, float d) {
        return scale(a, b, c, d);
    }

    public static float scaleAndOffset(float a, float b, float c, float d) {
        return scale(a, b, c, d);
    }

    public static float ratioOffset(float a, float b, float c, float d) {
        return scale(a, b, c, d);
    }

    public static float offsetHalfStep(float a, float b, float c, float d) {
        return scale(a, b, c, d);
    }

    public static float computeArcOffset(float a, float b, float c, float d) {
        return scale(a, b, c, d);
    }

    public static float scaleAdd(float a, float b, float c, float d) {
        return scale(a, b, c, d);
    }

    /**
     * {@code sqrt(a^power + b)}: with power 2 and b the square of the other side, the hypotenuse,
     * e.g. the distance from a polar chart's centre to the end of a tick of length a on a ring.
     */
    public static double solveRadius(double a, double power, double b) {
        return Math.sqrt(Math.pow(a, power) + b);
    }

    public static double diagonal(double a, double power, double b) {
        return solveRadius(a, power, b);
    }

    /**
     * Adds a line from (x1, y1) to (x2, length / divisor + start) and returns that y, where the
     * shape's outline goes on.
     */
    public static float lineToScaled(float length, float divisor, float start, GraphicsPath path, float x1, float y1, float x2) {
        float y2 = length / divisor + start;
        path.addLine(x1, y1, x2, y2);
        return y2;
    }

    public static float arcOffset(float length, float divisor, float start, GraphicsPath path, float x1, float y1, float x2) {
        return lineToScaled(length, divisor, start, path, x1, y1, x2);
    }

    public static float lineToOffset(float length, float divisor, float start, GraphicsPath path, float x1, float y1, float x2) {
        return lineToScaled(length, divisor, start, path, x1, y1, x2);
    }

    public static float computeArc(float length, float divisor, float start, GraphicsPath path, float x1, float y1, float x2) {
        return lineToScaled(length, divisor, start, path, x1, y1, x2);
    }

    public static float addScaledLine(float length, float divisor, float start, GraphicsPath path, float x1, float y1, float x2) {
        return lineToScaled(length, divisor, start, path, x1, y1, x2);
    }

    public static float addSegment(float length, float divisor, float start, GraphicsPath path, float x1, float y1, float x2) {
        return lineToScaled(length, divisor, start, path, x1, y1, x2);
    }

    public static float addOffsetLine(float length, float divisor, float start, GraphicsPath path, float x1, float y1, float x2) {
        return lineToScaled(length, divisor, start, path, x1, y1, x2);
    }

    /** The n-th character from the end: 1 is the last. */
    public static char charFromEnd(String text, int n) {
        return text.charAt(text.length() - n);
    }

    public static char charAt(String text, int n) {
        return charFromEnd(text, n);
    }

    /** The text from {@code from}, without its last {@code cut - keep} characters. */
    public static String substringRange(String text, int cut, int keep, int from) {
        return text.substring(from, text.length() - cut + keep);
    }

    public static String trimEnd(String text, int cut, int keep, int from) {
        return substringRange(text, cut, keep, from);
    }

    /**
     * Draws the source format's border side (by side code: 1 top, 2 bottom, 4 left, 8 right) on the
     * target side state, and marks that side (by setBorder index) as set on the target format.
     */
    public static void applyBorder(app.layout.CellFormat2 source, int sourceSide, app.layout.ViewState target,
            app.layout.CellFormat2 targetFormat, int targetIndex) {
        target.set(source.getBorders().getSide(sourceSide));
        targetFormat.markSide(targetIndex);
    }

    /** Sets the format as the style's table part of that number; gives a new format for the next part. */
    public static app.layout.CellFormat2 addPartFormat(app.layout.TableStyle2 style, int part,
            app.layout.CellFormat2 format, app.layout.Workbook2 workbook) {
        style.definition.addEntry(part, format);
        return new app.layout.CellFormat2(workbook);
    }
}
