/*
 * Builds and paints a five-piece outlined shape whose proportions come from at most two style
 * adjustment values. The constructor may apply a mirroring transform to the canvas, chosen by the
 * widget's depth. drawDecorations then calls buildSegmentPath once for each piece index from 0 to
 * 4, and each call also rewrites the shared insetX and insetY fields from the widget's style
 * segments before tracing that piece's arcs and lines. All pieces are filled (3 and 4 with a faded
 * fill) unless the fill style is none, stroked unless the line style is hidden, and drawContent
 * runs last.
 */
package app.layout;

import app.chart3.CommonUtils;
import app.drawing.GraphicsPath;
import app.drawing.Matrix2;
import app.pdf.render.Brush;
import app.graphics.Paint2;
import app.geometry.ArcHelper;
import app.drawing.PathBuilder;

public final class BorderSegmentRenderer extends ElementDrawer {
    /**
     * Horizontal inset, scaledWidth / 21600, subtracted from half the width to give sideInset; 0
     * until the first buildSegmentPath call, then whatever the last call computed.
     */
    public float insetX;
    /**
     * Vertical band size taken from the widget height; like insetX it is 0 until buildSegmentPath
     * runs and is rewritten on every call.
     */
    public float insetY;

    public BorderSegmentRenderer(AbstractCanvas drawingCanvas, float posX, float posY, FormWidget formWidget) {
        super(drawingCanvas, posX, posY, formWidget);
        this.insetX = 0.0f;
        this.insetY = 0.0f;
        // Depth 1, 3 and 4 each choose a matrix whose first and fourth entries negate y, both
        // axes, or x, with the matching layout height and/or width as the offsets; any other depth
        // returns early and no transform is applied.
        int depth = this.widget.depth;
        Matrix2 matrix2;
        if (depth == 1) {
            matrix2 = new Matrix2(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, this.widget.getLayoutBounds().height);
        } else if (depth != 3) {
            if (depth != 4) {
                return;
            } else {
                matrix2 = new Matrix2(-1.0f, 0.0f, 0.0f, 1.0f, this.widget.getLayoutBounds().width, 0.0f);
            }
        } else {
            matrix2 = new Matrix2(-1.0f, 0.0f, 0.0f, -1.0f, this.widget.getLayoutBounds().width, this.widget.getLayoutBounds().height);
        }
        // Applied once, during construction, ahead of any drawing done by this instance.
        this.canvas.applyTransform(matrix2);
    }

