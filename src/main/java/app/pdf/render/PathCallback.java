package app.pdf.render;

import android.graphics.Bitmap;
import androidx.datastore.preferences.protobuf.f_2;
import app.drawing.Matrix2;
import app.drawing.PatternBrush;
import app.graphics.BitmapShape;
import app.graphics.ChartPainter;
import app.graphics.ImageWriter;
import app.graphics.Paint2;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.layout.Color2;
import graphics.compat.AndroidGraphics2D;
import java.io.ByteArrayOutputStream;

/**
 * A played metafile as page elements: each drawing record becomes a path in the record's logical
 * coordinates under the state's window-to-viewport transform (filled with the selected brush,
 * stroked with the selected pen), a text label or an image, all children of one operation that
 * maps the metafile's viewport onto the picture's place on the page.
 */
public final class PathCallback extends Callback {
    /** The font substitution: the face a text is drawn in when the user named one for its face. */
    public final f_2 fonts;
    public final PathOperation operation = new PathOperation();
    /** The world transform an enhanced metafile sets, applied before the window-to-viewport one. */
    public Matrix2 world;

    public PathCallback(FontResolver resolver, f_2 fonts) {
        super(resolver);
        this.fonts = fonts;
    }

    /** Plays a metafile (its bytes) into path elements placed at origin with the given size. */
    public static PathOperation play(byte[] metafile, Point3 origin, SizeF2 size, f_2 fonts) {
        if (ImageParsers.isEmfHeader(metafile)) {
            return EmfPlayer.play(metafile, origin, size, fonts);
        }
        MetafileSource source = MetafileSource.read(metafile);
        FontResolver resolver = new FontResolver(source);
        resolver.bounds = new Rect3(0.0F, 0.0F, source.extent.width, source.extent.height);
        Context2 state = (Context2) resolver.current;
        state.window = new Rect3(source.frame.x, source.frame.y, source.frame.width, source.frame.height);
        state.windowExtentSet = true;
        // the frame fills the viewport until the records set a map mode of their own
        state.mapMode = 8;
        state.recalc();
        PathCallback callback = new PathCallback(resolver, fonts);
        new MetafileInterpreter(resolver, callback).play(origin, size);
        return callback.operation;
    }

