/*
 * Mutable description of one path: a start point, a closed flag and a list of cubic curve
 * segments. toString reports the curve count and the closed flag.
 */
package app.shape;

import android.graphics.PointF;

import com.airbnb.lottie.model.CubicCurveData;

import java.util.ArrayList;
import java.util.List;

public final class ShapeData {
    /**
     * Reuses the existing PointF when there is one. A point given to the constructor is therefore
     * changed in place, and its owner sees the new coordinates.
     */
    public final void setInitialPoint(float x, float y) {
        if (initialPoint == null) {
            initialPoint = new PointF();
        }
        initialPoint.set(x, y);
    }

    public ShapeData(PointF initialPoint, boolean closed, List<CubicCurveData> curves) {
        this.initialPoint = initialPoint;
        this.closed = closed;
        // The list is copied, so later additions to or removals from the caller's list leave this
        // shape alone; the curve objects themselves are shared.
        this.curves = new ArrayList<>(curves);
    }

    public ShapeData() {
        curves = new ArrayList<>();
    }

    public PointF initialPoint;
    public boolean closed;
    public final ArrayList curves;

    @Override
    public final String toString() {
        final StringBuilder ret = new StringBuilder("ShapeData{");
        ret.append("numCurves=").append(curves.size()).append("closed=").append(closed);
        ret.append('}');
        return ret.toString();
    }
}
