/*
 * Builds a closed path with wavy top and bottom edges inside the label's box and records a text
 * rectangle for it. createDrawable reads the box and optional adjust values, picks one of four
 * drawings by variant and shift sign, adds two curves per edge, closes the path, and stores the
 * text rectangle in lastBounds. adjustBounds returns that stored rectangle, so it reflects the box
 * only after createDrawable has run.
 */
package app.layout;

import androidx.activity.d0_2;
import androidx.datastore.preferences.protobuf.i_2;
import app.geometry.ArcHelper;
import app.geometry.PathFactory;
import app.chart3.CommonUtils;
import app.drawing.GraphicsPath;
import app.graphics.Rect3;
import java.util.ArrayList;

/**
 * Draws a shape with wavy top and bottom edges and keeps the text bounds
 * computed for the last drawn path.
 */
public final class WaveFormRenderer extends BaseShape2 {

    /**
     * Text bounds computed by the last call to {@link #createDrawable(Rect3)}.
     */
    public Rect3 lastBounds = new
        Rect3();

    /**
     * Passes canvas, position and label to the base shape; the label supplies the box and adjust
     * values read on each draw.
     */
    public WaveFormRenderer(
            AbstractCanvas w, float x, float y, ChartContext label)
    {
        super(w, x, y, label);
    }

