package app.pdf.render;

import androidx.datastore.preferences.protobuf.f_2;
import app.bytes.LittleEndian;
import app.drawing.Matrix2;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.io.ByteArrayBuffer;
import app.io.DataReader;
import app.layout.Color2;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

/**
 * Plays an enhanced metafile (EMF) into page elements through a PathCallback: its drawing records
 * (lines, polygons, Bézier curves, rectangles, ellipses, arcs, paths, text, bitmaps) in the
 * playback state a Windows metafile uses (Context2: window, viewport, map mode, pen, brush and font),
 * with the objects the records create under their own handles, the stock objects, and the world
 * transform. The picture's bounds (the header's, in device units) fill the picture's box.
 */
public final class EmfPlayer {
    private final byte[] data;
    private final FontResolver resolver;
    private final PathCallback out;
    private final HashMap<Integer, Object> objects = new HashMap<>();
    private final Stack<Matrix2> savedWorlds = new Stack<>();
    /** Between BEGINPATH and ENDPATH: the figures of the path being defined, else null. */
    private ArrayList<MoveOperation> pathFigures;
    /** The figures of the last path defined, which FILLPATH and STROKEPATH paint. */
    private ArrayList<MoveOperation> definedPath = new ArrayList<>();
    private MoveOperation figure;

    private EmfPlayer(byte[] data, f_2 fonts) {
        this.data = data;
        MetafileSource source = new MetafileSource();
        source.stockObjects = true;
        this.resolver = new FontResolver(source);
        ((Context2) resolver.current).recalc();
        this.out = new PathCallback(resolver, fonts);
    }

    /** Plays an EMF (its bytes) into path elements placed at origin with the given size. */
    public static PathOperation play(byte[] data, Point3 origin, SizeF2 size, f_2 fonts) {
        EmfPlayer player = new EmfPlayer(data, fonts);
        int left = player.integer(8);
        int top = player.integer(12);
        float width = Math.max(1, player.integer(16) - left + 1);
        float height = Math.max(1, player.integer(20) - top + 1);
        float scaleX = size.width / width;
        float scaleY = size.height / height;
        player.out.operation.path = new Matrix2(scaleX, 0.0F, 0.0F, scaleY, origin.x - left * scaleX, origin.y - top * scaleY);
        int offset = 0;
        while (offset + 8 <= data.length) {
            int type = player.integer(offset);
            int length = player.integer(offset + 4);
            if (length < 8 || offset + length > data.length || type == 14) {
                break;
            }
            player.record(type, offset, length);
            offset += length;
        }
        return player.out.operation;
    }

    private int integer(int offset) {
        return LittleEndian.readInt(offset, data);
    }

    private short word(int offset) {
        return LittleEndian.readShort(offset, data);
    }

    private float real(int offset) {
        return Float.intBitsToFloat(integer(offset));
    }

    private Color2 color(int offset) {
        return Color2.fromRgb(data[offset] & 0xff, data[offset + 1] & 0xff, data[offset + 2] & 0xff);
    }

    private Point3 point(int offset) {
        return new Point3(integer(offset), integer(offset + 4));
    }

    private Rect3 rect(int offset) {
        int left = integer(offset);
        int top = integer(offset + 4);
        return new Rect3(left, top, integer(offset + 8) - left, integer(offset + 12) - top);
    }

    /** count points from offset: pairs of 16-bit or of 32-bit coordinates. */
    private Point3[] points(int offset, int count, boolean small) {
        Point3[] points = new Point3[Math.max(0, count)];
        for (int i = 0; i < points.length; i++) {
            points[i] = small ? new Point3(word(offset + 4 * i), word(offset + 4 * i + 2)) : point(offset + 8 * i);
        }
        return points;
    }

    private Context2 state() {
        return (Context2) resolver.current;
    }

    private Point3 position() {
        return resolver.currentPosition != null ? resolver.currentPosition : new Point3(0.0F, 0.0F);
    }

