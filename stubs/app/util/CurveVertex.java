package app.util;

import android.graphics.PointF;

/**
 * The animation library's (Lottie) cubic curve of a shape's path: its two control points and the
 * vertex it ends at.
 */
public final class CurveVertex {
    public final PointF controlIn;
    public final PointF controlOut;
    public final PointF vertex;

    public CurveVertex() {
        this.controlIn = new PointF();
        this.controlOut = new PointF();
        this.vertex = new PointF();
    }
}
