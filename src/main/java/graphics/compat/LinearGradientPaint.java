/*
 * Linear gradient paint that keeps its two endpoints and colours and builds an Android
 * LinearGradient shader from them at construction, always with CLAMP tiling, so points past either
 * end take the nearest endpoint colour. The cyclic flag is stored alongside and does not change
 * the shader's tile mode.
 */
package graphics.compat;

import app.geometry.AbstractPoint2D.Point2F;

public final class LinearGradientPaint implements Transform
{
    public final Point2F start, end;
    public final RgbColor startColor, endColor;

    public android.graphics.LinearGradient gradient = null;

    public boolean cyclic;

    /**
     * Leaves cyclic false; the colours' rgb values go straight to the shader, so a null colour
     * throws NullPointerException here.
     */
    public LinearGradientPaint(float x1, float y1, RgbColor color1,
                               float x2, float y2, RgbColor color2)
    {
        this.start = new Point2F(x1, y1);
        this.end = new Point2F(x2, y2);

        this.startColor = color1;
        this.endColor = color2;

        gradient = new android.graphics.LinearGradient(x1, y1, x2, y2, color1.rgb, color2.rgb,
                android.graphics.Shader.TileMode.CLAMP);
    }

    public LinearGradientPaint(Point2F start, RgbColor startColor,
                               Point2F end, RgbColor endColor,
                               boolean cyclic)
    {
        // Only the colours are checked; a null point fails one step later, when its x is read.
        if (startColor == null || endColor == null) {
            throw new NullPointerException("Colors and points should be non-null");
        }

        float x1 = start.x,
               y1 = start.y,
               x2 = end.x,
               y2 = end.y;

        // The points are copied into new objects, so later changes to the caller's points do not
        // reach this paint.
        this.start = new Point2F(x1, y1);
        this.end = new Point2F(x2, y2);

        this.startColor = startColor;
        this.endColor = endColor;

        gradient = new android.graphics.LinearGradient(x1, y1, x2, y2, startColor.rgb, endColor.rgb,
                android.graphics.Shader.TileMode.CLAMP);

        this.cyclic = cyclic;
    }

    public LinearGradientPaint(
            float x1, float y1, RgbColor color1,
            float x2, float y2, RgbColor color2, boolean cyclic
            )
    {
        this(x1, y1, color1, x2, y2, color2);
        this.cyclic = cyclic;
    }

    @Override
    public final boolean equals(Object other)
    {
        // Delegates to the shader's equals with the other paint's shader.
        return other == this || (other instanceof LinearGradientPaint
                && gradient.equals(((LinearGradientPaint) other).gradient));
    }

    /**
     * Equal paints cannot be hashed, so this class cannot serve as a key in hash-based
     * collections.
     */
    @Override
    public final int hashCode()
    {
        throw new IllegalArgumentException("Unsupported API: GradientPaint#hashCode()");
    }

    @Override
    public final String toString()
    {
        throw new IllegalArgumentException("Unsupported API: GradientPaint#toString()");
    }
}
