/*
 * Builds the outline of a horizontal arrow with a head at each end, sized to a border rectangle
 * and shifted by the shape's anchor, and records a text rectangle inside it. createDrawable
 * derives the shaft thickness and head position from the label's adjust list, adds ten connected
 * line segments and stores the text rectangle in bounds. adjustBounds hands back that stored
 * rectangle, so it must be called after createDrawable. Degenerate sizes fall back to a bare line
 * figure or to a triangle.
 */
package app.layout;

import app.chart3.CommonUtils;
import app.graphics.Point2;
import app.graphics.Rect2;
import app.drawing.Path2;

import java.util.ArrayList;

public final class CalloutShape4 extends BaseShape2 {
    /**
     * Text rectangle from the last createDrawable call that reached the arrow branch; it starts
     * empty, and the line-figure and triangle paths leave it as it is.
     */
    public Rect2 bounds = new Rect2();

    public CalloutShape4(AbstractCanvas form, float x, float y, ChartContext chart) {
        super(form, x, y, chart);
    }

    @Override
    public final Path2 createDrawable(Rect2 border) {
        // svcy is the head setting in units of 100000, svcx is the x where the right head starts,
        // and hval is the shaft thickness as the points use it.
        float svcy = 0;
        float svcx = 0;
        float hval = 0;
        // One slot for each corner of the double-headed outline; the fallback paths fill only the
        // first three or four.
        Point2[] points = new Point2[10];
        Path2 poly = new Path2();
        float ratio = 1;

        ValueList serie = label.adjustList;
        if (serie != null && serie.values.size() > 0) {
            // The first adjust value, passed to scaleValueAt together with the border height and
            // 100000, gives the shaft thickness.
            hval = androidx.activity.d0_2.scaleValueAt(serie.values, 0, border.height, 100_000f);
            ratio = 1;

            // Only a border wider than it is tall divides the head setting by width/height; a tall
            // border keeps ratio 1.
            if (border.width > border.height) {
                ratio = border.width / border.height;
            }
            svcy = serie.values.size() > 1 ? CommonUtils.toFloat(serie.values.get(1)) : 50_000f;
            // Example: width 200, height 100 and svcy 50000 give ratio 2 and svcx = (1 -
            // 50000/200000) * 200 = 150, so each head is 50 pixels long.
            svcx = 1f - (svcy / (100_000f * ratio));
            svcx *= border.width;
        } else {
            // Without adjust values the head setting defaults to 50000 and the shaft to half the
            // height, and ratio is width/height even below 1. A zero height makes ratio infinite
            // by float division, so svcx equals the width and hval is 0, which selects the line
            // figure below.
            hval = 50_000f;
            ratio = border.width / border.height;

            svcx = 1f - (hval / (100_000f * ratio));
            svcx *= border.width;
            hval = border.height;
            hval *= 0.5f;
        }
        float anchorX = 0;
        float anchorY = 0;

        // Every point is shifted by the shape's anchor, which puts the outline in canvas
        // coordinates rather than at the border's origin.
        anchorY += this.anchorY;
        anchorX += this.anchorX;

        // No shaft and the head spans the full width: draw only the right edge and the middle line
        if (hval <= 0 && svcx == border.width) {
            points[0] = new Point2(anchorX, (border.height / 2f) + anchorY);
            points[1] = new Point2(border.width + anchorX, anchorY);
            points[2] = new Point2(border.width + anchorX, (border.height / 2f) + anchorY);
            points[3] = new Point2(border.width + anchorX, border.height + anchorY);
            poly.addLine(points[0], points[2]);
            poly.addLine(points[1], points[2]);
            poly.addLine(points[2], points[3]);
            return poly;
        }

        // A positive shaft or head position draws the full arrow; control reaches the triangle at
        // the end only when both are zero or negative.
        if (hval > 0 || svcx > 0) {
            // Variants 1 to 4 place the same ten points. Points 0 and 5 are the left and right
            // tips, and points 1 to 4 and 6 to 9 are the head corners and shaft ends.
            switch (label.variant) {
                case 1:
                    points[0] = new Point2(anchorX, (border.height / 2f) + anchorY);
                    points[1] = new Point2(border.width - svcx + anchorX, anchorY);
                    points[2] = new Point2(border.width - svcx + anchorX, ((border.height - hval)/2f) + anchorY);
                    points[3] = new Point2(svcx + anchorX, ((border.height - hval)/2f) + anchorY);
                    points[4] = new Point2(svcx + anchorX, anchorY);
                    points[5] = new Point2(border.width + anchorX, (border.height / 2f) + anchorY);
                    points[6] = new Point2(svcx + anchorX, border.height + anchorY);
                    points[7] = new Point2(svcx + anchorX, ((border.height - hval)/2f)+ hval + anchorY);
                    points[8] = new Point2(border.width - svcx + anchorX, ((border.height - hval)/2f)+ hval + anchorY);
                    points[9] = new Point2(border.width - svcx + anchorX, border.height + anchorY);
                break;

                case 2:
                    points[0] = new Point2(anchorX, (border.height / 2f) + anchorY);
                    points[1] = new Point2(border.width - svcx + anchorX, anchorY);
                    points[2] = new Point2(border.width - svcx + anchorX, ((border.height - hval)/2f) + anchorY);
                    points[3] = new Point2(svcx + anchorX, ((border.height - hval)/2f) + anchorY);
                    points[4] = new Point2(svcx + anchorX, anchorY);
                    points[5] = new Point2(border.width + anchorX, (border.height / 2f) + anchorY);
                    points[6] = new Point2(svcx + anchorX, border.height + anchorY);
                    points[7] = new Point2(svcx + anchorX, ((border.height - hval)/2f)+ hval + anchorY);
                    points[8] = new Point2(border.width - svcx + anchorX, ((border.height - hval)/2f)+ hval + anchorY);
                    points[9] = new Point2(border.width - svcx + anchorX, border.height + anchorY);
                break;

                case 3:
                    points[0] = new Point2(anchorX, (border.height / 2f) + anchorY);
                    points[1] = new Point2(border.width - svcx + anchorX, anchorY);
                    points[2] = new Point2(border.width - svcx + anchorX, ((border.height - hval)/2f) + anchorY);
                    points[3] = new Point2(svcx + anchorX, ((border.height - hval)/2f) + anchorY);
                    points[4] = new Point2(svcx + anchorX, anchorY);
                    points[5] = new Point2(border.width + anchorX, (border.height / 2f) + anchorY);
                    points[6] = new Point2(svcx + anchorX, border.height + anchorY);
                    points[7] = new Point2(svcx + anchorX, ((border.height - hval)/2f)+ hval + anchorY);
                    points[8] = new Point2(border.width - svcx + anchorX, ((border.height - hval)/2f)+ hval + anchorY);
                    points[9] = new Point2(border.width - svcx + anchorX, border.height + anchorY);
                break;

                case 4:
                    points[0] = new Point2(anchorX, (border.height / 2f) + anchorY);
                    points[1] = new Point2(border.width - svcx + anchorX, anchorY);
                    points[2] = new Point2(border.width - svcx + anchorX, ((border.height - hval)/2f)+ anchorY);
                    points[3] = new Point2(svcx + anchorX, ((border.height - hval)/2f)+ anchorY);
                    points[4] = new Point2(svcx + anchorX, anchorY);
                    points[5] = new Point2(border.width + anchorX, (border.height / 2f) + anchorY);
                    points[6] = new Point2(svcx + anchorX, border.height + anchorY);
                    points[7] = new Point2(svcx + anchorX, ((border.height - hval)/2f)+hval + anchorY);
                    points[8] = new Point2(border.width - svcx + anchorX, ((border.height - hval)/2f)+hval + anchorY);
                    points[9] = new Point2(border.width - svcx + anchorX, border.height + anchorY);
                break;
            }

            // The lines run around the outline in point order, and the last one returns to the
            // left tip, so close() seals a single ring.
            poly.addLine(points[0], points[1]);
            poly.addLine(points[1], points[2]);
            poly.addLine(points[2], points[3]);
            poly.addLine(points[3], points[4]);
            poly.addLine(points[4], points[5]);
            poly.addLine(points[5], points[6]);
            poly.addLine(points[6], points[7]);
            poly.addLine(points[7], points[8]);
            poly.addLine(points[8], points[9]);
            poly.addLine(points[9], points[0]);

            poly.close();

            // The text box spans the shaft height and reaches into both heads as far as their
            // slanted edges at the shaft's top. rp is how far the shaft top lies along the upper
            // head edge, measured from the corner toward the tip, and mid is the horizontal reach
            // back from the head's base at that height.
            float ry = points[2].y;
            float mi = points[1].y;
            float ma = points[0].y;
            float ra = ma - mi;
            float rp = (ry-mi)/ra;
            float mid = points[1].x - points[0].x;
            mid *= rp;
            // Example: width 200, height 100, svcx 150 and hval 50 give rp = 25/50 = 0.5, mid = 50
            // * 0.5 = 25 and width = 300 - 200 + 50 = 150. The box then runs from x 25 to 175 and
            // from y 25 to 75, before the anchor is added.
            float maxX = (svcx * 2f) - border.width;
            maxX += mid * 2f;
            bounds = new Rect2(points[2].x - mid, points[2].y, maxX, hval);

            return poly;
        }

        // Triangle pointing right, from the top-left and bottom-left corners to the middle of the
        // right edge.
        points[0] = new Point2(anchorX, anchorY);
        points[1] = new Point2(anchorX + border.width, (border.height / 2f) + anchorY);
        points[2] = new Point2(anchorX, border.height + anchorY);
        poly.addLine(points[0], points[1]);
        poly.addLine(points[1], points[2]);
        poly.addLine(points[2], points[0]);
        return poly;
    }

    /**
     * Ignores rect and returns what createDrawable stored last, so the result depends on call
     * order.
     */
    @Override
    public final Rect2 adjustBounds(Rect2 rect) {
        return bounds;
    }
}
