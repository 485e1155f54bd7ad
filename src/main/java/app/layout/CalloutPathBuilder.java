/*
 * Turns a text box's bounds and its shape's adjustments or tail point into callout geometry. Two
 * builders return a path: one grows the box with rotatedBounds, picks a tail edge from the tail
 * angle and traces rounded corners plus a triangular tail, while the other hands fixed-point
 * adjustments to a GeometryEvaluator. Four draw methods instead fill the box on the canvas and
 * stroke a leader of one or two segments, two of them adding a vertical bar. Each of the six
 * instance builders first checks whether the shape's adjustment count matches
 * ShapeType.getByteSizeFor(tabSize); otherwise it uses built-in default offsets, replacing some
 * with the tail point when that is not empty.
 */
package app.layout;


import app.chart3.CommonUtils;
import app.geometry.PathFactory;
import app.graphics.Rect2;
/**
 * Holds no state beyond its three final fields; buildCalloutPath is the only method here that
 * assigns into an object reached from a field, namely the shape's tail point.
 */
public final class CalloutPathBuilder {

    /**
     * Receives the four draw methods' fill and stroke calls; the two path builders never use it.
     */
    public final AbstractCanvas canvas;
    /**
     * Supplies the adjustment list, tabSize, tailPoint and the fill and line style read by the
     * instance methods.
     */
    public final TextLayout shape;
    /**
     * Raw box; each instance method passes it through ChartConstants.resolveBounds before use, and
     * the two path builders then grow the result with rotatedBounds.
     */
    public final app.graphics.Rect2 bounds;

    // Grows the rectangle around its center, the half width by sqrt(2) and the half height in the same ratio.
    public static app.graphics.Rect2 rotatedBounds(app.graphics.Rect2 r) {
        // For r = (0, 0, 100, 50): halfW 50, halfH 25, scaledHalfW ≈ 70.71, scaledHalfH = 25 ×
        // 70.71 / 50 ≈ 35.36, so the result is about (-20.71, -10.36, 141.42, 70.71) with the
        // center (50, 25) kept.
        float halfW = r.width / 2.0F;
        float halfH = r.height / 2.0F;
        float scaledHalfW = (float) Math.sqrt(2.0) * halfW;
        float scaledHalfH = halfH * scaledHalfW / halfW;
        // center is filled in on the next two lines and only serves to place the grown rectangle.
        app.graphics.Point2 center = app.graphics.Point2.obtain();
        center.x = r.width / 2.0F + r.x;
        center.y = r.height / 2.0F + r.y;
        return new app.graphics.Rect2(center.x - scaledHalfW, center.y - scaledHalfH, scaledHalfW * 2.0F, scaledHalfH * 2.0F);
    }

