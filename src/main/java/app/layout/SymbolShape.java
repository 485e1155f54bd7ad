/*
 * Builds and paints a set of preset shapes for a form widget; the integer kind chosen at
 * construction decides which geometry and drawing route each override takes. newPaint returns
 * outline paths for kinds 1, 3 and 4, and drawContent paints kinds 0 and 2 straight onto the
 * canvas. drawDecorations places the label for kind 1, and drawText narrows the text box for kind
 * 4; other kinds fall back to ShapeBase2. Sizes come from the widget bounds and from its style
 * adjust entries, which are matched by type code and scaled against a range of 21600. The kind-1
 * tip-angle logic appears in both newPaint and drawDecorations, so the two must change together
 * for the label to stay inside the drawn rectangle.
 */
package app.layout;

import app.chart3.CommonUtils;
import app.drawing.GraphicsPath;
import app.pdf.render.Brush;
import app.geometry.ArcHelper;
import com.google.android.gms.internal.ads.gk1;
import graphics.compat.Font;
import app.graphics.Paint2;
import graphics.compat.Point2;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.util.AdjustValue;
import app.geometry.PathFactory;

import java.util.ArrayList;

/**
 * Each override switches on kind. A kind that an override does not list goes to the ShapeBase2
 * version, except in newPaint, which returns a fresh empty GraphicsPath instead.
 */
public final class SymbolShape extends ShapeBase2 {
    /**
     * Fixed variant selector. 0 draws overlay paths, 1 a rectangle with a triangular pointer, 2 a
     * framed rectangle with two small boxes and a curve, 3 an 18-point outline, and 4 a shape with
     * a half-ellipse at one end and a vertex on the far edge.
     */
    public final int kind;

    /**
     * Position and widget pass to ShapeBase2. kindIn is stored without a range check, so an
     * unknown value simply takes the default branch of every switch.
     */
    public SymbolShape(final AbstractCanvas canvas, final float left, final float top, final FormWidget widget,
            final int kindIn) {
        super(canvas, left, top, widget);
        this.kind = kindIn;
    }

