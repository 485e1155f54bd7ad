/*
 * Pairs a Point2 with separate x and y floats; the no-argument form leaves all three unset.
 */
package app.layout;

import graphics.compat.Point2;

public final class PointFrame {
    public Point2 value;
    public float x;
    public float y;

    public PointFrame() {
    }
    
    public PointFrame(Point2 point, float x, float y) {
        this.value = point;
        this.x = x;
        this.y = y;
    }
}