    private void record(int type, int offset, int length) {
        Context2 state = state();
        int at = offset + 8;
        switch (type) {
            case 118: {
                // GRADIENTFILL: vertices (x, y, then 16-bit red, green, blue, alpha), then triangles
                // (mode 2) or rectangles, each a list of vertex indices
                BorderState[] vertices = new BorderState[Math.max(0, integer(at + 16))];
                for (int i = 0; i < vertices.length; i++) {
                    int vertex = at + 28 + 16 * i;
                    vertices[i] = new BorderState(integer(vertex), integer(vertex + 4),
                            Color2.fromRgb(data[vertex + 9] & 0xff, data[vertex + 11] & 0xff, data[vertex + 13] & 0xff));
                }
                RecordReader reader = new RecordReader(data, at + 28 + 16 * vertices.length);
                TextRecord target = new TextRecord(out.operation, state);
                boolean triangles = integer(at + 24) == 2;
                for (int i = integer(at + 20); i > 0; i--) {
                    (triangles ? new BezierPathCommand(reader, target) : new EmptyPathCommand(reader)).execute(vertices);
                }
                break;
            }
            case 2: case 85:
                curves(points(offset + 28, integer(offset + 24), type == 85), false);
                break;
            case 3: case 86:
                polygon(points(offset + 28, integer(offset + 24), type == 86));
                break;
            case 4: case 87:
                polyline(points(offset + 28, integer(offset + 24), type == 87), false);
                break;
            case 5: case 88:
                curves(points(offset + 28, integer(offset + 24), type == 88), true);
                break;
            case 6: case 89:
                polyline(points(offset + 28, integer(offset + 24), type == 89), true);
                break;
            case 7: case 8: case 90: case 91: {
                int count = integer(offset + 24);
                boolean small = type >= 90;
                int pointAt = offset + 32 + 4 * count;
                Point3[][] polygons = new Point3[count][];
                for (int i = 0; i < count; i++) {
                    polygons[i] = points(pointAt, integer(offset + 32 + 4 * i), small);
                    pointAt += polygons[i].length * (small ? 4 : 8);
                }
                if (type == 8 || type == 91) {
                    if (pathFigures != null) {
                        for (Point3[] polygon : polygons) {
                            polygon(polygon);
                        }
                    } else {
                        out.drawPolyPolygon(polygons);
                    }
                } else {
                    for (Point3[] polyline : polygons) {
                        polyline(polyline, false);
                    }
                }
                break;
            }
            case 9:
                state.setWindowExtent(new SizeF2(integer(at), integer(at + 4)));
                state.recalc();
                break;
            case 10:
                state.window.x = integer(at);
                state.window.y = integer(at + 4);
                state.recalc();
                break;
            case 11:
                resolver.setViewportExtent(new SizeF2(integer(at), integer(at + 4)));
                state.recalc();
                break;
            case 12:
                ((Rect3) resolver.bounds).x = integer(at);
                ((Rect3) resolver.bounds).y = integer(at + 4);
                state.recalc();
                break;
            case 17:
                state.mapMode = integer(at);
                state.recalc();
                break;
            case 18:
                state.backgroundMode = integer(at);
                state.updateFont();
                break;
            case 19:
                state.polyFillMode = integer(at);
                break;
            case 22:
                state.textAlign = integer(at);
                break;
            case 24:
                state.textColor = color(at);
                break;
            case 25:
                state.bkColor = color(at);
                state.updateFont();
                break;
            case 27:
                resolver.currentPosition = point(at);
                figure = null;
                break;
            case 33:
                resolver.pushState();
                savedWorlds.push(out.world != null ? out.world.copy() : null);
                break;
            case 34:
                for (int i = Math.max(1, -integer(at)); i > 0 && !savedWorlds.isEmpty(); i--) {
                    resolver.current = ((Stack) resolver.saved).pop();
                    resolver.bounds = ((Stack) resolver.saved).pop();
                    out.world = savedWorlds.pop();
                }
                break;
            case 35:
                out.world = transform(at);
                break;
            case 36: {
                // 1 identity, 2 the new transform applies before the world's, 3 after it, 4 replaces it
                int mode = integer(at + 24);
                if (mode == 1 || mode == 4) {
                    out.world = mode == 4 ? transform(at) : null;
                } else if (mode == 2 || mode == 3) {
                    if (out.world == null) {
                        out.world = new Matrix2();
                    }
                    out.world.multiply(transform(at), mode == 2 ? 0 : 1);
                }
                break;
            }
            case 37:
                select(integer(at));
                break;
            case 38: {
                PenRecord pen = new PenRecord();
                pen.style = integer(at + 4);
                pen.width = Math.max(integer(at + 8), 1);
                pen.color = color(at + 16);
                pen.update();
                objects.put(integer(at), pen);
                break;
            }
            case 95: {
                PenRecord pen = new PenRecord();
                pen.style = integer(at + 20);
                pen.width = Math.max(integer(at + 24), 1);
                pen.color = color(at + 32);
                pen.update();
                objects.put(integer(at), pen);
                break;
            }
            case 39: {
                BrushRecord brush = new BrushRecord();
                brush.style = integer(at + 4);
                brush.color = color(at + 8);
                brush.hatch = integer(at + 12);
                objects.put(integer(at), brush);
                break;
            }
            case 40:
                objects.remove(integer(at));
                break;
            case 42:
                out.drawEllipse(rect(at));
                break;
            case 43:
                out.drawRectangle(rect(at));
                break;
            case 44:
                out.drawRoundRect(rect(at), new SizeF2(integer(at + 16), integer(at + 20)));
                break;
            case 45:
                out.drawArc(rect(at), point(at + 16), point(at + 24));
                break;
            case 46:
                out.drawChord(rect(at), point(at + 16), point(at + 24));
                break;
            case 47:
                out.drawPie(rect(at), point(at + 16), point(at + 24));
                break;
            case 54:
                polyline(new Point3[] {point(at)}, true);
                break;
            case 59:
                pathFigures = new ArrayList<>();
                figure = null;
                break;
            case 60:
                if (pathFigures != null) {
                    definedPath = pathFigures;
                }
                pathFigures = null;
                figure = null;
                break;
            case 61:
                if (figure != null) {
                    figure.closePath = true;
                    figure = null;
                }
                break;
            case 62: case 63: case 64: {
                SheetModel path = out.path(type != 64, type != 62);
                for (MoveOperation defined : definedPath) {
                    path.addChild(defined);
                }
                definedPath = new ArrayList<>();
                break;
            }
            case 68:
                pathFigures = null;
                figure = null;
                break;
            case 76:
                // a fill of the destination with the brush (PATCOPY) when no bitmap comes with it
                if (integer(at + 32) == 0x00F00021 && (length < 92 || integer(at + 80) == 0)) {
                    out.fillRect(new Rect3(integer(at + 16), integer(at + 20), integer(at + 24), integer(at + 28)));
                }
                break;
            case 81: {
                int bmiOffset = integer(at + 40);
                int bmiSize = integer(at + 44);
                int bitsOffset = integer(at + 48);
                int bitsSize = integer(at + 52);
                if (bmiSize > 0 && bmiOffset + bmiSize <= length && bitsOffset + bitsSize <= length) {
                    byte[] dib = new byte[bmiSize + bitsSize];
                    System.arraycopy(data, offset + bmiOffset, dib, 0, bmiSize);
                    System.arraycopy(data, offset + bitsOffset, dib, bmiSize, bitsSize);
                    ByteArrayBuffer buffer = new ByteArrayBuffer(dib);
                    try {
                        byte[] bitmap = ImageParsers.decompress(new DataReader(buffer), dib.length);
                        out.drawImage(new Rect3(integer(at + 16), integer(at + 20), integer(at + 64), integer(at + 68)), bitmap);
                    } finally {
                        buffer.close();
                    }
                }
                break;
            }
            case 82: {
                FontRecord font = new FontRecord();
                font.height = integer(at + 4);
                font.escapement = integer(at + 12);
                font.weight = integer(at + 20);
                font.italic = data[at + 24] != 0;
                font.underline = data[at + 25] != 0;
                font.strikeOut = data[at + 26] != 0;
                font.charset = data[at + 27] & 0xff;
                String face = new String(data, at + 32, 64, StandardCharsets.UTF_16LE);
                int end = face.indexOf('\0');
                font.faceName = (end >= 0 ? face.substring(0, end) : face).trim();
                objects.put(integer(at), font);
                break;
            }
            case 83: case 84: {
                int count = integer(at + 36);
                int textOffset = offset + integer(at + 40);
                if (count > 0 && textOffset + count <= offset + length) {
                    String text = type == 84
                            ? new String(data, textOffset, Math.min(count * 2, offset + length - textOffset), StandardCharsets.UTF_16LE)
                            : new String(data, textOffset, count, state.fontContext.getCharset());
                    out.drawText(point(at + 28), text);
                }
                break;
            }
            default:
                break;
        }
    }

