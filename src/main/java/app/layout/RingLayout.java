/*
 * Draws a form element as a ring of sixteen line segments around the centre of its rectangle, then
 * draws its text in an inset box. newPaint derives padding from the element's first style value
 * and alternates between outer points on the bounding ellipse and inner points at the half angles.
 * drawContent shrinks the text box by that padding, so newPaint must run first for the box to
 * follow the shape.
 */
package app.layout;

import com.google.android.gms.internal.ads.gk1;
import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.graphics.Rect2;
import app.drawing.Path2;

public final class RingLayout extends ElementDrawer {
    /**
     * Inset set by newPaint and read by drawContent; it stays 0 until newPaint runs.
     */
    public float padding = 0f;

    public RingLayout(AbstractCanvas element, float x, float y, FormWidget shape) {
        super(element, x, y, shape);
    }

    @Override
    public final Path2 newPaint(Rect2 r) {
        float x = r.x;
        float y = r.y;
        float w = r.width;
        float h = r.height;

        FormWidget s = this.element;
        if (s.styleRef.list.size() > 0) {
            ArcSegment ss = s.styleRef.list.get(0);
            float f = CommonUtils.toFloat(ss.value);
            // Example: a style value of 2700 gives f = 1 - 2700/10800 = 0.75, so on a height of
            // 100 the padding is 50 * 0.75 = 37.5. Without a style value the factor is 0.7364815.
            f = 1f - (f / 10_800f);
            padding = (h/2f) * f;

        } else {
            padding = (h/2f) * 0.7364815f;
        }
        float hh = androidx.fragment.app.a_2.g(r.height / 2f, padding, 2f, h);
        // tw scales hh by width/height, so the inner points keep the same proportions as the outer
        // ellipse.
        float tw = hh * w / h;

        Path2 p = new Path2();
        Point2[] points = new Point2[3];

        // Eight segments of 45 degrees, each with an inner point at the half angle
        for (int i = 0; i < 8; i++) {
            double cx = w / 2f + x;
            double cy = h / 2f + y;
            double angle = i * 45;
            Point2 p1 = points[0] = new Point2(
                (int) androidx.fragment.app.y0_2.productOverPlus(Math.cos(com.google.android.gms.internal.measurement.oa_2.toRadians(angle)), w, 2.0, cx),
                (int) gk1.productOverPlus(Math.sin(com.google.android.gms.internal.measurement.oa_2.toRadians(angle)), h, 2.0, cy));
            double nextAngle = (i + 1) * 45;
            // End point of the segment on the ellipse with half-axes w/2 and h/2, with the sine
            // term subtracted from cy; both coordinates are truncated to int.
            Point2 p2 = points[2] = new Point2(
                (int) (Math.cos(com.google.android.gms.internal.measurement.oa_2.toRadians(nextAngle)) * w / 2.0 + cx),
                (int) (cy - Math.sin(com.google.android.gms.internal.measurement.oa_2.toRadians(nextAngle)) * h / 2.0));
            // Inner point at angle + 22.5 degrees, built from tw and hh. Each 45 degree step adds
            // two lines: from the outer start to the inner point, and from the inner point to the
            // outer end.
            points[1] = new Point2(
                (int) androidx.fragment.app.y0_2.productOverPlus(Math.cos(com.google.android.gms.internal.measurement.oa_2.toRadians(angle + 22.5)), tw, 2.0, cx),
                (int) gk1.productOverPlus(Math.sin(com.google.android.gms.internal.measurement.oa_2.toRadians(angle + 22.5)), hh, 2.0, cy));
            p.addLine(p1, points[1]);
            p.addLine(points[1], p2);
        }

        // The segments are added without close().
        return p;
    }

    @Override
    public final void drawContent() {
        AbstractCanvas g2 = this.canvas;
        g2.getClass();
        FormWidget su = this.element;
        // Width and height lose the full padding and x and y gain half of it below, which centres
        // the text box inside the shape.
        Rect2 rect = su.getBounds();
        rect.width -= this.padding;
        rect.height -= this.padding;

        if (!(su.zoom.isHidden())) {
            // When the zoom is shown, half its scale is trimmed from each side.
            float zh = su.zoom.scale;
            float ro = (zh / 2f);
            rect.inflate(-ro, -ro);
        }

        // Alignments 0 and 8 give up a quarter of the font size at the right edge when there is no
        // right inset; alignments 7 and 9 give it up at the left edge when there is no left inset.
        float wd = su.font.getSize();
        wd /= 4f;
        int align = su.align;
        switch(align) {
            case 0:
            case 8:
                if (su.insets.right == 0) {
                    rect.width -= wd;
                }
            break;

            case 7:
            case 9:
                if (su.insets.left == 0) {
                    rect.x += wd;
                }
            break;
        }

        rect.x += (float) su.insets.left;
        rect.x += this.padding / 2f;
        rect.y += (float) su.insets.top;
        rect.y += this.padding / 2f;
        int h = su.font.getHeight();

        // A box shorter than the font height grows to that height around the same centre; height
        // 10 with font height 16 moves y up by 3 and sets the height to 16.
        if (rect.height < h) {
            float py = rect.y - ((h - rect.height)/2f);
            rect = new Rect2(rect.x, py, rect.width, h);
        }

        // A text made of a single newline draws nothing.
        if ((su.text.equals("\n"))) {
            return;
        }

        ShapeFactory.drawText(this.canvas, this.element, rect, this.element.text, this.element.stroke,
            this.element.font, this.element.color, this.element.align, this.element.valign);
    }
}
