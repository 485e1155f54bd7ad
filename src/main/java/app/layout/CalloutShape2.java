/*
 * Builds the outline of two horizontal bars of equal thickness, separated by a gap and crossed by
 * a slanted bar of the same thickness, and records the rectangle the horizontal bars cover. The
 * constructor mirrors the canvas once according to label.orientation. createDrawable then takes
 * the thickness, slant angle and gap from label.valueList or from scaled defaults, derives twenty
 * corner points offset by anchorX and anchorY, and joins them into a Path2. It also replaces the
 * bounds field that adjustBounds returns, so adjustBounds reflects only the latest createDrawable
 * call.
 */
package app.layout;

import androidx.activity.d0_2;
import androidx.datastore.preferences.protobuf.t0_2;
import app.drawing.Matrix2;
import app.drawing.Path2;
import app.graphics.Point2;
import app.graphics.Rect2;
import app.util.AngleUtil;
import java.util.ArrayList;

public final class CalloutShape2 extends BaseShape2
{
    /**
     * Holds an empty Rect2 until createDrawable runs, and again after a call whose bar thickness
     * is not positive.
     */
    public Rect2 bounds;
    public CalloutShape2(AbstractCanvas img, float width, float height, ChartContext label)
    {
        super(img, width, height, label);
        bounds = new Rect2();
        // mirror the canvas according to the orientation
        Matrix2 t = null;
        // Orientation 2 flips the vertical axis, 4 flips the horizontal one and 3 flips both; each
        // flip is offset by the origin height or width of the flipped axis.
        switch(this.label.orientation)
        {
        case 2:
            t = new Matrix2(1, 0, 0, -1, 0, this.label.getOrigin().height);
            break;
        case 4:
            t = new Matrix2(-1, 0, 0, 1, this.label.getOrigin().width, 0);
            break;
        case 3:
            t = new Matrix2(-1, 0, 0, -1, this.label.getOrigin().width, this.label.getOrigin().height);
            break;
        default:
            // Any other orientation leaves the canvas as it is, and returning here keeps the null
            // matrix away from applyTransform.
            return;
        }
        canvas.applyTransform(t);
    }
    @Override
    public final Path2 createDrawable(Rect2 buckets)
    {
        final Path2 win = new Path2();
        float x2 = 23520, w = 110, y2 = 11759;
        if(label.valueList != null && label.valueList.values.size() > 0)
        {
            // Entries 0, 1 and 2 replace the defaults for thickness, slant angle in degrees and
            // gap.
            x2 = d0_2.scaleValueAt(label.valueList.values, 0, label.scale, 100000F);
            w = t0_2.fractionAt(label.valueList.values, 1, 60000F);
            y2 = d0_2.scaleValueAt(label.valueList.values, 2, label.scale, 100000F);
        }
        else {
            // Without values, only the two lengths are scaled by label.scale over 100000; with
            // scale 50000, x2 becomes 11760 and y2 becomes 5879.5, while w stays 110.
            x2 = label.scale * x2 / (float)100000;
            y2 = label.scale * y2 / (float)100000;
        }
        // sign picks the slant direction: below 90 degrees gives -1, exactly 90 gives 0 and above
        // 90 gives 1, and 0 takes the same branches as 1.
        final int sign = w < 90 ? -1 : w == 90 ? 0 : 1;
        // The working angle is measured on the acute side: w = 110 gives 180 - 110 = 70 degrees,
        // and w = 60 stays 60. At exactly 90 degrees tan is huge, so every division by it is
        // nearly zero and the slanted bar stands upright.
        final float angle = (float)AngleUtil.toRadians(sign < 0 ? (double)w : 180 - w);
        final double r = angle;
        final float width = buckets.width;
        // With width 1000 the horizontal bars run from x 135 to x 865.
        final float inset = 0.135F * width;
        final float height = buckets.height;
        final float doubleX2 = x2 * 2;
        // y3 is the space above the top bar and below the bottom bar. Height 600, x2 100 and y2 50
        // give (600 - 200 - 50) / 2 = 175, so the bars span 175 to 275 and 325 to 425.
        final float y3 = (height - doubleX2 - y2) / 2;
        final double thickness = x2;
        final double cos = Math.cos(r);
        final float x3 = width - inset;
        // These are the vertical and horizontal parts of a length x2 square to the slanted bar,
        // used to cut its ends square.
        final float cosPart = (float)(cos * thickness);
        final float sinPart = (float)(thickness * Math.sin(r));
        // rise is the drop from the lower corner of the slanted bar's top end to the top of the
        // upper bar, and shift is how far a slanted edge moves sideways over that drop.
        final float rise = y3 - cosPart;
        final float bottomY = height - y3;
        final float shift = (float)(rise / Math.tan(r));
        final float run = (float)((buckets.height - y3) / Math.tan(r));
        // margin centres the slanted bar's horizontal footprint, run plus sinPart, within the
        // width.
        final float margin = (buckets.width - sinPart - run) / 2;
        // x positions (before the origin offset) of the slanted points, named by point index
        float base1, base4, base7, base8, base11, base12, base14, base17, base18;
        // Each base value is where a slanted edge crosses a bar line, found by dividing the height
        // climbed along the edge by tan. With sign -1 the bar runs down to the right, otherwise
        // down to the left.
        if(sign < 0) {
            base4 = width - margin - (doubleX2 + y2 + rise) / (float)Math.tan(r);
            final float inner = buckets.width - margin;
            final float upper = rise + x2;
            final float lower = upper + y2;
            base7 = inner - lower / (float)Math.tan(r);
            base8 = buckets.width - margin - upper / (float)Math.tan(r);
            base11 = buckets.width - margin - rise / (float)Math.tan(r);
            base12 = buckets.width - margin;
            final float full = rise + doubleX2 + y2;
            base14 = full / (float)Math.tan(r) + margin;
            base1 = full / (float)Math.tan(r) + margin;
            base17 = lower / (float)Math.tan(r) + margin;
            base18 = upper / (float)Math.tan(r) + margin;
        } else {
            final float inner = width - margin;
            final float upper = rise + x2;
            base7 = inner - upper / (float)Math.tan(r);
            final float lower = upper + y2;
            base4 = inner - shift;
            base8 = buckets.width - margin - lower / (float)Math.tan(r);
            final float full = rise + doubleX2 + y2;
            base11 = buckets.width - margin - full / (float)Math.tan(r);
            base12 = buckets.width - margin - (full + y3) / (float)Math.tan(r);
            base1 = full / (float)Math.tan(r) + margin;
            base17 = upper / (float)Math.tan(r) + margin;
            base18 = lower / (float)Math.tan(r) + margin;
            base14 = 0;
        }
        final Point2[] buckets2 = new Point2[20];
        // A thickness of zero or less leaves the path empty and unclosed and every point null,
        // which empties bounds below.
        if(!(x2 <= 0))
        {
            // Points go left to right along the top of the upper bar, around the slanted bar's top
            // end (2 and 3), down the right side through the gap, around its bottom end (12 and
            // 13), then back up the left side.
            if(sign < 0) {
                final float left = inset + anchorX, top = y3 + anchorY;
                buckets2[0] = new Point2(left, top);
                final float marginX = anchorX + margin;
                buckets2[1] = new Point2(marginX + shift, top);
                buckets2[2] = new Point2(marginX, anchorY + cosPart);
                buckets2[3] = new Point2(marginX + sinPart, anchorY);
                buckets2[4] = new Point2(base4 + anchorX + shift, top);
                final float right = anchorX + x3;
                buckets2[5] = new Point2(right, top);
                final float band1 = top + x2;
                buckets2[6] = new Point2(right, band1);
                buckets2[7] = new Point2(base7 + anchorX + shift, band1);
                final float band2 = band1 + y2;
                buckets2[8] = new Point2(base8 + anchorX + shift, band2);
                buckets2[9] = new Point2(right, band2);
                final float band3 = top + doubleX2 + y2;
                buckets2[10] = new Point2(right, band3);
                buckets2[11] = new Point2(base11 + anchorX + shift, band3);
                final float bottom = buckets.height + anchorY;
                buckets2[12] = new Point2(base12 + anchorX + shift, bottom - cosPart);
                buckets2[13] = new Point2(buckets.width + anchorX - margin - sinPart + shift, bottom);
                final float baseY = anchorY + bottomY;
                buckets2[14] = new Point2(base14 + anchorX, baseY);
                buckets2[15] = new Point2(left, baseY);
                buckets2[16] = new Point2(left, band2);
                buckets2[17] = new Point2(base17 + anchorX, band2);
                buckets2[18] = new Point2(base18 + anchorX, band1);
                buckets2[19] = new Point2(left, band1);
            } else {
                final float left = anchorX + inset, top = y3 + anchorY;
                buckets2[0] = new Point2(left, top);
                buckets2[1] = new Point2(base1 + anchorX - shift, top);
                final float marginX = margin + anchorX, tipX = marginX + run;
                buckets2[2] = new Point2(tipX, anchorY);
                buckets2[3] = new Point2(tipX + sinPart, anchorY + cosPart);
                buckets2[4] = new Point2(base4 + anchorX, top);
                final float right = anchorX + x3;
                buckets2[5] = new Point2(right, top);
                final float band1 = top + x2;
                buckets2[6] = new Point2(right, band1);
                buckets2[7] = new Point2(base7 + anchorX, band1);
                final float band2 = band1 + y2;
                buckets2[8] = new Point2(base8 + anchorX, band2);
                buckets2[9] = new Point2(right, band2);
                final float band3 = top + doubleX2 + y2;
                buckets2[10] = new Point2(right, band3);
                buckets2[11] = new Point2(base11 + anchorX, band3);
                final float bottom = buckets.height + anchorY;
                buckets2[12] = new Point2(base12 + anchorX, bottom);
                buckets2[13] = new Point2(marginX - shift, bottom - cosPart);
                final float baseY = anchorY + bottomY;
                buckets2[14] = new Point2(marginX, baseY);
                buckets2[15] = new Point2(left, baseY);
                buckets2[16] = new Point2(left, band2);
                buckets2[17] = new Point2(anchorX + base17 - shift, band2);
                buckets2[18] = new Point2(anchorX + base18 - shift, band1);
                buckets2[19] = new Point2(left, band1);
            }
            win.addLine(buckets2[0], buckets2[1]);
            win.addLine(buckets2[1], buckets2[2]);
            win.addLine(buckets2[2], buckets2[3]);
            win.addLine(buckets2[3], buckets2[4]);
            win.addLine(buckets2[4], buckets2[5]);
            win.addLine(buckets2[5], buckets2[6]);
            win.addLine(buckets2[6], buckets2[7]);
            win.addLine(buckets2[7], buckets2[8]);
            win.addLine(buckets2[8], buckets2[9]);
            win.addLine(buckets2[9], buckets2[10]);
            win.addLine(buckets2[10], buckets2[11]);
            win.addLine(buckets2[11], buckets2[12]);
            win.addLine(buckets2[12], buckets2[13]);
            win.addLine(buckets2[13], buckets2[14]);
            win.addLine(buckets2[15], buckets2[16]);
            win.addLine(buckets2[16], buckets2[17]);
            win.addLine(buckets2[17], buckets2[18]);
            win.addLine(buckets2[18], buckets2[19]);
            win.addLine(buckets2[19], buckets2[0]);
            win.close();
        }
        final Point2 first = buckets2[0];
        // Only the horizontal bars are covered, since the slanted bar's ends stick out. With the
        // numbers above and no anchor offset this gives x 135, y 175, width 730 and height 250.
        bounds = first == null ? new Rect2() : new Rect2(first.x, first.y,
          buckets2[5].x - first.x,
          buckets2[15].y - first.y);
        return win;
    }
    @Override
    public final Rect2 adjustBounds(Rect2 b)
    {
        // The argument is ignored.
        return bounds;
    }
}