    /**
     * Builds a closed rounded-rectangle callout whose tail is a triangle: two base points on one
     * edge and a tip at the tail. If the tip would lie inside the box a plain rectangle is
     * returned instead. Otherwise the tail angle picks one of eight sectors, each adding four
     * corner arcs in the order top-left, top-right, bottom-right, bottom-left, with the two tail
     * lines inserted at the matching edge.
     */
    public final app.drawing.Path2 buildCalloutPath() {
        // L is a new rectangle from rotatedBounds, so moving its origin below never touches the
        // bounds field.
        app.graphics.Rect2 L = rotatedBounds(ChartConstants.resolveBounds(bounds));
        app.drawing.Path2 path = new app.drawing.Path2();
        // Slots 0 to 2 hold the tail's two base points and tip; the other four slots are never
        // filled.
        app.graphics.Point2[] ptRound = new app.graphics.Point2[7];
        // The center is taken before L's origin may move, so the tail offsets below stay relative
        // to the grown box's middle.
        app.graphics.Point2 ptCenter = app.graphics.Point2.obtain();
        ptCenter.x = L.width / 2.0F + L.x;
        ptCenter.y = L.height / 2.0F + L.y;
        TextLayout vsh = shape;
        // ptTail refers to the shape's own point, so the writes in the adjustment branch change
        // shape.tailPoint for later callers.
        app.graphics.Point2 ptTail = vsh.tailPoint;
        float adj1, adj2, dx, dy;
        // Adjustments are used only when their count matches the size ShapeType gives for the
        // shape's tabSize; any other count falls back to the tail point or to defaults.
        if (vsh.getAdjustments().count() == ShapeType.getByteSizeFor(vsh.tabSize)) {
            // Slots 0 and 1 act as horizontal and vertical fractions of the box, as the tail
            // formula below multiplies them by width and height.
            adj1 = CommonUtils.toFloat(vsh.getAdjustments().get(0).getValue());
            adj2 = CommonUtils.toFloat(vsh.getAdjustments().get(1).getValue());
            dx = PathFactory.offsetBy(adj1, L.width, L.width / 2.0F);
            dy = PathFactory.offsetBy(adj2, L.height, L.height / 2.0F);
            // Tail = center + size × adjustment; e.g. width 100, center x 50 and adj1 0.8 put the
            // tail x at 130.
            float filX = L.width * adj1 + ptCenter.x;
            ptTail.x = filX;
            float filY = L.height * adj2 + ptCenter.y;
            ptTail.y = filY;
            // Only the origin moves to reach a tail left of or above the box; width and height
            // keep their values.
            if (filX < L.x)
                L.x = filX;
            if (filY < L.y)
                L.y = filY;
        }
        else {
            // Defaults when there are no matching adjustments; with an empty tail point they stay,
            // paired with adj1 0 and adj2 1.6 set at the end of this branch.
            dx = PathFactory.offsetBy(0.0F, L.width, L.width / 2.0F);
            dy = PathFactory.offsetBy(1.6F, L.height, L.height / 2.0F);
            if (!ptTail.isEmpty()) {
                // dx is the horizontal tail distance from the center plus half the width, so it is
                // never below width / 2 and the side is carried by adj1's sign. Example: L.x 0,
                // width 100, tail x -30 gives dx = 80 + 50 = 130 and adj1 = -0.8.
                dx = Math.abs(ptTail.x - ptCenter.x) + L.width / 2.0F;
                dy = Math.abs(ptTail.y - ptCenter.y) + L.height / 2.0F;
                adj1 = (dx - L.width / 2.0F) / L.width;
                if (ptTail.x < ptCenter.x)
                    adj1 = -adj1;
                adj2 = (dy - L.height / 2.0F) / L.height;
                if (ptTail.y < ptCenter.y)
                    adj2 = -adj2;
                // Pulling L's origin to a left tail makes dx - width equal the old left edge minus
                // the tail x: in the example above L.x becomes -30, offsetX = 30 and L.x + offsetX
                // = 0, the box's old left, which the sector code uses to draw the box in place.
                if (ptTail.x < L.x)
                    L.x = ptTail.x;
                if (ptTail.y < L.y)
                    L.y = ptTail.y;
            } else {
                adj2 = 1.6F;
                adj1 = 0.0F;
            }
        }
        // With both offsets inside the box's width and height no tail is drawn and only L's
        // rectangle is returned; in the adjustment branch the tail point has already been written
        // by then.
        if (dx <= L.width && dy <= L.height) {
            path.addRect(L);
            return path;
        }
        // angle comes from the aspect ratio width / height and is compared with angAtX on the same
        // 0 to 360 scale; bounds such as 90 - angle and 90 + angle split each quadrant between a
        // side edge and the top or bottom edge.
        float angle = (float) PathFactory.angle(L.width / L.height, 180.0D, Math.PI);
        float angAtX;
        // The signs of adj1 and adj2 place the base angle of dy / dx in a quadrant: both positive
        // keep it, adj1 ≤ 0 with adj2 > 0 gives 180 - base, adj1 < 0 with adj2 ≤ 0 adds 180, and
        // the remaining case, adj1 ≥ 0 with adj2 ≤ 0, gives 360 - base.
        if (adj1 > 0.0F && adj2 > 0.0F) {
            angAtX = (float) PathFactory.angle(dy / dx, 180.0D, Math.PI);
        } else if (adj1 <= 0.0F && adj2 > 0.0F) {
            angAtX = 180.0F - (float) PathFactory.angle(dy / dx, 180.0D, Math.PI);
        } else if (adj1 < 0.0F && adj2 <= 0.0F) {
            angAtX = (float) PathFactory.angle(dy / dx, 180.0D, Math.PI) + 180.0F;
        } else {
            angAtX = 360.0F - (float) PathFactory.angle(dy / dx, 180.0D, Math.PI);
        }
        // Diameter of every corner arc, 30% of the shorter side; e.g. a 141 × 70 box gets 21.
        float minX = Math.min(L.width, L.height) * 2.0F * 0.15F;
        // The tail angle decides which edge gets the tail between its two base points.
        if (angAtX >= 0.0F && angAtX <= 90.0F - angle) {
            // Sector 0 to 90 - angle: base points on the right edge at 58% and 83% of the height,
            // tip at L's origin plus (dx, dy), tail lines between the top-right and bottom-right
            // arcs.
            app.graphics.Point2 ptStart = L.topLeft();
            float x = ptStart.x;
            float y = ptStart.y;
            float right = L.width + L.x;
            ptRound[0] = new app.graphics.Point2(right, 0.58F * L.height + L.y);
            ptRound[1] = new app.graphics.Point2(dx + L.x, dy + L.y);
            ptRound[2] = new app.graphics.Point2(right, L.height * 0.83F + L.y);
            path.addArc(x, y, minX, minX, 180.0F, 90.0F);
            float arcX = L.x + L.width - minX;
            path.addArc(arcX, y, minX, minX, 270.0F, 90.0F);
            path.addLine(ptRound[0], ptRound[1]);
            path.addLine(ptRound[1], ptRound[2]);
            float arcY = L.y + L.height - minX;
            path.addArc(arcX, arcY, minX, minX, 0.0F, 90.0F);
            path.addArc(L.x, arcY, minX, minX, 90.0F, 90.0F);
        } else if (angAtX >= 90.0F - angle && angAtX <= 90.0F) {
            // Sector 90 - angle to 90: base points on the bottom edge at 83% and 58% of the width,
            // inserted between the bottom-right and bottom-left arcs. Boundary values go to the
            // earlier branch, so exactly 90 - angle is drawn by the right-edge case.
            app.graphics.Point2 ptStart = L.topLeft();
            float x = ptStart.x;
            float y = ptStart.y;
            float bottom = L.height + L.y;
            ptRound[0] = new app.graphics.Point2(0.83F * L.width + L.x, bottom);
            ptRound[1] = new app.graphics.Point2(dx + L.x, dy + L.y);
            ptRound[2] = new app.graphics.Point2(L.width * 0.58F + L.x, bottom);
            path.addArc(x, y, minX, minX, 180.0F, 90.0F);
            float arcX = L.x + L.width - minX;
            path.addArc(arcX, y, minX, minX, 270.0F, 90.0F);
            float arcY = L.y + L.height - minX;
            path.addArc(arcX, arcY, minX, minX, 0.0F, 90.0F);
            path.addLine(ptRound[0], ptRound[1]);
            path.addLine(ptRound[1], ptRound[2]);
            path.addArc(L.x, arcY, minX, minX, 90.0F, 90.0F);
        } else if (angAtX > 90.0F && angAtX <= angle + 90.0F) {
            // Sector 90 to 90 + angle: base points on the bottom edge at 42% and 17% of the width.
            // lastArcX and arcY carry the bottom-left arc's position out of both sub-cases to the
            // shared call after them.
            float lastArcX;
            float arcY;
            // A tail within the box's width mirrors dx to L.x + width - dx; beyond it the box is
            // drawn offsetX = dx - width to the right and the tip sits on L.x, the spot L's origin
            // was moved to when the tail point set it.
            if (!(dx > L.width)) {
                app.graphics.Point2 ptStart = L.topLeft();
                float x = ptStart.x;
                float y = ptStart.y;
                float bottom = L.height + L.y;
                ptRound[0] = new app.graphics.Point2(0.42F * L.width + L.x, bottom);
                ptRound[1] = new app.graphics.Point2(L.x + L.width - dx, dy + L.y);
                ptRound[2] = new app.graphics.Point2(L.width * 0.17F + L.x, bottom);
                path.addArc(x, y, minX, minX, 180.0F, 90.0F);
                float arcX = L.x + L.width - minX;
                path.addArc(arcX, y, minX, minX, 270.0F, 90.0F);
                arcY = L.y + L.height - minX;
                path.addArc(arcX, arcY, minX, minX, 0.0F, 90.0F);
                path.addLine(ptRound[0], ptRound[1]);
                path.addLine(ptRound[1], ptRound[2]);
                lastArcX = L.x;
            } else {
                // offsetX is positive here because dx exceeds the width.
                float offsetX = dx - L.width;
                app.graphics.Point2 ptStart = L.topLeft();
                float x = ptStart.x;
                float y = ptStart.y;
                float bottom = L.height + L.y;
                ptRound[0] = new app.graphics.Point2(0.42F * L.width + offsetX + L.x, bottom);
                ptRound[1] = new app.graphics.Point2(L.x, dy + L.y);
                // productPlus and farSide receive the same width, fractions and offsetX as the
                // explicit sums nearby; their results serve as the shifted base point and the
                // shifted right-hand arc x.
                ptRound[2] = new app.graphics.Point2(androidx.fragment.app.a_2.productPlus(L.width, 0.17F, offsetX, L.x), bottom);
                path.addArc(x + offsetX, y, minX, minX, 180.0F, 90.0F);
                float arcX = androidx.datastore.preferences.protobuf.i_2.farSide(L.x, L.width, minX, offsetX);
                path.addArc(arcX, y, minX, minX, 270.0F, 90.0F);
                arcY = L.y + L.height - minX;
                path.addArc(arcX, arcY, minX, minX, 0.0F, 90.0F);
                path.addLine(ptRound[0], ptRound[1]);
                path.addLine(ptRound[1], ptRound[2]);
                lastArcX = L.x + offsetX;
            }
            path.addArc(lastArcX, arcY, minX, minX, 90.0F, 90.0F);
        } else if (angAtX >= 90.0F + angle && angAtX <= 180.0F) {
            app.graphics.Point2 ptStart = L.topLeft();
            float x = ptStart.x;
            float y = ptStart.y;
            float offsetX = dx - L.width;
            float left = offsetX + L.x;
            ptRound[0] = new app.graphics.Point2(left, 0.83F * L.height + L.y);
            ptRound[1] = new app.graphics.Point2(L.x, dy + L.y);
            ptRound[2] = new app.graphics.Point2(left, L.height * 0.58F + L.y);
            path.addArc(x + offsetX, y, minX, minX, 180.0F, 90.0F);
            float arcX = androidx.datastore.preferences.protobuf.i_2.farSide(L.x, L.width, minX, offsetX);
            path.addArc(arcX, y, minX, minX, 270.0F, 90.0F);
            float arcY = L.y + L.height - minX;
            path.addArc(arcX, arcY, minX, minX, 0.0F, 90.0F);
            path.addArc(L.x + offsetX, arcY, minX, minX, 90.0F, 90.0F);
            path.addLine(ptRound[0], ptRound[1]);
            path.addLine(ptRound[1], ptRound[2]);
        } else if (angAtX > 180.0F && angAtX <= 90.0F - angle + 180.0F) {
            // Sector 180 to 270 - angle: base points on the left edge. When dy exceeds the height
            // the box is also shifted down by offsetY and the tip is L's origin; otherwise the
            // tip's y is mirrored to L.y + height - dy.
            if (dy > L.height) {
                app.graphics.Point2 ptStart = L.topLeft();
                float x = ptStart.x;
                float y = ptStart.y;
                float offsetX = dx - L.width;
                float offsetY = dy - L.height;
                float left = offsetX + L.x;
                ptRound[0] = new app.graphics.Point2(left, 0.42F * L.height + offsetY + L.y);
                ptRound[1] = new app.graphics.Point2(L.x, L.y);
                ptRound[2] = new app.graphics.Point2(left, androidx.fragment.app.a_2.productPlus(L.height, 0.17F, offsetY, L.y));
                // topArcY moves both top arcs down by offsetY together with the base points.
                float topArcY = y + offsetY;
                path.addArc(x + offsetX, topArcY, minX, minX, 180.0F, 90.0F);
                float arcX = androidx.datastore.preferences.protobuf.i_2.farSide(L.x, L.width, minX, offsetX);
                path.addArc(arcX, topArcY, minX, minX, 270.0F, 90.0F);
                float arcY = androidx.datastore.preferences.protobuf.i_2.farSide(L.y, L.height, minX, offsetY);
                path.addArc(arcX, arcY, minX, minX, 0.0F, 90.0F);
                path.addArc(L.x + offsetX, arcY, minX, minX, 90.0F, 90.0F);
                path.addLine(ptRound[0], ptRound[1]);
            } else {
                app.graphics.Point2 ptStart = L.topLeft();
                float x = ptStart.x;
                float y = ptStart.y;
                float offsetX = dx - L.width;
                float left = offsetX + L.x;
                ptRound[0] = new app.graphics.Point2(left, 0.42F * L.height + L.y);
                ptRound[1] = new app.graphics.Point2(L.x, L.height - dy + L.y);
                ptRound[2] = new app.graphics.Point2(left, L.height * 0.17F + L.y);
                path.addArc(x + offsetX, y, minX, minX, 180.0F, 90.0F);
                float arcX = androidx.datastore.preferences.protobuf.i_2.farSide(L.x, L.width, minX, offsetX);
                path.addArc(arcX, y, minX, minX, 270.0F, 90.0F);
                float arcY = L.y + L.height - minX;
                path.addArc(arcX, arcY, minX, minX, 0.0F, 90.0F);
                path.addArc(L.x + offsetX, arcY, minX, minX, 90.0F, 90.0F);
                path.addLine(ptRound[0], ptRound[1]);
            }
            // Second tail line shared by both sub-cases, the last segment before close.
            path.addLine(ptRound[1], ptRound[2]);
        } else if (angAtX >= 90.0F - angle + 180.0F && angAtX <= 270.0F) {
            // Sector 270 - angle to 270: base points on the top edge at 17% and 42% of the width,
            // placed right after the top-left arc. A dx beyond the width shifts the box right and
            // down and puts the tip at L's origin; otherwise the tip's x is mirrored to L.x +
            // width - dx.
            if (dx > L.width) {
                app.graphics.Point2 ptStart = L.topLeft();
                float x = ptStart.x;
                float y = ptStart.y;
                float offsetX = dx - L.width;
                float offsetY = dy - L.height;
                float top = offsetY + L.y;
                ptRound[0] = new app.graphics.Point2(0.17F * L.width + offsetX + L.x, top);
                ptRound[1] = new app.graphics.Point2(L.x, L.y);
                ptRound[2] = new app.graphics.Point2(androidx.fragment.app.a_2.productPlus(L.width, 0.42F, offsetX, L.x), top);
                float topArcY = y + offsetY;
                path.addArc(x + offsetX, topArcY, minX, minX, 180.0F, 90.0F);
                path.addLine(ptRound[0], ptRound[1]);
                path.addLine(ptRound[1], ptRound[2]);
                float arcX = androidx.datastore.preferences.protobuf.i_2.farSide(L.x, L.width, minX, offsetX);
                path.addArc(arcX, topArcY, minX, minX, 270.0F, 90.0F);
                float arcY = androidx.datastore.preferences.protobuf.i_2.farSide(L.y, L.height, minX, offsetY);
                path.addArc(arcX, arcY, minX, minX, 0.0F, 90.0F);
                path.addArc(L.x + offsetX, arcY, minX, minX, 90.0F, 90.0F);
            } else {
                app.graphics.Point2 ptStart = L.topLeft();
                float x = ptStart.x;
                float y = ptStart.y;
                float offsetY = dy - L.height;
                float top = offsetY + L.y;
                ptRound[0] = new app.graphics.Point2(0.17F * L.width + L.x, top);
                ptRound[1] = new app.graphics.Point2(L.x + L.width - dx, L.y);
                ptRound[2] = new app.graphics.Point2(L.width * 0.42F + L.x, top);
                float topArcY = y + offsetY;
                path.addArc(x, topArcY, minX, minX, 180.0F, 90.0F);
                path.addLine(ptRound[0], ptRound[1]);
                path.addLine(ptRound[1], ptRound[2]);
                float arcX = L.x + L.width - minX;
                path.addArc(arcX, topArcY, minX, minX, 270.0F, 90.0F);
                float arcY = androidx.datastore.preferences.protobuf.i_2.farSide(L.y, L.height, minX, offsetY);
                path.addArc(arcX, arcY, minX, minX, 0.0F, 90.0F);
                path.addArc(L.x, arcY, minX, minX, 90.0F, 90.0F);
            }
        } else if (angAtX > 270.0F && angAtX <= angle + 270.0F) {
            // Sector 270 to 270 + angle: base points on the top edge at 58% and 83% of the width,
            // box shifted down by offsetY = dy - height, tip at (L.x + dx, L.y).
            app.graphics.Point2 ptStart = L.topLeft();
            float x = ptStart.x;
            float y = ptStart.y;
            float offsetY = dy - L.height;
            float top = offsetY + L.y;
            ptRound[0] = new app.graphics.Point2(0.58F * L.width + L.x, top);
            ptRound[1] = new app.graphics.Point2(dx + L.x, L.y);
            ptRound[2] = new app.graphics.Point2(L.width * 0.83F + L.x, top);
            float topArcY = y + offsetY;
            path.addArc(x, topArcY, minX, minX, 180.0F, 90.0F);
            path.addLine(ptRound[0], ptRound[1]);
            path.addLine(ptRound[1], ptRound[2]);
            float arcX = L.x + L.width - minX;
            path.addArc(arcX, topArcY, minX, minX, 270.0F, 90.0F);
            float arcY = androidx.datastore.preferences.protobuf.i_2.farSide(L.y, L.height, minX, offsetY);
            path.addArc(arcX, arcY, minX, minX, 0.0F, 90.0F);
            path.addArc(L.x, arcY, minX, minX, 90.0F, 90.0F);
        } else if (angAtX >= angle + 270.0F && angAtX <= 360.0F) {
            // Sector 270 + angle to 360: base points on the right edge at 17% and 42% of the
            // height, between the top-right and bottom-right arcs; arcX and arcY carry the lower
            // arcs' position from both sub-cases to the two shared calls after them.
            float arcX;
            float arcY;
            // A dy beyond the height shifts the box down by offsetY and puts the tip on L.y;
            // otherwise the tip's y is mirrored to L.y + height - dy.
            if (dy > L.height) {
                app.graphics.Point2 ptStart = L.topLeft();
                float x = ptStart.x;
                float y = ptStart.y;
                float offsetY = dy - L.height;
                ptRound[0] = new app.graphics.Point2(L.x + L.width, 0.17F * L.height + offsetY + L.y);
                ptRound[1] = new app.graphics.Point2(dx + L.x, L.y);
                ptRound[2] = new app.graphics.Point2(L.x + L.width, androidx.fragment.app.a_2.productPlus(L.height, 0.42F, offsetY, L.y));
                float topArcY = y + offsetY;
                path.addArc(x, topArcY, minX, minX, 180.0F, 90.0F);
                arcX = L.x + L.width - minX;
                path.addArc(arcX, topArcY, minX, minX, 270.0F, 90.0F);
                path.addLine(ptRound[0], ptRound[1]);
                path.addLine(ptRound[1], ptRound[2]);
                arcY = androidx.datastore.preferences.protobuf.i_2.farSide(L.y, L.height, minX, offsetY);
            } else {
                app.graphics.Point2 ptStart = L.topLeft();
                float x = ptStart.x;
                float y = ptStart.y;
                ptRound[0] = new app.graphics.Point2(L.x + L.width, 0.17F * L.height + L.y);
                ptRound[1] = new app.graphics.Point2(dx + L.x, L.height + L.y - dy);
                ptRound[2] = new app.graphics.Point2(L.x + L.width, L.height * 0.42F + L.y);
                path.addArc(x, y, minX, minX, 180.0F, 90.0F);
                arcX = L.x + L.width - minX;
                path.addArc(arcX, y, minX, minX, 270.0F, 90.0F);
                path.addLine(ptRound[0], ptRound[1]);
                path.addLine(ptRound[1], ptRound[2]);
                arcY = L.y + L.height - minX;
            }
            path.addArc(arcX, arcY, minX, minX, 0.0F, 90.0F);
            path.addArc(L.x, arcY, minX, minX, 90.0F, 90.0F);
        }
        // An angAtX outside 0 to 360 matches no sector, leaving only this close on the path.
        path.close();
        return path;
    }