    /** A WMF or EMF picture drawn into a bitmap of the given size (at most 4096 pixels a side), as PNG bytes. */
    public static byte[] toPng(byte[] metafile, int width, int height) {
        width = Math.max(1, Math.min(width, 4096));
        height = Math.max(1, Math.min(height, 4096));
        // the registered fonts draw the texts: no substitution is named
        f_2 fonts = new f_2(0) {
        };
        MarkerOperation page = new MarkerOperation(width, height);
        page.addChild(play(metafile, new Point3(0.0F, 0.0F), new SizeF2(width, height), fonts));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new PdfRenderer2(fonts).render(page, new AndroidGraphics2D(bitmap), 1.0F, 1.0F);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    private Context2 state() {
        return (Context2) resolver.current;
    }

    @Override
    public void begin(Point3 origin, SizeF2 size) {
        Rect3 viewport = (Rect3) resolver.bounds;
        float scaleX = viewport.width == 0 ? 1.0F : size.width / viewport.width;
        float scaleY = viewport.height == 0 ? 1.0F : size.height / viewport.height;
        operation.path = new Matrix2(scaleX, 0.0F, 0.0F, scaleY, origin.x - viewport.x * scaleX, origin.y - viewport.y * scaleY);
    }

    /** From logical coordinates to the viewport: the world transform, then the window's. */
    private Matrix2 transform() {
        Matrix2 transform = state().getTransform().copy();
        if (world != null) {
            transform.multiply(world, 0);
        }
        return transform;
    }

    /** A new path in the current transform, filled with the brush and stroked with the pen as asked. */
    SheetModel path(boolean filled, boolean stroked) {
        Context2 state = state();
        SheetModel path = new SheetModel();
        path.transform = transform();
        path.fillRule = state.polyFillMode == 2 ? 1 : 0;
        if (filled) {
            path.fill = paint(state);
        }
        if (stroked && state.pen.stroke != null) {
            StrokeStyle stroke = new StrokeStyle(state.pen.color);
            stroke.width = state.pen.width;
            stroke.dashStyle = state.pen.stroke.dashStyle;
            // a metafile pen draws round ends and joins
            stroke.startCap = 1;
            stroke.endCap = 1;
            stroke.lineJoin = 2;
            path.stroke = stroke;
        }
        operation.addChild(path);
        return path;
    }

    /** The brush as a paint: solid, hatched over the text background, a bitmap pattern, or none. */
    private static Paint2 paint(Context2 state) {
        BrushRecord brush = state.brush;
        switch (brush.style) {
            case 0:
                return new ChartPainter(brush.color);
            case 1:
                return null;
            case 2:
                return new PatternBrush(brush.hatch, state.textBackground, brush.color);
            default:
                return brush.pattern instanceof ImageWriter ? new BitmapShape((ImageWriter) brush.pattern)
                        : new ChartPainter(brush.color);
        }
    }

    static MoveOperation figure(Point3[] points, boolean closed) {
        MoveOperation figure = new MoveOperation(points[0]);
        float[] coordinates = new float[(points.length - 1) * 2];
        for (int i = 1; i < points.length; i++) {
            coordinates[2 * i - 2] = points[i].x;
            coordinates[2 * i - 1] = points[i].y;
        }
        figure.addChild(new Options2(coordinates));
        figure.closePath = closed;
        return figure;
    }

    private static Point3[] corners(Rect3 bounds) {
        return new Point3[] {new Point3(bounds.x, bounds.y), new Point3(bounds.x + bounds.width, bounds.y),
                new Point3(bounds.x + bounds.width, bounds.y + bounds.height), new Point3(bounds.x, bounds.y + bounds.height)};
    }

    private static ArcShape arc(float x, float y, float width, float height, float start, float sweep) {
        ArcShape arc = new ArcShape();
        arc.center = new Point3(x, y);
        arc.bounds = new SizeF2(width, height);
        arc.startAngle = start;
        arc.sweepAngle = sweep;
        return arc;
    }

    /**
     * The part of the ellipse in bounds from the radial through start to the one through end,
     * counter-clockwise as the metafile draws it; the whole ellipse when both radials are the same.
     */
    private static ArcShape arc(Rect3 bounds, Point3 start, Point3 end) {
        float centerX = bounds.x + bounds.width / 2.0F;
        float centerY = bounds.y + bounds.height / 2.0F;
        float from = (float) Math.toDegrees(Math.atan2(start.y - centerY, start.x - centerX));
        float to = (float) Math.toDegrees(Math.atan2(end.y - centerY, end.x - centerX));
        float sweep = to - from;
        while (sweep >= 0.0F) {
            sweep -= 360.0F;
        }
        while (sweep < -360.0F) {
            sweep += 360.0F;
        }
        return arc(bounds.x, bounds.y, bounds.width, bounds.height, from, sweep);
    }

    @Override
    public void lineTo(Point3 point) {
        Point3 from = resolver.currentPosition != null ? resolver.currentPosition : new Point3(0.0F, 0.0F);
        path(false, true).addChild(figure(new Point3[] {from, point}, false));
    }

    @Override
    public void drawPolygon(Point3[] points) {
        if (points.length > 0) {
            path(true, true).addChild(figure(points, true));
        }
    }

    @Override
    public void drawPolyline(Point3[] points) {
        if (points.length > 0) {
            path(false, true).addChild(figure(points, false));
        }
    }

    @Override
    public void drawPolyPolygon(Point3[][] polygons) {
        SheetModel path = path(true, true);
        for (Point3[] points : polygons) {
            if (points.length > 0) {
                path.addChild(figure(points, true));
            }
        }
    }

    @Override
    public void drawEllipse(Rect3 bounds) {
        ArcShape ellipse = arc(bounds.x, bounds.y, bounds.width, bounds.height, 0.0F, 360.0F);
        MoveOperation figure = new MoveOperation(ellipse.getStartPoint());
        figure.addChild(ellipse);
        figure.closePath = true;
        path(true, true).addChild(figure);
    }

    @Override
    public void drawRectangle(Rect3 bounds) {
        path(true, true).addChild(figure(corners(bounds), true));
    }

    @Override
    public void drawRoundRect(Rect3 bounds, SizeF2 corner) {
        float width = Math.min(Math.abs(corner.width), Math.abs(bounds.width));
        float height = Math.min(Math.abs(corner.height), Math.abs(bounds.height));
        float left = bounds.x;
        float top = bounds.y;
        float right = bounds.x + bounds.width;
        float bottom = bounds.y + bounds.height;
        MoveOperation figure = new MoveOperation(new Point3(left + width / 2.0F, top));
        figure.addChild(new Options2(new float[] {right - width / 2.0F, top}));
        figure.addChild(arc(right - width, top, width, height, 270.0F, 90.0F));
        figure.addChild(new Options2(new float[] {right, bottom - height / 2.0F}));
        figure.addChild(arc(right - width, bottom - height, width, height, 0.0F, 90.0F));
        figure.addChild(new Options2(new float[] {left + width / 2.0F, bottom}));
        figure.addChild(arc(left, bottom - height, width, height, 90.0F, 90.0F));
        figure.addChild(new Options2(new float[] {left, top + height / 2.0F}));
        figure.addChild(arc(left, top, width, height, 180.0F, 90.0F));
        figure.closePath = true;
        path(true, true).addChild(figure);
    }

    @Override
    public void drawArc(Rect3 bounds, Point3 start, Point3 end) {
        ArcShape arc = arc(bounds, start, end);
        MoveOperation figure = new MoveOperation(arc.getStartPoint());
        figure.addChild(arc);
        path(false, true).addChild(figure);
    }

    @Override
    public void drawPie(Rect3 bounds, Point3 start, Point3 end) {
        ArcShape arc = arc(bounds, start, end);
        MoveOperation figure = new MoveOperation(arc.getStartPoint());
        figure.addChild(arc);
        figure.addChild(new Options2(new float[] {bounds.x + bounds.width / 2.0F, bounds.y + bounds.height / 2.0F}));
        figure.closePath = true;
        path(true, true).addChild(figure);
    }

    @Override
    public void drawChord(Rect3 bounds, Point3 start, Point3 end) {
        ArcShape arc = arc(bounds, start, end);
        MoveOperation figure = new MoveOperation(arc.getStartPoint());
        figure.addChild(arc);
        figure.closePath = true;
        path(true, true).addChild(figure);
    }

    @Override
    public void setPixel(Point3 point, Color2 color) {
        SheetModel path = path(false, false);
        path.fill = new ChartPainter(color);
        path.addChild(figure(corners(new Rect3(point.x, point.y, 1.0F, 1.0F)), true));
    }

    @Override
    public void fillRect(Rect3 bounds) {
        path(true, false).addChild(figure(corners(bounds), true));
    }

    /** Where a logical point lies in the viewport. */
    private Point3 toViewport(float x, float y) {
        Point3[] points = {new Point3(x, y)};
        transform().transformPoints(points);
        return points[0];
    }

    @Override
    public void drawText(Point3 origin, String text) {
        Context2 state = state();
        FontRecord font = state.fontContext;
        float scale = Math.abs(transform().getCoefficients()[3]);
        // a font height of 0 asks for the default height, 12 device units
        float size = font.height != 0 ? Math.abs(font.height) * scale : 12.0F;
        int style = (font.weight >= 600 ? 1 : 0) | (font.italic ? 2 : 0);
        String face = font.faceName != null && !font.faceName.isEmpty() ? font.faceName : "Arial";
        String substitute = fonts != null ? fonts.b(face, style, text, false) : null;
        Annotation annotation = Annotation.create(size, style, substitute != null ? substitute : face);
        Point3 position = toViewport(origin.x, origin.y);
        // a label stands at the top of its line (the page writers add the ascent): text aligned
        // to its baseline or its bottom is moved up by the ascent or the line's height
        int vertical = state.textAlign & 24;
        if (vertical == 24) {
            position.y -= annotation.getAscent();
        } else if (vertical == 8) {
            position.y -= annotation.getHeight();
        }
        TextLabel label = new TextLabel(annotation, state.textColor, position, text, style == 1 || style == 3,
                (style & 2) != 0);
        label.mode = font.underline ? 1 : 0;
        operation.addChild(label);
    }

    @Override
    public void drawImage(Rect3 bounds, byte[] imageData) {
        Point3 from = toViewport(bounds.x, bounds.y);
        Point3 to = toViewport(bounds.x + bounds.width, bounds.y + bounds.height);
        operation.addChild(new ImageStream(new Point3(Math.min(from.x, to.x), Math.min(from.y, to.y)),
                new SizeF2(Math.abs(to.x - from.x), Math.abs(to.y - from.y)), imageData));
    }
}