    /**
     * Builds one piece inside the box left, top, width, height. Each call first recomputes insetY
     * and insetX, then sideInset = width / 2 - insetX and bandHeight = height - (height - insetY),
     * which equals insetY; every arc is 0.0555 * width wide and bandHeight / 2 high.
     */
    public final GraphicsPath buildSegmentPath(float left, float top, float width, float height, int segment) {
        float scaledWidth;
        GraphicsPath graphicsPath = new GraphicsPath();
        FormWidget formWidget = this.widget;
        // With exactly two segments the first value drives insetY and the second drives
        // scaledWidth, whatever their property ids. A single segment counts only with id 327
        // (insetY) or 328 (scaledWidth); zero or more than two segments use both defaults.
        if (formWidget.styleRef.segments.size() != 2) {
            if (formWidget.styleRef.segments.size() == 1) {
                if (formWidget.styleRef.segments.get(0).propertyId == 327) {
                    this.insetY = android.support.v4.media.a_2.scaleValue(formWidget.styleRef.segments.get(0).value, formWidget.height, 21600.0f);
                } else {
                    // Default example: height 216 gives insetY = 216 * 5452 / 21600 = 54.52.
                    this.insetY = formWidget.height * 5452.0f / 21600.0f;
                }
                if (formWidget.styleRef.segments.get(0).propertyId == 328) {
                    scaledWidth = CommonUtils.normalize(21600.0f - formWidget.styleRef.segments.get(0).value) * (formWidget.width / 3.0f);
                } else {
                    // Default example: width 300 gives scaledWidth = 100 * 18753 = 1875300, so
                    // insetX below is 1875300 / 21600 ≈ 86.82.
                    scaledWidth = formWidget.width / 3.0f * 18753.0f;
                }
            } else {
                this.insetY = (formWidget.height * 5452.0f) / 21600.0f;
                scaledWidth = formWidget.width / 3.0f * 18753.0f;
            }
        } else {
            this.insetY = android.support.v4.media.a_2.scaleValue(formWidget.styleRef.segments.get(0).value, formWidget.height, 21600.0f);
            scaledWidth = CommonUtils.normalize(21600.0f - formWidget.styleRef.segments.get(1).value) * (formWidget.width / 3.0f);
        }
        this.insetX = scaledWidth / 21600.0f;
        // Continuing the example: sideInset = 150 - 86.82 = 63.18, bandTop = 216 - 54.52 = 161.48,
        // bandHeight = 54.52.
        float sideInset = (width / 2.0f) - this.insetX;
        float bandTop = height - this.insetY;
        float bandHeight = height - bandTop;
        // Piece 0 has arcs at left + sideInset and at right - sideInset - arcWidth, joined along
        // bandY by a line between their midpoints (halfArcWidth is 0.0277 * width, half the arc
        // width). That figure is closed before a second, open run along top is added.
        if (segment == 0) {
            float arcX = left + sideInset;
            float bandY = bandTop + top;
            float arcWidth = width * 0.0555f;
            float arcHeight = bandHeight / 2.0f;
            graphicsPath.addArc(arcX, bandY, arcWidth, arcHeight, 180.0f, 90.0f);
            float halfArcWidth = 0.0277f * width;
            float innerLeft = arcX + halfArcWidth;
            float right = left + width;
            graphicsPath.addLineCoords(innerLeft, bandY, right - halfArcWidth - sideInset, bandY);
            float rightArcX = right - arcWidth - sideInset;
            graphicsPath.addArc(rightArcX, bandY, arcWidth, arcHeight, -90.0f, 90.0f);
            graphicsPath.closeFigure();
            float rightEdge = right - sideInset;
            // lowerY and upperY come from the helper calls; lineToOffset also receives
            // graphicsPath, and its return is where the last vertical line at arcX starts.
            float lowerY = androidx.datastore.preferences.protobuf.t0_2.b(bandHeight, 3.0f, 4.0f, top + height);
            float upperY = ArcHelper.lineToOffset(bandHeight, 4.0f, top, graphicsPath, rightEdge, lowerY, rightEdge);
            graphicsPath.addArc(rightArcX, top, arcWidth, arcHeight, 0.0f, -90.0f);
            graphicsPath.addLineCoords(rightEdge - halfArcWidth, top, innerLeft, top);
            graphicsPath.addArc(arcX, top, arcWidth, arcHeight, 270.0f, -90.0f);
            graphicsPath.addLineCoords(arcX, upperY, arcX, lowerY);
        } else if (segment == 1) {
            float bandBottom = top + bandHeight;
            float innerX = sideInset + left;
            graphicsPath.addLineCoords(left, bandBottom, innerX, bandBottom);
            float bottom = top + height;
            graphicsPath.addLineCoords(innerX, bandBottom, innerX, bottom - 3.0f * bandHeight / 4.0f);
            float bandY = top + bandTop;
            float arcHeight = bandHeight / 2.0f;
            float arcWidth = width * 0.0555f;
            graphicsPath.addArc(innerX, bandY, arcWidth, arcHeight, 180.0f, -90.0f);
            float lineY = bottom - arcHeight;
            graphicsPath.addLineCoords(width * 0.0277f + innerX, lineY, 0.1f * width + innerX, lineY);
            graphicsPath.addArc(0.0722f * width + innerX, bandY + arcHeight, arcWidth, arcHeight, 270.0f, 180.0f);
            float tipX = 0.125f * width + left;
            graphicsPath.addLineCoords(tipX, ArcHelper.lineToOffset(bandTop, 2.0f, bandBottom, graphicsPath, left, bottom, tipX), left, bandBottom);
            graphicsPath.endFigure();
        } else if (segment == 2) {
            float right = left + width;
            float bandBottom = top + bandHeight;
            float innerX = right - sideInset;
            graphicsPath.addLineCoords(right, bandBottom, innerX, bandBottom);
            float bottom = top + height;
            graphicsPath.addLineCoords(innerX, bandBottom, innerX, bottom - 3.0f * bandHeight / 4.0f);
            float arcWidth = width * 0.0555f;
            float bandY = top + bandTop;
            float arcHeight = bandHeight / 2.0f;
            graphicsPath.addArc(right - arcWidth - sideInset, bandY, arcWidth, arcHeight, 0.0f, 90.0f);
            graphicsPath.addArc(innerX - width * 0.1277f, bandY + arcHeight, arcWidth, arcHeight, 270.0f, -180.0f);
            float tipX = left + 0.875f * width;
            graphicsPath.addLineCoords(tipX, ArcHelper.lineToOffset(bandTop, 2.0f, bandBottom, graphicsPath, right, bottom, tipX), right, bandBottom);
            graphicsPath.endFigure();
        } else if (segment == 3) {
            float arcX = left + sideInset;
            float bandY = bandTop + top;
            float arcHeight = bandHeight / 2.0f;
            float arcWidth = width * 0.0555f;
            graphicsPath.addArc(arcX, bandY, arcWidth, arcHeight, 270.0f, -180.0f);
            graphicsPath.addArc(0.0722f * width + arcX, bandY + arcHeight, arcWidth, arcHeight, 270.0f, 90.0f);
            graphicsPath.closeFigure();
            float foldX = width * 0.1277f + arcX;
            graphicsPath.addLineCoords(foldX, top + height - bandHeight / 4.0f, foldX, bandY);
            graphicsPath.addLineCoords(foldX, bandY, width * 0.0277f + arcX, bandY);
        } else {
            // Any segment value other than 0 to 3 lands here, so 4 and out-of-range values give
            // the same piece.
            float right = left + width;
            float arcWidth = width * 0.0555f;
            float bandY = bandTop + top;
            float arcHeight = bandHeight / 2.0f;
            graphicsPath.addArc(right - arcWidth - sideInset, bandY, arcWidth, arcHeight, 270.0f, 180.0f);
            float innerX = right - sideInset;
            float foldX = innerX - width * 0.1277f;
            graphicsPath.addArc(foldX, bandY + arcHeight, arcWidth, arcHeight, 270.0f, -90.0f);
            graphicsPath.closeFigure();
            graphicsPath.addLineCoords(foldX, top + height - bandHeight / 4.0f, foldX, bandY);
            graphicsPath.addLineCoords(foldX, bandY, innerX - width * 0.0277f, bandY);
        }
        return graphicsPath;
    }

