/*
 * Draws one preset shape chosen by the variant code: a bevelled frame (0), a twelve-point polygon
 * path (1), an ellipse crossed by its two diameters (2), a cylinder (3) or a rectangle path (4).
 * The four-argument constructor always picks variant 1 and flips the canvas according to the
 * element's depth code. The five-argument constructor takes any variant and applies no flip.
 * drawDecorations fills and strokes between saveState and restoreState, newPaint supplies outline
 * paths and drawText narrows the text box for variants 2 and 3. Codes a method does not handle
 * fall back to the ElementDrawer behaviour or an empty path.
 */
package app.layout;

import app.drawing.GraphicsPath;
import app.drawing.Matrix2;
import app.graphics.Paint2;
import app.graphics.Point2;
import app.graphics.Rect2;
import app.drawing.PathBuilder;
import app.pdf.render.Brush;
import app.util.AdjustValue;
import app.geometry.PathFactory;
import app.geometry.ArcHelper;

public final class PresetShape9 extends ElementDrawer {
    /**
     * Shape code that every switch below branches on; it is final, so it is fixed at construction.
     */
    public final int variant;

    @Override
    public final void drawText(Rect2 rect2) {
        switch (variant) {
            case 2:
                super.drawText(com.google.android.gms.internal.measurement.oa_2.ellipseTextBox(rect2));
                return;
            case 3:
                // Variant 3 keeps x and width, takes half the height (3/6) and gets its top from
                // computeOffset with 2 and 6. For a 60-high box the text band is 30 high.
                super.drawText(new Rect2(rect2.x, ArcHelper.computeOffset(rect2.height, 2.0f, 6.0f, rect2.y), rect2.width, (rect2.height * 3.0f) / 6.0f));
                return;
            default:
                super.drawText(rect2);
                return;
        }
    }

