package app.geometry;

import app.drawing.GraphicsPath;
import app.graphics.Point3;

/** A path kept as a clip outline; a clone copies its points, so later changes stay apart. */
public final class PathGeometry extends GraphicsPath implements Cloneable {
    public PathGeometry() {
    }

    public PathGeometry(Point3[] points, byte[] types) {
        super(points, types);
    }

    @Override
    public Object clone() {
        return new PathGeometry(getPathPoints(), getPathData().types);
    }
}
