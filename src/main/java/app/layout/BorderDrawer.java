/*
 * Draws a small marker centred on a point, choosing its shape from an integer style index. draw
 * sends style 11 to a box sized from the fill's cached layout metrics and sends every other style
 * to drawMarker, using the current lineWidth as the marker size. drawMarker either builds a Path2
 * that boxPainter.paint fills and linePainter.draw strokes, or, for the boxed and bar styles,
 * hands a Rect2 straight to both painters. lineWidth holds device pixels: the constructor derives
 * it from 7 points, setNominalWidth rescales it only while the index is 0, and setLineWidth stores
 * a raw value.
 */
package app.layout;

import app.drawing.Path2;
import app.graphics.IntPair;
import graphics.compat.Point2;
import app.graphics.Rect2;
import app.graphics.SizeF2;
import app.drawing.PathData;
import app.graphics.Point3;

// Draws a marker glyph of the current style centred on a point.
public final class BorderDrawer implements BorderDrawerApi {

    public final Object target;
    /**
     * Fill painter used for every shape; getFill returns this same instance, so changes made
     * through it affect the next draw.
     */
    public StyleFill boxPainter;
    /**
     * Stroke painter: it draws path shapes after they are filled, and the boxed styles add their
     * inner lines to it.
     */
    public ChartElement linePainter;

    public final ConstraintContainer context;

    public int style;
    /**
     * Marker size in device pixels, which draw passes to drawMarker as the extent rather than
     * using it as a stroke width.
     */
    public int lineWidth;

    /**
     * Final and set to 1 in the constructor, so getIndex reports the style itself; a value of 0
     * would force the no-marker index 1.
     */
    public final int enabled;
    public boolean finalized;

    public BorderDrawer(ConstraintContainer context, Object target) {
        super();
        this.style = 0;
        this.enabled = 1;
        this.finalized = false;

        this.context = context;
        this.target = target;
        this.boxPainter = new StyleFill(context, target, 5);
        this.linePainter = new ChartElement(context, 7);
        AbstractCanvas canvas = context.canvas;
        // 7 points converted to device pixels (96 dpi when there is no renderer)
        double scaled = (canvas == null ? 96.0F : canvas.dpiX) * 7.0F / 72.0F;
        int mode = ChartConstants.mode;
        // Rounds to the nearest pixel: at 96 dpi, 96 × 7 / 72 = 9.33 gives 9, and at 144 dpi it
        // gives 14.
        this.lineWidth = (int) (scaled + 0.5);
    }

    // Draws the glyph at (centerX, centerY); style 11 draws the fill's own
    // rectangle, every other style draws a marker of the current line width.
    public final void draw(float centerX, float centerY) {
        if (this.style == 11) {
            // The box is drawn only when the fill is of the special type and has an owner context
            // that carries a context of its own; otherwise style 11 draws nothing.
            if (this.boxPainter.isSpecialType() && this.boxPainter.ensureProperties().getOwnerContext() != null
                    && this.boxPainter.ensureProperties().getOwnerContext().context != null) {
                LayoutCache layout = this.boxPainter.ensureProperties().getLayout();
                // Metrics are computed once from the layout owner and cached on the layout, so
                // later draws reuse the stored size.
                if (layout.metrics == null) {
                    layout.metrics = ChartConstants.computeMetrics(layout.owner, new SizeF2(0.0F, 0.0F));
                }
                IntPair size = layout.metrics.size;
                Path2 path = new Path2();
                int width = size.first;
                // width / 2 is integer division done before the float subtraction, so a 9-pixel
                // width puts the left edge 4 pixels left of centre.
                float left = centerX - width / 2;
                int height = size.second;
                float top = centerY - height / 2;
                PathData segments = path.pathData;
                // The outline is started at the top-left corner and then closed through the
                // segment list, and the result is filled and stroked like the other path shapes.
                com.google.android.gms.internal.ads.ll.closeBoxOutline(top, height, segments,
                        androidx.datastore.preferences.protobuf.i_2.startBoxOutline(segments, left, top, width, left, top), left);
                this.boxPainter.paint(path);
                this.linePainter.draw(path);
            }
        } else {
            drawMarker(centerX, centerY, this.lineWidth);
        }
    }