    /**
     * Builds the round-rectangle callout by handing two adjustments to a GeometryEvaluator as
     * fixed-point values scaled by 100000 instead of tracing arcs here. Tail handling follows
     * buildCalloutPath but neither moves the rectangle's origin nor writes the shape's tail point.
     */
    public final app.drawing.Path2 buildRoundRectCallout() {
        float dx, dy, adj1Val, adj2Val;
        long adj1, adj2;
        app.graphics.Rect2 rect = rotatedBounds(ChartConstants.resolveBounds(bounds));
        app.graphics.Point2 center = app.graphics.Point2.obtain();
        center.x = rect.width / 2.0F + rect.x;
        center.y = rect.height / 2.0F + rect.y;

        TextLayout sh = shape;
        app.graphics.Point2 ptTail = sh.tailPoint;
        if (sh.getAdjustments().count() == ShapeType.getByteSizeFor(sh.tabSize)) {
            adj1Val = CommonUtils.toFloat(
                    sh.getAdjustments().get(0).getValue());
            adj2Val = CommonUtils.toFloat(
                    sh.getAdjustments().get(1).getValue());
            dx = PathFactory.offsetBy(adj1Val, rect.width, rect.width / 2.0F);
            dy = PathFactory.offsetBy(adj2Val, rect.height, rect.height / 2.0F);
        } else {
            // Defaults -0.20833 and 0.625, written as numerators over 100000 and passed through
            // CommonUtils.toFloat.
            adj1Val = CommonUtils.toFloat(-20833L / 100000.0F);
            adj2Val = CommonUtils.toFloat(62500L / 100000.0F);
            dx = PathFactory.offsetBy(adj1Val, rect.width, rect.width / 2.0F);
            dy = PathFactory.offsetBy(adj2Val, rect.height, rect.height / 2.0F);
            if (!ptTail.isEmpty()) {
                // Same distance rule as buildCalloutPath: width 100, center x 50 and tail x 20
                // give dx = 30 + 50 = 80 and adj1Val = -(80 - 50) / 100 = -0.3.
                dx = rect.width / 2.0F + Math.abs(ptTail.x - center.x);
                dy = rect.height / 2.0F + Math.abs(ptTail.y - center.y);
                adj1Val = (dx - rect.width / 2.0F) / rect.width;
                if (ptTail.x < center.x) {
                    adj1Val = -adj1Val;
                }
                adj2Val = (dy - rect.height / 2.0F) / rect.height;
                if (ptTail.y < center.y) {
                    adj2Val = -adj2Val;
                }
            }
        }

        // Scaled by 100000, so -0.3 becomes -30000; these longs seed the evaluator's adj1 and adj2
        // points.
        adj1 = CommonUtils.toLong(adj1Val * 100000.0F);
        adj2 = CommonUtils.toLong(adj2Val * 100000.0F);

        // As in buildCalloutPath, a tip within the box returns just the rectangle, built from its
        // origin, width and height.
        if (dx <= rect.width && dy <= rect.height) {
            app.drawing.Path2 fpath = new app.drawing.Path2();
            fpath.addRectCoords(rect.x, rect.y, rect.width, rect.height);
            return fpath;
        }

        // Guide table for the evaluator; each entry pairs a byte code with three long operands,
        // and the evaluator, not this method, interprets them.
        PathOp[] aops = new PathOp[] {
                new PathOp((byte)0, -27273042329602L, 27273042316901L, 100000L),
                new PathOp((byte)0, -27273042329603L, 27273042316902L, 100000L),
                new PathOp((byte)1, -27273042329606L, -27273042329612L, 0L),
                new PathOp((byte)1, -27273042329607L, -27273042329613L, 0L),
                new PathOp((byte)0, -27273042329612L, -27273042329603L, 1L),
                new PathOp((byte)0, -27273042329613L, -27273042329602L, 1L),
                new PathOp((byte)5, -27273042329616L, -27273042329617L, 0L),
                new PathOp((byte)1, -27273042329618L, 660000L, 0L),
                new PathOp((byte)1, -27273042329618L, 0L, 660000L),
                new PathOp((byte)7, -27273042329640L, -27273042329619L, 0L),
                new PathOp((byte)13, -27273042329641L, -27273042329619L, 0L),
                new PathOp((byte)1, -27273042329606L, -27273042329621L, 0L),
                new PathOp((byte)1, -27273042329607L, -27273042329622L, 0L),
                new PathOp((byte)7, -27273042329640L, -27273042329620L, 0L),
                new PathOp((byte)13, -27273042329641L, -27273042329620L, 0L),
                new PathOp((byte)1, -27273042329606L, -27273042329625L, 0L),
                new PathOp((byte)1, -27273042329607L, -27273042329626L, 0L),
                new PathOp((byte)5, -27273042329621L, -27273042329622L, 0L),
                new PathOp((byte)5, -27273042329625L, -27273042329626L, 0L),
                new PathOp((byte)1, -27273042329630L, 0L, -27273042329629L),
                new PathOp((byte)1, -27273042329631L, 21600000L, 0L),
                new PathOp((byte)3, -27273042329631L, -27273042329631L, -27273042329632L),
                new PathOp((byte)7, -27273042329640L, 2700000L, 0L),
                new PathOp((byte)13, -27273042329641L, 2700000L, 0L),
                new PathOp((byte)1, -27273042329606L, 0L, -27273042329634L),
                new PathOp((byte)1, -27273042329606L, -27273042329634L, 0L),
                new PathOp((byte)1, -27273042329607L, 0L, -27273042329635L),
                new PathOp((byte)1, -27273042329607L, -27273042329635L, 0L),
                new PathOp((byte)0, -27273042329602L, 1L, 2L),
                new PathOp((byte)0, -27273042329603L, 1L, 2L),
                new PathOp((byte)0, -27273042329601L, 3L, 4L),
                new PathOp((byte)0, -27273042329601L, 1L, 4L)
        };

        // The only entry of the pattern array handed to the evaluator, so index 0 is its position.
        PathPattern pp = new PathPattern(
                new byte[] { 1, 2, 3, 0 },
                new long[] {
                        -27273042329614L, -27273042329615L,
                        -27273042329623L, -27273042329624L,
                        -27273042329640L, -27273042329641L,
                        -27273042329629L, -27273042329633L
                },
                0L, 0L
        );

        GeometryEvaluator pr = new GeometryEvaluator(
                new PathPoint[] {
                        new PathPoint("adj1", adj1),
                        new PathPoint("adj2", adj2)
                },
                aops,
                new PathPattern[] { pp },
                new androidx.activity.e0(),
                new androidx.activity.e0()
        );
        pr.select(0);
        // Only the first returned path is used; an empty array makes the method return null, which
        // callers must handle.
        app.drawing.Path2[] paths = pr.buildPaths(rect.x, rect.y, rect.width, rect.height);
        if (paths.length > 0) {
            return paths[0];
        }
        return null;
    }

