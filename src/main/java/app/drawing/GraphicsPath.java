package app.drawing;

import app.geometry.PathIterator;
import app.geometry.Transform2D;
import app.graphics.Point3;
import app.graphics.Rect3;

import graphics.compat.Point2;

/**
 * A path of figures made of lines and Bezier curves, recorded as points and types (PathData).
 * Segments added to an open figure join it with a line; arcs and ellipses become Bezier curves.
 */
public class GraphicsPath {
    public final PathBuilder pathData;
    /** The same points; the shape code reads them under these names too. */
    public final PathBuilder builder;
    public final PathBuilder outline;
    public final PathBuilder contour;
    public final PathBuilder data;

    public GraphicsPath() {
        this.pathData = new PathBuilder();
        this.builder = pathData;
        this.outline = pathData;
        this.contour = pathData;
        this.data = pathData;
    }

    /** A path of the given points and types; the types array may be longer than the points. */
    public GraphicsPath(Point3[] points, byte[] types) {
        this();
        for (int i = 0; i < points.length; i++) {
            pathData.add(points[i].x, points[i].y, types[i]);
        }
        pathData.figureStart = points.length == 0 || (types[points.length - 1] & 0x80) != 0;
    }

    public PathBuilder getPathData() {
        return pathData;
    }

    /** A path of the same points and types, that later changes to either leave the other alone. */
    @Override
    public Object clone() {
        return new GraphicsPath(getPathPoints(), pathData.types);
    }

    public int getPointCount() {
        return pathData.count;
    }

    /** Copies of the points. */
    public Point3[] getPathPoints() {
        Point3[] result = new Point3[pathData.count];
        for (int i = 0; i < result.length; i++) {
            result[i] = new Point3(pathData.points[i].x, pathData.points[i].y);
        }
        return result;
    }

    public Point3[] getPoints() {
        return getPathPoints();
    }

    public void addLine(float x1, float y1, float x2, float y2) {
        pathData.joinTo(x1, y1);
        pathData.add(x2, y2, 1);
    }

    public void addLine(Point3 from, Point3 to) {
        addLine(from.x, from.y, to.x, to.y);
    }

    public void addLine(Point2 from, Point2 to) {
        addLine(from.x, from.y, to.x, to.y);
    }

    public void addLineCoords(float x1, float y1, float x2, float y2) {
        addLine(x1, y1, x2, y2);
    }

    public void lineSegment(float x1, float y1, float x2, float y2) {
        addLine(x1, y1, x2, y2);
    }

    public void addSegment(float x1, float y1, float x2, float y2) {
        addLine(x1, y1, x2, y2);
    }

    public void addEdge(Point3 from, Point3 to) {
        addLine(from, to);
    }

    /** Lines through the points, joined to the open figure. */
    public void addLines(Point3[] points) {
        for (int i = 0; i < points.length; i++) {
            if (i == 0) {
                pathData.joinTo(points[0].x, points[0].y);
            } else {
                pathData.add(points[i].x, points[i].y, 1);
            }
        }
    }

    public void addBezier(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        pathData.joinTo(x1, y1);
        pathData.bezierTo(x2, y2, x3, y3, x4, y4);
    }

    public void addCurve(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        addBezier(x1, y1, x2, y2, x3, y3, x4, y4);
    }

    public void addCubic(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        addBezier(x1, y1, x2, y2, x3, y3, x4, y4);
    }

    /**
     * The arc of the ellipse in the box (x, y, width, height) from startAngle through sweepAngle
     * degrees, clockwise on a y-down page, as Bezier curves of at most 90 degrees each.
     */
    public void addArc(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        float rx = width / 2;
        float ry = height / 2;
        float cx = x + rx;
        float cy = y + ry;
        if (sweepAngle > 360) {
            sweepAngle = 360;
        } else if (sweepAngle < -360) {
            sweepAngle = -360;
        }
        double t0 = parametric(startAngle, rx, ry);
        double end = startAngle + sweepAngle;
        double t1 = Math.abs(sweepAngle) >= 360 ? t0 + Math.toRadians(sweepAngle) : unwrap(t0, parametric(end, rx, ry), sweepAngle);
        int segments = Math.max(1, (int) Math.ceil(Math.abs(t1 - t0) / (Math.PI / 2) - 1e-4));
        double step = (t1 - t0) / segments;
        double k = 4.0 / 3.0 * Math.tan(step / 4);
        pathData.joinTo((float) (cx + rx * Math.cos(t0)), (float) (cy + ry * Math.sin(t0)));
        for (int i = 0; i < segments; i++) {
            double a = t0 + step * i;
            double b = a + step;
            double cosA = Math.cos(a);
            double sinA = Math.sin(a);
            double cosB = Math.cos(b);
            double sinB = Math.sin(b);
            pathData.bezierTo(
                    (float) (cx + rx * (cosA - k * sinA)), (float) (cy + ry * (sinA + k * cosA)),
                    (float) (cx + rx * (cosB + k * sinB)), (float) (cy + ry * (sinB - k * cosB)),
                    (float) (cx + rx * cosB), (float) (cy + ry * sinB));
        }
    }

    /** The parameter of the ellipse point that lies at the given angle (degrees) from its centre. */
    private static double parametric(double degrees, float rx, float ry) {
        double a = Math.toRadians(degrees);
        if (rx == 0 || ry == 0) {
            return a;
        }
        return Math.atan2(rx * Math.sin(a), ry * Math.cos(a));
    }