    // Draws the marker of the current style centred at (x, y).
    public final void drawMarker(float x, float y, float halfExtent) {
        if (getIndex() == 1) {
            return;
        }

        int mode = ChartConstants.mode;
        // Half the extent is rounded: with the default 9-pixel lineWidth, 4.5 + 0.5 gives 5, so
        // most shapes span 10 pixels.
        int halfSize = (int) (halfExtent / 2.0F + 0.5);
        Path2 path = new Path2();
        int index = getIndex();
        PathData segments = path.pathData;
        switch (index) {
            case 2: {
                // Rhombus
                Point3[] points = new Point3[4];
                ChartConstants.initPoints(points);
                points[0].x = x - halfSize;
                points[0].y = y;
                points[1].x = x;
                points[1].y = y - halfSize;
                points[2].x = x + halfSize;
                points[2].y = y;
                points[3].x = x;
                points[3].y = y + halfSize;
                path.addPolygon(points);
                break;
            }
            case 3:
            // draw handles style 11 itself, so this square is reached only when drawMarker is
            // called directly with style 11.
            case 11: {
                // Square
                float left = x - halfSize;
                float top = y - halfSize;
                float extent = halfSize * 2;
                com.google.android.gms.internal.ads.ll.closeBoxOutline(top, extent, segments,
                        androidx.datastore.preferences.protobuf.i_2.startBoxOutline(segments, left, top, extent, left, top), left);
                break;
            }
            case 4: {
                // Triangle (left, top, right)
                Point3[] points = new Point3[3];
                ChartConstants.initPoints(points);
                points[0].x = x - halfSize;
                points[0].y = y + halfSize;
                points[1].x = x;
                points[1].y = y - halfSize;
                points[2].x = x + halfSize;
                points[2].y = y + halfSize;
                path.addPolygon(points);
                break;
            }
            case 5:
            case 6: {
                // Square with both diagonals; style 6 adds a vertical centre line
                Rect2 rect = new Rect2(x - halfSize, y - halfSize, 2 * halfSize, 2 * halfSize);
                this.boxPainter.draw(rect);
                // With a visible fill or a stroke wider than 1, the rectangle is shrunk on each
                // side by half the stroke width times sin 45° before the inner lines are added; a
                // width of 2 gives an inset of about 0.71.
                if (this.boxPainter.fillType != 0 || this.linePainter.getLineWidth() > 1.0) {
                    double lineWidth = this.linePainter.getLineWidth() / 2.0;
                    float inflate = -(float) (Math.sin(0.7853981633974483) * lineWidth);
                    rect.inflate(inflate, inflate);
                }
                // The corner pairs run top-left to bottom-right, then bottom-left to top-right.
                this.linePainter.addRectangle(rect.x, rect.y, rect.width + rect.x, rect.height + rect.y);
                this.linePainter.addRectangle(rect.x, rect.height + rect.y, rect.width + rect.x, rect.y);
                if (getIndex() == 6) {
                    this.linePainter.addRectangle(rect.width / 2.0F + rect.x, rect.y, rect.width / 2.0F + rect.x,
                            rect.height + rect.y);
                }
                // These styles end here because their shapes went straight to the painters, so the
                // shared path below is never painted for them.
                return;
            }
            case 7: {
                float extent = halfSize * 2;
                path.addOval(x - halfSize, y - halfSize, extent, extent);
                break;
            }
            case 8: {
                // Square with a centred cross
                Rect2 rect = new Rect2(x - halfSize, y - halfSize, 2 * halfSize, 2 * halfSize);
                this.boxPainter.draw(rect);
                if (this.boxPainter.fillType != 0 || this.linePainter.getLineWidth() > 1.0) {
                    double lineWidth = this.linePainter.getLineWidth() / 2.0;
                    float inflate = -(float) (Math.sin(0.7853981633974483) * lineWidth);
                    rect.inflate(inflate, inflate);
                }
                this.linePainter.addRectangle(rect.width / 2.0F + rect.x, rect.y, rect.width / 2.0F + rect.x,
                        rect.height + rect.y);
                this.linePainter.addRectangle(rect.x, rect.height / 2.0F + rect.y, rect.width + rect.x,
                        rect.height / 2.0F + rect.y);
                return;
            }
            case 9: {
                // Bar starting at the centre
                int fillSize = (int) (halfExtent / 4.0F + 0.5);
                float top = y - fillSize / 2;
                if (fillSize < 2) {
                    // Bars thinner than 2 pixels get a top edge on a whole pixel.
                    top = (int) (top + 0.5);
                }
                this.boxPainter.draw(new Rect2(x, top, halfSize, fillSize));
                this.linePainter.addShape(new Rect2(x, top, halfSize, fillSize));
                return;
            }
            case 10: {
                // Centred bar
                int extent = (int) (halfExtent + 0.5);
                int fillSize = (int) (halfExtent / 4.0F + 0.5);
                // An extent of 9 and a fillSize of 2 give a 9×2 rectangle starting at (x − 4, y −
                // 1), because both halvings use integer division.
                this.boxPainter.draw(new Rect2(x - extent / 2, y - fillSize / 2, extent, fillSize));
                this.linePainter.addShape(new Rect2(x - extent / 2, y - fillSize / 2, extent, fillSize));
                return;
            }
            default:
                // Index 0, and any other index not listed above, draws nothing.
                return;
        }

        // Path-based shapes are filled and stroked through the painters.
        this.boxPainter.paint(path);
        this.linePainter.draw(path);
    }

    // Converts a width in points to device pixels; only applies while the style is 0.
    public final void setNominalWidth(int nominalWidth) {
        // getIndex is 0 only for style 0, so once another style is set the pixel width stays as it
        // was; for example, 10 points at 96 dpi gives 13.33, which rounds to 13.
        if (getIndex() == 0) {
            AbstractCanvas canvas = this.context.canvas;
            double scaled = nominalWidth * (canvas == null ? 96.0F : canvas.dpiX) / 72.0F;
            int mode = ChartConstants.mode;
            this.lineWidth = (int) (scaled + 0.5);
        }
    }

    @Override
    public final void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public final boolean hasMarker() {
        // Index 0 still counts as having a marker here, even though drawMarker draws nothing for
        // it.
        return getIndex() != 1;
    }

    @Override
    public final void setStyle(int style) {
        this.style = style;
    }

    @Override
    public final void finalize() {
        if (!this.finalized) {
            this.finalized = true;
        }
    }

    @Override
    public final StyleFill getFill() {
        return this.boxPainter;
    }

    @Override
    public final ChartElement getLine() {
        return this.linePainter;
    }

    @Override
    public final int getIndex() {
        if (this.enabled == 0) {
            return 1;
        }
        return this.style;
    }
}