    /**
     * Traces one closed 18-point polygon: a vertical bar from the top to the bottom edge of
     * bounds, crossed at mid-height by a horizontal bar that ends in an arrowhead at the left and
     * right edges. The bar width is width - 2 * offX, the horizontal bar is inset by gap from top
     * and bottom, midGap is the arrowhead length, and the arrowheads' back edges stop offY short
     * of the top and bottom.
     */
    private GraphicsPath buildOutline(final Rect3 bounds) {
        final GraphicsPath m = new GraphicsPath();
        final Point3[] points = new Point3[18];
        final FormWidget widget = this.element;
        // Adjust entries from the widget's style. Their count and type codes decide below which of
        // the four sizes are taken from an entry value and which keep their defaults.
        final ArrayList<ArcSegment> av = widget.styleRef.attributes;
        float offX = 0;
        float offY = 0;
        float gap = 0;
        float midGap = 0;
        // adjust values 0x147..0x14a override the default offsets
        switch (av.size()) {
        // A single entry overrides only the size its type names. Any type other than 0x147, 0x148
        // or 0x149 is taken as gap, scaled as value * height / 21600; a value of 10800 therefore
        // makes gap half the height, and the horizontal bar shrinks to zero thickness.
        case 1:
            if ( av.get(0).type == 0x147 ) {
                offX = AdjustValue.scaleTo(av.get(0).value, 21600, bounds.width);
                offY = 5200 * bounds.height / 21600;
                gap = 8193 * bounds.height / 21600;
                midGap = 2630 * bounds.width / 21600;
            }
            else if ( av.get(0).type == 0x148 ) {
                offX = 0.25462964f *  bounds.width;
                offY = android.support.v4.media.a_2.scaleValue(av.get(0).value, bounds.height, 21600);
                gap = 8193 * bounds.height / 21600;
                midGap = 2630 * bounds.width / 21600;
            }
            else if ( av.get(0).type == 0x149 ) {
                offX = 0.25462964f * bounds.width;
                offY = 5200 * bounds.height / 21600;
                gap = 8193 * bounds.height / 21600;
                midGap = android.support.v4.media.a_2.scaleValue(av.get(0).value, bounds.width, 21600);
            } else {
                offX = 0.25462964f * bounds.width;
                offY = 5200 * bounds.height / 21600;
                gap = CommonUtils.toFloat(av.get(0).value) * bounds.height / 21600;
                midGap = 2630 * bounds.width / 21600;
            }
            break;
        // Two entries must come in ascending type order. Each recognised pair overrides its two
        // sizes and leaves the other two at their defaults. Any other order, or a repeated type,
        // reaches the final else.
        case 2:
            if ( av.get(0).type == 0x147 && av.get(1).type == 0x148 ) {
                offX = AdjustValue.scaleTo(av.get(0).value, 21600, bounds.width);
                offY = android.support.v4.media.a_2.scaleValue(av.get(1).value, bounds.height, 21600);
                gap = 8193 * bounds.height / 21600;
                midGap = 2630 * bounds.width / 21600;
            }
            else if ( av.get(0).type == 0x147 && av.get(1).type == 0x149 ) {
                offX = AdjustValue.scaleTo(av.get(0).value, 21600, bounds.width);
                offY = 5200 * bounds.height / 21600;
                midGap = android.support.v4.media.a_2.scaleValue(av.get(1).value, bounds.width, 21600);
                gap = 8193 * bounds.height / 21600;
            }
            else if ( av.get(0).type == 0x148 && av.get(1).type == 0x149 ) {
                offX = 0.25462964f *  bounds.width;
                offY = android.support.v4.media.a_2.scaleValue(av.get(0).value, bounds.height, 21600);
                midGap = android.support.v4.media.a_2.scaleValue(av.get(1).value, bounds.width, 21600);
                gap = 8193 * bounds.height / 21600;
            }
            else if ( av.get(0).type == 0x147 && av.get(1).type == 0x14a ) {
                offX = AdjustValue.scaleTo(av.get(0).value, 21600, bounds.width);
                offY = 5200 * bounds.height / 21600;
                midGap = 2630 * bounds.width / 21600;
                gap = android.support.v4.media.a_2.scaleValue(av.get(1).value, bounds.height, 21600);
            }
            else if ( av.get(0).type == 0x148 && av.get(1).type == 0x14a ) {
                offX = 0.25462964f * bounds.width;
                offY = android.support.v4.media.a_2.scaleValue(av.get(0).value, bounds.height, 21600);
                midGap = 2630 * bounds.width / 21600;
                gap = CommonUtils.toFloat(av.get(1).value) * bounds.height / 21600;
            }
            else if ( av.get(0).type == 0x149 && av.get(1).type == 0x14a ) {
                offX = 0.25462964f * bounds.width;
                offY = 5200 * bounds.height / 21600;
                midGap = android.support.v4.media.a_2.scaleValue(av.get(0).value, bounds.width, 21600);
                gap = CommonUtils.toFloat(av.get(1).value) * bounds.height / 21600;
            }
            else {
                // unknown combination: all offsets stay zero
                offX = 0;
                // With all four sizes at zero, leftX and rightX sit on the side edges and
                // armHeight equals half the height. The arrowheads flatten, and the outline runs
                // along the bounds.
                offY = 0;
                midGap = 0;
                gap = 0;
            }
            break;
        // Three entries follow the same ascending-order rule. The four branches cover every
        // ascending triple of the four codes, so only an out-of-order or repeated list falls
        // through.
        case 3:
            if ( av.get(0).type == 0x147 && av.get(1).type == 0x148 && av.get(2).type == 0x149 ) {
                offX = AdjustValue.scaleTo(av.get(0).value, 21600, bounds.width);
                offY = android.support.v4.media.a_2.scaleValue(av.get(1).value, bounds.height, 21600);
                midGap = android.support.v4.media.a_2.scaleValue(av.get(2).value, bounds.width, 21600);
                gap = 8193 * bounds.height / 21600;
            }
            else if ( av.get(0).type == 0x147 && av.get(1).type == 0x149 && av.get(2).type == 0x14a ) {
                offX = AdjustValue.scaleTo(av.get(0).value, 21600, bounds.width);
                offY = 5200 * bounds.height / 21600;
                midGap = android.support.v4.media.a_2.scaleValue(av.get(1).value, bounds.width, 21600);
                gap = CommonUtils.toFloat(av.get(2).value) * bounds.height / 21600;
            }
            else if ( av.get(0).type == 0x148 && av.get(1).type == 0x149 && av.get(2).type == 0x14a ) {
                offX = 0.25462964f * bounds.width;
                offY = android.support.v4.media.a_2.scaleValue(av.get(0).value, bounds.height, 21600);
                midGap = android.support.v4.media.a_2.scaleValue(av.get(1).value, bounds.width, 21600);
                gap = CommonUtils.toFloat(av.get(2).value) * bounds.height / 21600;
            }
            else if ( av.get(0).type == 0x147 && av.get(1).type == 0x148 && av.get(2).type == 0x14a ) {
                offX = AdjustValue.scaleTo(av.get(0).value, 21600, bounds.width);
                offY = android.support.v4.media.a_2.scaleValue(av.get(1).value, bounds.height, 21600);
                midGap = 2630 * bounds.width / 21600;
                gap = CommonUtils.toFloat(av.get(2).value) * bounds.height / 21600;
            }
            else {
                // unknown combination: all offsets stay zero
                offX = 0;
                offY = 0;
                midGap = 0;
                gap = 0;
            }
            break;
        // With four entries the type codes are not checked. The values are read by position as
        // offX, offY, midGap and gap.
        case 4:
            offX = AdjustValue.scaleTo(av.get(0).value, 21600, bounds.width);
            offY = android.support.v4.media.a_2.scaleValue(av.get(1).value, bounds.height, 21600);
            midGap = android.support.v4.media.a_2.scaleValue(av.get(2).value, bounds.width, 21600);
            gap = CommonUtils.toFloat(av.get(3).value) * bounds.height / 21600;
            break;
        // No entries, or more than four, keep the defaults. For a 216 by 216 box this gives offX
        // about 55, offY 52, midGap 26.3 and gap about 81.9: a vertical bar 106 wide, a horizontal
        // bar about 52 high, and arrowhead back edges that reach 56 above and below mid-height.
        default:
            offX = 0.25462964f * bounds.width;
            offY = 5200 * bounds.height / 21600;
            midGap = 2630 * bounds.width / 21600;
            gap = 8193 * bounds.height / 21600;
            break;
        }
        // innerHeight and innerWidth are the bar thicknesses, and armHeight is how far each
        // arrowhead's back edge reaches from mid-height. Nothing is clamped, so a size larger than
        // half the box gives a negative thickness.
        final float height = bounds.height;
        final float innerHeight = height - gap * 2.0f;
        final float halfHeight = height / 2.0f;
        final float armHeight = halfHeight - offY;
        final float width = bounds.width;
        final float innerWidth = width - offX * 2.0f;
        final float x = bounds.x;
        final float y = bounds.y;
        final float midY = halfHeight + y;
        // Points start at the left tip and go over the top of the left arrowhead and horizontal
        // bar, up and across the top of the vertical bar, and down to the right tip. They then
        // return along the bottom in mirror order.
        points[0] = new Point3(x, midY);
        final float leftX = x + midGap;
        final float upperY = midY - armHeight;
        points[1] = new Point3(leftX, upperY);
        final float innerTop = midY - innerHeight / 2.0f;
        points[2] = new Point3(leftX, innerTop);
        // stemLeft comes from a helper given the width, the bar width, 2 and x. stemRight is
        // stemLeft plus innerWidth, so the bar is innerWidth wide whatever the helper returns.
        final float stemLeft = gk1.centred(width, innerWidth, 2.0f, x);
        points[3] = new Point3(stemLeft, innerTop);
        points[4] = new Point3(stemLeft, y);
        final float stemRight = innerWidth + stemLeft;
        points[5] = new Point3(stemRight, y);
        points[6] = new Point3(stemRight, innerTop);
        final float right = x + width;
        final float rightX = right - midGap;
        points[7] = new Point3(rightX, innerTop);
        points[8] = new Point3(rightX, upperY);
        points[9] = new Point3(right, midY);
        final float lowerY = midY + armHeight;
        points[10] = new Point3(rightX, lowerY);
        final float innerBottom = innerTop + innerHeight;
        points[11] = new Point3(rightX, innerBottom);
        points[12] = new Point3(stemRight, innerBottom);
        final float bottom = y + height;
        points[13] = new Point3(stemRight, bottom);
        points[14] = new Point3(stemLeft, bottom);
        points[15] = new Point3(stemLeft, innerBottom);
        points[16] = new Point3(leftX, innerBottom);
        points[17] = new Point3(leftX, lowerY);
        // Every index from 0 to 17 is assigned above before the whole array goes to the path as
        // one polygon.
        m.addPolygon(points);
        return m;
    }