    @Override // app.layout.ElementDrawer
    public final void drawDecorations() {
        FormWidget formWidget = this.widget;
        float left = formWidget.left;
        float top = formWidget.top;
        float width = formWidget.width;
        float height = formWidget.height;
        GraphicsPath graphicsPath = new GraphicsPath();
        PathBuilder pathData = graphicsPath.pathData;
        com.google.android.gms.internal.ads.ll.closeBoxOutline(top, height, pathData, androidx.datastore.preferences.protobuf.i_2.startBoxOutline(pathData, left, top, width, left, top), left);
        ShapeFactory.createFill(formWidget.styleState, graphicsPath);
        Brush stroke = ShapeFactory.createStroke(formWidget.zoom);
        // Each call rewrites insetX and insetY, but all five read the same widget style, so the
        // fields hold the same values after every call.
        GraphicsPath segmentPath0 = buildSegmentPath(left, top, width, height, 0);
        Paint2 segmentFill0 = ShapeFactory.createFill(formWidget.styleState, segmentPath0);
        GraphicsPath segmentPath1 = buildSegmentPath(left, top, width, height, 1);
        Paint2 segmentFill1 = ShapeFactory.createFill(formWidget.styleState, segmentPath1);
        GraphicsPath segmentPath2 = buildSegmentPath(left, top, width, height, 2);
        Paint2 segmentFill2 = ShapeFactory.createFill(formWidget.styleState, segmentPath2);
        GraphicsPath segmentPath3 = buildSegmentPath(left, top, width, height, 3);
        // Pieces 3 and 4 use the faded fill with 0.8 and 0.0; pieces 0 to 2 use the plain fill.
        Paint2 segmentFill3 = ShapeFactory.createFadedFill(formWidget.styleState, segmentPath3, 0.8f, 0.0f);
        GraphicsPath segmentPath4 = buildSegmentPath(left, top, width, height, 4);
        Paint2 segmentFill4 = ShapeFactory.createFadedFill(formWidget.styleState, segmentPath4, 0.8f, 0.0f);
        // Every fill is drawn before any stroke, in index order 0 to 4, and each of the two blocks
        // is skipped on its own condition.
        if (!formWidget.styleState.isNone()) {
            AbstractCanvas canvas = this.canvas;
            canvas.drawPath(null, segmentFill0, segmentPath0);
            canvas.drawPath(null, segmentFill1, segmentPath1);
            canvas.drawPath(null, segmentFill2, segmentPath2);
            canvas.drawPath(null, segmentFill3, segmentPath3);
            canvas.drawPath(null, segmentFill4, segmentPath4);
        }
        if (!formWidget.zoom.isHidden()) {
            AbstractCanvas canvas = this.canvas;
            canvas.drawSmoothCurve(stroke, segmentPath0);
            canvas.drawSmoothCurve(stroke, segmentPath1);
            canvas.drawSmoothCurve(stroke, segmentPath2);
            canvas.drawSmoothCurve(stroke, segmentPath3);
            canvas.drawSmoothCurve(stroke, segmentPath4);
        }
        // Runs whether or not fills or strokes were drawn.
        drawContent();
    }
}