    @Override
    public final GraphicsPath newPaint(Rect2 rect2) {
        switch (variant) {
            case 1:
                float f = rect2.x;
                float f2 = rect2.y;
                float f3 = rect2.width;
                float f4 = rect2.height;
                // Offsets are given in 21600ths of the box. With exactly three adjustments each
                // one scales one offset; otherwise the defaults 9146, 18486 and 6314 apply. For a
                // 216-wide box the defaults give 91.46, 184.86 and 63.14. The first three offsets
                // scale with the width and the last three with the height.
                float scaleByRatio = element.styleRef.adjustments.size() == 3 ? AdjustValue.scaleAdjust(element.styleRef.adjustments.get(0).value, 21600.0f, f3) : f3 * 9146.0f / 21600.0f;
                float scaleByRatio2 = element.styleRef.adjustments.size() == 3 ? android.support.v4.media.a_2.scaleValue(element.styleRef.adjustments.get(1).value, f3, 21600.0f) : f3 * 18486.0f / 21600.0f;
                float scaleByRatio3 = element.styleRef.adjustments.size() == 3 ? android.support.v4.media.a_2.scaleValue(element.styleRef.adjustments.get(2).value, f3, 21600.0f) : f3 * 6314.0f / 21600.0f;
                float scaleByRatio4 = element.styleRef.adjustments.size() == 3 ? AdjustValue.scaleAdjust(element.styleRef.adjustments.get(0).value, 21600.0f, f4) : f4 * 9146.0f / 21600.0f;
                float scaleByRatio5 = element.styleRef.adjustments.size() == 3 ? android.support.v4.media.a_2.scaleValue(element.styleRef.adjustments.get(1).value, f4, 21600.0f) : f4 * 18486.0f / 21600.0f;
                float scaleByRatio6 = element.styleRef.adjustments.size() == 3 ? android.support.v4.media.a_2.scaleValue(element.styleRef.adjustments.get(2).value, f4, 21600.0f) : f4 * 6314.0f / 21600.0f;
                // With two adjustments, only the second and third offsets change and the first
                // keeps its 9146 default. Counts of zero or above three keep all defaults.
                if (element.styleRef.adjustments.size() == 2) {
                    scaleByRatio = (9146.0f * f3) / 21600.0f;
                    scaleByRatio2 = android.support.v4.media.a_2.scaleValue(element.styleRef.adjustments.get(0).value, f3, 21600.0f);
                    scaleByRatio3 = android.support.v4.media.a_2.scaleValue(element.styleRef.adjustments.get(1).value, f3, 21600.0f);
                    scaleByRatio4 = (f4 * 9146.0f) / 21600.0f;
                    scaleByRatio5 = android.support.v4.media.a_2.scaleValue(element.styleRef.adjustments.get(0).value, f4, 21600.0f);
                    scaleByRatio6 = android.support.v4.media.a_2.scaleValue(element.styleRef.adjustments.get(1).value, f4, 21600.0f);
                } else if (element.styleRef.adjustments.size() == 1) {
                    scaleByRatio = android.support.v4.media.a_2.scaleValue(element.styleRef.adjustments.get(0).value, f3, 21600.0f);
                    scaleByRatio2 = 18486.0f * f3 / 21600.0f;
                    scaleByRatio3 = 6314.0f * f3 / 21600.0f;
                    scaleByRatio4 = android.support.v4.media.a_2.scaleValue(element.styleRef.adjustments.get(0).value, f4, 21600.0f);
                    scaleByRatio5 = 18486.0f * f4 / 21600.0f;
                    scaleByRatio6 = 6314.0f * f4 / 21600.0f;
                }
                // x values add width-based offsets to the left edge; rightX is measured from
                // innerX rather than from the box edge. y values add height-based offsets to the
                // top edge.
                float leftX = scaleByRatio3 + f;
                float lowerY = f4 - scaleByRatio5 + f2 + scaleByRatio4;
                float innerX = f + scaleByRatio;
                float rightX = f3 - scaleByRatio2 + innerX;
                float shoulderY = scaleByRatio6 + f2;
                float outerX = f + scaleByRatio2;
                float upperY = scaleByRatio5 + f2;
                GraphicsPath path = new GraphicsPath();
                // The vertices go into one polygon in this order. The first sits on the left edge,
                // midway between y plus the fourth offset and the bottom. The top edge y and the
                // right edge x + width each appear in exactly one vertex.
                path.addPolygon(new Point2[]{new Point2(f, (f4 - scaleByRatio4) / 2.0f + f2 + scaleByRatio4), new Point2(leftX, f2 + scaleByRatio4), new Point2(leftX, lowerY), new Point2(rightX, lowerY), new Point2(rightX, shoulderY), new Point2(innerX, shoulderY), new Point2(com.google.android.gms.internal.ads.gk1.centred(f3, scaleByRatio, 2.0f, innerX), f2), new Point2(f3 + f, shoulderY), new Point2(outerX, shoulderY), new Point2(outerX, upperY), new Point2(leftX, upperY), new Point2(leftX, f2 + f4)});
                return path;
            default:
                // Variants 0, 2 and 3, and unknown codes, have no outline path here and return an
                // empty path.
                return new GraphicsPath();
            case 4:
                GraphicsPath rectPath = new GraphicsPath();
                rectPath.addRectCoords(rect2.x, rect2.y, rect2.width, rect2.height);
                return rectPath;
        }
    }

    /**
     * Forces variant 1. The element's depth code then picks a canvas transform applied before any
     * drawing: 2 mirrors vertically across the element height, 3 mirrors both axes, and 4 mirrors
     * horizontally across the width. Other codes leave the canvas unchanged.
     */
    public PresetShape9(AbstractCanvas drawCanvas, float f, float f2, FormWidget formWidget) {
        super(drawCanvas, f, f2, formWidget);
        this.variant = 1;
        switch (this.element.depth) {
            case 2:
                // y becomes height - y, so in a 100-high element a point at y = 10 is drawn at 90.
                this.canvas.applyTransform(new Matrix2(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, this.element.height));
                return;
            case 3:
                AbstractCanvas flipCanvas = this.canvas;
                FormWidget flipWidget = this.element;
                flipCanvas.applyTransform(new Matrix2(-1.0f, 0.0f, 0.0f, -1.0f, flipWidget.width, flipWidget.height));
                return;
            case 4:
                AbstractCanvas mirrorCanvas = this.canvas;
                FormWidget mirrorWidget = this.element;
                mirrorCanvas.applyTransform(new Matrix2(-1.0f, 0.0f, 0.0f, 1.0f, mirrorWidget.width, 0.0f));
                return;
            default:
                return;
        }
    }