    /**
     * Returns the outline for the shape inside bounds. Kind 3 delegates to buildOutline and kinds
     * 1 and 4 build their paths inline. Every branch returns a newly created GraphicsPath, so the
     * result is never null.
     */
    @Override
    public final GraphicsPath newPaint(final Rect3 bounds) {
        switch (this.kind) {
        case 3:
            return this.buildOutline(bounds);
        // Kind 4 mirrors on element.depth. Depths 1 and 2 put the vertex on the left edge x, and
        // depths 3 and 4 put it on the right edge x + w. Any other depth yields a path that is
        // closed but has no segments.
        case 4: {
            final float x = bounds.x;
            final float y = bounds.y;
            final float w = bounds.width;
            final float h = bounds.height;
            final GraphicsPath m = new GraphicsPath();
            final int depth = this.element.depth;
            if ( depth != 1 && depth != 2 ) {
                if ( depth == 3 || depth == 4 ) {
                    // The ellipse box spans x to x + w/3, centred at x + w/6, so the half-ellipse
                    // meets the straight edges that start at x + w/6. With w = 120 the curve spans
                    // x to x + 40, and the top edge runs from x + 20 to x + 100.
                    m.addArc(x, y, w / 3.0f, h, 90, 180);
                    final float ash3 = w / 6.0f;
                    final float ash2 = 5.0f * w / 6.0f + x;
                    m.addLine(x + ash3, y, ash2, y);
                    final float rightX = x + w;
                    // The helper receives the path and the top edge's end point and returns a y.
                    // That y is the vertex height on the right edge, and the next line runs from
                    // the vertex to the bottom edge at x + 5w/6.
                    final float middleY = ArcHelper.lineToScaled(h, 2.0f, y, m, ash2, y, rightX);
                    final float bottom = h + y;
                    m.addLine(rightX, middleY, ash2, bottom);
                    m.addLine(ash2, bottom, x + ash3, bottom);
                }
            }
            else {
                // Mirror of the depth 3/4 branch. The arc starts at 270 instead of 90, and the
                // straight edges run bottom, left vertex, top. Here ash3 already includes x and
                // ash2 does not, the reverse of the other branch.
                m.addArc(ArcHelper.scaleAndOffset(w, 2.0f, 3.0f, x), y, w / 3.0f, h, 270, 180);
                final float ash2 = 5.0f * w / 6.0f;
                final float bottom = y + h;
                final float ash3 = w / 6.0f + x;
                m.addLine(x + ash2, bottom, ash3, bottom);
                m.addLine(x, ArcHelper.lineToScaled(h, 2.0f, y, m, ash3, bottom, x), ash3, y);
                m.addLine(ash3, y, x + ash2, y);
            }
            // closePath runs for every depth, including depths that added nothing.
            m.closePath();
            return m;
        }
        // Kind 1 builds a rectangle with a triangular pointer. The tip position comes from adjust
        // entries 0x147 and 0x148: signed offsets from the box's top-left corner, scaled by width
        // or height over 21600. Their absolute values become centerX and centerY, and their signs
        // choose the layout below.
        case 1: {
            float centerX;
            float centerY;
            float theta;
            float symOffCenterX;
            float symOffCenterY;
            float refAspectDiff;

            final FormWidget widget = this.element;
            final GraphicsPath m = new GraphicsPath();
            final Point3[] mp = new Point3[7];
            // Defaults used when no matching entry exists. For a 216 by 216 box they give centerX
            // = 11.11 and centerY about 260.4, which puts the tip below the bottom edge near the
            // left side.
            symOffCenterX = 1111;
            symOffCenterY = 26041;
            if ( widget.styleRef.attributes.size() > 0 ) {
                // Every entry is scanned; a later entry of the same type overwrites an earlier
                // one, and other types are ignored.
                for ( ArcSegment sym : widget.styleRef.attributes ) {
                    if (sym.type == 0x147) {
                        symOffCenterX = CommonUtils.toFloat(sym.value);
                    }
                    if (sym.type == 0x148) {
                        symOffCenterY = CommonUtils.toFloat(sym.value);
                    }
                }
                // Math.abs makes the distances positive, so the signs survive only in
                // symOffCenterX and symOffCenterY, which the branches below test. A tip exactly on
                // the right or bottom edge still counts as inside.
                centerX = Math.abs(symOffCenterX / 21600.0f * bounds.width);
                centerY = Math.abs(symOffCenterY / 21600.0f * bounds.height);
                // tip inside the bounds: only the rectangle is drawn
                if ( symOffCenterX > 0 && symOffCenterY > 0 && centerX <= bounds.width &&
                        (centerY <= bounds.height) ) {
                    m.addBounds(bounds);
                    return m;
                }
            }
            else {
                // With an empty adjust list the defaults apply directly and the inside test is
                // skipped. Since 26041 / 21600 is above 1, the default tip is below the box
                // anyway.
                centerX = Math.abs(1111 / 21600.0f) * bounds.width;
                centerY = Math.abs(26041 / 21600.0f) * bounds.height;
            }
            // refAspectDiff depends only on width / height, so boxes with the same proportions get
            // the same band limits. It splits each quarter of theta into two bands below.
            refAspectDiff = (float)PathFactory.computeAngle(
                    bounds.width / bounds.height, 180, Math.PI);
            // Each sign combination of the offsets picks a ratio of distances between the tip and
            // the box centre or edges. That ratio goes to computeAngle, and the result is offset
            // by adding 90 or 180, or subtracting from 360, so the band tests can compare theta
            // against limits between 0 and 360.
            if (symOffCenterX > 0 && symOffCenterY > 0) {
                final float centerYOff;
                if (centerX < bounds.width / 2 && centerY > bounds.height) {
                    final float deltaX = bounds.width / 2 - centerX;
                    final float deltaY = centerY - bounds.height / 2;
                    centerYOff = (float) PathFactory.computeAngle(deltaX / deltaY, 180, Math.PI);
                    theta = centerYOff + 90;
                }
                else if (centerX > bounds.width) {
                    if (centerY < bounds.height / 2) {
                        final float angle = (float) PathFactory.computeAngle(
                                (bounds.height / 2 + centerY) / (centerX - bounds.width / 2), 180, Math.PI);
                        theta = 360 - angle;
                    } else {
                        theta = (float)PathFactory.computeAngle(centerY / centerX, 180, Math.PI);
                    }
                } else {
                    theta = (float)PathFactory.computeAngle(centerY / centerX, 180, Math.PI);
                }
            } else if (symOffCenterX < 0 && symOffCenterY > 0) {
                if (centerY > bounds.height / 2) {
                    final float deltaX = bounds.width / 2 + centerX;
                    final float deltaY = centerY - bounds.height / 2;
                    theta = (float) PathFactory.computeAngle(deltaX / deltaY, 180, Math.PI) + 90;
                } else {
                    final float deltaX = bounds.width / 2 + centerX;
                    final float deltaY = bounds.height / 2 - centerY;
                    theta = (float) PathFactory.computeAngle(deltaY / deltaX, 180, Math.PI) + 180;
                }
            } else if (symOffCenterX < 0 && symOffCenterY < 0) {
                final float deltaX = bounds.width / 2 + centerX;
                final float deltaY = bounds.height / 2 + centerY;
                theta = (float) PathFactory.computeAngle(deltaY / deltaX, 180, Math.PI) + 180;
            } else {
                if ( centerX > bounds.width / 2 ) {
                    final float angle = (float)PathFactory.computeAngle(
                            (bounds.height / 2 + centerY) / (centerX - bounds.width / 2), 180, Math.PI);
                    theta = 360 - angle;
                }
                else {
                    final float angle = (float)PathFactory.computeAngle(
                            (bounds.height / 2 + centerY) / (bounds.width / 2 - centerX), 180, Math.PI);
                    theta = 180 + angle;
                }
            }

            // Eight theta bands each pick a seven-point outline. mp[0] is the tip, mp[1] and mp[6]
            // are the pointer's base on one edge, and mp[2] to mp[5] are the rectangle corners. In
            // this band the base sits on the right edge between 0.58 and 0.83 of the height, a
            // quarter of the edge long.
            if ( ( theta >= 0 && theta < 90 - refAspectDiff ) ) {
                mp[0] = new Point3(
                        bounds.x + centerX,
                        bounds.y + centerY);
                mp[1] = new Point3(
                        bounds.x + bounds.width,
                        bounds.y + 0.83f * bounds.height);
                mp[2] = new Point3(
                        bounds.x + bounds.width,
                        bounds.y + bounds.height);
                mp[3] = new Point3(
                        bounds.x,
                        bounds.y + bounds.height);
                mp[4] = new Point3(
                        bounds.x,
                        bounds.y + 0);
                mp[5] = new Point3(
                        bounds.x + bounds.width,
                        bounds.y + 0);
                mp[6] = new Point3(
                        bounds.x + bounds.width,
                        bounds.y + 0.58f * bounds.height);
            }
            else if ( ( theta >= 90 - refAspectDiff && theta < 90 ) ) {
                mp[0] = new Point3(
                        bounds.x + centerX,
                        bounds.y + centerY);
                mp[1] = new Point3(
                        bounds.x + 0.58f * bounds.width,
                        bounds.y + bounds.height);
                mp[2] = new Point3(
                        bounds.x,
                        bounds.y + bounds.height);
                mp[3] = new Point3(
                        bounds.x + 0,
                        bounds.y + 0);
                mp[4] = new Point3(
                        bounds.x + bounds.width,
                        bounds.y + 0);
                mp[5] = new Point3(
                        bounds.x + bounds.width,
                        bounds.y + bounds.height);
                mp[6] = new Point3(
                        bounds.x + 0.83f * bounds.width,
                        bounds.y + bounds.height);
            }
            else if ( ( theta >= 90 && theta <= 90 + refAspectDiff ) ) {
                if (symOffCenterX < 0) {
                    mp[0] = new Point3(bounds.x, bounds.y + centerY);
                    mp[1] = new Point3(androidx.fragment.app.a_2.productPlus(bounds.width, 0.17f, centerX, bounds.x), bounds.y + bounds.height);
                    mp[2] = new Point3(bounds.x + centerX, bounds.y + bounds.height);
                    mp[3] = new Point3(bounds.x + centerX, bounds.y + 0);
                    mp[4] = new Point3(centerX + bounds.width + bounds.x, bounds.y + 0);
                    mp[5] = new Point3(centerX + bounds.width + bounds.x, bounds.y + bounds.height);
                    mp[6] = new Point3(androidx.fragment.app.a_2.productPlus(bounds.width, 0.42f, centerX, bounds.x), bounds.y + bounds.height);
                } else {
                    mp[0] = new Point3(
                            bounds.x + centerX,
                            bounds.y + centerY);
                    mp[1] = new Point3(
                            bounds.x + 0.17f * bounds.width,
                            bounds.y + bounds.height);
                    mp[2] = new Point3(
                            bounds.x,
                            bounds.y + bounds.height);
                    mp[3] = new Point3(
                            bounds.x,
                            bounds.y + 0);
                    mp[4] = new Point3(
                            bounds.x + bounds.width,
                            bounds.y + 0);
                    mp[5] = new Point3(
                            bounds.x + bounds.width,
                            bounds.y + bounds.height);
                    mp[6] = new Point3(
                            bounds.x + 0.42f * bounds.width,
                            bounds.y + bounds.height);
                }
            }
            else if ( theta >= 90 + refAspectDiff && theta < 180 ) {
                mp[0] = new Point3(
                        bounds.x + 0,
                        bounds.y + centerY);
                mp[1] = new Point3(
                        bounds.x + centerX,
                        bounds.y + 0.58f * bounds.height);
                mp[2] = new Point3(
                        bounds.x + centerX,
                        bounds.y + 0);
                mp[3] = new Point3(
                        centerX + bounds.width + bounds.x,
                        bounds.y + 0);
                mp[4] = new Point3(
                        centerX + bounds.width + bounds.x,
                        bounds.y + bounds.height);
                mp[5] = new Point3(
                        bounds.x + centerX,
                        bounds.y + bounds.height);
                mp[6] = new Point3(
                        bounds.x + centerX,
                        bounds.y + bounds.height * 0.83f);
            }
            else if ( theta >= 180 && theta <= 90 - refAspectDiff + 180 ) {
                if (symOffCenterY < 0) {
                    mp[0] = new Point3(bounds.x, bounds.y);
                    mp[1] = new Point3(
                            bounds.x + centerX,
                            androidx.fragment.app.a_2.productPlus(bounds.height, 0.17f, centerY, bounds.y));
                    mp[2] = new Point3(
                            bounds.x + centerX,
                            bounds.y + centerY);
                    mp[3] = new Point3(
                            centerX + bounds.width + bounds.x,
                            bounds.y + centerY);
                    mp[4] = new Point3(
                            centerX + bounds.width + bounds.x,
                            bounds.y + bounds.height + centerY);
                    mp[5] = new Point3(
                            bounds.x + centerX,
                            centerY + bounds.height + bounds.y);
                    mp[6] = new Point3(
                            bounds.x + centerX,
                            androidx.fragment.app.a_2.productPlus(bounds.height, 0.42f, centerY, bounds.y));
                } else {
                    mp[0] = new Point3(
                            bounds.x + 0,
                            bounds.y + centerY);
                    mp[1] = new Point3(
                            bounds.x + centerX,
                            bounds.y + 0.17f * bounds.height);
                    mp[2] = new Point3(
                            bounds.x + centerX,
                            bounds.y + 0);
                    mp[3] = new Point3(
                            centerX + bounds.width + bounds.x,
                            bounds.y + 0);
                    mp[4] = new Point3(
                            centerX + bounds.width + bounds.x,
                            bounds.y + bounds.height);
                    mp[5] = new Point3(
                            bounds.x + centerX,
                            bounds.y + bounds.height);
                    mp[6] = new Point3(
                            bounds.x + centerX,
                            bounds.y + bounds.height * 0.42f);
                }
            }
            else if ( theta >= 90 - refAspectDiff + 180 && theta < 270 ) {
                if (symOffCenterX < 0) {
                    mp[0] = new Point3(bounds.x, bounds.y);
                    mp[1] = new Point3(androidx.fragment.app.a_2.productPlus(bounds.width, 0.42f, centerX, bounds.x), bounds.y + centerY);
                    mp[2] = new Point3(bounds.width + centerX + bounds.x, bounds.y + centerY);
                    mp[3] = new Point3(bounds.width + centerX + bounds.x, bounds.height + centerY + bounds.y);
                    mp[4] = new Point3(bounds.x + centerX, bounds.height + bounds.y + centerY);
                    mp[5] = new Point3(bounds.x + centerX, bounds.y + centerY);
                    mp[6] = new Point3(androidx.fragment.app.a_2.productPlus(bounds.width, 0.17f, centerX, bounds.x), bounds.y + centerY);
                } else {
                    mp[0] = new Point3(
                            bounds.x + centerX,
                            bounds.y + 0);
                    mp[1] = new Point3(
                            bounds.x + 0.42f * bounds.width,
                            bounds.y + centerY);
                    mp[2] = new Point3(
                            bounds.x + bounds.width,
                            bounds.y + centerY);
                    mp[3] = new Point3(
                            bounds.x + bounds.width,
                            centerY + bounds.height + bounds.y);
                    mp[4] = new Point3(
                            bounds.x,
                            bounds.height + (centerY + bounds.y));
                    mp[5] = new Point3(
                            bounds.x,
                            bounds.y + centerY);
                    mp[6] = new Point3(
                            bounds.x + bounds.width * 0.17f,
                            bounds.y + centerY);
                }
            }
            else if ( theta >= 270 && theta <= 270 + refAspectDiff ) {
                if ( centerX > bounds.width ) {
                    mp[0] = new Point3(
                            bounds.x + centerX,
                            bounds.y + 0);
                    mp[1] = new Point3(
                            bounds.x + 0.83f * bounds.width,
                            bounds.y + centerY);
                    mp[2] = new Point3(
                            bounds.x + bounds.width,
                            bounds.y + centerY);
                    mp[3] = new Point3(
                            bounds.x + bounds.width,
                            bounds.height + centerY + bounds.y);
                    mp[4] = new Point3(
                            bounds.x,
                            bounds.y + centerY + bounds.height);
                    mp[5] = new Point3(
                            bounds.x,
                            bounds.y + centerY);
                    mp[6] = new Point3(
                            bounds.x + bounds.width * 0.58f,
                            bounds.y + centerY);
                } else {
                    mp[0] = new Point3(
                            bounds.x + centerX,
                            bounds.y + 0);
                    mp[1] = new Point3(
                            bounds.x + 0.83f * bounds.width,
                            bounds.y + centerY);
                    mp[2] = new Point3(
                            bounds.x + bounds.width,
                            bounds.y + centerY);
                    mp[3] = new Point3(
                            bounds.x + bounds.width,
                            bounds.height + centerY + bounds.y);
                    mp[4] = new Point3(
                            bounds.x,
                            bounds.y + centerY + bounds.height);
                    mp[5] = new Point3(
                            bounds.x,
                            bounds.y + centerY);
                    mp[6] = new Point3(
                            bounds.x + bounds.width * 0.58f,
                            bounds.y + centerY);
                }
            }
            else if ( theta >= 270 + refAspectDiff && theta <= 360 ) {
                if (symOffCenterY < 0) {
                    mp[0] = new Point3(
                            bounds.x + centerX,
                            bounds.y + 0);

                    mp[1] = new Point3(
                            bounds.x + bounds.width,
                            androidx.fragment.app.a_2.productPlus(bounds.height, 0.42f, centerY, bounds.y));
                    mp[2] = new Point3(
                            bounds.x + bounds.width,
                            bounds.height + centerY + bounds.y);
                    mp[3] = new Point3(
                            bounds.x,
                            bounds.height + centerY + bounds.y);

                    mp[4] = new Point3(
                            bounds.x,
                            bounds.y + centerY);
                    mp[5] = new Point3(
                            bounds.x + bounds.width,
                            bounds.y + centerY);

                    mp[6] = new Point3(
                            bounds.x + bounds.width,
                            androidx.fragment.app.a_2.productPlus(bounds.height, 0.17f, centerY, bounds.y));
                } else {
                    mp[0] = new Point3(
                            bounds.x + centerX,
                            bounds.y + centerY);
                    mp[1] = new Point3(
                            bounds.x + bounds.width,
                            bounds.y + bounds.height * 0.42f);
                    mp[2] = new Point3(
                            bounds.x + bounds.width,
                            bounds.y + bounds.height);
                    mp[3] = new Point3(
                            bounds.x,
                            bounds.y + bounds.height);
                    mp[4] = new Point3(
                            bounds.x,
                            bounds.y + 0);
                    mp[5] = new Point3(
                            bounds.x + bounds.width,
                            bounds.y + 0);
                    mp[6] = new Point3(
                            bounds.x + bounds.width,
                            0.17f * bounds.height + bounds.y);
                }
            }
            // Edges run from the tip to one base point, round the corners, to the other base point
            // and back to the tip, so pointer and rectangle form a single outline.
            m.addEdge(mp[0], mp[1]);
            m.addEdge(mp[1], mp[2]);
            m.addEdge(mp[2], mp[3]);
            m.addEdge(mp[3], mp[4]);
            m.addEdge(mp[4], mp[5]);
            m.addEdge(mp[5], mp[6]);
            m.addEdge(mp[6], mp[0]);
            m.closePath();
            return m;
        }
        default:
            return new GraphicsPath();
        }
    }

