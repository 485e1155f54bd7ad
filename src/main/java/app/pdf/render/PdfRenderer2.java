package app.pdf.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.datastore.preferences.protobuf.f_2;
import app.drawing.GraphicsPath;
import app.drawing.Matrix2;
import app.geometry.Effect;
import app.geometry.PathIterator;
import app.geometry.Rect2D;
import app.geometry.Transform2D;
import app.drawing.PatternBrush;
import app.graphics.BitmapShape;
import app.graphics.ChartPainter;
import app.graphics.Paint2;
import app.graphics.Point3;
import app.image.Image;
import app.layout.Color2;
import app.layout.TextVisitable;
import graphics.compat.AbstractGraphics2D;
import graphics.compat.Font;
import graphics.compat.Rectangle;
import graphics.compat.RgbColor;
import graphics.compat.Shape;
import graphics.compat.ShapeBase;
import graphics.compat.TexturePaint;
import graphics.compat.Transform;
import java.util.ArrayList;

/**
 * Draws the element tree of a page on a graphics context (a bitmap, or a metafile): paths are
 * filled and stroked, text is drawn in its font, images are scaled into their boxes. Coordinates
 * are points with y growing downwards, as the tree gives them; the caller scales the context.
 */
public class PdfRenderer2 extends ElementVisitor {
    /** The image type code of the output; formats without alpha (JPEG 2, BMP 3) get a white page. */
    public int format = 7;
    /** The context drawn on; a transform or clip of an element applies to a copy of it. */
    public AbstractGraphics2D graphics;
    /** The contexts the copies were made from, innermost last. */
    private final ArrayList<AbstractGraphics2D> saved = new ArrayList<>();
    /** The path being built by the subpaths of a path element. */
    private GraphicsPath path;
    private Point3 current;
    /** Set while a clip outline is built: its path is not painted. */
    private boolean clipping;

    public PdfRenderer2(f_2 fonts) {
        super(fonts);
    }

    /** The transform the page is drawn from: the context's own (scale, offset). */
    public static Transform2D createState(AbstractGraphics2D graphics) {
        return graphics.getTransform2();
    }

    /** Draws one page (a page frame or a page element) on the context, from the given transform. */
    public final void renderPage(TextVisitable page, AbstractGraphics2D graphics, Transform2D state) {
        this.graphics = graphics;
        graphics.setTransform2(state);
        page.accept(this);
    }

    /** Draws the page element on the context scaled by the two factors. */
    public final void render(MarkerOperation page, AbstractGraphics2D graphics, float scaleX, float scaleY) {
        this.graphics = graphics;
        graphics.scale2(scaleX, scaleY);
        page.accept(this);
    }

    private void push(Matrix2 transform) {
        saved.add(graphics);
        graphics = (AbstractGraphics2D) graphics.copy();
        if (transform != null) {
            graphics.transform2(transform.transform);
        }
    }

    private void pop() {
        graphics.dispose();
        graphics = saved.remove(saved.size() - 1);
    }

    @Override
    public void visitRect(MarkerOperation page) {
        if (format == 2 || format == 3) {
            graphics.setPaint(RgbColor.WHITE);
            graphics.fill2(new Rect2D.OfDouble(0, 0, page.point.width, page.point.height));
        }
    }

    @Override
    public void visitLine(PathOperation operation) {
        push(operation.path);
        if (operation.clip != null) {
            clipping = true;
            operation.clip.accept(this);
            clipping = false;
            graphics.clip2(new PathShape(path, operation.clip.fillRule));
        }
    }

    @Override
    public void visitPrefix(PathOperation operation) {
        pop();
    }

    @Override
    public void visitSpacer(SheetModel shape) {
        if (!clipping) {
            push(shape.transform);
        }
        path = new GraphicsPath();
        current = null;
    }

    @Override
    public void visitMove(MoveOperation move) {
        path.startFigure();
        current = move.point;
    }

    @Override
    public void visitTransform(Options2 lines) {
        for (Object point : lines.points) {
            Point3 to = (Point3) point;
            path.addLine(current, to);
            current = to;
        }
    }

    @Override
    public void visitBox(ArcShape arc) {
        addCurves(arc.toBezierSegments());
    }

    @Override
    public void visitGroup(ElementGroup group) {
        addCurves((BezierSegment[]) group.children.toArray(new BezierSegment[0]));
    }

    private void addCurves(BezierSegment[] segments) {
        for (BezierSegment s : segments) {
            path.addBezier(s.startPoint.x, s.startPoint.y, s.control1.x, s.control1.y,
                    s.control2.x, s.control2.y, s.endPoint.x, s.endPoint.y);
            current = s.endPoint;
        }
    }

    @Override
    public void visitTail(MoveOperation move) {
        if (move.closePath) {
            path.closeFigure();
        }
    }

