package app.layout;

import java.util.Stack;
import app.bitmap.PixelBuffer;
import app.caps.LineCapHelper;
import app.chart3.ChartHelper;
import app.drawing.GraphicsPath;
import app.drawing.IntCounters;
import app.drawing.Matrix2;
import app.engine.Engine;
import app.geometry.PathGeometry;
import app.geometry.Transform2D;
import app.graphics.Bitmap2;
import app.graphics.ChartPainter;
import graphics.compat.Font;
import app.graphics.ImageWriter;
import app.graphics.Paint2;
import app.graphics.Pen;
import graphics.compat.Point2;
import app.graphics.Point3;
import app.graphics.RasterContext;
import app.graphics.Rect2;
import app.graphics.Rect3;
import app.graphics.ShapeHolder;
import app.graphics.SizeF2;
import app.graphics.TextOptions;
import app.image.RasterImage;
import app.io.SeekableStream;
import app.pdf.render.ArcShape;
import app.pdf.render.BezierSegment;
import app.pdf.render.Brush;
import app.pdf.render.DisplayInfo;
import app.pdf.render.ElementGroup;
import app.pdf.render.ImageStream;
import app.pdf.render.SheetModel;
import app.pdf.render.PathOperation;
import app.pdf.render.PdfContainer;
import app.pdf.render.PdfName;
import app.pdf.render.Options2;
import app.pdf.render.StrokeStyle;
import app.pdf.render.MoveOperation;
import app.text.StringUtil;
import app.util.ArrayUtil;

/**
 * Recorded drawing canvas: every draw call appends a node to currentLayer instead of painting,
 * each node carrying a copy of the current transform, so the tree under rootLayer keeps the order
 * and state of the calls.
 */
public abstract class AbstractCanvas implements Engine {

    /** Horizontal resolution (dots per inch). */
    public float dpiX = 96.0F;
    /** Vertical resolution (dots per inch). */
    public float dpiY = 96.0F;

    /** Target for text measurement, clip bounds and flushing. */
    public StyleProvider delegate = null;

    /** Helper for custom line caps. */
    public final LineCapHelper capHelper = new LineCapHelper();

    public ImageOptions settings;
    public int width, height;

    public ImageFormat frameRenderer;

    public SeekableStream resources;
    public ShapeRenderer4 parent;
    public androidx.datastore.preferences.protobuf.f_2 protoStore;
    /** Current graphics state (transform, clip shape, mode). */
    public LayoutState3 graphicsState;

    public int mode;

    /** Saved graphics states (push/pop). */
    public Stack saveStack;
    /** Saved layers, parallel to the state stack. */
    public Stack layerStack;
    /** Root of the operation tree. */
    public PathOperation rootLayer;
    /** Currently active layer (drawing target). */
    public PathOperation currentLayer;

    /**
     * Null opts become a fresh ImageOptions. The engine is bound only after every field is set, so
     * bindCanvas sees a complete canvas.
     */
    public AbstractCanvas(int w, int h, ImageFormat imgFormat,
                          ImageOptions opts, SeekableStream resources,
                          ShapeRenderer4 engine, androidx.datastore.preferences.protobuf.f_2 protoStore) {
        // 图像质量设置(默认 new ImageOptions())
        this.settings = opts == null ? new ImageOptions() : opts;
        // 尺寸
        this.width = w;
        this.height = h;
        this.frameRenderer = imgFormat;

        this.resources = resources;

        // 引擎和协议
        this.parent = engine;
        this.protoStore = protoStore;

        // 图形状态
        this.graphicsState = new LayoutState3();
        this.graphicsState.mode = 0;

        // 模式标志
        this.mode = 2;
        // Overrides both field defaults with the display dpi truncated to an int, so 96.7 becomes
        // 96.
        this.dpiY = this.dpiX = (int) DisplayInfo.getDpi();

        // 状态栈
        this.saveStack = new Stack<>();
        this.layerStack = new Stack<>();

        // 根图层
        this.rootLayer = new PathOperation();
        Matrix2 identity = new Matrix2();
        // factor is 1.0, so the root transform stays the identity.
        float factor = (float) (1.0 / 1);
        identity.scale(factor, factor);
        this.rootLayer.path = identity;

        // 当前图层
        PathOperation layer = this.currentLayer = new PathOperation();
        // Draw calls target currentLayer; rootLayer only holds layers.
        this.rootLayer.addChild(layer);

        // 绑定到引擎
        if (engine != null) {
            engine.bindCanvas(this);
        }
    }

    /**
     * Leaves state, stacks, layers and delegate null; they must be assigned before any draw or
     * state call.
     */
    public AbstractCanvas() {
    }

    /// True if the pen uses a custom start or end cap (value 255).
    public static boolean needsSubstitution(Brush brush) {
        // brush.pen must not be null. 255 on either end selects the custom cap path.
        Pen pen = brush.pen;
        return pen.startCap == 255 || pen.endCap == 255;
    }

    /// Returns a copy of the brush without its custom caps, together with those caps.
    public static NodeCache copyAndResolve(Brush brush) {
        // Leaves the passed brush as it is: any custom cap (255) is 0 on the copy's pen only. The
        // returned copy therefore never needs substitution, which is what ends the recursive calls
        // in drawArc, drawLine, drawSplineSegments and drawPathRaw.
        NodeCache result = new NodeCache();
        Pen pen = brush.pen;
        if (pen.startCap == 255) {
            result.startCap = brush.customStartCap;
        }
        if (pen.endCap == 255) {
            result.endCap = brush.customEndCap;
        }
        Brush copy = new Brush();
        Pen source = brush.pen;
        Pen penCopy = new Pen((Paint2) source.paint.copy(), source.width);
        penCopy.dashStyle = source.dashStyle;
        penCopy.dashOffset = source.dashOffset;
        float[] dashPattern = source.dashPattern;
        if (dashPattern != null) {
            penCopy.dashPattern = ArrayUtil.copyOf(dashPattern);
        }
        penCopy.lineJoin = source.lineJoin;
        penCopy.endCap = source.endCap == 255 ? 0 : source.endCap;
        penCopy.dashCap = source.dashCap;
        penCopy.miterLimit = source.miterLimit;
        penCopy.startCap = source.startCap == 255 ? 0 : source.startCap;
        Matrix2 transform = source.transform;
        if (transform != null) {
            penCopy.transform = transform.copy();
        }
        copy.pen = penCopy;
        // Custom caps are copied field by field so the returned brush shares no IntCounters with
        // the original.
        IntCounters startCap = brush.customStartCap;
        if (startCap != null) {
            IntCounters capCopy = new IntCounters();
            capCopy.first = startCap.first;
            capCopy.second = startCap.second;
            capCopy.third = startCap.third;
            copy.customStartCap = capCopy;
        }
        IntCounters endCap = brush.customEndCap;
        if (endCap != null) {
            IntCounters capCopy = new IntCounters();
            capCopy.first = endCap.first;
            capCopy.second = endCap.second;
            capCopy.third = endCap.third;
            copy.customEndCap = capCopy;
        }
        result.brush = copy;
        return result;
    }

