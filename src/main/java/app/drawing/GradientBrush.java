package app.drawing;

import app.graphics.Paint2;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.layout.Color2;
import graphics.compat.LinearGradientPaint;
import graphics.compat.Transform;

/**
 * A linear gradient: from the start colour at the rectangle's left edge to the end colour at its
 * right edge, turned by the matrix. A colour blend, when set, gives the colours between.
 */
public final class GradientBrush extends Paint2 {
    public Rect3 rect;
    public Matrix2 matrix = new Matrix2();
    public Color2 startColor;
    public Color2 endColor;
    /** The blend; the drawing code reads it under both names. */
    public RequestExecutor colorBlend;
    public RequestExecutor blend;

    public GradientBrush(Rect3 rect, Color2 startColor, Color2 endColor) {
        this(rect, startColor, endColor, 0.0f);
    }

    /** The gradient runs at the angle (degrees, clockwise) about the rectangle's centre. */
    public GradientBrush(Rect3 rect, Color2 startColor, Color2 endColor, float angle) {
        this.rect = new Rect3(rect.x, rect.y, rect.width, rect.height);
        this.startColor = startColor;
        this.endColor = endColor;
        if (angle != 0.0f) {
            Point3 c = this.rect.center();
            matrix.translate(c.x, c.y);
            matrix.rotate(angle);
            matrix.translate(-c.x, -c.y);
        }
    }

    /** From the first point to the second: a rectangle as long as the line, turned onto it. */
    public GradientBrush(float x1, float y1, Color2 startColor, float x2, float y2, Color2 endColor) {
        this(new Rect3(x1, y1, (float) Math.hypot(x2 - x1, y2 - y1), (float) Math.hypot(x2 - x1, y2 - y1)),
                startColor, endColor);
        matrix.translate(x1, y1);
        matrix.rotate((float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1)));
        matrix.translate(-x1, -y1);
    }

    public Color2[] getColors() {
        return new Color2[] {startColor, endColor};
    }

    /** Takes a blend filled under its handler (colours) and context (positions) names. */
    public void setColorBlend(RequestExecutor blend) {
        if (blend != null) {
            blend.colors = blend.handler;
            blend.positions = blend.context;
        }
        this.colorBlend = blend;
        this.blend = blend;
    }

    /** Takes a blend filled under its colors and positions names. */
    public void setBlend(RequestExecutor blend) {
        blend.handler = blend.colors;
        blend.context = blend.positions;
        setColorBlend(blend);
    }

    public GradientBrush duplicate() {
        GradientBrush copy = new GradientBrush(rect, startColor, endColor);
        copy.matrix = matrix.copy();
        copy.setColorBlend(colorBlend);
        return copy;
    }

    @Override
    public Object copy() {
        return duplicate();
    }

    /** The gradient between its two end points; with a blend, its first and last colours. */
    @Override
    public Transform toShape() {
        Point3[] ends = {new Point3(rect.x, rect.y), new Point3(rect.x + rect.width, rect.y)};
        matrix.transformPoints(ends);
        Color2 first = startColor;
        Color2 last = endColor;
        if (colorBlend != null && ((Color2[]) colorBlend.handler).length > 0) {
            Color2[] colors = (Color2[]) colorBlend.handler;
            first = colors[0];
            last = colors[colors.length - 1];
        }
        return new LinearGradientPaint(ends[0].x, ends[0].y, first.toVector(), ends[1].x, ends[1].y, last.toVector());
    }
}
