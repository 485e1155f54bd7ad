/*
 * Draws a rounded-rectangle shape. createDrawable builds the outline path, drawLabel pulls the
 * label box in by the corner inset, and adjustBounds swaps width and height for rotated vertical
 * text. Both radius calculations use the first adjust value scaled against the shorter side over
 * 100000, or 20% of the shorter side when there are no adjust values.
 */
package app.layout;

import androidx.activity.d0_2;
import app.drawing.GraphicsPath;
import com.google.android.gms.internal.ads.zi;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import java.util.ArrayList;

public final class RoundedRectShape extends BaseShape2 {
    public RoundedRectShape(AbstractCanvas abstractCanvas, float f8, float f9, ChartContext chartContext) {
        super(abstractCanvas, f8, f9, chartContext);
    }

    @Override // app.layout.BaseShape
    public final void drawBackground(AbstractCanvas abstractCanvas, float f8, float f9, float f10, float f11) {
        ChartContext context = this.label;
        context.renderer.beginDraw();
        super.drawBackground(abstractCanvas, f8, f9, f10, f11);
    }

    @Override // app.layout.BaseShape
    public final Rect3 adjustBounds(Rect3 rect3) {
        ChartContext context = this.label;
        if (context.rotateText && context.isVertical()) {
            // Swaps width and height around the same centre
            float offset = Math.abs(rect3.width - rect3.height) / 2.0f;
            float width = rect3.width;
            float height = rect3.height;
            float y;
            // Example: a 100 by 40 box at (0, 0) becomes x 30, y -30, 40 wide and 100 tall, so its
            // centre stays at (50, 20).
            if (width > height) {
                rect3.x += offset;
                y = rect3.y - offset;
            } else {
                rect3.x -= offset;
                y = rect3.y + offset;
            }
            rect3.y = y;
            rect3.width = height;
            rect3.height = width;
        }
        return rect3;
    }

    @Override // app.layout.BaseShape
    public final void drawLabel() {
        ChartContext context = this.label;
        Rect3[] bounds = {context.getBounds()};
        // The label box is narrowed only when computeBounds returns false; otherwise the box it
        // leaves in bounds[0] is used as it is.
        boolean adjust = !computeBounds(bounds);
        Rect3 rect3 = bounds[0];
        if (adjust) {
            ValueList adjustValues = context.adjustValues;
            float radius;
            if (adjustValues != null && adjustValues.values.size() > 0) {
                float min = Math.min(rect3.width, rect3.height);
                radius = d0_2.scaleValueAt(context.adjustValues.values, 0, min, 100000.0f);
            } else {
                // For a 200 by 100 box the default radius is 20.
                radius = Math.min(rect3.width, rect3.height) * 0.2f;
            }
            // A zero or negative radius leaves the label box unchanged.
            if (!(radius <= 0.0f)) {
                float sum = radius * 2.0f;
                // The inner box of a square one corner-diameter wide gives how far the corner
                // reaches in on each axis, and that inset is then taken off both sides.
                Rect3 K = zi.inscribedBox(new Rect3(rect3.getLocation(), new SizeF2(sum, sum)));
                float f8 = rect3.x;
                float f9 = K.x - f8;
                float f10 = rect3.y;
                float f11 = K.y - f10;
                rect3 = new Rect3(K.x, K.y, rect3.width - (f9 * 2.0f), rect3.height - (f11 * 2.0f));
            }
        }
        setLabelBounds(rect3);
    }

    @Override // app.layout.BaseShape
    public final GraphicsPath createDrawable(Rect3 rect3) {
        GraphicsPath graphicsPath = new GraphicsPath();
        ChartContext context = this.label;
        ValueList adjustValues = context.adjustValues;
        float radius;
        if (adjustValues != null && adjustValues.values.size() > 0) {
            float min = Math.min(rect3.width, rect3.height);
            radius = d0_2.scaleValueAt(context.adjustValues.values, 0, min, 100000.0f);
        } else {
            radius = Math.min(rect3.width, rect3.height) * 0.2f;
        }
        float diameter = radius * 2.0f;
        // With no positive radius the outline falls back to a plain rectangle.
        if (diameter <= 0.0f) {
            graphicsPath.addRect(rect3);
        } else {
            Point3 h8 = rect3.getLocation();
            float f8 = h8.x;
            float f9 = h8.y;
            // Quarter arcs one diameter across are added in the order top-left, top-right,
            // bottom-right, bottom-left, and closeFigure then closes the outline.
            graphicsPath.addArc(f8, f9, diameter, diameter, 180.0f, 90.0f);
            float f10 = (rect3.x + rect3.width) - diameter;
            graphicsPath.addArc(f10, f9, diameter, diameter, 270.0f, 90.0f);
            float f11 = (rect3.y + rect3.height) - diameter;
            graphicsPath.addArc(f10, f11, diameter, diameter, 0.0f, 90.0f);
            graphicsPath.addArc(rect3.x, f11, diameter, diameter, 90.0f, 90.0f);
        }
        graphicsPath.closeFigure();
        return graphicsPath;
    }
}
