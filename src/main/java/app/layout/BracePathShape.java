/*
 * Draws a shape made of five separately built paths within the label's bounds. render reads the
 * label's left, top, width and height and asks buildSidePath for sides 0 to 4 in turn. It fills
 * each side path with a paint made from the fill state, strokes each with the border's pen, and
 * draws the label last. buildSidePath recomputes curveDepth and curveRadius from the label on
 * every call, and every side derives its offsets from those two values.
 */
package app.layout;

import app.chart3.CommonUtils;
import app.drawing.GraphicsPath;
import app.graphics.Paint2;
import app.geometry.ArcHelper;
import app.drawing.PathBuilder;
import app.pdf.render.Brush;

import java.util.ArrayList;

public final class BracePathShape extends BaseShape2 {
    /**
     * Set by buildSidePath; by default width / 2 * 50000 / 100000, a quarter of the width, e.g. 50
     * for a width of 200.
     */
    public float curveRadius = 0.0F;
    /**
     * Set by buildSidePath; by default height * 16667 / 100000, about a sixth of the height, e.g.
     * about 20.0 for a height of 120.
     */
    public float curveDepth = 0.0F;

    public BracePathShape(AbstractCanvas app, float offsetX, float offsetY, ChartContext label) {
        super(app, offsetX, offsetY, label);
    }

    @Override
    public final void render() {
        ChartContext label = this.label;
        float x = label.left;
        float y = label.top;
        float width = label.width;
        float height = label.height;
        // This path only feeds createPaintForPath; the five side paths are what get filled and
        // stroked.
        GraphicsPath path = new GraphicsPath();
        PathBuilder topSide = path.pathData;
        com.google.android.gms.internal.ads.ll.closeBoxOutline(y, height, topSide,
                androidx.datastore.preferences.protobuf.i_2.startBoxOutline(topSide, x, y, width, x, y), x);
        CalcState fillState = label.fillState;
        Paint2 fillBrush = ShapeBounds.createPaintForPath(fillState, path);
        BorderStyle outline = label.border;
        Brush strokePen = ShapeBounds.createStrokeStyle(outline);
        GraphicsPath topPath = this.buildSidePath(x, y, width, height, 0);
        GraphicsPath rightPath = this.buildSidePath(x, y, width, height, 1);
        GraphicsPath bottomPath = this.buildSidePath(x, y, width, height, 2);
        GraphicsPath leftPath = this.buildSidePath(x, y, width, height, 3);
        GraphicsPath arrowPath = this.buildSidePath(x, y, width, height, 4);

        AbstractCanvas g2d = this.canvas;
        // Fills are drawn only when the fill state is not ready, and they are drawn before the
        // outlines, which therefore paint over them.
        if (!fillState.isReady()) {
            g2d.drawPath(null, fillBrush, topPath);
            g2d.drawPath(null, fillBrush, rightPath);
            g2d.drawPath(null, fillBrush, bottomPath);
            g2d.drawPath(null, fillBrush, leftPath);
            g2d.drawPath(null, fillBrush, arrowPath);
        }

        if (!outline.isNone()) {
            g2d.drawSmoothCurve(strokePen, topPath);
            g2d.drawSmoothCurve(strokePen, rightPath);
            g2d.drawSmoothCurve(strokePen, bottomPath);
            g2d.drawSmoothCurve(strokePen, leftPath);
            g2d.drawSmoothCurve(strokePen, arrowPath);
        }

        this.drawLabel();
    }