    @Override
    public final void drawDecorations() {
        switch (variant) {
            case 0:
                // The bevel takes its box from getBounds() and originX/originY, whereas variant 2
                // uses x, y and the element's width and height.
                this.canvas.saveState();
                float width2 = this.element.getBounds().width;
                float height = this.element.getBounds().height;
                StyleState2 outline = this.element.zoom;
                Brush brush = ShapeFactory.createBrush(outline);
                // The inset fraction defaults to 0.125 of the height, and a first adjustment,
                // converted against 21600, replaces it. The same height-based inset applies on all
                // four sides, so an 80-high box gets a 10-unit frame even horizontally.
                float f5 = 0.125f;
                if (!this.element.styleRef.adjustments.isEmpty()) {
                    f5 = androidx.fragment.app.o_2.fraction(this.element.styleRef.adjustments.get(0).value, 21600.0f);
                }
                float f6 = height * f5;
                Point2 topLeft = new Point2(this.originX, this.originY);
                float f7 = width2 + topLeft.x;
                Point2 topRight = new Point2(f7, topLeft.y);
                Point2 bottomRight = new Point2(f7, topRight.y + height);
                float f8 = bottomRight.y;
                Point2 bottomLeft = new Point2(topLeft.x, f8);
                Point2 innerTopLeft = new Point2(topLeft.x + f6, topLeft.y + f6);
                Point2 innerTopRight = new Point2(topRight.x - f6, topLeft.y + f6);
                Point2 innerBottomRight = new Point2(innerTopRight.x, f8 - f6);
                Point2 innerBottomLeft = new Point2(innerTopLeft.x, innerBottomRight.y);
                // Each side face runs from two outer corners to the matching two inner corners;
                // the front face is the inner rectangle.
                Point2[] topFace = {topLeft, topRight, innerTopRight, innerTopLeft};
                Point2[] rightFace = {topRight, bottomRight, innerBottomRight, innerTopRight};
                Point2[] bottomFace = {bottomRight, bottomLeft, innerBottomLeft, innerBottomRight};
                Point2[] leftFace = {bottomLeft, topLeft, innerTopLeft, innerBottomLeft};
                Point2[] frontFace = {innerTopLeft, innerTopRight, innerBottomRight, innerBottomLeft};
                GraphicsPath createPath = PathFactory.createPath(frontFace);
                Rect2 rect2 = new Rect2(topLeft.x, topLeft.y, width2, height);
                CalcState cache = this.element.styleState;
                // The top and left faces share the 1.0 paint, the right face uses 0.6 and the
                // bottom face 0.8. The front face gets a paint built from its own path.
                Paint2 createPaint = ShapeFactory.createPaint(cache, rect2, 0.6f, 0.0f);
                Paint2 createPaint2 = ShapeFactory.createPaint(cache, rect2, 0.8f, 0.0f);
                Paint2 createPaint3 = ShapeFactory.createPaint(cache, rect2, 1.0f, 0.0f);
                Paint2 createPath2 = ShapeFactory.createPath(cache, createPath);
                // Filling depends only on the style state having content, and stroking only on the
                // outline not being hidden; either can happen without the other.
                if (!cache.isEmpty()) {
                    this.canvas.fillPolygon(createPaint3, topFace);
                    this.canvas.fillPolygon(createPaint, rightFace);
                    this.canvas.fillPolygon(createPaint2, bottomFace);
                    this.canvas.fillPolygon(createPaint3, leftFace);
                    this.canvas.fillPolygon(createPath2, frontFace);
                }
                if (!outline.isHidden()) {
                    this.canvas.drawPolyline(brush, topFace);
                    this.canvas.drawPolyline(brush, rightFace);
                    this.canvas.drawPolyline(brush, bottomFace);
                    this.canvas.drawPolyline(brush, leftFace);
                    this.canvas.drawPolyline(brush, frontFace);
                }
                // Text is laid out in the front face rectangle, not in the whole box.
                super.drawText(new Rect2(innerTopLeft.x, innerTopLeft.y, innerTopRight.x - innerTopLeft.x, innerBottomLeft.y - innerTopLeft.y));
                this.canvas.restoreState();
                return;
            default:
                // Variants 1 and 4, and any other code, use the base decorations.
                super.drawDecorations();
                return;
            case 2:
                this.canvas.saveState();
                Brush ellipseBrush = ShapeFactory.createBrush(this.element.zoom);
                float x = this.x;
                float y = this.y;
                float width3 = this.element.width;
                float height2 = this.element.height;
                CalcState ellipseCache = this.element.styleState;
                // The fill pass gives drawEllipse a null brush and a paint built from the bounding
                // rectangle. The stroke pass below gives it a brush and a null paint.
                if (!ellipseCache.isEmpty()) {
                    GraphicsPath ellipsePath = new GraphicsPath();
                    ellipsePath.addRectCoords(x, y, width3, height2);
                    this.canvas.drawEllipse(null, ShapeFactory.createPath(ellipseCache, ellipsePath), x, y, width3, height2);
                }
                if (!this.element.zoom.isHidden()) {
                    float bottom = y + height2;
                    float midY = y + height2 / 2.0f;
                    float right = x + width3;
                    float midX = x + width3 / 2.0f;
                    // The points are the left, top, right and bottom midpoints. Joining [0] to [2]
                    // and [1] to [3] draws the horizontal and vertical diameters.
                    Point2[] crossPoints = {new Point2(x, midY), new Point2(midX, y), new Point2(right, midY), new Point2(midX, bottom)};
                    this.canvas.drawEllipse(ellipseBrush, null, x, y, width3, height2);
                    this.canvas.drawLineSegment(ellipseBrush, crossPoints[0], crossPoints[2]);
                    this.canvas.drawLineSegment(ellipseBrush, crossPoints[1], crossPoints[3]);
                }
                drawContent();
                this.canvas.restoreState();
                return;
            case 3:
                float f9 = this.originX;
                float f10 = this.originY;
                float width4 = this.element.getBounds().width;
                float height3 = this.element.getBounds().height;
                this.canvas.saveState();
                GraphicsPath bodyPath = new GraphicsPath();
                PathBuilder builder = bodyPath.builder;
                // The value returned here serves as the right-edge x for both side lines. Together
                // with the next helper call it fills bodyPath, which gives the fill paint its
                // geometry.
                float rightEdge = androidx.datastore.preferences.protobuf.i_2.startBoxOutline(builder, f9, f10, width4, f9, f10);
                com.google.android.gms.internal.ads.ll.closeBoxOutline(f10, height3, builder, rightEdge, f9);
                CalcState cache3 = this.element.styleState;
                Paint2 createPath3 = ShapeFactory.createPath(cache3, bodyPath);
                StyleState2 outline3 = this.element.zoom;
                Brush cylinderBrush = ShapeFactory.createBrush(outline3);
                if (!cache3.isEmpty()) {
                    // Each cap band is a third of the height. The side path takes a 0–180 degree
                    // arc in the top band, goes down the left side from h/6 to 5h/6, takes the
                    // reverse arc in the bottom band and goes back up the right side. For a height
                    // of 90 the bands are 30 high and the sides span y+15 to y+75.
                    this.canvas.fillEllipseAt(createPath3, f9, f10, width4, height3 / 3.0f);
                    GraphicsPath sidePath = new GraphicsPath();
                    sidePath.addArc(f9, f10, width4, height3 / 3.0f, 0.0f, 180.0f);
                    float f11 = (height3 / 6.0f) + f10;
                    float f12 = ((height3 * 5.0f) / 6.0f) + f10;
                    sidePath.addLineCoords(f9, f11, f9, f12);
                    sidePath.addArc(f9, ArcHelper.computeOffset(height3, 2.0f, 3.0f, f10), width4, height3 / 3.0f, 180.0f, -180.0f);
                    sidePath.addLineCoords(rightEdge, f12, rightEdge, f11);
                    sidePath.closeSubpath();
                    this.canvas.drawPath(null, createPath3, sidePath);
                }
                // A hidden outline still has to draw the content and restore the state before
                // returning, so the saveState above stays balanced.
                if (outline3.isHidden()) {
                    drawContent();
                    this.canvas.restoreState();
                    return;
                }
                // The strokes repeat the fill geometry: the whole top ellipse, both arcs and both
                // side lines.
                this.canvas.drawEllipsePath(cylinderBrush, f9, f10, width4, height3 / 3.0f);
                this.canvas.drawArc(cylinderBrush, f9, f10, width4, height3 / 3.0f, 0.0f, 180.0f);
                float f13 = (height3 / 6.0f) + f10;
                float f14 = ((height3 * 5.0f) / 6.0f) + f10;
                this.canvas.drawLine(cylinderBrush, f9, f13, f9, f14);
                this.canvas.drawArc(cylinderBrush, f9, ArcHelper.computeOffset(height3, 2.0f, 3.0f, f10), width4, height3 / 3.0f, 180.0f, -180.0f);
                this.canvas.drawLine(cylinderBrush, rightEdge, f14, rightEdge, f13);
                drawContent();
                this.canvas.restoreState();
                return;
        }
    }

    /**
     * Takes the variant as given with no depth-based flip; only this constructor can produce
     * variants 0, 2, 3 or 4.
     */
    public PresetShape9(AbstractCanvas drawCanvas, float f, float f2, FormWidget formWidget, int i) {
        super(drawCanvas, f, f2, formWidget);
        this.variant = i;
    }
}