    /// Multiplies the current transform, converting its translation to pixels.
    public final void applyTransform(Matrix2 matrix) {
        // Coefficient order is a, b, c, d, tx, ty. Only the translation is converted to pixels;
        // the linear part has no unit.
        float[] coeffs = matrix.getCoefficients();
        Matrix2 normalized = new Matrix2(
                coeffs[0], coeffs[1], coeffs[2], coeffs[3],
                toPixels(coeffs[4]),
                toPixels(coeffs[5])
        );
        this.graphicsState.metrics.append(normalized, 0);
    }

    public final void multiplyTransform(Matrix2 matrix) {
        applyTransform(matrix);
    }

    /// Translates by a pixel offset converted to points.
    public final void scaleToDpi(float sx, float sy) {
        // Translates rather than scales: the pixel offset becomes points as value / dpi * 72. At
        // 96 dpi, 96 becomes 72 and 48 becomes 36.
        this.graphicsState.metrics.translateTo((float) ((double) sx / this.dpiX * 72.0), (float) ((double) sy / this.dpiY * 72.0), 0);
    }

    /// Returns the mode of the current graphics state.
    public final int getAlpha() {
        return this.graphicsState.mode;
    }

    /// Rotate the origin.
    public final void rotate(float dx) {
        Transform2D transform2D = this.graphicsState.metrics.transform;
        // dx is in degrees; the round trip through radians leaves a degree value for preRotate.
        double rad = Math.toRadians(dx);
        float angleDegrees = (float) Math.toDegrees(rad);
        transform2D.matrix.preRotate(angleDegrees);
    }

    /// Scale the origin.
    public final void scale(float sx, float sy) {
        this.graphicsState.metrics.scale(sx, sy);
    }

    /// Save the current graphic state.
    public final void saveState() {
        // Order matters. A new child layer is added and the old layer is pushed, then the state is
        // pushed and replaced by a copy. Both stacks always grow together, and any clip set after
        // this call nests inside the new layer.
        PathOperation newLayer = new PathOperation();
        this.currentLayer.addChild(newLayer);
        this.layerStack.push(this.currentLayer);
        this.currentLayer = newLayer;
        this.saveStack.push(this.graphicsState);
        LayoutState3 s = this.graphicsState;
        LayoutState3 result = new LayoutState3();
        // metrics, bounds and the clip geometry are duplicated so later transform or clip changes
        // cannot alter the pushed state. The clip geometry must be a PathGeometry.
        result.metrics = s.metrics.copy();
        Point2 bounds = s.bounds;
        result.bounds = new Point2(bounds.x, bounds.y);
        ShapeHolder shape = s.shape;
        if (shape != null) {
            result.shape = new ShapeHolder((PathGeometry) shape.geometry.clone());
        }
        result.mode = s.mode;
        this.graphicsState = result;
    }

    public final void save() {
        saveState();
    }

    public final void restore() {
        restoreState();
    }

    /// Restore prior graphic state.
    public final void restoreState() {
        Stack stack = this.saveStack;
        // Both stacks are checked before either is popped, so an unbalanced restore throws without
        // changing state.
        if (stack.size() == 0 || this.layerStack.size() == 0) throw new IllegalStateException();
        LayoutState3 state = (LayoutState3) stack.pop();
        this.graphicsState = state;
        PathOperation layer = (PathOperation) this.layerStack.pop();
        this.currentLayer = layer;
    }

    /// Commit accumulated draw operations to the engine.
    @Override
    public final void flush() {
        // delegate is null by default; flush, getClipRect and measureString all dereference it.
        this.delegate.flush();
    }

    /// Return the current clip rectangle.
    public final Rect3 getClipRect() {
        return this.delegate.clipBounds(this.graphicsState.shape);
    }

    /// Fill a rectangle region with the given paint.
    public final void fillRectangle(Paint2 paint, Rect2 rect) {
        drawRectPath(null, paint, rect.x, rect.y, rect.width, rect.height);
    }

    /// Stroke ellipse outline.
    public final void strokeEllipse(Brush brush, Rect3 rect) {
        this.drawEllipse(brush, null, rect.x, rect.y, rect.width, rect.height);
    }

    /// Fill ellipse region.
    public final void fillEllipseAt(Paint2 fillPaint, float x, float y, float width, float height) {
        this.drawEllipse(null, fillPaint, x, y, width, height);
    }

    /// Fill a rectangle region with the given paint.
    public final void fillRect(Paint2 paint, Rect3 rect) {
        drawRectPath(null, paint, rect.x, rect.y, rect.width, rect.height);
    }

    /// Draw a rectangle outline with the given stroke brush.
    public final void strokeRect(Brush brush, float x, float y, float width, float height) {
        this.drawRectPath(brush, null, x, y, width, height);
    }

    /// Fill ellipse region.
    public final void fillEllipseRect(Paint2 fillPaint, Rect3 rect) {
        this.drawEllipse(null, fillPaint, rect.x, rect.y, rect.width, rect.height);
    }