    /**
     * Fills the text box and strokes one leader segment from (adj2, adj1) to (adj4, adj3), both
     * offsets from the box's resolved origin. l holds the smallest x and r the smallest y reached
     * by the box and the leader's ends.
     */
    public final void drawCalloutLine() {
        float r, l;
        float minW, minH;
        float minX, minY, maxX, maxY;
        float paddingX, paddingY;
        float adj1, adj2, adj3, adj4;
        // This local shadows the field, so every later use of bounds is the resolved rectangle.
        app.graphics.Rect2 bounds = ChartConstants.resolveBounds(this.bounds);
        l = bounds.x;
        r = bounds.y;
        minW = bounds.width;
        minH = bounds.height;
        TextLayout vsh = shape;
        app.graphics.Point2 ptTail = vsh.tailPoint;
        // Slots 0 and 2 are resolved against the height and slot 1 against the width, while slot 3
        // is read as a fraction and multiplied by the width.
        if (vsh.getAdjustments().count() == ShapeType.getByteSizeFor(vsh.tabSize)) {
            adj1 = a0.AdjustValue.resolve(vsh, 0, minH);
            adj2 = a0.AdjustValue.resolve(vsh, 1, minW);
            adj3 = a0.AdjustValue.resolve(vsh, 2, minH);
            adj4 = CommonUtils.toFloat(vsh.getAdjustments().get(3).getValue()) * minW;

            minX = adj2 + bounds.x;
            if (minX < l)
                l = minX;
            minX = adj4 + bounds.x;
            if (minX < l)
                l = minX;
            minY = adj1 + bounds.y;
            if (minY < r)
                r = minY;
            minY = adj3 + bounds.y;
            if (minY < r)
                r = minY;
        } else {
            // Default leader from (-0.08333 w, 0.1875 h) to (-0.38333 w, 1.125 h), ending left of
            // and below the box; a non-empty tail replaces only the end point.
            adj1 = 0.18750f * minH;
            adj2 = -0.08333f * minW;
            adj3 = 1.12500f * minH;
            adj4 = -0.38333f * minW;
            if (!ptTail.isEmpty()) {
                adj3 = ptTail.y - bounds.y;
                adj4 = ptTail.x - bounds.x;

                minX = adj2 + bounds.x;
                if (minX < l)
                    l = minX;
                minX = adj4 + bounds.x;
                if (minX < l)
                    l = minX;
                minY = adj1 + bounds.y;
                if (minY < r)
                    r = minY;
                minY = adj3 + bounds.y;
                if (minY < r)
                    r = minY;
            }
        }

        // minX and minY now hold the smallest leader offsets, negative when the line reaches left
        // of or above the box.
        minX = adj2 > adj4 ? adj4 : adj2;
        minY = adj1 > adj3 ? adj3 : adj1;

        // Negative offsets become padding; when l was lowered by the same amount, cx returns to
        // the resolved x. Example: bounds.x 10, adj2 -8, adj4 -38 give l = -28, paddingX 38, cx =
        // 10, and the line starts at x = -8 - 28 + 38 = 2.
        paddingX = minX < 0.0f ? -minX : 0.0f;
        paddingY = minY < 0.0f ? -minY : 0.0f;
        app.drawing.Path2 textPath = new app.drawing.Path2();
        float cx = l + paddingX;
        float cy = r + paddingY;
        app.drawing.PathData outline;
        // textPath.data, the corner (cx, cy) and the size minW by minH go to startBoxOutline,
        // whose result feeds closeBoxOutline; the path is then filled with the shape's fill paint.
        com.google.android.gms.internal.ads.ll.closeBoxOutline(cy, minH, outline = textPath.data,
                androidx.datastore.preferences.protobuf.i_2.startBoxOutline(outline, cx, cy, minW, cx, cy), cx);
        app.graphics.Paint2 p = vsh.style.fill.createFillPaint(textPath);
        canvas.drawPath(null, p, textPath);
        // The leader is appended to the same textPath after a new figure starts, so the stroke
        // call below receives the box's figure as well as the line.
        textPath.startNewFigure();
        minX = adj2 + l + paddingX;
        minY = adj1 + r + paddingY;
        maxX = l + adj4 + paddingX;
        // End x is l + adj4 + paddingX: with l -28, padding 38 and adj4 -38 it is -28, which
        // equals bounds.x + adj4.
        maxY = r + adj3 + paddingY;
        textPath.addLineCoords(minX, minY, maxX, maxY);
        canvas.drawSmoothCurve(vsh.style.line.createLinePaint(textPath), textPath);
    }

