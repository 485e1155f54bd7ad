package app.graphics;

import app.geometry.PathGeometry;
import app.geometry.PathIterator;
import app.geometry.Transform2D;

/** A canvas clip: the outline of a path or of a rectangle. */
public final class ShapeHolder {
    public final PathGeometry geometry;

    public ShapeHolder(PathGeometry geometry) {
        this.geometry = geometry;
    }

    public ShapeHolder(Rect3 rect) {
        this.geometry = new PathGeometry();
        this.geometry.addRect(rect);
    }

    public PathIterator getPathIterator(Transform2D transform) {
        return geometry.getPathIterator(transform);
    }
}
