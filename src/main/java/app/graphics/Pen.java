package app.graphics;

import app.drawing.Matrix2;

/**
 * How a line is stroked: its fill and width, dash style (0 solid, 1 dash, 2 dot, 3 dash dot,
 * 4 dash dot dot, 5 the dashPattern), caps (0 flat, 1 square, 2 round, 3 triangle, 255 custom),
 * join (0 miter, 1 bevel, 2 round) and transform.
 */
public final class Pen {
    public Paint2 paint;
    public float width;
    public int dashStyle;
    public float dashOffset;
    public float[] dashPattern;
    public int lineJoin;
    public int startCap;
    public int endCap;
    public int dashCap;
    public float miterLimit = 10;
    public Matrix2 transform;
    /** Compound line: the pairs of positions (0 to 1 across the width) between which the line is drawn. */
    public float[] compoundPositions;

    public Pen(Paint2 paint, float width) {
        this.paint = paint;
        this.width = width;
    }
}