    /**
     * Fills the box and strokes a two-segment leader from (adj3, adj4) to the elbow (adj5, adj6)
     * and on to the end (adj1, adj2). Slots are read in the order 5, 4, 1, 0, 3, 2, so slots 1 and
     * 0 give the start and slots 5 and 4 the end.
     */
    public final void drawCalloutDouble() {
        float r, l;
        float minW, minH;
        float minX, minY, maxX, maxY;
        float paddingX, paddingY;
        float adj1, adj2, adj3, adj4, adj5, adj6;
        app.graphics.Rect2 bounds = ChartConstants.resolveBounds(this.bounds);
        l = bounds.x;
        r = bounds.y;
        minW = bounds.width;
        minH = bounds.height;
        TextLayout vsh = shape;
        app.graphics.Point2 ptTail = vsh.tailPoint;
        if (vsh.getAdjustments().count() == ShapeType.getByteSizeFor(vsh.tabSize)) {
            adj1 = a0.AdjustValue.resolve(vsh, 5, minW);
            adj2 = a0.AdjustValue.resolve(vsh, 4, minH);
            adj3 = a0.AdjustValue.resolve(vsh, 1, minW);
            adj4 = a0.AdjustValue.resolve(vsh, 0, minH);
            adj5 = a0.AdjustValue.resolve(vsh, 3, minW);
            adj6 = a0.AdjustValue.resolve(vsh, 2, minH);

            // l and r drop to the smallest x and y among the box origin and the three leader
            // points.
            minX = adj1 + bounds.x;
            if (minX < l)
                l = minX;
            minX = adj3 + bounds.x;
            if (minX < l)
                l = minX;
            minX = adj5 + bounds.x;
            if (minX < l)
                l = minX;
            minY = adj2 + bounds.y;
            if (minY < r)
                r = minY;
            minY = adj4 + bounds.y;
            if (minY < r)
                r = minY;
            minY = adj6 + bounds.y;
            if (minY < r)
                r = minY;
        } else {
            // Defaults: start (-0.08333 w, 0.1875 h), elbow (-0.16667 w, same y) and end (-0.46667
            // w, 1.125 h); a non-empty tail replaces only the end.
            adj1 = -0.46667f * minW;
            adj2 = 1.12500f * minH;
            adj3 = -0.08333f * minW;
            adj4 = 0.18750f * minH;
            adj5 = -0.16667f * minW;
            adj6 = adj4;
            if (!ptTail.isEmpty()) {
                adj2 = ptTail.y - bounds.y;
                adj1 = ptTail.x - bounds.x;

                minX = adj1 + bounds.x;
                if (minX < l)
                    l = minX;
                minX = adj3 + bounds.x;
                if (minX < l)
                    l = minX;
                minX = adj5 + bounds.x;
                if (minX < l)
                    l = minX;
                minY = adj2 + bounds.y;
                if (minY < r)
                    r = minY;
                minY = adj4 + bounds.y;
                if (minY < r)
                    r = minY;
                minY = adj4 + bounds.y;
                if (minY < r)
                    r = minY;
            }
        }

        // The smallest x and y over all three points set the padding, as in drawCalloutLine.
        minX = adj1 > adj3 ? adj3 : adj1;
        minX = adj5 > minX ? minX : adj5;
        minY = adj2 > adj4 ? adj4 : adj2;
        minY = adj6 > minY ? minY : adj6;

        paddingX = minX < 0.0f ? -minX : 0.0f;
        paddingY = minY < 0.0f ? -minY : 0.0f;
        app.drawing.Path2 textPath = new app.drawing.Path2();
        float cx = l + paddingX;
        float cy = r + paddingY;
        app.drawing.PathData outline;
        com.google.android.gms.internal.ads.ll.closeBoxOutline(cy, minH, outline = textPath.data,
                androidx.datastore.preferences.protobuf.i_2.startBoxOutline(outline, cx, cy, minW, cx, cy), cx);
        app.graphics.Paint2 p = vsh.style.fill.createFillPaint(textPath);
        canvas.drawPath(null, p, textPath);
        // As in drawCalloutLine, the leader shares textPath with the filled box, so the stroke
        // gets both figures.
        textPath.startNewFigure();
        maxX = adj5 + l + paddingX;
        maxY = adj6 + r + paddingY;
        minX = adj3 + l + paddingX;
        minY = adj4 + r + paddingY;
        // Both segments meet at the elbow (maxX, maxY); minX and minY are overwritten between them
        // to hold the end point.
        textPath.addLineCoords(minX, minY, maxX, maxY);
        minX = l + adj1 + paddingX;
        minY = r + adj2 + paddingY;
        textPath.addLineCoords(maxX, maxY, minX, minY);
        canvas.drawSmoothCurve(vsh.style.line.createLinePaint(textPath), textPath);
    }

