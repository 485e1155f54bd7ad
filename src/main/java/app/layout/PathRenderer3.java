/*
 * Turns a shape description into drawn sub-paths on a canvas. The description is a list of points,
 * a list of packed segment codes and optional adjust values. draw resolves the shape's width and
 * height and converts the points, resolving guide references through resolveCoordinate. For kind
 * 19 it rescales the points with normalizePoints, then maps them into the target bounds with a
 * matrix. It then calls buildPath repeatedly with one Range2 cursor that carries the segment index
 * and the point index between calls, so calls must run in order until null comes back. Each
 * returned sub-path is paired with a fill and a pen, and all fills are painted before any outline.
 */
package app.layout;

import app.util.ListUtil;
import app.chart3.CommonUtils;
import app.pdf.render.ValueHolder;
import app.pdf.render.Brush;
import graphics.compat.Point2;
import app.graphics.Point3;
import app.graphics.Rect3;
import graphics.SolidBrush;
import app.graphics.Paint2;
import app.drawing.GraphicsPath;
import app.drawing.Matrix2;
import java.util.ArrayList;
import app.graphics.Pen;
import app.text.ViewFinder;

/**
 * Holds the target size, shape kind, stroke and fill colors, stroke width and shape formulas for
 * one shape, plus its own adjust values that guide evaluation reads.
 */
public final class PathRenderer3 {
    public final int width;
    public final int height;
    public final int kind;
    public final Color2 strokeColor;
    public final float strokeWidth;
    public final Color2 fillColor;
    public final ShapeFormulas shape;
    /**
     * Left null when the shape has no adjust values; otherwise set from shape.adjustValues through
     * ViewFinder.copyInts and read by resolveCoordinate and normalizePoints.
     */
    public int[] adjustValues;

    public PathRenderer3(int kind, int width, int height, Color2 strokeColor, float strokeWidth, Color2 fillColor,
            ShapeFormulas shape) {
        this.width = width;
        this.height = height;
        this.kind = kind;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.fillColor = fillColor;
        this.shape = shape;
        // Returning here keeps adjustValues null, so later guide evaluation receives null values.
        int[] values = shape.adjustValues;
        if (values == null) {
            return;
        }

        this.adjustValues = ViewFinder.copyInts(values);
    }