    /// Stroke an arc of the ellipse inside the given bounds.
    public final void drawArc(Brush brush, float x, float y, float w, float h, float startAngle, float sweepAngle) {
        // With custom caps the arc is redrawn using the resolved brush, and the caps themselves
        // are not drawn. The splines in drawSplineSegments behave the same way.
        if (needsSubstitution(brush)) {
            Brush resolved = copyAndResolve(brush).brush;
            drawArc(resolved, x, y, w, h, startAngle, sweepAngle);
        } else {
            SheetModel outer = new SheetModel();
            outer.transform = graphicsState.metrics.copy();
            MoveOperation sub = new MoveOperation();
            ArcShape arc = new ArcShape();
            arc.center = new Point3(toPixels(x), toPixels(y));
            arc.bounds = new SizeF2(toPixels(w), toPixels(h));
            arc.startAngle = startAngle;
            arc.sweepAngle = sweepAngle;
            sub.moveTo(arc.getStartPoint());
            sub.addChild(arc);
            outer.addChild(sub);
            // Stroke width is resolved with dpiX only, here and in every other stroked node.
            outer.stroke = StrokeStyle.forBrush(brush, dpiX);
            currentLayer.addChild(outer);
        }
    }

    /// Clip to the given rectangle.
    public final void clipRect(Rect3 rect) {
        clipPath(new ShapeHolder(rect));
    }

    /// Clip to the given rectangle.
    public final void clipRect(Rect2 rect) {
        clipPath(new ShapeHolder(rect));
    }

    /// Fill rectangle.
    public final void drawRectangle(Paint2 paint, float x, float y, float width, float height) {
        this.drawRectPath(null, paint, x, y, width, height);
    }

    public final void fillRectangle(Paint2 paint, float x, float y, float width, float height) {
        this.drawRectPath(null, paint, x, y, width, height);
    }

    /// Set the clip shape and push a layer clipped to it.
    public final void clipPath(ShapeHolder clipSource) {
        AbstractCanvas canvas = this;

        // Phase 1: update graphics state clip
        canvas.graphicsState.shape = clipSource;

        // Phase 2: extract path from clip source and apply transform
        SheetModel pathChild = ChartHelper.readPath(clipSource.getPathIterator(null), canvas);
        pathChild.transform = canvas.graphicsState.metrics.copy();

        // Phase 3: create clip container layer
        PathOperation clipContainer = new PathOperation();
        clipContainer.clip = pathChild;

        // Phase 4: append to current layer's children
        canvas.currentLayer.addChild(clipContainer);
        // Later draws go into the clip container until restoreState pops the layer saved by
        // saveState. Without a matching saveState the clip stays in force.
        canvas.currentLayer = clipContainer;
    }