    /**
     * Fills the box and strokes a leader from (adj2, adj1) to (adj3, adj4), then a vertical bar at
     * the start's x across the box height. With matching adjustments the start comes from the tail
     * point and the end from slots 3 and 2; by default the start is fixed and a non-empty tail
     * replaces the end.
     */
    public final void drawCalloutStep() {
        float r, l;
        float minW, minH;
        float minX, minY, maxX, maxY;
        float paddingX, paddingY;
        float adj1, adj2, adj3, adj4;
        app.graphics.Rect2 bounds = ChartConstants.resolveBounds(this.bounds);
        l = bounds.x;
        r = bounds.y;
        minW = bounds.width;
        minH = bounds.height;
        TextLayout vsh = shape;
        app.graphics.Point2 ptTail = vsh.tailPoint;
        if (vsh.getAdjustments().count() == ShapeType.getByteSizeFor(vsh.tabSize)) {
            CommonUtils.toFloat(vsh.getAdjustments().get(1).getValue());
            CommonUtils.toFloat(vsh.getAdjustments().get(0).getValue());
            adj3 = CommonUtils.toFloat(vsh.getAdjustments().get(3).getValue()) *
                    minW;
            adj4 = a0.AdjustValue.resolve(vsh, 2, minH);
            // The start point is the tail's offset from the resolved origin, so it lands on the
            // tail after padding.
            adj1 = ptTail.y - bounds.y;
            adj2 = ptTail.x - bounds.x;

            minX = adj2 + bounds.x;
            if (minX < l)
                l = minX;
            minX = adj3 + bounds.x;
            if (minX < l)
                l = minX;
            minY = adj1 + bounds.y;
            if (minY < r)
                r = minY;
            minY = adj4 + bounds.y;
            if (minY < r)
                r = minY;
        } else {
            // Defaults: start (-0.08333 w, 0.1875 h), end (-0.38333 w, 1.125 h).
            adj1 = 0.18750f * minH;
            adj2 = -0.08333f * minW;
            adj3 = -0.38333f * minW;
            adj4 = 1.12500f * minH;
            if (!ptTail.isEmpty()) {
                adj4 = ptTail.y - bounds.y;
                adj3 = ptTail.x - bounds.x;

                minX = adj2 + bounds.x;
                if (minX < l)
                    l = minX;
                minX = adj3 + bounds.x;
                if (minX < l)
                    l = minX;
                minY = adj1 + bounds.y;
                if (minY < r)
                    r = minY;
                minY = adj4 + bounds.y;
                if (minY < r)
                    r = minY;
            }
        }

        minX = adj2 > adj3 ? adj3 : adj2;
        minY = adj1 > adj4 ? adj4 : adj1;

        // Same padding rule as drawCalloutLine, built from the smaller of each pair of offsets.
        paddingX = minX < 0.0f ? -minX : 0.0f;
        paddingY = minY < 0.0f ? -minY : 0.0f;
        app.drawing.Path2 textPath = new app.drawing.Path2();
        float cx = l + paddingX;
        float cy = r + paddingY;
        app.drawing.PathData outline;
        com.google.android.gms.internal.ads.ll.closeBoxOutline(cy, minH, outline = textPath.data,
                androidx.datastore.preferences.protobuf.i_2.startBoxOutline(outline, cx, cy, minW, cx, cy), cx);
        app.graphics.Paint2 p = vsh.style.fill.createFillPaint(textPath);
        canvas.drawPath(null, p, textPath);
        // The leader goes into its own curvePath, so the stroke below does not include the filled
        // box.
        app.drawing.Path2 curvePath = new app.drawing.Path2();
        curvePath.startNewFigure();

        minX = adj2 + l + paddingX;
        minY = adj1 + r + paddingY;
        maxX = l + adj3 + paddingX;
        maxY = r + adj4 + paddingY;
        curvePath.addLineCoords(minX, minY, maxX, maxY);
        curvePath.startNewFigure();

        // Second figure: a vertical bar at the leader start's x from the box top cy to r + minH +
        // paddingY, the box's full height.
        curvePath.addLineCoords(minX, cy, minX, r + minH + paddingY);
        canvas.drawSmoothCurve(vsh.style.line.createLinePaint(curvePath), curvePath);
    }

