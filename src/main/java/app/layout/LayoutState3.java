package app.layout;

import app.drawing.Matrix2;
import graphics.compat.Point2;
import app.graphics.ShapeHolder;

public final class LayoutState3 {
    public Matrix2 metrics;
    public Point2 bounds;
    /** The clip in force; null while nothing is clipped. */
    public ShapeHolder shape;
    public int mode;

    /**
     * Starts with zero bounds, fresh metrics, no clip and mode 0.
     */
    public LayoutState3() {
        this.metrics = new Matrix2();
        this.bounds = new Point2(0, 0);
        this.mode = 0;
    }
}