    /** An XFORM: m11, m12, m21, m22, dx, dy as floats. */
    private Matrix2 transform(int offset) {
        return new Matrix2(real(offset), real(offset + 4), real(offset + 8), real(offset + 12), real(offset + 16), real(offset + 20));
    }

    /** Makes an object current: one the records made (by its handle), or a stock object (high bit set). */
    private void select(int handle) {
        Object object;
        if ((handle & 0x80000000) != 0) {
            ArrayList<Object> stock = ((Reference) resolver.objects).objects;
            int index = handle & 0x7fffffff;
            object = index < stock.size() ? stock.get(index) : null;
        } else {
            object = objects.get(handle);
        }
        Context2 state = state();
        if (object instanceof PenRecord) {
            state.pen = (PenRecord) object;
        } else if (object instanceof BrushRecord) {
            state.brush = (BrushRecord) object;
        } else if (object instanceof FontRecord) {
            state.fontContext = (FontRecord) object;
        }
    }

    /** A polygon: a closed figure of the path being defined, else filled and stroked. */
    private void polygon(Point3[] points) {
        if (points.length == 0) {
            return;
        }
        if (pathFigures != null) {
            pathFigures.add(PathCallback.figure(points, true));
            figure = null;
        } else {
            out.drawPolygon(points);
        }
    }