    /**
     * Builds the next sub-path from the segment list, starting at the position held in cursor[0].
     * Each segment keeps its type in bits 12-15 and its count or flags in the lower bits.
     */
    public static GraphicsPath buildPath(Range2[] cursor, int[] segments, Point3[] points, int[] fillMode,
            int[] strokeMode, boolean[] fillOption, boolean[] lineOption) {
        // The outputs are one-element arrays that act as out-parameters; these defaults (fill mode
        // 3, stroke mode 1, no fill option, line option on) stand unless an end-of-path segment or
        // the fallback at the end overwrites them.
        fillMode[0] = 3;
        strokeMode[0] = 1;
        fillOption[0] = false;
        lineOption[0] = true;
        if (segments != null && segments.length != 0) {
            GraphicsPath path = new GraphicsPath();
            // Range2 is used as a cursor here: start is the next segment index and length is the
            // next point index, and both are written back before a path is returned.
            Range2 range = cursor[0];
            int index = range.start;
            int point = range.length;
            // The point index where the current figure began, compared against the last drawn
            // point at end-of-path to detect a figure that returns to its start.
            int figureStart = point;
            boolean figureOpen = false;
            boolean anyClosed = false;
            boolean figureClosed = false;
            boolean noFill = false;
            boolean noStroke = false;
            int nextIndex;
            for (; index < segments.length; index = nextIndex) {
                nextIndex = index + 1;
                int value = segments[index];
                // Only the low 16 bits are decoded: bits 12-15 give the type and the rest a count
                // or flags; for example 0x2003 is type 2 with count 3, and 0x8000 is type 8.
                int segment = value & 0xffff;
                byte type = (byte) (segment >> 12);
                if (type == 0) {
                    // line segments
                    int count = segment & 0xfff;
                    try {
                        // Right after a figure start, or on an empty path, the point index still
                        // sits on the move-to point, so it steps past it and points[point - 1]
                        // becomes the segment's start.
                        if (figureOpen || path.getPointCount() == 0) {
                            point++;
                        }
                    } catch (Exception e) {
                        continue;
                    }

                    // The end index is fixed before drawing, so a failure partway through the loop
                    // still leaves the cursor past all count points.
                    int nextPoint = point + count;
                    try {
                        for (int n = 0; n < count; n++) {
                            path.addLine(points[point - 1], points[point]);
                            point++;
                        }
                    } catch (Exception e) {
                    }

                    point = nextPoint;
                    figureOpen = false;
                } else if (type == 2) {
                    // cubic bezier segments, three points each
                    int count = segment & 0xfff;
                    try {
                        if (figureOpen || path.getPointCount() == 0) {
                            point++;
                        }
                    } catch (Exception e) {
                        continue;
                    }

                    // Each curve uses three new points after the shared start, so count 2 advances
                    // the point index by 6.
                    int nextPoint = count * 3 + point;
                    try {
                        for (int n = 0; n < count; n++) {
                            Point3 p0 = points[point - 1];
                            Point3 p1 = points[point];
                            Point3 p2 = points[point + 1];
                            Point3 p3 = points[point + 2];
                            path.addBezier(p0.x, p0.y, p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
                            point += 3;
                        }
                    } catch (Exception e) {
                    }

                    point = nextPoint;
                    figureOpen = false;
                } else if (type == 4) {
                    // start of a new figure
                    int nextPoint = figureOpen ? point + 1 : point;
                    try {
                        path.startFigure();
                        // Closing state of the figure being left is folded into anyClosed before
                        // the flags are reset for the new one.
                        anyClosed |= figureClosed;
                        figureOpen = true;
                        figureClosed = false;
                        figureStart = point;
                    } catch (Exception e) {
                    }

                    point = nextPoint;
                } else if (type == 6) {
                    // close the current figure
                    try {
                        path.closeFigure();
                    } catch (Exception e) {
                        continue;
                    }

                    try {
                        // A closed figure counts toward anyClosed only when the path already holds
                        // points.
                        if (path.getPointCount() > 0) {
                            anyClosed = true;
                        }
                    } catch (Exception e) {
                    }

                    figureClosed = true;
                } else if (type == 8) {
                    // end of the path: report fill and stroke modes
                    Point3[] figurePoints;
                    int pointCount;
                    try {
                        figurePoints = path.getPoints();
                        pointCount = path.getPointCount();
                    } catch (Exception e) {
                        continue;
                    }

                    // An end-of-path code on an empty path is ignored and the scan goes on to the
                    // next segment.
                    if (pointCount == 0) {
                        continue;
                    }

                    // An open figure whose last point lies at the same position as its first point
                    // is closed here, so it is filled like an explicitly closed one.
                    if (!figureClosed && pointCount > 1) {
                        pointCount--;
                        boolean endsOnStart;
                        try {
                            endsOnStart = Point3.samePosition(figurePoints[pointCount], points[figureStart]);
                        } catch (Exception e) {
                            continue;
                        }

                        if (endsOnStart) {
                            figureClosed = true;
                            try {
                                path.closeFigure();
                            } catch (Exception e) {
                                continue;
                            }
                        }
                    }

                    anyClosed |= figureClosed;
                    try {
                        if (!noFill) {
                            // The low four bits choose the fill mode: 1 to 2, 2 to 4, 3 to 0, 4 to
                            // 3 with fillOption set, 5 to 1, 6 to 5, and anything else to 3; an
                            // earlier no-fill code forces 0.
                            switch (segment & 0xf) {
                                case 1:
                                    fillMode[0] = 2;
                                    break;
                                case 2:
                                    fillMode[0] = 4;
                                    break;
                                case 3:
                                    fillMode[0] = 0;
                                    break;
                                case 4:
                                    fillMode[0] = 3;
                                    fillOption[0] = true;
                                    break;
                                case 5:
                                    fillMode[0] = 1;
                                    break;
                                case 6:
                                    fillMode[0] = 5;
                                    break;
                                default:
                                    fillMode[0] = 3;
                                    break;
                            }
                        } else {
                            fillMode[0] = 0;
                        }

                        // Bit 0x10 or an earlier no-stroke code turns stroking off; otherwise bit
                        // 0x20 selects stroke mode 2 instead of 1.
                        if ((segment & 0x10) == 0 && !noStroke) {
                            strokeMode[0] = (segment & 0x20) == 0 ? 1 : 2;
                        } else {
                            strokeMode[0] = 0;
                        }

                        lineOption[0] = (segment & 0x100) == 0;
                        // Storing the next segment index and the current point index lets the next
                        // call resume right after this end-of-path code.
                        Range2 out = cursor[0];
                        out.length = point;
                        out.start = nextIndex;
                        return path;
                    } catch (Exception e) {
                        continue;
                    }
                } else if (type == 10 || type == 11) {
                    // For types 10 and 11 only the low 8 bits are the count, and bits 8-11 select
                    // the sub-kind.
                    int count = segment & 0xff;
                    byte shapeKind = (byte) ((segment & 0xf00) >> 8);
                    int nextPoint;
                    if (shapeKind == 3 || shapeKind == 4 || shapeKind == 5) {
                        if (count == 0) {
                            continue;
                        }

                        nextPoint = point + count;
                        // A count other than 2 means arcs, which use four points each, so any
                        // count that is not a multiple of 4 is skipped as a whole.
                        if (count != 2) {
                            // arcs, four points each: bounding corners, start point, end point
                            try {
                                if (count % 4 != 0) {
                                    throw new Exception("Invalid data autoshape segment" + Integer.toString(value));
                                }

                                // After a figure start, a zero-length line at the move-to point
                                // puts that point into the path before the arc.
                                if (figureOpen) {
                                    point++;
                                    nextPoint++;
                                    Point3 joint = points[point - 1];
                                    path.addLine(joint, joint);
                                }
                            } catch (Exception e) {
                                point = nextPoint;
                                continue;
                            }

                            try {
                                while (count > 0) {
                                    Point3 corner = points[point];
                                    float left = corner.x;
                                    float top = corner.y;
                                    Point3 opposite = points[point + 1];
                                    float arcWidth = opposite.x - left;
                                    float arcHeight = opposite.y - top;
                                    Point3 startPoint = points[point + 2];
                                    Point3 endPoint = points[point + 3];
                                    // The arc's center is the middle of the box between the two
                                    // corner points, and the start and end angles are measured
                                    // from it in degrees, brought into 0-360.
                                    float centerX = arcWidth / 2.0F + left;
                                    float centerY = arcHeight / 2.0F + top;
                                    float startDx = startPoint.x - centerX;
                                    float startAngle = (float) CommonUtils.toDegrees(
                                            Math.atan2(startPoint.y - centerY, startDx));
                                    if (startAngle < 0.0F) {
                                        startAngle += 360.0F;
                                    }

                                    float endDx = endPoint.x - centerX;
                                    float endAngle = (float) CommonUtils.toDegrees(
                                            Math.atan2(endPoint.y - centerY, endDx));
                                    if (endAngle < 0.0F) {
                                        endAngle += 360.0F;
                                    }

                                    // Example: box (0,0)-(100,100), start (100,50) gives 0°, end
                                    // (50,0) gives atan2(-50,0), that is -90° and then 270°, so
                                    // the sweep is 270°; sub-kinds other than 5 subtract 360 and
                                    // draw -90° the other way round.
                                    float sweep = endAngle - startAngle;
                                    if (sweep < 0.0F) {
                                        sweep += 360.0F;
                                    }

                                    if (shapeKind != 5) {
                                        sweep -= 360.0F;
                                    }

                                    path.addArc(left, top, arcWidth, arcHeight, startAngle, sweep);
                                    point += 4;
                                    count -= 4;
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            // full ellipse given by two corners
                            if (figureOpen) {
                                point++;
                                nextPoint++;
                                try {
                                    Point3 joint = points[point - 1];
                                    path.addLine(joint, joint);
                                } catch (Exception e) {
                                    point = nextPoint;
                                    continue;
                                }
                            }

                            try {
                                Point3 corner = points[point];
                                float left = corner.x;
                                float top = corner.y;
                                point++;
                                Point3 opposite = points[point];
                                path.addEllipse(left, top, opposite.x - left, opposite.y - top);
                                figureClosed = true;
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        // Sub-kinds 10 and 11 use no points; they only set flags that the next
                        // end-of-path code reads.
                        if (shapeKind == 10) {
                            noFill = true;
                            continue;
                        }

                        if (shapeKind == 11) {
                            noStroke = true;
                            continue;
                        }

                        if (count == 0) {
                            continue;
                        }

                        // An open figure, or a path with no points, starts on the move-to point,
                        // so the index steps past it as for lines.
                        if (!figureOpen) {
                            int pointCount;
                            try {
                                pointCount = path.getPointCount();
                            } catch (Exception e) {
                                continue;
                            }

                            if (pointCount == 0) {
                                point++;
                            }
                        } else {
                            point++;
                        }

                        nextPoint = point + count;
                        // elliptical quadrants between consecutive points
                        try {
                            // The sign pattern of the first step is the reference: each later step
                            // whose dx and dy signs match or differ in the same way as the first
                            // starts vertically, and each that differs from it starts
                            // horizontally.
                            float firstX = points[point].x;
                            int previous = point - 1;
                            boolean firstSameSign = Math.signum(firstX - points[previous].x)
                                    == Math.signum(points[point].y - points[previous].y);
                            for (int n = 0; n < count; n++) {
                                Point3 from = points[point - 1];
                                Point3 to = points[point];
                                float dx = to.x - from.x;
                                float dy = to.y - from.y;
                                boolean horizontalFirst = firstSameSign != (Math.signum(dx) == Math.signum(dy));
                                // Sub-kind 7 flips every choice, so the quadrants turn the other
                                // way from the default.
                                if (shapeKind == 7) {
                                    horizontalFirst = !horizontalFirst;
                                }

                                // Each quadrant is a cubic with control points half-way along one
                                // axis; example from (0,0) to (10,20) starting horizontally gives
                                // controls (5,0) and (10,10).
                                if (horizontalFirst) {
                                    path.addBezier(from.x, from.y, dx / 2.0F + from.x, from.y, to.x, to.y - dy / 2.0F,
                                            to.x, to.y);
                                } else {
                                    path.addBezier(from.x, from.y, from.x, dy / 2.0F + from.y, to.x - dx / 2.0F, to.y,
                                            to.x, to.y);
                                }

                                point++;
                            }
                        } catch (Exception e) {
                        }
                    }

                    point = nextPoint;
                    figureOpen = false;
                }
            }

            // Segments ran out without an end-of-path code: any points collected are returned as a
            // final path, filled only if some figure closed, and the cursor moves to the end so
            // the next call returns null.
            if (path.getPointCount() > 0) {
                fillMode[0] = anyClosed ? 3 : 0;
                Range2 out = cursor[0];
                out.length = points.length;
                out.start = segments.length;
                return path;
            }

            return null;
        }

        // without segments the points form a single closed polygon
        if (points.length != 0 && cursor[0].start == 0) {
            GraphicsPath path = new GraphicsPath();
            path.addLines(points);
            path.closeFigure();
            Range2 out = cursor[0];
            out.start = 1;
            out.length = points.length;
            return path;
        }

        return null;
    }

    /**
     * Same as draw.
     */
    public final void render(AbstractCanvas canvas, FormWidget widget, Rect3 bounds) {
        draw(canvas, widget, bounds);
    }

    /**
     * Canvas state is saved first and restored in the finally block, so transforms and styles set
     * here do not leak even if building fails.
     */
    public final void draw(AbstractCanvas canvas, FormWidget widget, Rect3 bounds) {
        canvas.saveState();
        Color2 line = this.strokeColor;
        new SolidBrush(line).createPaint();
        new Matrix2();
        // The shape's own pen uses the stroke width with both caps set to 0; it is used for parts
        // whose stroke mode is 2.
        Brush pen = new Brush(line, this.strokeWidth);
        Pen style = pen.pen;
        style.startCap = 0;
        style.endCap = 0;
        Color2 fill = this.fillColor;
        new SolidBrush(fill);
        // Shaded fill variants: darker ones scale each channel by 0.8 or 0.6, and lighter ones
        // scale the distance to 255; red 200 gives 160 darker and 255 - 44 = 211 lighter at 0.8.
        new SolidBrush(Color2.fromArgb(fill.getAlpha() & 0xff, (int) ((fill.getRed() & 0xff) * 0.8 + 0.5),
                (int) ((fill.getGreen() & 0xff) * 0.8 + 0.5),
                (int) (((byte) (fill.blue & 0xff) & 0xff) * 0.8 + 0.5)));
        new SolidBrush(Color2.fromArgb(fill.getAlpha() & 0xff, 255 - (int) ((255 - (fill.getRed() & 0xff)) * 0.8 + 0.5),
                255 - (int) ((255 - (fill.getGreen() & 0xff)) * 0.8 + 0.5),
                255 - (int) ((255 - ((byte) (fill.blue & 0xff) & 0xff)) * 0.8 + 0.5)));
        new SolidBrush(Color2.fromArgb(fill.getAlpha() & 0xff, (int) ((fill.getRed() & 0xff) * 0.6 + 0.5),
                (int) ((fill.getGreen() & 0xff) * 0.6 + 0.5),
                (int) (((byte) (fill.blue & 0xff) & 0xff) * 0.6 + 0.5)));
        new SolidBrush(Color2.fromArgb(fill.getAlpha() & 0xff, 255 - (int) ((255 - (fill.getRed() & 0xff)) * 0.6 + 0.5),
                255 - (int) ((255 - (fill.getGreen() & 0xff)) * 0.6 + 0.5),
                255 - (int) ((255 - ((byte) (fill.blue & 0xff) & 0xff)) * 0.6 + 0.5)));
        try {
            int[] segments = this.shape.segments;
            float pathWidth = this.resolveWidth();
            float pathHeight = this.resolveHeight();
            // Maps the shape's coordinate space onto bounds; for a path width of 21600 and a
            // bounds width of 216 the x scale is 0.01, applied after the translation to the bounds
            // origin.
            Matrix2 matrix = new Matrix2();
            matrix.translate(bounds.x, bounds.y, 0);
            matrix.scale(bounds.width / pathWidth, bounds.height / pathHeight);
            Point3[] points = this.convertPoints();
            // Kind 19 rescales the points from its adjust angles before the matrix maps them.
            if (this.kind == 19) {
                this.normalizePoints(points);
            }

            matrix.applyToPoints(points);
            ArrayList<PathPart> parts = new ArrayList<>();
            Range2 range = new Range2();
            while (true) {
                // The cursor array carries the range into buildPath and back, so each pass
                // continues where the previous one stopped.
                Range2[] cursor = {range};
                int[] fillModes = {0};
                int[] strokeModes = {0};
                GraphicsPath path = buildPath(cursor, segments, points, fillModes, strokeModes, new boolean[]{false},
                        new boolean[]{false});
                range = cursor[0];
                int fillMode = fillModes[0];
                int strokeMode = strokeModes[0];
                Brush partPen = null;
                // A null path means every sub-path has been collected; painting all fills before
                // any outline keeps later fills from covering earlier strokes.
                if (path == null) {
                    // all fills first, then all outlines
                    for (PathPart part : parts) {
                        Paint2 brush = part.brush;
                        if (brush != null) {
                            canvas.fillPath(null, brush, part.path);
                        }
                    }

                    for (PathPart part : parts) {
                        Brush outline = part.pen;
                        if (outline != null) {
                            canvas.drawPath(outline, part.path);
                        }
                    }

                    return;
                }

                // A part gets a fill only when the fill color is not empty and its fill mode is
                // non-zero.
                Paint2 brush = !fill.empty && fillMode != 0 ? ShapeFactory.createFill(widget.styleState, path) : null;
                if (!line.empty && strokeMode != 0) {
                    // Stroke mode 2 uses the shape's own pen, and any other non-zero mode gets a
                    // pen from the widget zoom.
                    partPen = strokeMode != 2 ? ShapeFactory.createPen(widget.zoom) : pen;
                }

                ListUtil.addTo(new PathPart(path, brush, partPen), parts);
            }
        } catch (Exception e) {
        } finally {
            // Runs after a normal return or an exception that the catch above absorbs.
            canvas.restoreState();
        }
    }

    /**
     * Expects at least four points: points[0] and points[1] give the outer corners, and points[1]
     * also supplies the target size, while points[2] and points[3] are the arc ends.
     */
    public final void normalizePoints(Point3[] points) {
        int[] values = this.adjustValues;
        int[] angles = ((PathRenderer3) (values != null ? new ValueHolder(1, this) : null).payload).adjustValues;
        int i = 0;
        // Adjust values are divided by 65536 and reduced modulo 360, then compared with 90, 180
        // and 270 as degrees; 90 × 65536 gives 90, and a negative result is moved up by 360.
        float startAngle = angles[0] / 65536 % 360;
        float endAngle = ((PathRenderer3) (values != null ? new ValueHolder(1, this) : null).payload).adjustValues[1]
                / 65536 % 360;
        if (startAngle < 0.0F) {
            startAngle += 360.0F;
        }

        if (endAngle < 0.0F) {
            endAngle += 360.0F;
        }

        float top;
        float left;
        float bottom;
        float right;
        // The bounding box covers an outer edge only when the arc passes the matching angle (270
        // for top, 180 for left, 90 for bottom); otherwise it is taken from the two arc end
        // points.
        if (startAngle < endAngle) {
            top = startAngle < 270.0F && endAngle > 270.0F ? points[0].y : Math.min(points[2].y, points[3].y);
            left = startAngle < 180.0F && endAngle > 180.0F ? points[0].x : Math.min(points[2].x, points[3].x);
            bottom = startAngle < 90.0F && endAngle > 90.0F ? points[1].y : Math.max(points[2].y, points[3].y);
            right = Math.max(points[2].x, points[3].x);
        } else {
            top = !(startAngle < 270.0F) && !(endAngle > 270.0F) ? Math.min(points[2].y, points[3].y) : points[0].y;
            left = !(startAngle < 180.0F) && !(endAngle > 180.0F) ? Math.min(points[2].x, points[3].x) : points[0].x;
            bottom = !(startAngle < 90.0F) && !(endAngle > 90.0F) ? Math.max(points[2].y, points[3].y) : points[1].y;
            right = points[1].x;
        }

        // The box is widened so that it always contains 10800 on both axes.
        float minY = Math.min(top, 10800.0F);
        float minX = Math.min(left, 10800.0F);
        float maxY = Math.max(bottom, 10800.0F);
        float spanX = Math.max(right, 10800.0F) - minX;
        float spanY = maxY - minY;
        Point3 size = points[1];
        float sizeX = size.x;
        float sizeY = size.y;
        // A span under 1 on either axis leaves the points unchanged, which avoids dividing by a
        // near-zero span.
        if (!(spanY < 1.0F) && !(spanX < 1.0F)) {
            for (; i < points.length; i++) {
                Point3 p = points[i];
                // Each point is mapped from the box into 0..size; example: minX 0, spanX 21600,
                // sizeX 200, x 10800 gives 100.
                p.x = (p.x - minX) / spanX * sizeX;
                p.y = (p.y - minY) / spanY * sizeY;
            }
        }
    }

    /**
     * A value with the sign bit set and below -0x40000000 is a guide reference whose low 16 bits
     * give the index; 0x80000005 resolves guide 5, and any other value is returned as is.
     */
    public final int resolveWidth() {
        int value = this.shape.shapeWidth;
        // values below -0x40000000 refer to a guide formula
        return (0x80000000 & value) != 0 && value < -1073741824
                ? (int) this.resolveCoordinate((short) (value & 0xffff), this.width, this.height) : value;
    }

    public final int resolveHeight() {
        int value = this.shape.shapeHeight;
        return (0x80000000 & value) != 0 && value < -1073741824
                ? (int) this.resolveCoordinate((short) (value & 0xffff), this.width, this.height) : value;
    }

    /**
     * Each coordinate is converted separately, and each one that is a guide reference is resolved
     * against this renderer's width and height.
     */
    public final Point3[] convertPoints() {
        Point2[] source = this.shape.pathList;
        Point3[] result = new Point3[source.length];
        float w = this.width;
        float h = this.height;
        for (int i = 0; i < source.length; i++) {
            Point2 p = source[i];
            int x = p.x;
            int y = p.y;
            result[i] = new Point3((x & 0x80000000) != 0 && x < -1073741824 ? this.resolveCoordinate((short) (x & 0xffff), w, h)
                    : x, (0x80000000 & y) != 0 && y < -1073741824 ? this.resolveCoordinate((short) (y & 0xffff), w, h) : y);
        }

        return result;
    }

    /**
     * The guide is evaluated with the adjust values, and it reports flags through a one-element
     * array that decide how the result is corrected for aspect ratio.
     */
    public final float resolveCoordinate(short guide, float w, float h) {
        byte[] flags = {0};
        int[] values = this.adjustValues;
        float value = this.shape.evaluateGuide(guide, values, flags);
        byte flag = flags[0];
        float scaled;
        // When wider than tall, flag bits 1 and 2 apply with ratio h/w; otherwise bits 4 and 8
        // apply with ratio w/h.
        if (w > h) {
            float ratio = h / w;
            int bits = flag & 0xff;
            int centered = bits & 2;
            if ((bits & 1) == 0) {
                if (centered != 0) {
                    float base = this.resolveWidth();
                    value = androidx.fragment.app.a_2.g(this.resolveWidth(), value, ratio, base);
                }

                return value;
            }

            // Without the centering bit the value is simply scaled; example: value 1000, ratio 0.5
            // gives 500.
            if (centered == 0) {
                return value * ratio;
            }

            // With the centering bit, the offset from 10800 is scaled instead; value 20000 at
            // ratio 0.5 gives 4600, and adding 10800 back returns 15400.
            scaled = (value - 10800.0F) * ratio;
        } else {
            float ratio = w / h;
            int bits = flag & 0xff;
            int centered = bits & 8;
            if ((bits & 4) == 0) {
                if (centered != 0) {
                    float base = this.resolveHeight();
                    value = androidx.fragment.app.a_2.g(this.resolveHeight(), value, ratio, base);
                }

                return value;
            }

            if (centered == 0) {
                return value * ratio;
            }

            scaled = (value - 10800.0F) * ratio;
        }

        value = scaled + 10800.0F;
        return value;
    }
}