    @Override
    public final GraphicsPath createDrawable(Rect3 bounds) {
        // The box is read from the label on every call, so lastBounds follows the label as it was
        // on the latest draw.
        float x = this.label.left;
        float y = this.label.top;
        float w = this.label.width;
        float h = this.label.height;
        GraphicsPath v = new GraphicsPath();

        // Wave amplitude and horizontal shift; the adjust values override the defaults.
        float amplitude = 6520.0F * h / 100000.0F;
        // With no adjust values the shift is zero, so waveWidth equals w. Example: h 100 gives
        // amplitude 6520 * 100 / 100000 = 6.52.
        float shift = w * 0.0F / 100000.0F;
        // A non-empty list must hold at least two entries, because the second is read at index 1.
        if (this.label.adjustments != null && this.label.adjustments.values.size() > 0) {
            amplitude = d0_2.scaleValueAt(this.label.adjustments.values, 0, h, 100000.0F);
            // Example: a second value of 10000 with w 200 gives shift 20, so waveWidth becomes 200
            // - 2 * 20 = 160.
            shift = CommonUtils.toFloat(this.label.adjustments.values.get(1)) * w / 100000.0F;
        }

        // Width of one edge; the other edge is offset by the shift.
        float waveWidth = w - Math.abs(shift) * 2.0F;
        // Assigned in each of the four branches below and then stored as lastBounds.
        Rect3 textBounds;

        // The two variants are mirror images: the default variant draws the top edge left to
        // right, the other right to left, and the edge that carries the offset swaps between them.
        if (this.label.variant == this.label.defaultVariant) {
            // Non-negative shift here: the top edge sits at x and the bottom edge carries the
            // offset.
            if (shift >= 0.0F) {
                float topY = y + amplitude;
                float quarter = waveWidth / 4.0F;
                float twoAmplitudes = amplitude * 2.0F;
                float fullWidth = waveWidth * 1.0F;
                float fullQuarter = fullWidth / 4.0F;
                float fourAmplitudes = amplitude * 4.0F;
                float half = waveWidth / 2.0F;
                float topRise = y - twoAmplitudes;
                float topDip = y + fourAmplitudes;
                // Each top curve starts and ends at y + amplitude with control points at y - 2a
                // and y + 4a; fullWidth is waveWidth times one, so fullQuarter equals quarter and
                // both control points share one x.
                v.addCurve(x, topY, x + quarter, topRise, x + fullQuarter, topDip, x + half, topY);
                float middleX = fullWidth / 2.0F + x;
                // The second half starts where the first ends, at x + waveWidth / 2, and finishes
                // at x + waveWidth.
                v.addCurve(middleX, topY, middleX + quarter, topRise, middleX + fullQuarter, topDip, x + waveWidth, topY);

                // The bottom edge mirrors the top: end points at bottom - amplitude, control
                // points at bottom + 2a and bottom - 4a, traced right to left from x + w.
                float bottom = y + h;
                float bottomY = bottom - amplitude;
                float threeQuarters = waveWidth * 3.0F / 4.0F;
                float bottomRise = bottom - fourAmplitudes;
                float bottomDip = bottom + twoAmplitudes;
                v.addCurve(
                        x + w, bottomY,
                        PathFactory.offsetBy(shift, 2.0F, x) + threeQuarters, bottomDip,
                        i_2.absProductPlus(shift, 2.0F, x, threeQuarters), bottomRise,
                        i_2.absProductPlus(shift, 2.0F, x, half), bottomY);
                v.addCurve(
                        i_2.absProductPlus(shift, 2.0F, x, half), bottomY,
                        i_2.absProductPlus(shift, 2.0F, x, fullQuarter), bottomDip,
                        i_2.absProductPlus(shift, 2.0F, x, fullQuarter), bottomRise,
                        PathFactory.offsetBy(shift, 2.0F, x), bottomY);
                // Closing joins the bottom edge's last point back to the top edge's start at (x,
                // topY).
                v.close();

                // The text box starts where the top edge starts and spans y + 2a to y + h - 2a.
                // Example: h 100, amplitude 6.52 gives top y + 13.04 and height 73.92; the height
                // is negative once amplitude exceeds h / 4.
                textBounds = new Rect3(x, y + twoAmplitudes, waveWidth, h - fourAmplitudes);
            } else {
                // Negative shift here: the top edge carries the offset and ends at x + w, and the
                // bottom edge runs unshifted from x + waveWidth back to x.
                float topY = y + amplitude;
                float quarter = waveWidth / 4.0F;
                float twoAmplitudes = amplitude * 2.0F;
                float fullWidth = waveWidth * 1.0F;
                float fullQuarter = fullWidth / 4.0F;
                float fourAmplitudes = amplitude * 4.0F;
                float half = waveWidth / 2.0F;
                float topRise = y - twoAmplitudes;
                float topDip = y + fourAmplitudes;
                v.addCurve(
                        PathFactory.offsetBy(shift, 2.0F, x), topY,
                        PathFactory.offsetBy(shift, 2.0F, x) + quarter, topRise,
                        PathFactory.offsetBy(shift, 2.0F, x) + fullQuarter, topDip,
                        PathFactory.offsetBy(shift, 2.0F, x) + half, topY);
                float fullHalf = fullWidth / 2.0F;
                v.addCurve(
                        PathFactory.offsetBy(shift, 2.0F, x) + fullHalf, topY,
                        Math.abs(shift) * 2.0F + x + fullHalf + quarter, topRise,
                        Math.abs(shift) * 2.0F + x + fullHalf + fullQuarter, topDip,
                        x + w, topY);

                float bottom = y + h;
                float bottomY = bottom - amplitude;
                float threeQuarterX = ArcHelper.ratioOffset(waveWidth, 3.0F, 4.0F, x);
                float middleX = x + half;
                float bottomDip = bottom + twoAmplitudes;
                float bottomRise = bottom - fourAmplitudes;
                v.addCurve(x + waveWidth, bottomY, threeQuarterX, bottomDip, threeQuarterX, bottomRise, middleX, bottomY);
                float quarterX = x + fullQuarter;
                v.addCurve(middleX, bottomY, quarterX, bottomDip, quarterX, bottomRise, x, bottomY);
                // Closing joins (x, bottomY) to the offset start of the top edge.
                v.close();

                // The text box starts at the top edge's offset start rather than at x.
                textBounds = new Rect3(PathFactory.offsetBy(shift, 2.0F, x), y + twoAmplitudes, waveWidth, h - fourAmplitudes);
            }
        } else {
            // Other variant, non-negative shift: the top edge carries the offset and is drawn
            // right to left from x + w.
            if (shift >= 0.0F) {
                float topY = y + amplitude;
                float threeQuarters = waveWidth * 3.0F / 4.0F;
                float twoAmplitudes = amplitude * 2.0F;
                float fourAmplitudes = amplitude * 4.0F;
                float half = waveWidth / 2.0F;
                float topRise = y - twoAmplitudes;
                float topDip = y + fourAmplitudes;
                v.addCurve(
                        x + w, topY,
                        PathFactory.offsetBy(shift, 2.0F, x) + threeQuarters, topRise,
                        i_2.absProductPlus(shift, 2.0F, x, threeQuarters), topDip,
                        PathFactory.offsetBy(shift, 2.0F, x) + half, topY);
                float middleX = ArcHelper.ratioOffset(waveWidth, 1.0F, 2.0F, PathFactory.offsetBy(shift, 2.0F, x));
                float quarter = waveWidth / 4.0F;
                v.addCurve(
                        middleX, topY,
                        PathFactory.offsetBy(shift, 2.0F, x) + quarter, topRise,
                        i_2.absProductPlus(shift, 2.0F, x, quarter), topDip,
                        PathFactory.offsetBy(shift, 2.0F, x), topY);

                // The bottom edge runs unshifted from x to x + waveWidth before the path closes.
                float bottom = y + h;
                float bottomY = bottom - amplitude;
                float quarterX = x + quarter;
                float halfX = x + half;
                float bottomDip = bottom + twoAmplitudes;
                float bottomRise = bottom - fourAmplitudes;
                v.addCurve(x, bottomY, quarterX, bottomDip, quarterX, bottomRise, halfX, bottomY);
                float threeQuarterX = x + threeQuarters;
                v.addCurve(halfX, bottomY, threeQuarterX, bottomDip, threeQuarterX, bottomRise, x + waveWidth, bottomY);
                v.close();

                textBounds = new Rect3(PathFactory.offsetBy(shift, 2.0F, x), y + twoAmplitudes, waveWidth, h - fourAmplitudes);
            } else {
                // Other variant, negative shift: the top edge runs unshifted from x + waveWidth to
                // x, and the bottom edge carries the offset and ends at x + w.
                float topY = y + amplitude;
                float threeQuarters = waveWidth * 3.0F / 4.0F;
                float threeQuarterX = x + threeQuarters;
                float twoAmplitudes = amplitude * 2.0F;
                float fourAmplitudes = amplitude * 4.0F;
                float half = waveWidth / 2.0F;
                float halfX = x + half;
                float topRise = y - twoAmplitudes;
                float topDip = y + fourAmplitudes;
                v.addCurve(x + waveWidth, topY, threeQuarterX, topRise, threeQuarterX, topDip, halfX, topY);
                float quarter = waveWidth / 4.0F;
                float quarterX = x + quarter;
                v.addCurve(halfX, topY, quarterX, topRise, quarterX, topDip, x, topY);

                float bottom = y + h;
                float bottomY = bottom - amplitude;
                float bottomRise = bottom - fourAmplitudes;
                float bottomDip = bottom + twoAmplitudes;
                v.addCurve(
                        PathFactory.offsetBy(shift, 2.0F, x), bottomY,
                        i_2.absProductPlus(shift, 2.0F, x, quarter), bottomDip,
                        i_2.absProductPlus(shift, 2.0F, x, quarter), bottomRise,
                        i_2.absProductPlus(shift, 2.0F, x, half), bottomY);
                v.addCurve(
                        i_2.absProductPlus(shift, 2.0F, x, half), bottomY,
                        i_2.absProductPlus(shift, 2.0F, x, threeQuarters), bottomDip,
                        i_2.absProductPlus(shift, 2.0F, x, threeQuarters), bottomRise,
                        x + w, bottomY);
                v.close();

                // The text box starts at x, where this branch's unshifted top edge ends.
                textBounds = new Rect3(x, y + twoAmplitudes, waveWidth, h - fourAmplitudes);
            }
        }

        // Stored only after a complete path is built; adjustBounds returns this value.
        this.lastBounds = textBounds;
        return v;
    }

    @Override
    public final Rect3 adjustBounds(Rect3
                                         bounds)
    {
        // The argument is not consulted; before any createDrawable call this is the Rect3 made by
        // the field's no-argument constructor.
        return this.lastBounds;
    }
}