    /**
     * Paints kinds 0 and 2 between a canvas saveState and restoreState; other kinds defer to
     * ShapeBase2.drawContent.
     */
    @Override
    public final void drawContent() {
        switch (this.kind) {
        // Kind 0 turns each chunk of the widget overlay into a GraphicsPath. Each point is mapped
        // from a chunk-local space chunk.end units wide and chunk.start units high onto the widget
        // bounds, and the resulting paths are then filled and stroked.
        case 0: {
            final FormWidget widget0 = this.element;
            final float x0 = widget0.getBounds().x;
            final float y0 = widget0.getBounds().y;
            final float w = widget0.getBounds().width;
            final float h = widget0.getBounds().height;
            // The matching restoreState runs on every route out of this case, including a null
            // overlay.
            this.canvas.saveState();
            final StyleState2 zoom = widget0.zoom;
            final Brush brush = ShapeFactory.createBrush(zoom);
            final ShapeOverlay overlay = widget0.overlay;
            StringFlag[] segs;
            // A null overlay leaves segs null, so nothing is drawn and super.drawContent is not
            // called.
            if (overlay == null) {
                segs = null;
            }
            else {
                // The payload list is read as ChunkState entries. One StringFlag per chunk is
                // created first so the loop below can fill them by index.
                final int segLen = ((ArrayList)overlay.payload).size();
                segs = new StringFlag[segLen];
                for (int segIdx = 0; segIdx < segLen; ++segIdx) {
                    segs[segIdx] = new StringFlag();
                }
                // Bounds are cast to int, so fractional positions and sizes are truncated in the
                // mapped coordinates.
                final int deltaX = (int)x0;
                final int deltaY = (int)y0;
                final int width = (int)w;
                final int height = (int)h;
                // Current point of the path being built. It starts at (0, 0) and is not reset
                // between chunks, so a line or curve before any type-2 command starts from the
                // previous chunk's last point, or from (0, 0) in the first chunk.
                float bx0 = 0;
                float by0 = 0;
                for (int segIdx = 0; segIdx < segLen; ++segIdx) {
                    final ChunkState chunk = (ChunkState)((ArrayList)overlay.payload).get(segIdx);
                    // Chunk-local extents. A point at x = 500 in a chunk 1000 units wide, with
                    // width 200 and deltaX 50, maps to 500 / 1000 * 200 + 50 = 150.
                    int innX = (int)chunk.end;
                    int innY = (int)chunk.start;
                    // avoid dividing by a zero extent
                    if (innX == 0) {
                        innX = 1;
                    }
                    if (innY == 0) {
                        innY = 1;
                    }
                    final GraphicsPath outLine = new GraphicsPath();
                    // Commands are applied in list order: type 2 starts a subpath and moves the
                    // current point, 0 adds a line, 1 adds a cubic curve and 3 closes. Other types
                    // are ignored.
                    for (final PathSegment is : (ArrayList<PathSegment>)((ChunkState)((ArrayList)overlay.payload).get(segIdx)).items) {
                        final Point2[] points = new Point2[4];
                        is.points.size();
                        // Only lists of 1, 2 or 4 points are copied; any other length leaves every
                        // slot null. A move reads slot 0, a line slot 1 and a curve slots 1 to 3,
                        // so a line's list must carry its end point second.
                        if (is.points.size() == 1) {
                            points[0] = (Point2)is.points.get(0);
                        } else if (is.points.size() == 2) {
                            points[0] = (Point2)is.points.get(0);
                            points[1] = (Point2)is.points.get(1);
                        } else if (is.points.size() == 4) {
                            points[0] = (Point2)is.points.get(0);
                            points[1] = (Point2)is.points.get(1);
                            points[2] = (Point2)is.points.get(2);
                            points[3] = (Point2)is.points.get(3);
                        }
                        switch (is.type) {
                        case 0: {
                            final Point2 end = points[1];
                            final float endX = (float)end.x / innX * width + deltaX;
                            final float endY = (float)end.y / innY * height + deltaY;
                            // The mapped end point becomes the new current point for the next
                            // command.
                            outLine.addLine(bx0, by0, endX, endY);
                            by0 = endY;
                            bx0 = endX;
                            break;
                        }
                        case 1: {
                            final Point2 control1 = points[1];
                            final float innerW = innX;
                            final float outerW = width;
                            final float offsetX = deltaX;
                            final float innerH = innY;
                            final float outerH = height;
                            final float offsetY = deltaY;
                            final Point2 control2 = points[2];
                            final float control2X = control2.x / innerW * outerW + offsetX;
                            final float control2Y = control2.y / innerH * outerH + offsetY;
                            final Point2 end = points[3];
                            final float endX = end.x / innerW * outerW + offsetX;
                            final float endY = end.y / innerH * outerH + offsetY;
                            // Cubic from the current point through both mapped control points to
                            // the mapped end, which becomes the new current point. Slot 0 is not
                            // read.
                            outLine.addCubic(
                                    bx0,
                                    by0,
                                    control1.x / innerW * outerW + offsetX,
                                    control1.y / innerH * outerH + offsetY,
                                    control2X,
                                    control2Y,
                                    endX,
                                    endY);
                            by0 = endY;
                            bx0 = endX;
                            break;
                        }
                        case 2: {
                            // Only records the mapped start point; nothing is drawn until the next
                            // line or curve.
                            outLine.startSubpath();
                            final Point2 start = points[0];
                            bx0 = deltaX + (float)start.x / innX * width;
                            by0 = (float)start.y / innY * height + deltaY;
                            break;
                        }
                        case 3:
                            outLine.closePath();
                            break;
                        default:
                            break;
                        }
                    }
                    // The chunk's path goes into value, chunk.closed into required (which gates
                    // filling) and chunk.done into caseSensitive (which gates stroking).
                    final StringFlag seg = segs[segIdx];
                    seg.value = outLine;
                    seg.required = chunk.closed;
                    seg.caseSensitive = chunk.done;
                }
            }
            // Each segment is filled and then stroked before the next one, so a later segment's
            // fill can cover an earlier segment's stroke. Filling needs a non-empty styleState,
            // and stroking needs a zoom that is not hidden.
            if ( segs != null ) {
                final int length = segs.length;
                if ( length != 0 ) {
                    for ( int segIdx = 0; segIdx < length; ++segIdx ) {
                        final CalcState bc = widget0.styleState;
                        if ( !bc.isEmpty() ) {
                            final StringFlag seg = segs[segIdx];
                            if ( seg.required ) {
                                this.canvas.drawPath(null, ShapeFactory.buildPaint(bc, (GraphicsPath)seg.value),
                                        (GraphicsPath)segs[segIdx].value);
                            }
                        }
                        if ( !zoom.isHidden() ) {
                            final StringFlag seg = segs[segIdx];
                            if ( seg.caseSensitive ) {
                                this.canvas.drawSmoothCurve(brush, (GraphicsPath)seg.value);
                            }
                        }
                    }
                    // Base content is drawn only when at least one segment exists; an overlay with
                    // an empty payload skips it.
                    super.drawContent();
                }
            }
            this.canvas.restoreState();
            return;
        }
        // Kind 2 draws a filled and stroked rectangle at originX, originY with the widget's size,
        // two small boxes in its upper part, and a curve or line across its lower part. All
        // outlines use the same brush fp.
        case 2: {
            this.canvas.saveState();
            final FormWidget widget = this.element;
            final float w = widget.getBounds().width;
            final float h = widget.getBounds().height;

            final float x0 = this.originX;
            final float y0 = this.originY;
            final Rect3 bounds1 = new Rect3(x0, y0, w, h);

            final GraphicsPath ssc = new GraphicsPath();
            ssc.addRect(bounds1.x, bounds1.y, bounds1.width, bounds1.height);

            final CalcState bc = widget.styleState;
            final Paint2 bp = ShapeFactory.buildPaint(bc,ssc);

            final StyleState2 fc = widget.zoom;
            final Brush fp = ShapeFactory.createBrush(fc);
            final AbstractCanvas st = this.canvas;
            // Filling first keeps the stroke drawn next on top.
            st.fillShape(bp, bounds1);
            st.strokeShape(ShapeFactory.createBrush(fc), bounds1);

            // Each small box is 10% of the widget's width and height. Its corner comes from a
            // helper given 0.3 or 0.6 of the width and 0.3 of the height, together with
            // widget.left and widget.top, rather than originX and originY.
            final GraphicsPath ssc1 = new GraphicsPath();
            ssc1.addRect(androidx.fragment.app.a_2.productPlus(widget.getBounds().width, 0.3f, widget.left, 0), androidx.fragment.app.a_2.productPlus(widget.getBounds().height, 0.3f, widget.top, 0), widget.getBounds().width * 0.1f, widget.getBounds().height * 0.1f);
            Paint2 bp1 = null;
            // With a cache present, the paint is built for the small box's own path; otherwise a
            // rectangle paint covering the outer rectangle bounds1 is used. Both calls pass 0.8
            // and 0.
            if (bc.cache != null) {
                bp1 = ShapeFactory.buildPathPaint(bc, ssc1, 0.8f, 0);
            } else {
                bp1 = ShapeFactory.buildRectPaint(bc, bounds1, 0.8f, 0);
            }
            AbstractCanvas st1 = this.canvas;
            st1.fillArea(bp1, androidx.fragment.app.a_2.productPlus(widget.getBounds().width, 0.3f, widget.left, 0), androidx.fragment.app.a_2.productPlus(widget.getBounds().height, 0.3f, widget.top, 0), widget.getBounds().width * 0.1f, widget.getBounds().height * 0.1f);

            this.canvas.strokeArea(fp, androidx.fragment.app.a_2.productPlus(widget.getBounds().width, 0.3f, widget.left, 0), androidx.fragment.app.a_2.productPlus(widget.getBounds().height, 0.3f, widget.top, 0), widget.getBounds().width * 0.1f, widget.getBounds().height * 0.1f);

            // Second box repeats the first at the 0.6 position, with the same paint choice and the
            // same fill-then-stroke order.
            final GraphicsPath ssc2 = new GraphicsPath();
            ssc2.addRect(androidx.fragment.app.a_2.productPlus(widget.getBounds().width, 0.6f, widget.left, 0), androidx.fragment.app.a_2.productPlus(widget.getBounds().height, 0.3f, widget.top, 0), widget.getBounds().width * 0.1f, widget.getBounds().height * 0.1f);
            Paint2 bp2 = null;
            if (bc.cache != null) {
                bp2 = ShapeFactory.buildPathPaint(bc, ssc2, 0.8f, 0);
            } else {
                bp2 = ShapeFactory.buildRectPaint(bc, bounds1, 0.8f, 0);
            }
            AbstractCanvas st2 = this.canvas;
            st2.fillArea(bp2, androidx.fragment.app.a_2.productPlus(widget.getBounds().width, 0.6f, widget.left, 0), androidx.fragment.app.a_2.productPlus(widget.getBounds().height, 0.3f, widget.top, 0), widget.getBounds().width * 0.1f, widget.getBounds().height * 0.1f);

            this.canvas.strokeArea(fp, androidx.fragment.app.a_2.productPlus(widget.getBounds().width, 0.6f, widget.left, 0), androidx.fragment.app.a_2.productPlus(widget.getBounds().height, 0.3f, widget.top, 0), widget.getBounds().width * 0.1f, widget.getBounds().height * 0.1f);

            // Curve band: it starts 2/9 of the width from the left, is 5/9 wide, and occupies a
            // tenth of the height starting 7/10 down. For a 90 by 100 widget that gives l1 = 20,
            // w1 = 50, t1 = 70 and h1 = 10.
            final float l1 = 2 * widget.getBounds().width / 9;
            final float t1 = 7 * widget.getBounds().height / 10;
            final float w1 = 5 * widget.getBounds().width / 9;
            final float h1 = 1 * widget.getBounds().height / 10;
            float arcHeight;
            float arcHeight2;
            final float angle = 0;
            // Only the first adjust value is read, and its type is not checked. Each cn units
            // above or below ci change the signed bend arcHeight2 by one h1: 16473 + 1888 = 18361
            // gives arcHeight 1 and arcHeight2 = h1, and any value below ci gives a negative bend.
            final float ci = 16473;
            final float cn = 1888;
            float arcH;
            if ( widget.styleRef.attributes.size() > 0 ) {
                float angleIn = CommonUtils.toFloat(widget.styleRef.attributes.get(0).value);
                if ( angleIn < ci ) {
                    arcHeight = -((ci - angleIn) / cn);
                    arcHeight2 = (arcHeight * h1);
                }
                else
                if ( angleIn == ci ) {
                    // An exact match with ci gives a zero bend, which leads to the straight line
                    // below.
                    arcHeight2 = 0;
                }
                else {
                    arcHeight = ((angleIn - ci) / cn);
                    arcHeight2 = (arcHeight * h1);
                }
            }
            else {
                // Without adjust entries the bend defaults to half of h1.
                arcHeight = 0.5f;
                arcHeight2 = arcHeight * h1;
            }
            arcH = Math.abs(arcHeight2);
            float r = 0;
            float angleDelta = 0;
            // r is the radius of the circle through the chord's ends and a point 2 * arcH off its
            // middle, and angleDelta is the chord's half-angle in degrees. With w1 = 50 and arcH =
            // 5, r = 2900 / 80 = 36.25, and 36.25 - sqrt(36.25² - 25²) = 10. Since r - w1/2 = (w1
            // - 4arcH)² / (16arcH) ≥ 0, asin always gets an argument in range.
            if ( arcH != 0 ) {
                r = (w1 * w1 + arcH * 16 * arcH) / 16 / arcH;
                angleDelta = CommonUtils.toFloat(Math.asin(w1 / 2.0f / r) * 180 / Math.PI);
            }
            // Negative bend: the circle's bounding-box top sits arcH above the band's middle, t1 +
            // h1/2, and the sweep of 2 * angleDelta is centred on 270. A positive bend places the
            // box using computeOffset minus the diameter and centres the sweep on 90, so the curve
            // bows the other way.
            if ( arcHeight2 < 0 ) {
                this.canvas.drawArc(
                        fp,
                        widget.left + ((l1 + w1 / 2 - r) + angle),
                        widget.top  + ((t1 + h1 / 2 - arcH) + angle),
                        (2 * r),
                        (2 * r),
                        270 - angleDelta,
                        2 * angleDelta
                );
            }
            else
            if ( arcHeight2 > 0 ) {
                this.canvas.drawArc(
                        fp,
                        widget.left + ((l1 + w1 / 2 - r) + angle),
                        widget.top  + (PathFactory.computeOffset(h1, 2.0f, t1, arcH) - (2 * r) + angle),
                        (2 * r),
                        (2 * r),
                        90 - angleDelta,
                        2 * angleDelta
                );
            }
            else {
                // Zero bend: a straight line across the band's full width, at the height
                // computeOffset returns for a zero bend.
                final float middle = PathFactory.computeOffset(h1, 2.0f, t1, angle) + widget.top;
                this.canvas.drawLine(
                        fp,
                        widget.left + ((l1) + angle),
                        middle,
                        (l1 + w1 + angle) + widget.left,
                        middle
                );
            }
            // Base content is drawn after the shape, so it lands over it, and before restoreState,
            // so it shares the saved state.
            super.drawContent();
            this.canvas.restoreState();
            return;
        }
        default:
            super.drawContent();
            return;
        }
    }

