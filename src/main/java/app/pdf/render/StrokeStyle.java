package app.pdf.render;

import app.graphics.ChartPainter;
import app.graphics.Paint2;
import app.graphics.Pen;
import app.layout.Color2;

/**
 * How a path is stroked: with a colour (paintKind 0) or a paint, a width, caps (0 flat, 1 round,
 * 2 square), a join (1 bevel, 2 round, 3 miter with miterLimit) and a dash style (0 solid,
 * 1 to 4 preset, else dashPattern from dashOffset).
 */
public final class StrokeStyle {
    public Color2 color;
    public Paint2 paint;
    public int paintKind;
    public float width = 1.0f;
    public int startCap;
    public int endCap;
    public int dashCap;
    public int lineJoin;
    public float miterLimit = 10.0f;
    public int dashStyle;
    public float[] dashPattern;
    public float dashOffset;

    public StrokeStyle(Color2 color) {
        this.color = color;
    }

    /**
     * The stroke a canvas records for a brush: a solid pen gives its colour, any other paint is
     * copied; the width goes from points to pixels at {@code dpi}; caps and dashes carry over, and
     * the pen's miter join (0) becomes the miter join with limit (3).
     */
    public static StrokeStyle forBrush(Brush brush, float dpi) {
        Pen pen = brush.pen;
        StrokeStyle style;
        if (pen.paint instanceof ChartPainter) {
            style = new StrokeStyle(((ChartPainter) pen.paint).color);
        } else {
            style = new StrokeStyle(null);
            style.paint = (Paint2) pen.paint.copy();
            style.paintKind = 1;
        }
        style.width = pen.width * dpi / 72.0f;
        style.startCap = pen.startCap;
        style.endCap = pen.endCap;
        style.dashCap = pen.dashCap;
        style.lineJoin = pen.lineJoin == 0 ? 3 : pen.lineJoin;
        style.miterLimit = pen.miterLimit;
        style.dashStyle = pen.dashStyle;
        style.dashPattern = pen.dashPattern;
        style.dashOffset = pen.dashOffset;
        return style;
    }
}
