/*
 * Draws one of several preset shapes, chosen by the integer mode given at construction. Each
 * overridden hook switches on that mode and falls back to the BaseShape2 behavior for modes it
 * does not handle; createDrawable falls back to an empty GraphicsPath instead. Mode 0 takes all
 * its fill, outline and drawable geometry from the context's geometryFactory. Mode 1 paints an
 * ellipse with both diagonals in render and passes its text box through zi.inscribedBox. Modes 2,
 * 3 and 4 build a closed arc, a pair of nested ovals and a bent arrow. Sizes and styles are read
 * from the shared ChartContext held in label, and each draw step is bracketed by saveState and
 * restoreState on the canvas.
 */
package app.layout;

import app.chart.ChartUtils;
import androidx.activity.d0_2;
import androidx.datastore.preferences.protobuf.i_2;
import androidx.datastore.preferences.protobuf.t0_2;
import app.chart3.CommonUtils;
import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.ads.zi;
import app.graphics.Paint2;
import app.graphics.Rect3;
import app.drawing.GraphicsPath;
import java.util.ArrayList;
import app.drawing.PathBuilder;
import app.pdf.render.Brush;

public final class ShapePainter extends BaseShape2 {
    /**
     * Selects the shape behavior used by every override: 0 uses geometryFactory, 1 is the ellipse
     * with diagonals, 2 the closed arc, 3 the nested ovals and 4 the bent arrow. Any other value
     * falls through to the superclass hooks, and createDrawable returns an empty GraphicsPath for
     * such values and for mode 1.
     */
    public final int mode;

    /**
     * Stores mode after the superclass has taken the canvas, anchor point and context. Because
     * mode is final, the shape kind cannot change for the life of this painter.
     */
    public ShapePainter(AbstractCanvas absCanvas, float anchorX, float anchorY, ChartContext context, int mode) {
        super(absCanvas, anchorX, anchorY, context);
        this.mode = mode;
    }

    /**
     * Maps the type code onto the two boolean flags of geometryFactory.create. 1 sets only the
     * first flag, 2 sets only the second, and any other value, such as the 0 used by
     * createDrawable, passes false for both. Mode 0 uses 2 for the fill, 1 for the outline and 0
     * for the drawable.
     */
    public final GraphicsPath createGeometry(int type, Rect3 bounds) {
        return label.geometryFactory.create(bounds, type == 1, type == 2);
    }

    @Override
    public final void drawBackground(AbstractCanvas info, float x, float y, float width, float height) {
        switch (mode) {
            case 0:
                {
                    Rect3 bounds = new Rect3(x, y, width, height);
                    // painting stays true from here until the fill has been drawn and the canvas
                    // restored, and it is cleared just before returning.
                    this.painting = true;
                    GraphicsPath path = createGeometry(2, bounds);
                    info.saveState();
                    ChartContext context = this.label;
                    // The fill's gradient angle is captured before BaseShape2.adjustOffset runs on
                    // the shared context, so that it can be written back afterwards.
                    float intensity = context.fillFormat.getOrCreateCache().getGradient().angle;
                    boolean adjusted = BaseShape2.adjustOffset(context);
                    // Recorded on the shared context before drawing. drawForeground overwrites it
                    // with the outline path, so currentPath holds whichever of the two mode 0
                    // paths was built most recently.
                    context.currentPath = path;
                    IndexedNode node = context.owner.getResources().getNode();
                    FillFormat fillFormat = context.fillFormat;
                    // With no node from the owner's resources, a fill paint is created for this
                    // path and the path is drawn directly. Otherwise drawing is handed to
                    // drawCached, which receives only the canvas.
                    if (node == null) {
                        info.drawPath(null, ShapeBounds.createPaintForPath(fillFormat, path), path);
                    } else {
                        drawCached(info);
                    }
                    // The captured angle is restored only when transformApplied is set and
                    // adjustOffset returned true. In every other case the gradient keeps whatever
                    // angle it has after the draw.
                    if (this.transformApplied && adjusted) {
                        fillFormat.getOrCreateCache().getGradient().angle = intensity;
                    }
                    info.restoreState();
                    this.painting = false;
                    return;
                }
            default:
                super.drawBackground(info, x, y, width, height);
                return;
        }
    }

    @Override
    public final void drawForeground(AbstractCanvas info, float x, float y, float width, float height) {
        switch (mode) {
            case 0:
                {
                    // Mode 0 outline: geometry type 1 is built over the same box as the fill and
                    // then stroked with the context's line format.
                    GraphicsPath path = createGeometry(1, new Rect3(x, y, width, height));
                    ChartContext context = this.label;
                    context.currentPath = path;
                    info.saveState();
                    // Unlike render, this stroke is drawn even when the line format reports none.
                    info.drawPath(ShapeBounds.createStrokeStyle(context.lineFormat), path);
                    info.restoreState();
                    return;
                }
            default:
                super.drawForeground(info, x, y, width, height);
                return;
        }
    }

