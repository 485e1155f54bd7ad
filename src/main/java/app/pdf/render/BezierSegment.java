package app.pdf.render;

import app.graphics.Point3;

// Cubic Bézier segment: end points and two control points
public final class BezierSegment {
    public Point3 startPoint;
    public Point3 control1;
    public Point3 control2;
    public Point3 endPoint;
}