    /**
     * Fills the box and strokes a two-segment leader from the end (adj1, adj2) through the elbow
     * (adj5, adj6) to (adj3, adj4), then a vertical bar at that last point's x across the box
     * height. Slots and defaults match drawCalloutDouble; the drawing order, the separate
     * curvePath and the bar differ.
     */
    public final void drawCalloutWedge() {
        float r, l;
        float minW, minH;
        float minX, minY, maxX, maxY;
        float paddingX, paddingY;
        float adj1, adj2, adj3, adj4, adj5, adj6;
        app.graphics.Rect2 bounds = ChartConstants.resolveBounds(this.bounds);
        l = bounds.x;
        r = bounds.y;
        minW = bounds.width;
        minH = bounds.height;
        TextLayout vsh = shape;
        app.graphics.Point2 ptTail = vsh.tailPoint;
        if (vsh.getAdjustments().count() == ShapeType.getByteSizeFor(vsh.tabSize)) {
            adj1 = a0.AdjustValue.resolve(vsh, 5, minW);
            adj2 = a0.AdjustValue.resolve(vsh, 4, minH);
            adj3 = a0.AdjustValue.resolve(vsh, 1, minW);
            adj4 = a0.AdjustValue.resolve(vsh, 0, minH);
            adj5 = a0.AdjustValue.resolve(vsh, 3, minW);
            adj6 = a0.AdjustValue.resolve(vsh, 2, minH);

            minX = adj1 + bounds.x;
            if (minX < l)
                l = minX;
            minX = adj3 + bounds.x;
            if (minX < l)
                l = minX;
            minX = adj5 + bounds.x;
            if (minX < l)
                l = minX;
            minY = adj2 + bounds.y;
            if (minY < r)
                r = minY;
            minY = adj4 + bounds.y;
            if (minY < r)
                r = minY;
            minY = adj6 + bounds.y;
            if (minY < r)
                r = minY;
        } else {
            adj1 = -0.46667f * minW;
            adj2 = 1.12500f * minH;
            adj3 = -0.08333f * minW;
            adj4 = 0.18750f * minH;
            adj5 = -0.16667f * minW;
            adj6 = adj4;
            if (!ptTail.isEmpty()) {
                adj2 = ptTail.y - bounds.y;
                adj1 = ptTail.x - bounds.x;

                minX = adj1 + bounds.x;
                if (minX < l)
                    l = minX;
                minX = adj3 + bounds.x;
                if (minX < l)
                    l = minX;
                minX = adj5 + bounds.x;
                if (minX < l)
                    l = minX;
                minY = adj2 + bounds.y;
                if (minY < r)
                    r = minY;
                minY = adj4 + bounds.y;
                if (minY < r)
                    r = minY;
                minY = adj4 + bounds.y;
                if (minY < r)
                    r = minY;
            }
        }

        // The smallest offsets over the three points set the padding; the box corner (cx, cy)
        // lands at the resolved origin whenever l and r were lowered by those offsets.
        minX = adj1 > adj3 ? adj3 : adj1;
        minX = adj5 > minX ? minX : adj5;
        minY = adj2 > adj4 ? adj4 : adj2;
        minY = adj6 > minY ? minY : adj6;

        paddingX = minX < 0.0f ? -minX : 0.0f;
        paddingY = minY < 0.0f ? -minY : 0.0f;
        app.drawing.Path2 textPath = new app.drawing.Path2();
        new app.graphics.Rect2();
        float cx = l + paddingX;
        float cy = r + paddingY;
        app.drawing.PathData outline;
        com.google.android.gms.internal.ads.ll.closeBoxOutline(cy, minH, outline = textPath.data,
                androidx.datastore.preferences.protobuf.i_2.startBoxOutline(outline, cx, cy, minW, cx, cy), cx);
        app.graphics.Paint2 p = vsh.style.fill.createFillPaint(textPath);
        canvas.drawPath(null, p, textPath);
        app.drawing.Path2 curvePath = new app.drawing.Path2();
        curvePath.startNewFigure();

        minX = adj1 + l + paddingX;
        minY = adj2 + r + paddingY;
        maxX = adj5 + l + paddingX;
        maxY = r + adj6 + paddingY;
        curvePath.addLineCoords(minX, minY, maxX, maxY);

        minX = l + adj3 + paddingX;
        minY = r + adj4 + paddingY;
        curvePath.addLineCoords(maxX, maxY, minX, minY);
        curvePath.startNewFigure();

        // minX still holds the last leader point's x, so the bar runs from cy down by minH at that
        // x.
        curvePath.addLineCoords(minX, cy, minX, minH + cy);
        canvas.drawSmoothCurve(vsh.style.line.createLinePaint(curvePath), curvePath);
    }

    /**
     * Stores the three references as given; nothing is computed until a build or draw method runs.
     */
    public CalloutPathBuilder(app.graphics.Rect2 rect, AbstractCanvas canvas, TextLayout shape) {
        this.canvas = canvas;
        this.shape = shape;
        this.bounds = rect;
    }

    /** A line callout's paths for a chart shape: its box (the leader line is the shape's line, measured apart). */
    public static app.drawing.GraphicsPath[] buildPaths(ChartContext ctx, app.graphics.Rect3 rect) {
        app.drawing.GraphicsPath box = new app.drawing.GraphicsPath();
        // Only the Rect3's origin and size are used; the returned array always holds this one
        // path.
        box.addRect(rect.x, rect.y, rect.width, rect.height);
        return new app.drawing.GraphicsPath[] {box};
    }
}