    @Override
    public final void render() {
        // Only mode 1 draws itself here; every other mode uses BaseShape2.render.
        switch (mode) {
            case 1:
                {
                    // Ellipse crossed by its two diagonals (45/225 and 135/315 degrees).
                    AbstractCanvas absCanvas = this.canvas;
                    absCanvas.saveState();
                    float anchorX = this.anchorX;
                    float anchorY = this.anchorY;
                    ChartContext context = this.label;
                    // Size comes from the context bounds and position from the anchor point, the
                    // same sources createDrawable uses in mode 3.
                    float width = context.getBounds().width;
                    float height = context.getBounds().height;
                    BorderStyle lineFormat = context.lineFormat;
                    Brush stroke = ShapeBounds.createStrokeStyle(lineFormat);
                    // This path is never drawn. It exists only so that createPaintForPath has
                    // geometry for the fill paint, while the visible ellipse comes from
                    // drawEllipse.
                    GraphicsPath pathBuilder = new GraphicsPath();
                    PathBuilder builder;
                    // The result of i_2.startBoxOutline is an argument to ll.closeBoxOutline, so
                    // the start call always runs first on the same builder.
                    ll.closeBoxOutline(anchorY, height, builder = pathBuilder.builder,
                            i_2.startBoxOutline(builder, anchorX, anchorY, width, anchorX, anchorY), anchorX);
                    FillFormat fillFormat = context.fillFormat;
                    Paint2 fill = ShapeBounds.createPaintForPath(fillFormat, pathBuilder);
                    // The fill and the outline are each skipped when their format reports none.
                    // The fill paint and the stroke are still created beforehand in both cases.
                    if (!fillFormat.isNone()) {
                        absCanvas.drawEllipse(null, fill, anchorX, anchorY, width, height);
                    }
                    if (!lineFormat.isNone()) {
                        this.canvas.drawEllipsePath(stroke, anchorX, anchorY, width, height);
                        AbstractCanvas lineCanvas = this.canvas;
                        // Each diagonal endpoint is the ellipse point at that angle: the x centre
                        // plus cos times the x radius, and the y centre minus sin times the y
                        // radius. For anchor (0, 0), width 100 and height 60, the centre is (50,
                        // 30), the 45-degree end is about (85.36, 8.79) and the 225-degree end is
                        // about (14.64, 51.21).
                        float radiusX = width / 2.0F;
                        float centerX = anchorX + radiusX;
                        double radiusXWide = radiusX;
                        float startX = (float) (Math.cos(ChartUtils.toRadians(45.0)) * radiusXWide) + centerX;
                        float radiusY = height / 2.0F;
                        float centerY = anchorY + radiusY;
                        double radiusYWide = radiusY;
                        lineCanvas.drawLine(stroke, startX, centerY - (float) (Math.sin(ChartUtils.toRadians(45.0)) * radiusYWide),
                                (float) (Math.cos(ChartUtils.toRadians(225.0)) * radiusXWide) + centerX,
                                centerY - (float) (Math.sin(ChartUtils.toRadians(225.0)) * radiusYWide));
                        // The second diagonal pairs 135 with 315 degrees. With the numbers above
                        // it runs from about (14.64, 8.79) to (85.36, 51.21).
                        this.canvas.drawLine(stroke, (float) (Math.cos(ChartUtils.toRadians(135.0)) * radiusXWide) + centerX,
                                centerY - (float) (Math.sin(ChartUtils.toRadians(135.0)) * radiusYWide),
                                (float) (Math.cos(ChartUtils.toRadians(315.0)) * radiusXWide) + centerX,
                                centerY - (float) (Math.sin(ChartUtils.toRadians(315.0)) * radiusYWide));
                    }
                    // drawLabel runs before restoreState, so the label is drawn under the same
                    // saved canvas state as the shape.
                    drawLabel();
                    absCanvas.restoreState();
                    return;
                }
            default:
                super.render();
                return;
        }
    }

    @Override
    public final Rect3 adjustBounds(Rect3 from) {
        switch (mode) {
            case 2:
                // Mode 2 passes the superclass's bounds through zi.inscribedBox. drawText does the
                // same for mode 1, but applies it to the text box rather than to the shape bounds.
                return zi.inscribedBox(super.adjustBounds(from));
            default:
                return super.adjustBounds(from);
        }
    }

