package app.layout;

import app.graphics.Point2;

/** A Bezier curve from the pen: two control points and the end point. */
public final class CubicSegment extends PathSegment {
    public Point2 point1;
    public Point2 point2;
    public Point2 point3;
}
