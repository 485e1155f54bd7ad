package app.pdf.render;

import app.graphics.Paint2;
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
}
