package app.drawing;

import app.graphics.Point3;
import app.graphics.Rect3;

/** The path the shape code builds (a GraphicsPath under a second name), with the extra calls made on it. */
public final class Path2 extends GraphicsPath {
    public Path2() {
    }

    /** A path of the given points and point types (as GraphicsPath takes them). */
    public Path2(Point3[] points, byte[] types) {
        super(points, types);
    }

    public void connect(Point3 from, Point3 to) {
        addLine(from, to);
    }

    /** The arc of the ellipse in the box, from startAngle through sweepAngle degrees. */
    public void addArcRect(Rect3 box, float startAngle, float sweepAngle) {
        addArc(box.x, box.y, box.width, box.height, startAngle, sweepAngle);
    }

    public void addPoints(Point3[] points) {
        for (int i = 1; i < points.length; i++) {
            addLine(points[i - 1], points[i]);
        }
    }

    public void endPath() {
        closeFigure();
    }

    public void startNewFigure() {
        startFigure();
    }

    public void transformPoints(Matrix2 matrix) {
        matrix.transformPoints(java.util.Arrays.copyOf(pathData.points, pathData.count));
    }
}