    /**
     * Sides 0 to 3 each pick their own branch; 4 and any other value take the last one. The
     * geometry uses the x, y, width and height arguments, but curveDepth and curveRadius come from
     * the label, so the result depends on both.
     */
    public final GraphicsPath buildSidePath(float x, float y, float width, float height, int side) {
        GraphicsPath path = new GraphicsPath();
        ChartContext label = this.label;
        ValueList adjustList = label.adjustList;
        float radiusScaled;
        // Adjust index 0 feeds curveDepth, and index 1 scales half the width by value / 100000, so
        // 50000 gives the same quarter-width radius as the default.
        if (adjustList != null && adjustList.values.size() > 0) {
            float labelHeight = label.height;
            this.curveDepth = androidx.activity.d0_2.scaleValueAt(label.adjustList.values, 0, labelHeight, 100000.0F);
            float halfWidth = label.width / 2.0F;
            radiusScaled = CommonUtils.toFloat(label.adjustList.values.get(1)) * halfWidth;
        } else {
            this.curveDepth = label.height * 16667.0F / 100000.0F;
            radiusScaled = label.width / 2.0F * 50000.0F;
        }
        this.curveRadius = radiusScaled / 100000.0F;

        // With the defaults for width 200 and height 120, curveOffsetFactor is 100 - 50 = 50 and
        // rBaseY is about 100. curveOffsetY, which is height minus rBaseY, equals curveDepth,
        // about 20.
        float curveOffsetFactor = width / 2.0F - this.curveRadius;
        float rBaseY = height - this.curveDepth;
        float curveOffsetY = height - rBaseY;
        if (side == 0) {
            // Side 0 is two open figures split by startFigure: one along y + rBaseY and one along
            // the top edge y, each running between x + curveOffsetFactor and the right edge minus
            // curveOffsetFactor.
            float centerX = x + curveOffsetFactor;
            float centerY = rBaseY + y;
            float radiusX = width * 0.0555F;
            float radiusY = curveOffsetY / 2.0F;
            path.addArc(centerX, centerY, radiusX, radiusY, 180.0F, 90.0F);
            float step = 0.0277F * width;
            float startX = centerX + step;
            float minX = x + width;
            path.addLineCoords(startX, centerY, minX - step - curveOffsetFactor, centerY);
            // Subtracting radiusX as well mirrors the left arc, so x + curveOffsetFactor on the
            // left becomes x + width - curveOffsetFactor - radiusX on the right.
            float endX = minX - radiusX - curveOffsetFactor;
            path.addArc(endX, centerY, radiusX, radiusY, -90.0F, 90.0F);
            path.startFigure();
            float endX2 = minX - curveOffsetFactor;
            float finalY = androidx.datastore.preferences.protobuf.t0_2.b(curveOffsetY, 3.0F, 4.0F, y + height);
            float r1EndY = ArcHelper.computeArc(curveOffsetY, 4.0F, y, path, endX2, finalY, endX2);
            path.addArc(endX, y, radiusX, radiusY, 0.0F, -90.0F);
            path.addLineCoords(endX2 - step, y, startX, y);
            path.addArc(centerX, y, radiusX, radiusY, 270.0F, -90.0F);
            path.addLineCoords(centerX, r1EndY, centerX, finalY);
        } else if (side == 1) {
            // Side 1 is a closed figure from the left edge to x + curveOffsetFactor that starts
            // and ends at y + curveOffsetY; side 2 is the same figure measured from the right
            // edge.
            float verticalRadius = y + curveOffsetY;
            float centerX = curveOffsetFactor + x;
            path.addLineCoords(x, verticalRadius, centerX, verticalRadius);
            float bottomY = y + height;
            path.addLineCoords(centerX, verticalRadius, centerX, bottomY - 3.0F * curveOffsetY / 4.0F);
            float rOuterY1 = y + rBaseY;
            float radiusY = curveOffsetY / 2.0F;
            float radiusX = width * 0.0555F;
            path.addArc(centerX, rOuterY1, radiusX, radiusY, 180.0F, -90.0F);
            float lineY = bottomY - radiusY;
            path.addLineCoords(width * 0.0277F + centerX, lineY, 0.1F * width + centerX, lineY);
            // 0.0722 + 0.0555 = 0.1277, which is why side 2 places this arc at rightMinX - 0.1277
            // * width; likewise, midX at one eighth of the width here matches seven eighths there.
            path.addArc(width * 0.0722F + centerX, rOuterY1 + radiusY, radiusX, radiusY, 270.0F, 180.0F);
            float midX = 0.125F * width + x;
            // computeArc's return value is the start y of the line back to the figure's first
            // point, drawn before closePath.
            path.addLineCoords(midX, ArcHelper.computeArc(rBaseY, 2.0F, verticalRadius, path, x, bottomY, midX), x, verticalRadius);
            path.closePath();
        } else if (side == 2) {
            float rightX = x + width;
            float topY = y + curveOffsetY;
            float rightMinX = rightX - curveOffsetFactor;
            path.addLineCoords(rightX, topY, rightMinX, topY);
            float bottomY = y + height;
            path.addLineCoords(rightMinX, topY, rightMinX, bottomY - 3.0F * curveOffsetY / 4.0F);
            float radiusX = width * 0.0555F;
            float centerY = y + rBaseY;
            float radiusY = curveOffsetY / 2.0F;
            path.addArc(rightX - radiusX - curveOffsetFactor, centerY, radiusX, radiusY, 0.0F, 90.0F);
            path.addArc(rightMinX - width * 0.1277F, centerY + radiusY, radiusX, radiusY, 270.0F, -180.0F);
            float midX = 0.875F * width + x;
            path.addLineCoords(midX, ArcHelper.computeArc(rBaseY, 2.0F, topY, path, rightX, bottomY, midX), rightX, topY);
            path.closePath();
        } else if (side == 3) {
            // Sides 3 and 4 are left unclosed: two arcs, then, after startFigure, a vertical stem
            // 0.1277 * width past the offset that ends in a short horizontal line. Side 4 mirrors
            // side 3 from the right edge. Returning here gives the same path as reaching the final
            // return.
            float centerX = x + curveOffsetFactor;
            float centerY = rBaseY + y;
            float radiusY = curveOffsetY / 2.0F;
            float radiusX = width * 0.0555F;
            path.addArc(centerX, centerY, radiusX, radiusY, 270.0F, -180.0F);
            path.addArc(width * 0.0722F + centerX, centerY + radiusY, radiusX, radiusY, 270.0F, 90.0F);
            path.startFigure();
            float stemX = width * 0.1277F + centerX;
            path.addLineCoords(stemX, y + height - curveOffsetY / 4.0F, stemX, centerY);
            path.addLineCoords(stemX, centerY, width * 0.0277F + centerX, centerY);
            return path;
        } else {
            float rightX = x + width;
            float radiusX = width * 0.0555F;
            float centerY = rBaseY + y;
            float radiusY = curveOffsetY / 2.0F;
            path.addArc(rightX - radiusX - curveOffsetFactor, centerY, radiusX, radiusY, 270.0F, 180.0F);
            float rightMinX = rightX - curveOffsetFactor;
            float stemX = rightMinX - width * 0.1277F;
            path.addArc(stemX, centerY + radiusY, radiusX, radiusY, 270.0F, -90.0F);
            path.startFigure();
            path.addLineCoords(stemX, y + height - curveOffsetY / 4.0F, stemX, centerY);
            path.addLineCoords(stemX, centerY, rightMinX - width * 0.0277F, centerY);
            return path;
        }
        return path;
    }
}