    @Override
    public void visitSegment(SheetModel shape) {
        if (clipping) {
            return;
        }
        PathShape outline = new PathShape(path, shape.fillRule);
        if (shape.fill != null) {
            graphics.setPaint(toPaint(shape.fill));
            graphics.fill2(outline);
        }
        if (shape.stroke != null) {
            stroke(outline, shape.stroke);
        }
        pop();
    }

    @Override
    public void visitShape(LineSegment2 line) {
        if (line.style == null) {
            return;
        }
        GraphicsPath segment = new GraphicsPath();
        segment.addLine(line.start, line.end);
        push(null);
        stroke(new PathShape(segment, 1), line.style);
        pop();
    }

    private void stroke(Shape outline, StrokeStyle style) {
        Transform paint = style.paintKind == 0 ? toColor(style.color) : toPaint(style.paint);
        if (paint == null) {
            return;
        }
        graphics.setPaint(paint);
        // caps: 0 flat, 1 round, 2 square as the context's; joins: 1 bevel, 2 round, else miter
        int join = style.lineJoin == 1 ? 2 : style.lineJoin == 2 ? 1 : 0;
        float[] dashes = style.dashStyle > 0 && style.dashStyle <= 5
                ? ContentWriter.dashArray(style, style.startCap != 0) : null;
        graphics.setStroke2(new ShapeBase(Math.max(style.width, 0), style.startCap, join, style.miterLimit,
                dashes, style.dashOffset));
        graphics.draw2(outline);
    }

    @Override
    public void visitLabel(TextLabel label) {
        push(label.transform);
        Annotation style = label.style;
        String family = f.b(style.familyName, style.styleFlags, label.text, false);
        graphics.setFont2(new Font(family != null ? family : style.familyName, style.size, style.styleFlags));
        Transform color = toColor(label.fillColor);
        if (color != null) {
            graphics.setPaint(color);
            graphics.drawString3(label.text, label.position.x, label.position.y + style.getAscent());
        }
        pop();
    }

    @Override
    public void visitPath(ImageStream image) {
        byte[] bytes = image.toBytes();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            return;
        }
        int x = Math.round(image.position.x);
        int y = Math.round(image.position.y);
        graphics.drawImage3(new Image(bitmap), x, y, x + Math.round(image.bounds.width),
                y + Math.round(image.bounds.height), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    private static Transform toColor(Color2 color) {
        return color == null || color.empty ? null : color.toVector();
    }

    /** A paint as the context fills with it: hatches and images as tiles, other paints as they give themselves. */
    private static Transform toPaint(Paint2 paint) {
        if (paint instanceof ChartPainter) {
            return toColor(((ChartPainter) paint).color);
        }
        if (paint instanceof PatternBrush) {
            byte[] tile = PatternRenderer.render((PatternBrush) paint);
            return new TexturePaint(new Image(BitmapFactory.decodeByteArray(tile, 0, tile.length)),
                    new Rect2D.OfDouble(0, 0, 8, 8));
        }
        if (paint instanceof BitmapShape) {
            BitmapShape image = (BitmapShape) paint;
            return new TexturePaint(new Image(image.bitmap.getImage().bitmap),
                    new Rect2D.OfDouble(image.x, image.y, image.crop.width, image.crop.height));
        }
        return paint.toShape();
    }

    /** A path as a shape the context draws: its figures, filled even-odd (0) or non-zero. */
    static final class PathShape implements Shape {
        private final GraphicsPath path;
        private final int windingRule;

        PathShape(GraphicsPath path, int fillRule) {
            this.path = path;
            this.windingRule = fillRule == 0 ? 0 : 1;
        }

        @Override
        public Rectangle getBounds() {
            return getBounds2D().getBounds();
        }

        @Override
        public Effect getBounds2D() {
            Point3[] points = path.getPathPoints();
            if (points.length == 0) {
                return new Rect2D.OfDouble(0, 0, 0, 0);
            }
            float minX = points[0].x, minY = points[0].y, maxX = minX, maxY = minY;
            for (Point3 p : points) {
                minX = Math.min(minX, p.x);
                minY = Math.min(minY, p.y);
                maxX = Math.max(maxX, p.x);
                maxY = Math.max(maxY, p.y);
            }
            return new Rect2D.OfDouble(minX, minY, maxX - minX, maxY - minY);
        }

        @Override
        public PathIterator getPathIterator(Transform2D transform) {
            final PathIterator segments = path.getPathIterator(transform);
            return new PathIterator() {
                @Override
                public int getWindingRule() {
                    return windingRule;
                }

                @Override
                public boolean isDone() {
                    return segments.isDone();
                }

                @Override
                public void next() {
                    segments.next();
                }

                @Override
                public int currentSegment(float[] coords) {
                    return segments.currentSegment(coords);
                }

                @Override
                public int currentSegment(double[] coords) {
                    return segments.currentSegment(coords);
                }
            };
        }
    }
}
