package app.caps;

import app.drawing.Bounds;
import app.drawing.GraphicsPath;
import app.drawing.IntCounters;
import app.graphics.Point3;
import app.layout.AbstractCanvas;
import app.pdf.render.Brush;
import app.pdf.render.ColorSet;
import app.util.ListUtil;
import java.util.ArrayList;

/**
 * The custom caps the canvas draws at a stroked line's ends. A cap is given in its own units,
 * scaled by the pen's width: x across the line, y along it, positive y pointing out past the end.
 * An arrow cap (Bounds) is a filled triangle whose tip is at the end; the line then stops at the
 * arrow's base. A path cap (ColorSet) is its fill and stroke paths centred on the end.
 */
public final class LineCapHelper {

    /** The cap's fill path, scaled to the pen, or null when the cap fills nothing. */
    public static GraphicsPath offsetLeft(IntCounters cap, Brush brush) {
        float width = brush.pen.width;
        if (cap instanceof Bounds) {
            Bounds arrow = (Bounds) cap;
            float scale = arrow.scale > 0.0F ? arrow.scale : 1.0F;
            float half = arrow.width * width * scale / 2.0F;
            float length = arrow.height * width * scale;
            GraphicsPath path = new GraphicsPath();
            path.addPolygon(new Point3[]{new Point3(0.0F, 0.0F), new Point3(-half, -length), new Point3(half, -length)});
            return path;
        }
        if (cap instanceof ColorSet) {
            return scaled(((ColorSet) cap).fillPath, width);
        }
        return null;
    }

    /** The cap's stroke path, scaled to the pen, or null when the cap strokes nothing. */
    public static GraphicsPath offsetRight(IntCounters cap, Brush brush) {
        if (cap instanceof ColorSet) {
            return scaled(((ColorSet) cap).strokePath, brush.pen.width);
        }
        return null;
    }

    /** How far back from the end the line stops: an arrow's length, nothing for other caps. */
    private static float inset(IntCounters cap, Brush brush) {
        if (cap instanceof Bounds) {
            Bounds arrow = (Bounds) cap;
            float scale = arrow.scale > 0.0F ? arrow.scale : 1.0F;
            return arrow.height * brush.pen.width * scale;
        }
        return 0.0F;
    }

    /**
     * The outward direction at a line's end: from the next point, or from the one after it when
     * the next point lies within the cap (index 1 then, else 0).
     */
    public static void computeCapAngle(Brush brush, Point3 end, Point3 next, Point3 after, IntCounters cap,
            double[] angle, int[] index) {
        float inset = inset(cap, brush);
        double dx = end.x - next.x;
        double dy = end.y - next.y;
        if (inset > 0.0F && Math.sqrt(dx * dx + dy * dy) < inset) {
            angle[0] = Math.atan2(end.y - after.y, end.x - after.x);
            index[0] = 1;
        } else {
            angle[0] = Math.atan2(dy, dx);
            index[0] = 0;
        }
    }

    /**
     * Draws both caps at the ends of points (the first and the last point, each turned to its
     * outward angle) and pulls the line's ends back to the caps' bases: the end point and the
     * index points next to it that lie within the cap move to the base.
     */
    public static void drawArrowEnds(AbstractCanvas canvas, Brush brush, GraphicsPath startFill, GraphicsPath endFill,
            GraphicsPath startStroke, GraphicsPath endStroke, double startAngle, double endAngle,
            IntCounters startCap, IntCounters endCap, int startIndex, int endIndex, Point3[] points) {
        int last = points.length - 1;
        drawCap(canvas, brush, startFill, startStroke, points[0], startAngle);
        drawCap(canvas, brush, endFill, endStroke, points[last], endAngle);
        float startInset = inset(startCap, brush);
        if (startInset > 0.0F) {
            Point3 base = back(points[0], startAngle, startInset);
            for (int i = 0; i <= startIndex && i < last; i++) {
                points[i] = base;
            }
        }
        float endInset = inset(endCap, brush);
        if (endInset > 0.0F) {
            Point3 base = back(points[last], endAngle, endInset);
            for (int i = 0; i <= endIndex && last - i > 0; i++) {
                points[last - i] = base;
            }
        }
    }

    /** Adds a Bezier segment to a path group's segments. */
    public static void appendBezier(Object segment, ArrayList segments) {
        ListUtil.add(segment, segments);
    }

    private static void drawCap(AbstractCanvas canvas, Brush brush, GraphicsPath fill, GraphicsPath stroke, Point3 end,
            double angle) {
        if (fill != null) {
            canvas.fillPath(brush.pen.paint, placed(fill, end, angle));
        }
        if (stroke != null) {
            canvas.strokePath(brush, placed(stroke, end, angle));
        }
    }

    private static Point3 back(Point3 end, double angle, float distance) {
        return new Point3((float) (end.x - Math.cos(angle) * distance), (float) (end.y - Math.sin(angle) * distance));
    }

    /** The cap path turned so its y axis points along angle, and moved to the end point. */
    private static GraphicsPath placed(GraphicsPath cap, Point3 end, double angle) {
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        Point3[] points = cap.getPathPoints();
        for (Point3 p : points) {
            float x = p.x;
            float y = p.y;
            p.x = end.x + y * cos - x * sin;
            p.y = end.y + y * sin + x * cos;
        }
        return new GraphicsPath(points, cap.getPathData().types);
    }

    private static GraphicsPath scaled(GraphicsPath path, float factor) {
        if (path == null) {
            return null;
        }
        Point3[] points = path.getPathPoints();
        for (Point3 p : points) {
            p.x *= factor;
            p.y *= factor;
        }
        return new GraphicsPath(points, path.getPathData().types);
    }
}