    @Override
    public final GraphicsPath createDrawable(Rect3 from) {
        int mode = this.mode;
        // scale is used only in mode 4's extent divisor, and defaultInset only as mode 3's
        // fallback inset.
        float scale = 100000.0F;
        float defaultInset = 0.25F;
        ChartContext context = this.label;
        switch (mode) {
            case 0:
                // Mode 0 drawable geometry comes from geometryFactory with both flags false.
                return createGeometry(0, from);
            case 2:
                {
                    // The arc's corner comes from the anchor point and its size from the from
                    // rectangle; from.x and from.y are not read here.
                    float left = anchorX;
                    float top = anchorY;
                    float width = from.width;
                    float height = from.height;
                    GraphicsPath path = new GraphicsPath();
                    ValueList adjustValues = context.adjustValues;
                    float endAngle;
                    float startAngle;
                    // Both angles come from adjustValues whenever the list holds at least one
                    // value. They are read at indices 0 and 1 through t0_2.fractionAt, with 60000
                    // as its last argument. A null or empty list falls back to 38 and 270.
                    if (adjustValues != null && adjustValues.values.size() > 0) {
                        startAngle = t0_2.fractionAt(context.adjustValues.values, 0, 60000.0F);
                        endAngle = t0_2.fractionAt(context.adjustValues.values, 1, 60000.0F);
                    } else {
                        endAngle = 270.0F;
                        startAngle = 38.0F;
                    }
                    // addArc takes a start angle and a sweep, so the sweep is the difference
                    // between the two angles. With the defaults the arc starts at 38 and sweeps
                    // 232 to end at 270. close() then closes the figure from the arc's end back to
                    // its start.
                    path.addArc(left, top, width, height, startAngle, endAngle - startAngle);
                    path.close();
                    return path;
                }
            case 3:
                {
                    // Unlike mode 2, both ovals take their size from the context bounds and their
                    // corner from the anchor point, so the from argument is not read in this mode.
                    float width = context.getBounds().width;
                    float height = context.getBounds().height;
                    ValueList adjustValues = context.adjustValues;
                    // The inset fraction is the first adjust value as returned by t0_2.fractionAt
                    // with 100000 as its last argument. It is 0.25 when adjustValues is null or
                    // empty.
                    float inset = adjustValues != null && adjustValues.values.size() > 0
                            ? t0_2.fractionAt(context.adjustValues.values, 0, 100000.0F) : defaultInset;
                    GraphicsPath path = new GraphicsPath();
                    float left = anchorX;
                    float top = anchorY;
                    path.addOval(left, top, width, height);
                    // offset is negative, so subtracting it moves the second oval inward on every
                    // side by inset times the smaller side. Example: width 100, height 80 and
                    // inset 0.25 give offset -20 and doubleOffset -40, so the second oval sits at
                    // anchor + (20, 20) with size 60 by 40.
                    float offset = -inset * (width > height ? height : width);
                    float doubleOffset = offset * 2.0F;
                    path.addOval(left - offset, top - offset, width + doubleOffset, doubleOffset + height);
                    return path;
                }
            case 4:
                {
                    // Bent arrow; the context orientation (1..4) picks which corner it bends around.
                    float left = from.x;
                    float top = from.y;
                    float width = from.width;
                    float height = from.height;
                    // min, the smaller side, scales the shaft, head and bend. extent is also built
                    // from min, but its divisor makes it end up relative to the height.
                    float min = Math.min(width, height);
                    ValueList adjustValues = context.adjustValues;
                    float shaftWidth;
                    float headHalfWidth;
                    float extent;
                    float bendRadius;
                    float headLength;
                    // A null list and an empty list both take the same default block, which is
                    // written out twice.
                    if (adjustValues != null) {
                        if (adjustValues.values.size() > 0) {
                            // With at least one adjust value, index 0 gives the shaft width as
                            // value / 100000 of min. Indices 1 to 3 give the head half-width, head
                            // length and bend radius through d0_2.scaleValueAt with min. Index 4
                            // gives the extent.
                            shaftWidth = CommonUtils.toFloat(context.adjustValues.values.get(0)) / 100000.0F * min;
                            headHalfWidth = d0_2.scaleValueAt(context.adjustValues.values, 1, min, 100000.0F);
                            headLength = d0_2.scaleValueAt(context.adjustValues.values, 2, min, 100000.0F);
                            bendRadius = d0_2.scaleValueAt(context.adjustValues.values, 3, min, 100000.0F);
                            // The divisor cancels min against the height. If height > width, min
                            // is the width and v * width / (100000 * width / height) equals v /
                            // 100000 * height; otherwise min is the height and the divisor is
                            // 100000. Either way extent is value 4 / 100000 of the height: 50000
                            // on a 100-wide, 200-high box gives 100.
                            extent = CommonUtils.toFloat(context.adjustValues.values.get(4)) * min
                                    / (height > width ? 100000.0F * width / height : scale);
                        } else {
                            // Defaults: the shaft width and head half-width are 0.25 of min, the
                            // head length equals them, and the bend radius is 0.42665 of min.
                            shaftWidth = 0.25F * min;
                            bendRadius = 0.42665F * min;
                            if (!(height > width)) {
                                extent = min * 0.75F;
                            } else {
                                // The same cancellation as in the adjusted case makes the default
                                // extent 0.75 of the height in both branches. For width 100 and
                                // height 200: min is 100, and 75000 / 50000 * 100 = 150 = 0.75 *
                                // 200. For width 200 and height 100: 0.75 * 100 = 75.
                                extent = 75000.0F / (width / height * 100000.0F) * min;
                            }
                            headHalfWidth = shaftWidth;
                            headLength = headHalfWidth;
                        }
                    } else {
                        shaftWidth = 0.25F * min;
                        bendRadius = 0.42665F * min;
                        if (!(height > width)) {
                            extent = min * 0.75F;
                        } else {
                            extent = 75000.0F / (width / height * 100000.0F) * min;
                        }
                        headHalfWidth = shaftWidth;
                        headLength = headHalfWidth;
                    }
                    // A zero head half-width drops the head. The shaft width is replaced by a
                    // quarter of the outline's line width, and headLength becomes 0, so the head
                    // base sits level with the tip. This check also catches a zero produced by the
                    // adjusted branch.
                    if (headHalfWidth == 0.0F) {
                        shaftWidth = context.lineFormat.width / 4.0F;
                        headLength = 0.0F;
                    }
                    GraphicsPath path = new GraphicsPath();
                    float halfShaft = shaftWidth / 2.0F;
                    // headOverhang is how far the head sticks out past each side of the shaft.
                    // With the defaults on a 100 by 100 box, shaftWidth 25 and headHalfWidth 25
                    // give halfShaft 12.5 and headOverhang 12.5, so a 50-wide head is centred on a
                    // 25-wide shaft.
                    float headOverhang = headHalfWidth - halfShaft;
                    // innerEdge is the x where the straight outer edge meets the far corner arc,
                    // one bend radius back from the shaft's outer side at width - headOverhang.
                    // With the defaults at the origin it is 100 - 42.665 - 12.5 = 44.835.
                    // Orientations 3 and 4 mirror it as right - innerEdge + left.
                    float innerEdge = width - bendRadius - headOverhang + left;
                    // The inner corner's radius is the bend radius minus the shaft width: 42.665 -
                    // 25 = 17.665 in the example. It is zero or negative when the shaft is at
                    // least as wide as the bend radius.
                    float innerRadius = bendRadius - shaftWidth;
                    float innerArc;
                    // innerArc selects rounded or square inner corners below. A zero extent forces
                    // it to 0, and a non-positive innerRadius carries through unchanged. Either
                    // case sends a positive bendRadius to the square-inner branch of each
                    // orientation.
                    if (extent == 0.0F) {
                        innerArc = 0.0F;
                    } else {
                        innerArc = innerRadius;
                    }
                    // Orientation picks the mirror image. 1: arch along the top edge, tail down
                    // the left side to the bottom, head at the right edge. 2: arch along the
                    // bottom, tail up the left side, head at the right. 3: arch along the bottom,
                    // tail up the right side, head at the left. 4: arch along the top, tail down
                    // the right side, head at the left. Any other value adds no segments.
                    int orientation = context.orientation;
                    if (orientation != 1) {
                        if (orientation != 2) {
                            if (orientation != 3) {
                                if (orientation == 4) {
                                    // Both the outer and the inner corners are rounded here. The
                                    // outline runs from the top-right arc leftwards, around the
                                    // arc above the shaft, down the shaft and round the head. It
                                    // then climbs the inner shaft, passes through both inner arcs
                                    // and goes down the tail at right - shaftWidth to the bottom
                                    // edge.
                                    if (bendRadius > 0.0F && innerArc > 0.0F) {
                                        float right = left + width;
                                        float arcSize = 2.0F * bendRadius;
                                        float arcHeight = arcSize;
                                        path.addArc(right - arcSize, top, arcSize, arcHeight, 0.0F, -90.0F);
                                        // right - innerEdge + left mirrors innerEdge across the
                                        // box. It reduces to left + bendRadius + headOverhang,
                                        // which is 55.165 in the example.
                                        path.addLine(right - bendRadius, top, right - innerEdge + left, top);
                                        path.addArc(left + headOverhang, top, arcSize, arcHeight, 270.0F, -90.0F);
                                        // shaftX reduces to left + headOverhang. The head reaches
                                        // the left edge, and the shaft's outer side sits
                                        // headOverhang inside it.
                                        float shaftX = right - (width - headOverhang);
                                        float arcEndY = bendRadius + top;
                                        float headBaseY = extent - headLength + top;
                                        path.addLine(shaftX, arcEndY, shaftX, headBaseY);
                                        path.addLine(shaftX, headBaseY, left, headBaseY);
                                        // tipX is left + headHalfWidth, which centres the tip on
                                        // the head. With the defaults, tipX is 25 and tipY is 75.
                                        float tipX = right - (width - headHalfWidth);
                                        float tipY = extent + top;
                                        path.addLine(left, headBaseY, tipX, tipY);
                                        float headSpan = width - headHalfWidth * 2.0F;
                                        float headEndX = right - headSpan;
                                        path.addLine(tipX, tipY, headEndX, headBaseY);
                                        float innerShaftX = right - (headSpan + headOverhang);
                                        path.addLine(headEndX, headBaseY, innerShaftX, headBaseY);
                                        // The inner shaft climbs to shaftWidth + innerArc below
                                        // the top, where the first inner arc starts; that is
                                        // 42.665 in the example.
                                        path.addLine(innerShaftX, headBaseY, innerShaftX, shaftWidth + innerArc + top);
                                        float innerArcSize = 2.0F * innerArc;
                                        float innerTop = top + shaftWidth;
                                        float innerArcHeight = innerArcSize;
                                        // The two inner arcs round the inside of the bend with
                                        // radius innerArc. innerTop keeps them one shaft width
                                        // inside the outer arcs, and the second arc ends at
                                        // (returnX, arcEndY), where the tail begins.
                                        path.addArc(left + shaftWidth + headOverhang, innerTop, innerArcSize, innerArcHeight, 180.0F, 90.0F);
                                        float returnX = right - shaftWidth;
                                        path.addArc(returnX - innerArcSize, innerTop, innerArcSize, innerArcHeight, 270.0F, 90.0F);
                                        float bottom = top + height;
                                        // The tail runs down to the bottom edge. The final line
                                        // stops at arcEndY on the right edge, exactly where the
                                        // first arc began.
                                        path.addLine(returnX, arcEndY, returnX, bottom);
                                        path.addLine(returnX, bottom, right, bottom);
                                        path.addLine(right, bottom, right, arcEndY);
                                    } else if (bendRadius == 0.0F) {
                                        float right = width + left;
                                        float shaftX = left + headOverhang;
                                        path.addLine(right, top, shaftX, top);
                                        float tipY = extent + top;
                                        float headBaseY = tipY - headLength;
                                        path.addLine(shaftX, top, shaftX, headBaseY);
                                        path.addLine(shaftX, headBaseY, left, headBaseY);
                                        // halfShaft + headOverhang equals headHalfWidth, so this
                                        // tipX matches the left + headHalfWidth used in the other
                                        // branches.
                                        float tipX = halfShaft + headOverhang + left;
                                        path.addLine(left, headBaseY, tipX, tipY);
                                        float headEndX = headHalfWidth * 2.0F + left;
                                        path.addLine(tipX, tipY, headEndX, headBaseY);
                                        float innerShaftX = headEndX - headOverhang;
                                        path.addLine(headEndX, headBaseY, innerShaftX, headBaseY);
                                        float innerTop = top + shaftWidth;
                                        path.addLine(innerShaftX, headBaseY, innerShaftX, innerTop);
                                        float returnX = right - shaftWidth;
                                        path.addLine(innerShaftX, innerTop, returnX, innerTop);
                                        float bottom = height + top;
                                        path.addLine(returnX, innerTop, returnX, bottom);
                                        path.addLine(returnX, bottom, right, bottom);
                                        path.addLine(right, bottom, right, top);
                                    } else if (bendRadius > 0.0F && innerArc <= 0.0F) {
                                        float right = width + left;
                                        float arcSize = bendRadius * 2.0F;
                                        float arcHeight = arcSize;
                                        path.addArc(right - arcSize, top, arcSize, arcHeight, 0.0F, -90.0F);
                                        float shaftX = left + headOverhang;
                                        // shaftX + bendRadius is left + headOverhang + bendRadius,
                                        // the same x that the rounded branch gets from right -
                                        // innerEdge + left.
                                        path.addLine(right - bendRadius, top, shaftX + bendRadius, top);
                                        path.addArc(shaftX, top, arcSize, arcHeight, 270.0F, -90.0F);
                                        float arcEndY = bendRadius + top;
                                        float headBaseY = extent - headLength + top;
                                        path.addLine(shaftX, arcEndY, shaftX, headBaseY);
                                        path.addLine(shaftX, headBaseY, left, headBaseY);
                                        float tipX = left + headHalfWidth;
                                        float tipY = extent + top;
                                        path.addLine(left, headBaseY, tipX, tipY);
                                        float headEndX = headHalfWidth * 2.0F + left;
                                        path.addLine(tipX, tipY, headEndX, headBaseY);
                                        float innerShaftX = headEndX - headOverhang;
                                        path.addLine(headEndX, headBaseY, innerShaftX, headBaseY);
                                        float innerTop = top + shaftWidth;
                                        path.addLine(innerShaftX, headBaseY, innerShaftX, innerTop);
                                        float returnX = right - shaftWidth;
                                        path.addLine(innerShaftX, innerTop, returnX, innerTop);
                                        float bottom = top + height;
                                        path.addLine(returnX, innerTop, returnX, bottom);
                                        path.addLine(returnX, bottom, right, bottom);
                                        path.addLine(right, bottom, right, arcEndY);
                                    }
                                }
                            } else {
                                // Orientation 3 mirrors orientation 4 top to bottom. The arcs sit
                                // against the bottom edge, y offsets are measured up from the
                                // bottom, and the tail climbs to the top edge at right -
                                // shaftWidth.
                                float right;
                                float arcEndY;
                                float returnX;
                                if (bendRadius > 0.0F && innerArc > 0.0F) {
                                    right = left + width;
                                    float arcSize = 2.0F * bendRadius;
                                    float bottom = height + top;
                                    float arcTop = bottom - arcSize;
                                    float arcHeight = arcSize;
                                    path.addArc(right - arcSize, arcTop, arcSize, arcHeight, 0.0F, 90.0F);
                                    // The same mirrored x as in orientation 4, now running along
                                    // the bottom edge.
                                    path.addLine(right - bendRadius, bottom, right - innerEdge + left, bottom);
                                    path.addArc(left + headOverhang, arcTop, arcSize, arcHeight, 90.0F, 90.0F);
                                    float shaftX = right - (width - headOverhang);
                                    arcEndY = bottom - bendRadius;
                                    // headBaseY and tipY are the bottom minus the offsets that
                                    // orientation 4 adds to the top, so the tip lies extent above
                                    // the bottom edge.
                                    float headBaseY = bottom - (extent - headLength);
                                    path.addLine(shaftX, arcEndY, shaftX, headBaseY);
                                    path.addLine(shaftX, headBaseY, left, headBaseY);
                                    float tipX = right - (width - headHalfWidth);
                                    float tipY = bottom - extent;
                                    path.addLine(left, headBaseY, tipX, tipY);
                                    float headSpan = width - headHalfWidth * 2.0F;
                                    float headEndX = right - headSpan;
                                    path.addLine(tipX, tipY, headEndX, headBaseY);
                                    float innerShaftX = right - (headSpan + headOverhang);
                                    path.addLine(headEndX, headBaseY, innerShaftX, headBaseY);
                                    path.addLine(innerShaftX, headBaseY, innerShaftX, bottom - (shaftWidth + innerArc));
                                    float innerArcSize = 2.0F * innerArc;
                                    float innerArcTop = bottom - shaftWidth - innerArcSize;
                                    float innerArcHeight = innerArcSize;
                                    // These inner arcs sweep negatively, the vertical mirror of
                                    // orientation 4's arcs. innerArcTop places them one shaft
                                    // width above the outer bottom arcs.
                                    path.addArc(left + shaftWidth + headOverhang, innerArcTop, innerArcSize, innerArcHeight, 180.0F, -90.0F);
                                    returnX = right - shaftWidth;
                                    // Inside this branch innerArc equals innerRadius, because
                                    // innerArc > 0 rules out the zero-extent case. So innerRadius
                                    // * 2.0F is the same width as innerArcSize.
                                    path.addArc(returnX - innerRadius * 2.0F, innerArcTop, innerArcSize, innerArcHeight, 90.0F, -90.0F);
                                    path.addLine(returnX, arcEndY, returnX, top);
                                    path.addLine(returnX, top, right, top);
                                    path.addLine(right, top, right, arcEndY);
                                } else if (bendRadius == 0.0F) {
                                    float farRight = width + left;
                                    float bottom = height + top;
                                    float shaftX = left + headOverhang;
                                    path.addLine(farRight, bottom, shaftX, bottom);
                                    float tipY = bottom - extent;
                                    float headBaseY = tipY + headLength;
                                    path.addLine(shaftX, bottom, shaftX, headBaseY);
                                    path.addLine(shaftX, headBaseY, left, headBaseY);
                                    float tipX = halfShaft + headOverhang + left;
                                    path.addLine(left, headBaseY, tipX, tipY);
                                    float headEndX = headHalfWidth * 2.0F + left;
                                    path.addLine(tipX, tipY, headEndX, headBaseY);
                                    float innerShaftX = headEndX - headOverhang;
                                    path.addLine(headEndX, headBaseY, innerShaftX, headBaseY);
                                    float innerBottom = bottom - shaftWidth;
                                    path.addLine(innerShaftX, headBaseY, innerShaftX, innerBottom);
                                    float returnLineX = farRight - shaftWidth;
                                    path.addLine(innerShaftX, innerBottom, returnLineX, innerBottom);
                                    path.addLine(returnLineX, innerBottom, returnLineX, top);
                                    path.addLine(returnLineX, top, farRight, top);
                                    path.addLine(farRight, top, farRight, bottom);
                                } else if (bendRadius > 0.0F && innerArc <= 0.0F) {
                                    right = width + left;
                                    float arcSize = 2.0F * bendRadius;
                                    float bottom = height + top;
                                    float arcTop = bottom - arcSize;
                                    float arcHeight = arcSize;
                                    path.addArc(right - arcSize, arcTop, arcSize, arcHeight, 0.0F, 90.0F);
                                    float shaftX = left + headOverhang;
                                    path.addLine(right - bendRadius, bottom, shaftX + bendRadius, bottom);
                                    path.addArc(shaftX, arcTop, arcSize, arcHeight, 90.0F, 90.0F);
                                    arcEndY = bottom - bendRadius;
                                    float headBaseY = bottom - (extent - headLength);
                                    path.addLine(shaftX, arcEndY, shaftX, headBaseY);
                                    path.addLine(shaftX, headBaseY, left, headBaseY);
                                    float tipX = left + headHalfWidth;
                                    float tipY = bottom - extent;
                                    path.addLine(left, headBaseY, tipX, tipY);
                                    float headEndX = headHalfWidth * 2.0F + left;
                                    path.addLine(tipX, tipY, headEndX, headBaseY);
                                    float innerShaftX = headEndX - headOverhang;
                                    path.addLine(headEndX, headBaseY, innerShaftX, headBaseY);
                                    float innerBottom = bottom - shaftWidth;
                                    path.addLine(innerShaftX, headBaseY, innerShaftX, innerBottom);
                                    returnX = right - shaftWidth;
                                    path.addLine(innerShaftX, innerBottom, returnX, innerBottom);
                                    path.addLine(returnX, innerBottom, returnX, top);
                                    path.addLine(returnX, top, right, top);
                                    path.addLine(right, top, right, arcEndY);
                                }
                            }
                        } else {
                            // Orientation 2 mirrors orientation 3 left to right. The arch lies
                            // along the bottom edge, the head sits at the right edge, and the tail
                            // climbs the left side at left + shaftWidth.
                            float arcEndY;
                            float returnX;
                            if (bendRadius > 0.0F && innerArc > 0.0F) {
                                float bottom = height + top;
                                float arcSize = bendRadius * 2.0F;
                                float arcTop = bottom - arcSize;
                                path.addArc(left, arcTop, arcSize, arcSize, 180.0F, -90.0F);
                                path.addLine(left + bendRadius, bottom, innerEdge, bottom);
                                // The second outer arc's box starts at innerEdge - bendRadius, so
                                // its right side is innerEdge + bendRadius. That equals shaftX,
                                // width - headOverhang + left, where the shaft begins.
                                path.addArc(innerEdge - bendRadius, arcTop, arcSize, arcSize, 90.0F, -90.0F);
                                float shaftX = width - headOverhang + left;
                                arcEndY = bottom - bendRadius;
                                float headBaseY = bottom - (extent - headLength);
                                path.addLine(shaftX, arcEndY, shaftX, headBaseY);
                                float right = left + width;
                                path.addLine(shaftX, headBaseY, right, headBaseY);
                                float tipX = width - headHalfWidth + left;
                                float tipY = bottom - extent;
                                path.addLine(right, headBaseY, tipX, tipY);
                                float headWidth = headHalfWidth * 2.0F;
                                float headEndX = right - headWidth;
                                path.addLine(tipX, tipY, headEndX, headBaseY);
                                float innerShaftX = width - headWidth + left + headOverhang;
                                path.addLine(headEndX, headBaseY, innerShaftX, headBaseY);
                                // The inner shaft runs to shaftWidth + innerArc above the bottom,
                                // the start of the first inner arc.
                                path.addLine(innerShaftX, headBaseY, innerShaftX, bottom - (shaftWidth + innerArc));
                                float innerArcSize = 2.0F * innerArc;
                                float innerArcTop = bottom - shaftWidth - innerArcSize;
                                float innerArcHeight = innerArcSize;
                                path.addArc(innerEdge - innerArc, innerArcTop, innerArcSize, innerArcHeight, 0.0F, 90.0F);
                                returnX = shaftWidth + left;
                                path.addArc(returnX, innerArcTop, innerArcSize, innerArcHeight, 90.0F, 90.0F);
                                path.addLine(returnX, arcEndY, returnX, top);
                                path.addLine(returnX, top, left, top);
                                path.addLine(left, top, left, arcEndY);
                            } else if (bendRadius == 0.0F) {
                                float bottom = height + top;
                                float right = width + left;
                                float shaftX = right - headOverhang;
                                path.addLine(left, bottom, shaftX, bottom);
                                float tipY = bottom - extent;
                                float headBaseY = tipY + headLength;
                                path.addLine(shaftX, bottom, shaftX, headBaseY);
                                path.addLine(shaftX, headBaseY, right, headBaseY);
                                float tipX = right - (halfShaft + headOverhang);
                                path.addLine(right, headBaseY, tipX, tipY);
                                float headEndX = right - headHalfWidth * 2.0F;
                                path.addLine(tipX, tipY, headEndX, headBaseY);
                                float innerShaftX = headEndX + headOverhang;
                                path.addLine(headEndX, headBaseY, innerShaftX, headBaseY);
                                float innerBottom = bottom - shaftWidth;
                                path.addLine(innerShaftX, headBaseY, innerShaftX, innerBottom);
                                float returnLineX = shaftWidth + left;
                                path.addLine(innerShaftX, innerBottom, returnLineX, innerBottom);
                                path.addLine(returnLineX, innerBottom, returnLineX, top);
                                path.addLine(returnLineX, top, left, top);
                                path.addLine(left, top, left, bottom);
                            } else if (bendRadius > 0.0F && innerArc <= 0.0F) {
                                float bottom = height + top;
                                float arcSize = bendRadius * 2.0F;
                                float arcTop = bottom - arcSize;
                                path.addArc(left, arcTop, arcSize, arcSize, 180.0F, -90.0F);
                                path.addLine(left + bendRadius, bottom, innerEdge, bottom);
                                path.addArc(innerEdge - bendRadius, arcTop, arcSize, arcSize, 90.0F, -90.0F);
                                float shaftX = width - headOverhang + left;
                                arcEndY = bottom - bendRadius;
                                float headBaseY = bottom - (extent - headLength);
                                path.addLine(shaftX, arcEndY, shaftX, headBaseY);
                                float right = left + width;
                                path.addLine(shaftX, headBaseY, right, headBaseY);
                                float tipX = width - headHalfWidth + left;
                                float tipY = bottom - extent;
                                path.addLine(right, headBaseY, tipX, tipY);
                                float headWidth = headHalfWidth * 2.0F;
                                float headEndX = right - headWidth;
                                path.addLine(tipX, tipY, headEndX, headBaseY);
                                // The inline end x and innerShaftX below both equal right - 2 *
                                // headHalfWidth + headOverhang, so the inner shaft continues from
                                // where this line stops.
                                path.addLine(headEndX, headBaseY, width - headWidth + left + headOverhang, headBaseY);
                                float innerShaftX = headEndX + headOverhang;
                                float innerBottom = bottom - shaftWidth;
                                path.addLine(innerShaftX, headBaseY, innerShaftX, innerBottom);
                                returnX = shaftWidth + left;
                                path.addLine(innerShaftX, innerBottom, returnX, innerBottom);
                                path.addLine(returnX, innerBottom, returnX, top);
                                path.addLine(returnX, top, left, top);
                                path.addLine(left, top, left, arcEndY);
                            }
                        }
                    } else {
                        // Orientation 1, the unmirrored case. For the default 100 by 100 box at
                        // the origin: the outer arcs end at arcEndY 42.665, shaftX is 87.5 and
                        // headBaseY is 50. The head spans x 50 to 100 with its tip at (75, 75),
                        // innerShaftX is 62.5, and the tail runs at returnX 25 down to the bottom
                        // edge.
                        float arcEndY;
                        float bottom;
                        if (bendRadius > 0.0F && innerArc > 0.0F) {
                            float arcSize = 2.0F * bendRadius;
                            float arcHeight = arcSize;
                            path.addArc(left, top, arcSize, arcHeight, 180.0F, 90.0F);
                            path.addLine(left + bendRadius, top, innerEdge, top);
                            // This arc's box spans innerEdge - bendRadius to innerEdge +
                            // bendRadius, about 2.17 to 87.5 in the example, so it ends on the
                            // shaft's outer side.
                            path.addArc(innerEdge - bendRadius, top, arcSize, arcHeight, 270.0F, 90.0F);
                            float shaftX = width - headOverhang + left;
                            arcEndY = bendRadius + top;
                            float headBaseY = extent - headLength + top;
                            path.addLine(shaftX, arcEndY, shaftX, headBaseY);
                            float right = left + width;
                            path.addLine(shaftX, headBaseY, right, headBaseY);
                            float tipX = width - headHalfWidth + left;
                            float tipY = extent + top;
                            path.addLine(right, headBaseY, tipX, tipY);
                            float headWidth = headHalfWidth * 2.0F;
                            float headEndX = right - headWidth;
                            path.addLine(tipX, tipY, headEndX, headBaseY);
                            float innerShaftX = width - headWidth + left + headOverhang;
                            path.addLine(headEndX, headBaseY, innerShaftX, headBaseY);
                            path.addLine(innerShaftX, headBaseY, innerShaftX, shaftWidth + innerArc + top);
                            float innerArcSize = 2.0F * innerArc;
                            float innerTop = top + shaftWidth;
                            float innerArcHeight = innerArcSize;
                            // The first inner arc's box has its right side at innerEdge +
                            // innerArc, which equals innerShaftX (62.5 in the example), so it
                            // continues straight on from the inner shaft. The second inner arc
                            // ends at (returnX, arcEndY).
                            path.addArc(innerEdge - innerArc, innerTop, innerArcSize, innerArcHeight, 0.0F, -90.0F);
                            float returnX = shaftWidth + left;
                            path.addArc(returnX, innerTop, innerArcSize, innerArcHeight, 270.0F, -90.0F);
                            bottom = top + height;
                            path.addLine(returnX, arcEndY, returnX, bottom);
                            path.addLine(returnX, bottom, left, bottom);
                            path.addLine(left, bottom, left, arcEndY);
                        } else if (bendRadius == 0.0F) {
                            float right = width + left;
                            float shaftX = right - headOverhang;
                            path.addLine(left, top, shaftX, top);
                            float tipY = extent + top;
                            float headBaseY = tipY - headLength;
                            path.addLine(shaftX, top, shaftX, headBaseY);
                            path.addLine(shaftX, headBaseY, right, headBaseY);
                            float tipX = right - (halfShaft + headOverhang);
                            path.addLine(right, headBaseY, tipX, tipY);
                            float headEndX = right - headHalfWidth * 2.0F;
                            path.addLine(tipX, tipY, headEndX, headBaseY);
                            float innerShaftX = headEndX + headOverhang;
                            path.addLine(headEndX, headBaseY, innerShaftX, headBaseY);
                            float innerTop = top + shaftWidth;
                            path.addLine(innerShaftX, headBaseY, innerShaftX, innerTop);
                            float returnX = shaftWidth + left;
                            path.addLine(innerShaftX, innerTop, returnX, innerTop);
                            float lowerEdge = height + top;
                            path.addLine(returnX, innerTop, returnX, lowerEdge);
                            path.addLine(returnX, lowerEdge, left, lowerEdge);
                            path.addLine(left, lowerEdge, left, top);
                        } else if (bendRadius > 0.0F && innerArc <= 0.0F) {
                            float arcSize = 2.0F * bendRadius;
                            float arcHeight = arcSize;
                            path.addArc(left, top, arcSize, arcHeight, 180.0F, 90.0F);
                            path.addLine(left + bendRadius, top, innerEdge, top);
                            path.addArc(innerEdge - bendRadius, top, arcSize, arcHeight, 270.0F, 90.0F);
                            float shaftX = width - headOverhang + left;
                            arcEndY = bendRadius + top;
                            float headBaseY = extent - headLength + top;
                            path.addLine(shaftX, arcEndY, shaftX, headBaseY);
                            float right = left + width;
                            path.addLine(shaftX, headBaseY, right, headBaseY);
                            float tipX = width - headHalfWidth + left;
                            float tipY = extent + top;
                            path.addLine(right, headBaseY, tipX, tipY);
                            float headWidth = headHalfWidth * 2.0F;
                            float headEndX = right - headWidth;
                            path.addLine(tipX, tipY, headEndX, headBaseY);
                            // As in orientation 2, this inline end x equals the innerShaftX
                            // computed next, right - 2 * headHalfWidth + headOverhang.
                            path.addLine(headEndX, headBaseY, width - headWidth + left + headOverhang, headBaseY);
                            float innerShaftX = headEndX + headOverhang;
                            float innerTop = top + shaftWidth;
                            path.addLine(innerShaftX, headBaseY, innerShaftX, innerTop);
                            float returnX = shaftWidth + left;
                            path.addLine(innerShaftX, innerTop, returnX, innerTop);
                            bottom = top + height;
                            path.addLine(returnX, innerTop, returnX, bottom);
                            path.addLine(returnX, bottom, left, bottom);
                            path.addLine(left, bottom, left, arcEndY);
                        }
                    }
                    // close() finishes whichever outline was traced. An orientation outside 1 to
                    // 4, or a negative bendRadius that matches none of the three branches, leaves
                    // the path with no segments.
                    path.close();
                    return path;
                }
            default:
                // Mode 1 and any unhandled mode get an empty path.
                return new GraphicsPath();
        }
    }

    @Override
    public final void drawText(Rect3 info) {
        switch (mode) {
            case 1:
                super.drawText(zi.inscribedBox(info));
                return;
            default:
                super.drawText(info);
                return;
        }
    }
}