    /** Moves t1 by whole turns so that it lies from t0 in the direction and within the turn of the sweep. */
    private static double unwrap(double t0, double t1, double sweep) {
        double turn = 2 * Math.PI;
        if (sweep >= 0) {
            while (t1 < t0) {
                t1 += turn;
            }
            while (t1 - t0 > turn) {
                t1 -= turn;
            }
        } else {
            while (t1 > t0) {
                t1 -= turn;
            }
            while (t0 - t1 > turn) {
                t1 += turn;
            }
        }
        return t1;
    }

    public void arcTo(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        addArc(x, y, width, height, startAngle, sweepAngle);
    }

    /** A closed figure through the points. */
    public void addPolygon(Point3[] points) {
        startFigure();
        addLines(points);
        pathData.closeFigure();
    }

    public void addPolygon(Point2[] points) {
        Point3[] p = new Point3[points.length];
        for (int i = 0; i < p.length; i++) {
            p[i] = new Point3(points[i].x, points[i].y);
        }
        addPolygon(p);
    }

    /** A closed figure of the rectangle's corners, clockwise from its top left. */
    public void addRectCoords(float x, float y, float width, float height) {
        addPolygon(new Point3[] {new Point3(x, y), new Point3(x + width, y),
                new Point3(x + width, y + height), new Point3(x, y + height)});
    }

    public void addRect(float x, float y, float width, float height) {
        addRectCoords(x, y, width, height);
    }

    public void addRect(Rect3 r) {
        addRectCoords(r.x, r.y, r.width, r.height);
    }

    public void addRectangle(Rect3 r) {
        addRect(r);
    }

    public void addBounds(Rect3 r) {
        addRect(r);
    }

    /** The ellipse in the box as a closed figure. */
    public void addEllipse(float x, float y, float width, float height) {
        addEllipse(x, y, width, height, 0, 360);
    }

    /** The ellipse in the box as a closed figure starting at startAngle. */
    public void addEllipse(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        startFigure();
        addArc(x, y, width, height, startAngle, sweepAngle);
        pathData.closeFigure();
    }

    /** A closed slice of the ellipse in the box: from its centre to the arc and back. */
    public void addPie(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        startFigure();
        pathData.moveTo(x + width / 2, y + height / 2);
        addArc(x, y, width, height, startAngle, sweepAngle);
        pathData.closeFigure();
    }

    /** The arc alone, joined to the open figure as addArc does. */
    public void addArcOpen(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        addArc(x, y, width, height, startAngle, sweepAngle);
    }

    public void addEllipseArc(float x, float y, float width, float height, float startAngle, float sweepAngle) {
        addArc(x, y, width, height, startAngle, sweepAngle);
    }

    public void addArc(Rect3 box, float startAngle, float sweepAngle) {
        addArc(box.x, box.y, box.width, box.height, startAngle, sweepAngle);
    }

    public void addOval(float x, float y, float width, float height) {
        addEllipse(x, y, width, height);
    }

    /** Ends the figure open; the next segment starts a new one. */
    public void startFigure() {
        pathData.figureStart = true;
    }

    public void newFigure() {
        startFigure();
    }

    public void startSubpath() {
        startFigure();
    }

    /** Closes the figure with a line back to its first point. */
    public void closeFigure() {
        pathData.closeFigure();
    }

    public void closePath() {
        closeFigure();
    }

    public void close() {
        closeFigure();
    }

    public void endFigure() {
        closeFigure();
    }

    public void finishFigure() {
        closeFigure();
    }

    public void closeLastFigure() {
        closeFigure();
    }

    public void closeSubpath() {
        closeFigure();
    }

    public void finish() {
        closeFigure();
    }

    public void finishPath() {
        closeFigure();
    }

    /** Closes every figure of the path. */
    public void closeAllFigures() {
        for (int i = 1; i < pathData.count; i++) {
            if (pathData.types[i] == 0) {
                pathData.types[i - 1] |= (byte) 0x80;
            }
        }
        pathData.closeFigure();
    }

    /**
     * The figures as segments, mapped by the transform when one is given. Figures fill even-odd,
     * as a path does by default.
     */
    public PathIterator getPathIterator(Transform2D transform) {
        return new Segments(transform);
    }

    private final class Segments implements PathIterator {
        private final float[] points;
        private final byte[] types;
        private final int count;
        /** The next point to read. */
        private int index;
        /** The figure ending at index - 1 is closed and its close segment is due. */
        private boolean closeDue;

        Segments(Transform2D transform) {
            count = pathData.count;
            types = java.util.Arrays.copyOf(pathData.types, count);
            points = new float[count * 2];
            for (int i = 0; i < count; i++) {
                points[2 * i] = pathData.points[i].x;
                points[2 * i + 1] = pathData.points[i].y;
            }
            if (transform != null) {
                transform.matrix.mapPoints(points);
            }
        }

        @Override
        public int getWindingRule() {
            return 0;
        }

        @Override
        public boolean isDone() {
            return index >= count && !closeDue;
        }

        @Override
        public void next() {
            if (closeDue) {
                closeDue = false;
                return;
            }
            int kind = types[index] & 7;
            int last = index + (kind == 3 ? 2 : 0);
            index = last + 1;
            closeDue = (types[last] & 0x80) != 0;
        }

        @Override
        public int currentSegment(float[] coords) {
            if (closeDue) {
                return 4;
            }
            int kind = types[index] & 7;
            int n = kind == 3 ? 3 : 1;
            System.arraycopy(points, 2 * index, coords, 0, 2 * n);
            return kind;
        }

        @Override
        public int currentSegment(double[] coords) {
            float[] f = new float[6];
            int kind = currentSegment(f);
            for (int i = 0; i < 6; i++) {
                coords[i] = f[i];
            }
            return kind;
        }
    }
}