    /// Draw a source region of an image into a rectangle.
    public final void drawImage(ImageWriter image,
                                Rect2 destRect, float srcX, float srcY, float srcW, float srcH) {
        // Source rectangle values are truncated toward zero, so 10.9 becomes 10.
        int sx = (int) srcX;
        int sy = (int) srcY;
        int csw = (int) srcW;
        int csh = (int) srcH;

        AbstractCanvas canvas = this;

        if (image instanceof Bitmap2) {
            // --- Direct bitmap path ---
            PixelBuffer srcRaster = image.getPixels();
            if (srcRaster != null) {
                // Clamps the region to the raster. For a raster 100 wide with sx 80 and srcW 40,
                // csw becomes 20. A negative sx is raised to 0 without reducing csw.
                if (sx < 0) sx = 0;
                if (sy < 0) sy = 0;
                if (csw > srcRaster.getWidth()) csw = srcRaster.getWidth();
                if (csh > srcRaster.getHeight()) csh = srcRaster.getHeight();
                if (csh > srcRaster.getHeight() - sy) csh = srcRaster.getHeight() - sy;
                if (csw > srcRaster.getWidth() - sx) csw = srcRaster.getWidth() - sx;

                // An empty or fully outside region draws nothing.
                if (csw > 0 && csh > 0) {
                    Bitmap2 srcBitmap = new Bitmap2(csw, csh, image.getFormat());
                    RasterContext imgGraphics = RasterContext.forBitmap(srcBitmap);
                    PixelBuffer maskRaster = image.getPixels();
                    imgGraphics.graphics.drawImage2(maskRaster, -sx, -sy);
                    imgGraphics.finish();

                    canvas.drawBitmap(destRect.x, destRect.y, destRect.width, destRect.height, srcBitmap);
                }
            }
        } else if (image instanceof RasterImage) {
            // --- Image stream path ---
            float srcLeft = sx;
            // Any exception here is ignored. matrixNode is attached only as the final step, so a
            // failure leaves no partial node.
            try {
                float pSx = canvas.toPixels(srcLeft);
                float pSy = canvas.toPixels(sy);
                float pSw = canvas.toPixels(csw);
                float pSh = canvas.toPixels(csh);
                float pDx = canvas.toPixels(destRect.x);
                float pDy = canvas.toPixels(destRect.y);
                float pDw = canvas.toPixels(destRect.width);
                float pDh = canvas.toPixels(destRect.height);

                SizeF2 size = new SizeF2(
                        canvas.toPixels(image.getWidth()),
                        canvas.toPixels(image.getHeight())
                );
                ImageStream opaque = new ImageStream(new Point3(0.0F, 0.0F), size, image.chunkStore);

                // Build transform chain
                PathOperation matrixNode = new PathOperation();
                // Node chain: current transform, then translation to the destination corner, then
                // the source-rectangle clip with scale and offset, then the image placed at the
                // origin.
                matrixNode.path = canvas.graphicsState.metrics.copy();

                PathOperation clipNode = new PathOperation();
                clipNode.path = new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, pDx, pDy);

                PathOperation fillNode = new PathOperation();

                SheetModel clipPath = new SheetModel();
                MoveOperation clipSub = new MoveOperation(new Point3(pSx, pSy));
                clipSub.closePath = true;
                clipPath.addChild(clipSub);
                float right;
                float bottom;
                clipSub.addChild(new Options2(new float[]{
                        right = pSx + pSw, pSy,
                        right, bottom = pSy + pSh,
                        pSx, bottom
                }));
                fillNode.clip = clipPath;

                Matrix2 fillTransform = new Matrix2();
                // Maps source size onto destination size: a 50-wide source into a 100-wide
                // destination scales by 2. A zero source size gives an infinite or NaN float scale
                // rather than an exception.
                fillTransform.scale(pDw / pSw, pDh / pSh);
                fillTransform.translate(-pSx, -pSy);
                fillNode.path = fillTransform;
                fillNode.addChild(opaque);

                clipNode.addChild(fillNode);
                matrixNode.addChild(clipNode);
                canvas.currentLayer.addChild(matrixNode);
            } catch (Exception e) {
            }
        }
    }

    /// Draw a rectangle with an optional stroke brush and fill paint.
    public final void drawRectPath(Brush brush, Paint2 paint,
                                   float x, float y, float width, float height) {
        // The rectangle is four corners starting at the top-left and closed. For x 0, y 0, w 10, h
        // 5 the corners are (0,0), (10,0), (10,5), (0,5), in pixels.
        float px = toPixels(x);
        float py = toPixels(y);
        float pw = toPixels(width);
        float ph = toPixels(height);

        SheetModel node = new SheetModel();

        MoveOperation p0Path = new MoveOperation(new Point3(px, py));
        p0Path.closePath = true;
        node.addChild(p0Path);

        float right;
        float bottom;
        p0Path.addChild(new Options2(new float[]{
                right = pw + px, py,
                right, bottom = py + ph,
                px, bottom
        }));

        // Transform and paint are taken by copy() so later state changes do not move or recolor a
        // recorded node.
        node.transform = graphicsState.metrics.copy();

        if (brush != null) {
            node.stroke = StrokeStyle.forBrush(brush, dpiX);
        }
        if (paint != null) {
            node.fill = (Paint2) paint.copy();
        }

        currentLayer.addChild(node);
    }

    /// Fill an arc region.
    public final void fillRoundedRect(ChartPainter paint,
                                      float x, float y, float w, float h, float arcW, float arcH) {
        this.drawRoundedRect(null, paint, x, y, w, h, arcW, arcH);
    }

    /// Draw an arc with an optional stroke brush and fill paint.
    public final void drawRoundedRect(Brush brush, ChartPainter paint,
                                      float x, float y, float width, float height, float arcW, float arcH) {
        SheetModel outer = new SheetModel();
        outer.transform = graphicsState.metrics.copy();

        MoveOperation sub = new MoveOperation();
        ArcShape arc = new ArcShape();
        arc.center = new Point3(toPixels(x), toPixels(y));
        arc.bounds = new SizeF2(toPixels(width), toPixels(height));
        arc.startAngle = arcW;
        arc.sweepAngle = arcH;
        sub.addChild(arc);
        sub.moveTo(arc.getStartPoint());
        outer.addChild(sub);

        if (brush != null) {
            outer.stroke = StrokeStyle.forBrush(brush, dpiX);
        }
        if (paint != null) {
            outer.fill = (Paint2) paint.copy();
        }

        currentLayer.addChild(outer);
    }

    /// Render text at a position.
    public final void drawText(String str, Font font,
                               ChartPainter brush, Point3 point) {
        drawText(str, font, brush, point.x, point.y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    /// Render text at a position with options.
    public final void drawText(String str, Font font,
                               ChartPainter brush, Point3 point, TextOptions opts) {
        drawText(str, font, brush, point.x, point.y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, opts);
    }

    /// Render text in a bounded box.
    public final void drawText(String str, Font font,
                               ChartPainter brush, Rect2 rect, TextOptions opts) {
        drawText(str, font, brush, rect.x, rect.y, rect.width, rect.height, opts);
    }

    /// Render text in a bounded box.
    public final void drawText(String str, Font font,
                               Paint2 brush, Rect3 rect, TextOptions opts) {
        drawText(str, font, brush, rect.x, rect.y, rect.width, rect.height, opts);
    }

    /// Render text at a position with options.
    public final void drawText(String str, Font font,
                               ChartPainter brush, float x, float y, TextOptions opts) {
        drawText(str, font, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, opts);
    }

    /// Render text at a position.
    public final void drawText(String str, Font font,
                               ChartPainter brush, float x, float y) {
        drawText(str, font, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    /// Render text at a point of an equation.
    public final void drawTextStyled(String str, Font font, ChartPainter brush, Point3 point, TextOptions opts) {
        drawText(str, font, brush, point, opts);
    }

    /// Render text at a position with options (an equation's stretched delimiter).
    public final void drawTextAtSize(String str, Font font, ChartPainter brush, float x, float y, TextOptions opts) {
        drawText(str, font, brush, x, y, opts);
    }

    /// Render text in a box; infinite width and height mean unbounded.
    public abstract void drawText(String text, Font font, Paint2 paint,
                                  float x, float y, float width, float height, TextOptions opts);

    /// Fill ellipse region.
    public final void fillEllipseRectAt(Paint2 fillPaint, float cx, float cy, float w, float h) {
        this.drawEllipse(null, fillPaint, cx, cy, w, h);
    }

    /** The canvas as the text layout asks it for a font's line height. */
    public final AbstractCanvas fontMetrics = this;

    /** The height of a line of the font on this canvas. */
    public final float getHeight(Font font) {
        return measureString("A", font).height;
    }

    /** An arc of an ellipse, its pie filled with paint first when a paint is given. */
    public final void drawArc(Brush brush, Paint2 paint, float x, float y, float w, float h, float startAngle, float sweepAngle) {
        if (paint != null) {
            fillPie(paint, x, y, w, h, startAngle, sweepAngle);
        }
        if (brush != null) {
            drawArc(brush, x, y, w, h, startAngle, sweepAngle);
        }
    }

    /** An ellipse's outline. */
    public final void drawEllipse(Brush brush, float x, float y, float w, float h) {
        drawEllipse(brush, null, x, y, w, h);
    }

    /** The whole image scaled into the rectangle. */
    public final void drawImageScaled(float x, float y, float w, float h, ImageWriter image) {
        drawImage(image, new Rect2(x, y, w, h), 0.0F, 0.0F, image.getWidth(), image.getHeight());
    }

    public final SizeF2 measureStringWidth(String str, Font font, int maxWidth, TextOptions opts) {
        return measureString(str, font, maxWidth, opts);
    }

    /** Starts a shape's own layer: what the shape draws, and its link, stay together until endShape. */
    public final void beginShape() {
        saveState();
    }

    public final void endShape() {
        restoreState();
    }

    /** A link to the address over the rectangle. */
    public final void addLink(Rect3 rect, String address) {
        drawImageAt(rect, address);
    }

    /** A rectangle's outline. */
    public final void drawRect(Brush brush, float x, float y, float width, float height) {
        drawRectPath(brush, null, x, y, width, height);
    }

    /** A rectangle filled with paint and outlined with brush (either may be null). */
    public final void fillRect(Brush brush, Paint2 paint, float x, float y, float width, float height) {
        drawRectPath(brush, paint, x, y, width, height);
    }

    /** Applies a transform on top of the current one. */
    public final void transform(Matrix2 matrix) {
        multiplyTransform(matrix);
    }

    /// Text measurement.
    public final SizeF2 measureString(String str, Font font) {
        return delegate.findStyle(str, font);
    }

    /** The size of a text in a font, as the text layouts measure a letter. */
    public final SizeF2 getTextBounds(String str, Font font) {
        return measureString(str, font);
    }

    /** The size of a text in a font, as the chart title fitting measures it. */
    public final SizeF2 measureText(String str, Font font) {
        return measureString(str, font);
    }

    /** Strokes a path with a brush, as a chart element draws its line. */
    public final void render(Brush brush, GraphicsPath path) {
        drawPath(brush, path);
    }

    public final SizeF2 getTextMetrics(String str, Font font, int maxWidth, TextOptions opts) {
        return measureString(str, font, maxWidth, opts);
    }

    public final SizeF2 measureString(String str, Font font, int maxWidth, TextOptions opts) {
        return delegate.createStyle(str, font, maxWidth, opts);
    }

    public final SizeF2 measureString(String str, Font font, SizeF2 area, TextOptions opts) {
        return delegate.updateStyle(str, font, area, opts);
    }

    public final SizeF2 measureString(String str, Font font,
                                      Point3 destPoint, TextOptions opts) {
        return delegate.createNumberStyle(str, font, destPoint, opts);
    }

    /// Draw a polyline through the points.
    public final void drawPolyline(Brush brush, Point3[] points) {
        GraphicsPath path = new GraphicsPath();
        // Routed through drawPathRaw so custom caps are drawn on the polyline's ends.
        path.addLines(points);
        drawPathRaw(brush, path);
    }

    /// Add a reference to an image file placed in the given rectangle.
    public final void drawImageAt(Rect3 rect, String imagePath) {
        // Phase 1: create wrapper with transform copy
        PathOperation rectOp = new PathOperation();
        // The image is recorded as a PdfName reference with the current transform. Backslashes in
        // the path become forward slashes, so dir\img.png becomes dir/img.png.
        rectOp.path = this.graphicsState.metrics.copy();

        // Phase 2: rect operation binding file path
        PdfName rectShape = new PdfName(
                new Rect3(toPixels(rect.x), toPixels(rect.y),
                        toPixels(rect.width), toPixels(rect.height)),
                StringUtil.replace(imagePath, "\\", "/")
        );

        // Phase 3: append to current layer
        rectOp.addChild(rectShape);
        currentLayer.addChild(rectOp);
    }

    /// Draw a line between two points.
    public final void drawLineSegment(Brush brush, Point3 p1, Point3 p2) {
        drawLine(brush, p1.x, p1.y, p2.x, p2.y);
    }

    /// Draw a line between two points.
    public final void drawLine(Brush brush, float x1, float y1, float x2, float y2) {
        if (needsSubstitution(brush)) {
            // --- Custom caps: draw them separately, then the line with the resolved brush ---
            NodeCache cache = copyAndResolve(brush);
            Brush shape = cache.brush;
            IntCounters startCap = cache.startCap;
            IntCounters endCap = cache.endCap;

            GraphicsPath startLeft = LineCapHelper.offsetLeft(startCap, shape);
            GraphicsPath endLeft = LineCapHelper.offsetLeft(endCap, shape);
            GraphicsPath startRight = LineCapHelper.offsetRight(startCap, shape);
            GraphicsPath endRight = LineCapHelper.offsetRight(endCap, shape);

            // Each angle points outward from its own end. For (0,0) to (10,0), startAngle is pi
            // and endAngle is 0.
            double startAngle = Math.atan2(y1 - y2, x1 - x2);
            double endAngle = Math.atan2(y2 - y1, x2 - x1);

            Point3[] pts = {new Point3(x1, y1), new Point3(x2, y2)};
            LineCapHelper.drawArrowEnds(this, shape,
                    startLeft, endLeft,
                    startRight, endRight,
                    startAngle, endAngle,
                    startCap, endCap,
                    0, 0, pts);
            // The line is drawn from pts as drawArrowEnds leaves them, not from x1..y2. The
            // resolved brush has no 255 caps, so this re-entry takes the plain branch.
            drawLineSegment(shape, pts[0], pts[1]);
        } else {
            Point3 startPt = new Point3(toPixels(x1), toPixels(y1));
            float endX = toPixels(x2);
            float endY = toPixels(y2);

            SheetModel r5 = new SheetModel();
            PdfContainer clip = new MoveOperation(startPt);
            r5.addChild(clip);
            clip.addChild(new Options2(new float[]{endX, endY}));
            r5.transform = graphicsState.metrics.copy();
            r5.stroke = StrokeStyle.forBrush(brush, dpiX);
            currentLayer.addChild(r5);
        }
    }

    /// Stroke ellipse outline.
    public final void strokeEllipseplainAt(Brush brush, float cx, float cy, float w, float h) {
        this.drawEllipse(brush, null, cx, cy, w, h);
    }

    /// Draw a curve through the points.
    public final void drawCurve(Brush brush, Point3[] points, float tension) {
        // points must hold at least one point. An empty array gives endIdx -1, and the spline code
        // then reads points[-1], which throws ArrayIndexOutOfBoundsException.
        drawSplineSegments(brush, points, 0, points.length - 1, tension);
    }

    /// Draw a cardinal spline through the points as Bezier segments.
    public final void drawSplineSegments(Brush shape,
                                         Point3[] points, int startIdx, int endIdx, float tension) {
        if (needsSubstitution(shape)) {
            Brush shape2 = copyAndResolve(shape).brush;
            drawSplineSegments(shape2, points, startIdx, endIdx, tension);
        } else {
            // Builds buf as count points padded at each end. For three points p0, p1, p2 with
            // startIdx 0, buf holds p0, p0, p1, p2, p2: the first and last points are repeated so
            // the end tangents can be formed.
            int count = endIdx + 1;
            int arrayLen = count * 2 + 4;
            float[] buf = new float[arrayLen];
            int si = startIdx + count;
            int idx;
            // This branch is taken when the range reaches the last point. That point is written at
            // the end of buf as padding, and the loop then writes it again.
            if (si == points.length) {
                si--;
                int last = arrayLen - 1;
                Point3 point = points[si];
                buf[last] = point.y;
                idx = last - 1;
                buf[idx] = point.x;
            } else {
                idx = arrayLen;
            }
            for (; idx > 0 && si >= 0; si--) {
                idx--;
                Point3 point = points[si];
                buf[idx] = point.y;
                idx--;
                buf[idx] = point.x;
            }
            // If the backward copy ran out of points before filling buf, the first pair is filled
            // with points[0] as the leading pad.
            if (idx > 0) {
                Point3 point = points[0];
                buf[1] = point.y;
                buf[0] = point.x;
            }
            SheetModel wrapper = new SheetModel();
            wrapper.transform = this.graphicsState.metrics.copy();
            wrapper.stroke = StrokeStyle.forBrush(shape, dpiX);
            this.currentLayer.addChild(wrapper);
            MoveOperation subPath = new MoveOperation();
            subPath.closePath = false;
            float pt1X = toPixels(buf[2]);
            float pt1Y = toPixels(buf[3]);
            subPath.moveTo(new Point3(pt1X, pt1Y));
            wrapper.addChild(subPath);
            ElementGroup group = new ElementGroup();
            subPath.addChild(group);
            float lastX = buf[2];
            float lastY = buf[3];
            // Tangent at a point is (next minus previous) times tension/3. With tension 0 every
            // control point equals its end point, giving straight segments. With tension 0.5 the
            // divisor is about 0.167.
            float divisor = tension / 3.0F;
            float dx = buf[4] - buf[0];
            float dy = buf[5] - buf[1];
            float nextControl1X = dx * divisor + lastX;
            float nextControl1Y = dy * divisor + lastY;
            int end = arrayLen - 4;
            // Produces count-1 Bezier segments, so three points give two. buf is still in input
            // units here; toPixels is applied only when each segment is built.
            for (int pointIdx = 2; pointIdx < end; pointIdx += 2) {
                float control2X = (buf[pointIdx + 4] - buf[pointIdx]) * divisor;
                float control2Y = (buf[pointIdx + 5] - buf[pointIdx + 1]) * divisor;
                float x3Raw = buf[pointIdx + 2];
                float y3Raw = buf[pointIdx + 3];
                BezierSegment seg = new BezierSegment();
                seg.startPoint = new Point3(toPixels(lastX), toPixels(lastY));
                seg.control1 = new Point3(toPixels(nextControl1X), toPixels(nextControl1Y));
                seg.control2 = new Point3(toPixels(x3Raw - control2X), toPixels(y3Raw - control2Y));
                seg.endPoint = new Point3(toPixels(buf[pointIdx + 2]), toPixels(buf[pointIdx + 3]));
                LineCapHelper.appendBezier(seg, group.children);
                lastX = buf[pointIdx + 2];
                lastY = buf[pointIdx + 3];
                nextControl1X = lastX + control2X;
                nextControl1Y = lastY + control2Y;
            }
        }
    }

    /// Converts a coordinate to pixels.
    public abstract float toPixels(float pointValue);

    /// Draw a bitmap into a destination rectangle.
    public abstract void drawBitmap(float dx, float dy, float dw, float dh, ImageWriter image);

    /// Stroke a closed polygon.
    public final void drawPolygon(Brush shape, Point3[] points) {
        // Empty point arrays draw nothing. A fresh coordinate array is built because
        // drawPolyPoints overwrites it.
        if (points.length != 0) {
            float[] coords = new float[points.length * 2];
            for (int i = 0; i < points.length; i++) {
                int k = i * 2;
                Point3 point = points[i];
                coords[k] = point.x;
                coords[k + 1] = point.y;
            }
            this.drawPolyPoints(shape, null, coords);
        }
    }

    /// Fill a closed polygon.
    public final void fillPolygon(Paint2 paint, Point3[] rPoints) {
        if (rPoints.length == 0) return;
        float[] coords = new float[rPoints.length * 2];
        for (int i = 0; i < rPoints.length; i++) {
            coords[i * 2] = rPoints[i].x;
            coords[i * 2 + 1] = rPoints[i].y;
        }
        this.drawPolyPoints(null, paint, coords);
    }

    /// Draw a closed polygon from x/y pairs; the array is converted to pixels in place.
    public final void drawPolyPoints(Brush brush, Paint2 paint, float[] coords) {
        // Overwrites the caller's array with pixel values. Fewer than two values draws nothing; a
        // single pair gives a one-point figure.
        if (coords.length >= 2) {
            for (int i = 0; i < coords.length; i++) {
                coords[i] = toPixels(coords[i]);
            }
            SheetModel op = new SheetModel();
            op.transform = graphicsState.metrics.copy();
            if (brush != null) {
                op.stroke = StrokeStyle.forBrush(brush, dpiX);
            }
            if (paint != null) {
                op.fill = (Paint2) paint.copy();
                // The fill mode is set only when a fill paint is given.
                op.fillRule = 0;
            }
            MoveOperation sub = new MoveOperation();
            sub.moveTo(new Point3(coords[0], coords[1]));
            sub.closePath = true;
            sub.addChild(new Options2(coords));
            op.addChild(sub);
            currentLayer.addChild(op);
        }
    }

    /// Draw a path with an optional stroke brush and fill paint.
    public final void drawPath(Brush brush, Paint2 paint, GraphicsPath vectorPath) {
        SheetModel op = ChartHelper.readPath(vectorPath.getPathIterator(null), this);
        op.transform = graphicsState.metrics.copy();
        if (brush != null) {
            op.stroke = StrokeStyle.forBrush(brush, dpiX);
        }
        if (paint != null) {
            op.fill = (Paint2) paint.copy();
        }
        currentLayer.addChild(op);
    }

    /// Stroke a path (the widgets' two-argument form).
    public final void drawPath(Brush brush, GraphicsPath path) {
        this.drawPathRaw(brush, path);
    }

    /// Stroke a rectangle given by its corner and size.
    public final void drawRectangle(Brush brush, float x, float y, float width, float height) {
        this.strokeRect(brush, x, y, width, height);
    }

    public final void fillArea(Paint2 paint, Rect3 rect) {
        this.fillRect(paint, rect);
    }

    public final void setClip(Rect2 rect) {
        this.clipRect(rect);
    }

    /// Fill the pie slice of the ellipse in the box from startAngle through sweepAngle degrees.
    public final void fillPie(Paint2 paint, float x, float y, float width, float height, float startAngle,
                              float sweepAngle) {
        GraphicsPath pie = new GraphicsPath();
        pie.addPie(x, y, width, height, startAngle, sweepAngle);
        this.fillPath(paint, pie);
    }

    public final void drawString(String str, Font font, Paint2 paint, float x, float y, float width,
                                 float height, TextOptions opts) {
        drawText(str, font, paint, x, y, width, height, opts);
    }

    public final void drawString(String str, Font font, Paint2 paint, Point3 point) {
        drawText(str, font, paint, point.x, point.y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    public final void drawString(String str, Font font, Paint2 paint, float x, float y) {
        drawText(str, font, paint, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    public final void drawString(String str, Font font, Paint2 paint, Rect3 rect, TextOptions opts) {
        drawText(str, font, paint, rect, opts);
    }

    public final void drawStringInBounds(String str, Font font, Paint2 paint, Rect3 rect, TextOptions opts) {
        drawText(str, font, paint, rect, opts);
    }

    public final void drawStringInRectF(String str, Font font, Paint2 paint, Rect3 rect, TextOptions opts) {
        drawText(str, font, paint, rect, opts);
    }

    public final void drawEllipsePath(Brush brush, float x, float y, float width, float height) {
        drawEllipse(brush, null, x, y, width, height);
    }

    public final void clip(Rect3 rect) {
        clipRect(rect);
    }

    public final SizeF2 measureStringInLayout(String str, Font font, SizeF2 area, TextOptions opts) {
        return measureString(str, font, area, opts);
    }

    /// Fill a path.
    public final void fillPath(Paint2 paint, GraphicsPath vectorPath) {
        this.drawPath(null, paint, vectorPath);
    }

    public final void fillPath(Brush brush, Paint2 paint, GraphicsPath vectorPath) {
        this.drawPath(brush, paint, vectorPath);
    }

    public final void strokePath(Brush brush, GraphicsPath path) {
        drawPathRaw(brush, path);
    }

    public final void drawSmoothCurve(Brush brush, GraphicsPath path) {
        drawPathRaw(brush, path);
    }

    /// Stroke a path, drawing custom caps on its last open figure.
    public final void drawPathRaw(Brush brush, GraphicsPath path) {
        if (needsSubstitution(brush)) {
            NodeCache cache = copyAndResolve(brush);
            Brush shape = cache.brush;
            IntCounters startCap = cache.startCap;
            IntCounters endCap = cache.endCap;
            // With custom caps, a null or empty path draws nothing. A tail of fewer than two points
            // after the last type 129 point, as after a closed last figure, has no ends to cap:
            // the path is drawn with the resolved brush alone.
            if (path != null && path.getPointCount() != 0) {
                Point3[] points = path.getPathPoints();
                // i is pre-decremented, so the scan runs from the last point down to index 1 and
                // never checks index 0. If no point has type 129, the whole path is kept.
                int i = path.getPointCount();
                // Keep only the points after the last point of type 129
                while (--i > 0) {
                    if (129 == (path.getPathData().types[i] & 0xff)) {
                        int count = path.getPointCount() - 1 - i;
                        points = new Point3[count];
                        System.arraycopy(path.getPathPoints(), i + 1, points, 0, count);
                        break;
                    }
                }
                if (points != null && points.length >= 2) {
                    GraphicsPath startLeft = LineCapHelper.offsetLeft(startCap, shape);
                    GraphicsPath endLeft = LineCapHelper.offsetLeft(endCap, shape);
                    GraphicsPath startRight = LineCapHelper.offsetRight(startCap, shape);
                    GraphicsPath endRight = LineCapHelper.offsetRight(endCap, shape);
                    if (2 > points.length) {
                        return;
                    }
                    if (2 == points.length) {
                        Point3 first = points[0];
                        Point3 second = points[1];
                        double startAngle = Math.atan2(first.y - second.y, first.x - second.x);
                        double endAngle = Math.atan2(second.y - first.y, second.x - first.x);
                        LineCapHelper.drawArrowEnds(this, shape, startLeft, endLeft, startRight, endRight,
                                startAngle, endAngle, startCap, endCap, 0, 0, points);
                    } else {
                        double[] startAngle = {0.0};
                        int[] startIndex = {0};
                        // Angle and index come back through one-element arrays used as out
                        // parameters.
                        LineCapHelper.computeCapAngle(shape, points[0], points[1], points[2], startCap, startAngle, startIndex);
                        double angle = startAngle[0];
                        int index = startIndex[0];
                        int last = points.length - 1;
                        double[] endAngle = {0.0};
                        int[] endIndex = {0};
                        LineCapHelper.computeCapAngle(shape, points[last], points[last - 1], points[last - 2], endCap, endAngle, endIndex);
                        LineCapHelper.drawArrowEnds(this, shape, startLeft, endLeft, startRight, endRight,
                                angle, endAngle[0], startCap, endCap, index, endIndex[0], points);
                    }
                    Point3[] allPoints = path.getPathPoints();
                    // The tail, as left by drawArrowEnds, is written back over the last points of
                    // the full point array. The path is then redrawn with the resolved brush,
                    // which takes the plain branch.
                    System.arraycopy(points, 0, allPoints, allPoints.length - points.length, points.length);
                    drawPathRaw(shape, new GraphicsPath(allPoints, path.getPathData().types));
                } else {
                    drawPathRaw(shape, path);
                }
                return;
            }
        } else {
            drawPath(brush, null, path);
        }
    }

    /// Draw an ellipse as four Bezier curves.
    public final void drawEllipse(Brush brush, Paint2 paint, float x, float y, float w, float h) {
        // Four Bezier curves through 13 points, starting at the left middle and running to top,
        // right, bottom and back. pts[12] equals pts[0], so the figure closes.
        float left = toPixels(x);
        float top = toPixels(y);
        float width = toPixels(w);
        float height = toPixels(h);
        SheetModel op = new SheetModel();
        MoveOperation sub = new MoveOperation(new Point3(left, top));
        sub.closePath = true;
        op.addChild(sub);
        // 0.2761424 is half of the Bezier circle constant 0.5522848
        float offsetX = width * 0.2761424F;
        float offsetY = 0.2761424F * height;
        float centerX = width / 2.0F + left;
        float centerY = height / 2.0F + top;
        Point3[] pts = new Point3[13];
        for (int i = 0; i < 13; i++) {
            pts[i] = new Point3();
        }
        pts[0].x = left;
        pts[1].x = left;
        pts[11].x = left;
        pts[12].x = left;
        float right = left + width;
        pts[5].x = right;
        pts[6].x = right;
        pts[7].x = right;
        float innerLeft = pts[2].x = centerX - offsetX;
        pts[10].x = innerLeft;
        float innerRight = pts[4].x = offsetX + centerX;
        pts[8].x = innerRight;
        pts[3].x = centerX;
        pts[9].x = centerX;
        pts[2].y = top;
        pts[3].y = top;
        pts[4].y = top;
        float bottom = top + height;
        pts[8].y = bottom;
        pts[9].y = bottom;
        pts[10].y = bottom;
        pts[11].y = pts[7].y = centerY + offsetY;
        pts[5].y = pts[1].y = centerY - offsetY;
        pts[0].y = centerY;
        pts[12].y = centerY;
        pts[6].y = centerY;
        ElementGroup group = new ElementGroup();
        int i = 0;
        // i runs 0, 3, 6, 9. Each curve starts on the previous curve's end point.
        while (i < 12) {
            BezierSegment seg = new BezierSegment();
            seg.startPoint = pts[i + 0];
            seg.control1 = pts[i + 1];
            seg.control2 = pts[i + 2];
            i += 3;
            seg.endPoint = pts[i];
            LineCapHelper.appendBezier(seg, group.children);
        }
        sub.addChild(group);
        sub.moveTo(pts[0]);
        op.transform = graphicsState.metrics.copy();
        if (brush != null) {
            op.stroke = StrokeStyle.forBrush(brush, dpiX);
        }
        if (paint != null) {
            op.fill = (Paint2) paint.copy();
        }
        currentLayer.addChild(op);
    }

    /// Moves the origin by a pixel offset, as scaleToDpi does.
    public final void translate(float dx, float dy) {
        scaleToDpi(dx, dy);
    }

    /// The text's size laid out from a point, under the names the axis code measures by.
    public final SizeF2 measureStringAt(String str, Font font, Point3 destPoint, TextOptions opts) {
        return measureString(str, font, destPoint, opts);
    }

    public final SizeF2 measureTextAt(String str, Font font, Point3 destPoint, TextOptions opts) {
        return measureString(str, font, destPoint, opts);
    }

    public final SizeF2 measureText(String str, Font font, int maxWidth, TextOptions opts) {
        return measureString(str, font, maxWidth, opts);
    }

    /// Clips drawing to the rectangle (the plot area the bubbles are drawn in).
    public final void clipRoundRect(Rect2 rect) {
        clipRect(rect);
    }

    /** A rectangle outlined with brush and filled with paint (either may be null). */
    public final void drawRect(Brush brush, Paint2 paint, float x, float y, float width, float height) {
        drawRectPath(brush, paint, x, y, width, height);
    }

    /** An ellipse in the box filled with paint and outlined with brush (either may be null). */
    public final void fillEllipse(Brush brush, Paint2 paint, float x, float y, float width, float height) {
        drawEllipse(brush, paint, x, y, width, height);
    }

    /** fillRect under the name the callout shapes fill a box by. */
    public final void fillRectPath(Brush brush, Paint2 paint, float x, float y, float width, float height) {
        fillRect(brush, paint, x, y, width, height);
    }

    /** fillRectangle under the name the geometry shapes fill a box by. */
    public final void fillRect(Paint2 paint, float x, float y, float width, float height) {
        fillRectangle(paint, x, y, width, height);
    }

    /** Fills and strokes a box, under the names the symbol shapes draw it by. */
    public final void fillShape(Paint2 paint, Rect3 rect) {
        fillRect(paint, rect);
    }

    public final void strokeShape(Brush brush, Rect3 rect) {
        strokeRect(brush, rect.x, rect.y, rect.width, rect.height);
    }

    public final void fillArea(Paint2 paint, float x, float y, float width, float height) {
        fillRectangle(paint, x, y, width, height);
    }

    public final void strokeArea(Brush brush, float x, float y, float width, float height) {
        strokeRect(brush, x, y, width, height);
    }
}
