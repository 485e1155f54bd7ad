package app.layout;

import app.drawing.Matrix2;
import graphics.compat.Point2;
import app.geometry.Size2;

public final class LayoutState3 {
    public Matrix2 metrics;
    public Point2 bounds;
    public Size2 spacing;
    public int flags;

    /**
     * Starts with zero bounds, fresh metrics and spacing, and no flags.
     */
    public LayoutState3() {
        this.metrics = new Matrix2();
        this.bounds = new Point2(0, 0);
        this.spacing = new Size2();
        this.flags = 0;
    }
}