    /**
     * Lines through the points (from the current position when fromCurrent is set, which then moves
     * to the last point): a figure of the path being defined, else stroked.
     */
    private void polyline(Point3[] points, boolean fromCurrent) {
        if (points.length == 0) {
            return;
        }
        if (fromCurrent) {
            Point3 start = position();
            resolver.currentPosition = points[points.length - 1];
            if (pathFigures != null) {
                openFigure(start).addChild(lines(points));
                return;
            }
            Point3[] from = new Point3[points.length + 1];
            from[0] = start;
            System.arraycopy(points, 0, from, 1, points.length);
            out.drawPolyline(from);
        } else if (pathFigures != null) {
            pathFigures.add(PathCallback.figure(points, false));
            figure = null;
        } else {
            out.drawPolyline(points);
        }
    }

    /** The figure the path being defined goes on with, started at start when there is none. */
    private MoveOperation openFigure(Point3 start) {
        if (figure == null) {
            figure = new MoveOperation(start);
            pathFigures.add(figure);
        }
        return figure;
    }

    /**
     * Cubic Bézier curves: from the current position (fromCurrent, which then moves to the last
     * point) or from the first point, each next three points being two controls and an end.
     */
    private void curves(Point3[] points, boolean fromCurrent) {
        int first = fromCurrent ? 0 : 1;
        if (points.length < first + 3) {
            return;
        }
        Point3 start = fromCurrent ? position() : points[0];
        ElementGroup group = new ElementGroup();
        Point3 from = start;
        for (int i = first; i + 2 < points.length; i += 3) {
            BezierSegment segment = new BezierSegment();
            segment.startPoint = from;
            segment.control1 = points[i];
            segment.control2 = points[i + 1];
            segment.endPoint = points[i + 2];
            group.children.add(segment);
            from = segment.endPoint;
        }
        if (fromCurrent) {
            resolver.currentPosition = from;
        }
        if (pathFigures != null) {
            (fromCurrent ? openFigure(start) : newFigure(start)).addChild(group);
        } else {
            MoveOperation curve = new MoveOperation(start);
            curve.addChild(group);
            out.path(false, true).addChild(curve);
        }
    }

    private MoveOperation newFigure(Point3 start) {
        figure = null;
        openFigure(start);
        MoveOperation started = figure;
        figure = null;
        return started;
    }

    private static Options2 lines(Point3[] points) {
        float[] coordinates = new float[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            coordinates[2 * i] = points[i].x;
            coordinates[2 * i + 1] = points[i].y;
        }
        return new Options2(coordinates);
    }
}