    /**
     * Places the label for kind 1 inside the rectangle part of the pointer shape; other kinds use
     * ShapeBase2.drawDecorations.
     */
    @Override
    public final void drawDecorations() {
        switch (this.kind) {
        case 1: {
            float refAspectDiff;
            float theta;
            float symOffCenterX;
            float symOffCenterY;
            float centerX;
            float centerY;
            final FormWidget widget = this.element;
            // Same defaults, adjust scan and theta formulas as newPaint case 1, but measured on
            // widget.width and widget.height rather than a bounds argument, and without the early
            // exit for a tip inside the box.
            symOffCenterX = 1111;
            symOffCenterY = 26041;
            if ( widget.styleRef.attributes.size() > 0 ) {
                for ( ArcSegment sym : widget.styleRef.attributes ) {
                    if (sym.type == 0x147) {
                        symOffCenterX = CommonUtils.toFloat(sym.value);
                    }
                    if (sym.type == 0x148) {
                        symOffCenterY = CommonUtils.toFloat(sym.value);
                    }
                }
                centerX = Math.abs(symOffCenterX / 21600.0f * widget.width);
                centerY = Math.abs(symOffCenterY / 21600.0f * widget.height);
            }
            else {
                centerX = Math.abs(1111 / 21600.0f) * widget.width;
                centerY = Math.abs(26041 / 21600.0f) * widget.height;
            }
            refAspectDiff = (float)PathFactory.computeAngle(
                    widget.width / widget.height, 180, Math.PI);
            if (symOffCenterX > 0 && symOffCenterY > 0) {
                final float centerYOff;
                if (centerX < widget.width / 2 && centerY > widget.height) {
                    final float deltaX = widget.width / 2 - centerX;
                    final float deltaY = centerY - widget.height / 2;
                    centerYOff = (float) PathFactory.computeAngle(deltaX / deltaY, 180, Math.PI);
                    theta = centerYOff + 90;
                }
                else if (centerX > widget.width) {
                    if (centerY < widget.height / 2) {
                        final float angle = (float) PathFactory.computeAngle(
                                (widget.height / 2 + centerY) / (centerX - widget.width / 2), 180, Math.PI);
                        theta = 360 - angle;
                    } else {
                        theta = (float)PathFactory.computeAngle(centerY / centerX, 180, Math.PI);
                    }
                } else {
                    theta = (float)PathFactory.computeAngle(centerY / centerX, 180, Math.PI);
                }
            } else if (symOffCenterX < 0 && symOffCenterY > 0) {
                if (centerY > widget.height / 2) {
                    final float deltaX = widget.width / 2 + centerX;
                    final float deltaY = centerY - widget.height / 2;
                    theta = (float) PathFactory.computeAngle(deltaX / deltaY, 180, Math.PI) + 90;
                } else {
                    final float deltaX = widget.width / 2 + centerX;
                    final float deltaY = widget.height / 2 - centerY;
                    theta = (float) PathFactory.computeAngle(deltaY / deltaX, 180, Math.PI) + 180;
                }
            } else if (symOffCenterX < 0 && symOffCenterY < 0) {
                final float deltaX = widget.width / 2 + centerX;
                final float deltaY = widget.height / 2 + centerY;
                theta = (float) PathFactory.computeAngle(deltaY / deltaX, 180, Math.PI) + 180;
            } else {
                if ( centerX > widget.width / 2 ) {
                    final float angle = (float)PathFactory.computeAngle(
                            (widget.height / 2 + centerY) / (centerX - widget.width / 2), 180, Math.PI);
                    theta = 360 - angle;
                }
                else {
                    final float angle = (float)PathFactory.computeAngle(
                            (widget.height / 2 + centerY) / (widget.width / 2 - centerX), 180, Math.PI);
                    theta = 180 + angle;
                }
            }
            // The text box equals the widget bounds in the bands where newPaint draws the
            // rectangle in place. It moves right by centerX, down by centerY, or both, in the
            // bands where newPaint shifts the rectangle, so label and rectangle line up. If theta
            // falls in no band, this empty Rect3 is kept.
            Rect3 bounds = new Rect3();

            if ( ( theta >= 0 && theta <= 90 - refAspectDiff ) ) {
                bounds = widget.getBounds();
            }
            else if ( ( theta > 90 - refAspectDiff && theta < 90 ) ) {
                bounds = widget.getBounds();
            }
            else if ( ( theta >= 90 && theta <= 90 + refAspectDiff ) ) {
                if (symOffCenterX < 0) {
                    bounds = new Rect3(widget.left + centerX, widget.top, widget.getBounds().width, widget.getBounds().height);
                } else {
                    bounds = widget.getBounds();
                }
            }
            else if ( theta >= 90 + refAspectDiff && theta < 180 ) {
                bounds = new Rect3(widget.left + centerX, widget.top, widget.getBounds().width, widget.getBounds().height);
            }
            else if ( theta >= 180 && theta <= 180 + (90 - refAspectDiff) ) {
                if (symOffCenterY < 0) {
                    bounds = new Rect3(widget.left + centerX, widget.top + centerY, widget.getBounds().width, widget.getBounds().height);
                } else {
                    bounds = new Rect3(widget.left + centerX, widget.top, widget.getBounds().width, widget.getBounds().height);
                }
            }
            else if ( theta >= 90 - refAspectDiff + 180 && theta < 270 ) {
                if (symOffCenterX < 0) {
                    bounds = new Rect3(widget.left + centerX, widget.top + centerY, widget.getBounds().width, widget.getBounds().height);
                } else {
                    bounds = new Rect3(widget.left, widget.top + centerY, widget.getBounds().width, widget.getBounds().height);
                }
            }
            else if ( theta >= 270 && theta <= 270 + refAspectDiff ) {
                bounds = new Rect3(widget.left, widget.top + centerY, widget.getBounds().width, widget.getBounds().height);
            }
            else if ( theta >= 270 + refAspectDiff && theta <= 360 ) {
                if (symOffCenterY < 0) {
                    bounds = new Rect3(widget.left, widget.top + centerY, widget.getBounds().width, widget.getBounds().height);
                } else {
                    bounds = widget.getBounds();
                }
            }

            // When the stroke is visible, the box moves up and left by half of fc.scale.
            final StyleState2 fc = widget.zoom;
            if (!fc.isHidden()) {
                float offdelta = -(fc.scale / 2);
                bounds.translate(offdelta, offdelta);
            }

            final float fontSize = widget.font.getSize();
            final Font defaultFont = ShapeFactory.defaultFont;

            // A quarter of the font size is trimmed: from the left for align 7 or 9 when the left
            // inset is zero, or from the width for align 0 or 8 when the right inset is zero. A
            // size of 16 trims 4.
            float sizeDelta = fontSize / 4.0f;
            int al = widget.align;
            if (al == 7 || al == 9) {
                if (widget.insets.left == 0) {
                    bounds.x += sizeDelta;
                }
            } else if (al == 0 || al == 8) {
                if (widget.insets.right == 0) {
                    bounds.width -= sizeDelta;
                }
            }

            // Text made of a single newline is not drawn at all. widget.text must be non-null,
            // since equals is called on it.
            if (!widget.text.equals("\n")) {
                ShapeFactory.drawLabel(this.canvas, widget, bounds, widget.text, widget.stroke, widget.font, widget.color,
                                       widget.align, widget.valign);
            }
            return;
        }
        default:
            super.drawDecorations();
            return;
        }
    }

    /**
     * For kind 4 the text box is the middle two-thirds of bounds, from x + w/6 to x + 5w/6: the
     * span between the two ends built by newPaint case 4. With w = 120 that is x + 20 to x + 100.
     */
    @Override
    public final void drawText(final Rect3 bounds) {
        switch (this.kind) {
        case 4:
            super.drawText(new Rect3(
                    bounds.x + bounds.width / 6,
                    bounds.y,
                    bounds.width * 2.0f / 3.0f,
                    bounds.height));
            break;
        default:
            super.drawText(bounds);
            break;
        }
    }
}
