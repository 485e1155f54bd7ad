package app.chart3;

import app.geometry.PathIterator;
import app.graphics.Point3;
import app.layout.AbstractCanvas;
import app.pdf.render.BezierSegment;
import app.pdf.render.ElementGroup;
import app.pdf.render.MoveOperation;
import app.pdf.render.Options2;
import app.pdf.render.SheetModel;

/** Turns a path's segments into the painted-path node the canvas records, in canvas pixels. */
public final class ChartHelper {
    private ChartHelper() {
    }

    /**
     * Each move starts a subpath; lines become line runs, quadratic and cubic curves become
     * Bezier segments, and a close closes the current subpath. The path's winding rule becomes
     * the fill rule.
     */
    public static SheetModel readPath(PathIterator segments, AbstractCanvas canvas) {
        SheetModel path = new SheetModel();
        path.fillRule = segments.getWindingRule();
        MoveOperation figure = null;
        ElementGroup curves = null;
        Point3 current = new Point3(0, 0);
        float[] c = new float[6];
        for (; !segments.isDone(); segments.next()) {
            int kind = segments.currentSegment(c);
            if (kind == 0 || figure == null) {
                figure = new MoveOperation(kind == 0 ? point(canvas, c, 0) : current);
                path.addChild(figure);
                curves = null;
                current = figure.point;
                if (kind == 0) {
                    continue;
                }
            }
            switch (kind) {
                case 1:
                    current = point(canvas, c, 0);
                    figure.addChild(new Options2(new float[]{current.x, current.y}));
                    curves = null;
                    break;
                case 2:
                case 3: {
                    BezierSegment segment = new BezierSegment();
                    segment.startPoint = current;
                    if (kind == 2) {
                        // A quadratic curve is the cubic whose control points lie two thirds of the
                        // way from each end to its one control point.
                        Point3 q = point(canvas, c, 0);
                        Point3 end = point(canvas, c, 2);
                        segment.control1 = new Point3(current.x + (q.x - current.x) * 2 / 3,
                                current.y + (q.y - current.y) * 2 / 3);
                        segment.control2 = new Point3(end.x + (q.x - end.x) * 2 / 3, end.y + (q.y - end.y) * 2 / 3);
                        segment.endPoint = end;
                    } else {
                        segment.control1 = point(canvas, c, 0);
                        segment.control2 = point(canvas, c, 2);
                        segment.endPoint = point(canvas, c, 4);
                    }
                    if (curves == null) {
                        curves = new ElementGroup();
                        figure.addChild(curves);
                    }
                    curves.children.add(segment);
                    current = segment.endPoint;
                    break;
                }
                case 4:
                    figure.closePath = true;
                    current = figure.point;
                    curves = null;
                    break;
                default:
                    break;
            }
        }
        return path;
    }

    private static Point3 point(AbstractCanvas canvas, float[] c, int at) {
        return new Point3(canvas.toPixels(c[at]), canvas.toPixels(c[at + 1]));
    }
}
