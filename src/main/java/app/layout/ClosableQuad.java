package app.layout;


import app.text.ViewFinder;
import graphics.compat.Point2;
import app.pdf.render.Brush;

/**
 * A four-vertex path backed by a {@link graphics.Path2}.
 */
public final class ClosableQuad implements app.engine.Engine {

    /** A shared empty quad. */
    public static final ClosableQuad EMPTY = new ClosableQuad();

    /**
     * Point types, one per vertex of the quad.
     */
    public static final byte[] VERBS = new byte[]{0, 1, 1, (byte) 0x81};

    public app.drawing.Path2 path;
    public boolean closed;

    /** Creates an empty quad. */
    public ClosableQuad() {
        this.path = new app.drawing.Path2();
        this.closed = false;
    }

    /** Creates a quad from four points; {@code closed} sets the high bit of the last point type. */
    public ClosableQuad(app.graphics.Point3 a, app.graphics.Point3 b, app.graphics.Point3 c, app.graphics.Point3 d, boolean closed) {
        byte[] verbs = ViewFinder.copyOf(VERBS);
        if (closed) {
            verbs[3] |= 0x80;
        } else {
            verbs[3] &= 0x7F;
        }
        // The closed argument only affects the point types; the closed field stays false until
        // release is called.
        this.path = new app.drawing.Path2(new app.graphics.Point3[]{a, b, c, d}, verbs);
    }

    @Override
    public final void finalize() {
        release(false);
    }

    /**
     * Marks the quad as released.
     */
    public final void release(boolean alwaysDispose) {
        // Repeated calls from dispose and finalize just leave closed true; alwaysDispose is not
        // read.
        if (!this.closed) {
            this.closed = true;
        }
    }

    @Override
    public final void dispose() {
        release(true);
    }

    /**
     * Draws this quad's four edges onto {@code target} with a brush taken from {@code layer}.
     */
    public final void draw(AbstractCanvas target, Cell3 layer, float progress) {
        // Nothing is drawn without a layer, for an empty path, or when oa_2.isEmptyPoint(layer) is true.
        if (layer == null || this.path.getPointCount() == 0
                || com.google.android.gms.internal.measurement.oa_2.isEmptyPoint(layer)) {
            return;
        }
        layer.ensureDrawing();
        // The layer's drawing is applied to the path only when it has a fill (fill type 0 is none).
        if (layer.drawing.fillType != 0) {
            layer.ensureDrawing();
            layer.drawing.applyPath(this.path, progress, this.path);
        }
        layer.ensureFillFormat();
        // Edges are drawn only for a solid fill and only when the path has at least four points.
        if (!layer.fillFormat.isSolid()) {
            return;
        }
        app.graphics.Point3[] pts = this.path.getPoints();
        if (pts.length < 4) {
            return;
        }
        layer.ensureFillFormat();
        Brush brush = layer.fillFormat.createBrush(this.path);
        // The brush is disposed even if one of the segment draws throws.
        try {
            // The fourth segment runs back to the first point, closing the outline.
            target.drawLineSegment(brush, pts[0], pts[1]);
            target.drawLineSegment(brush, pts[1], pts[2]);
            target.drawLineSegment(brush, pts[2], pts[3]);
            target.drawLineSegment(brush, pts[3], pts[0]);
        } finally {
            brush.dispose();
        }
    }
}
