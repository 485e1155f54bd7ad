/*
 * Radial gradient paint that converts its colours to packed rgb ints and builds an Android
 * RadialGradient with CLAMP tiling at construction, pairing each colour with the fraction at the
 * same index.
 */
package graphics.compat;

import app.geometry.AbstractPoint2D.Point2D;

public final class RadialGradientPaint implements Transform
{
    public final android.graphics.RadialGradient gradient;

    @SuppressWarnings("unused")
    public RadialGradientPaint(
            float x, float y, float radius, float[] fractions,
            RgbColor[] colors)
    {
        int[] intColors = new int[colors.length];

        for (int i = 0; i < intColors.length; i++) {
            // A null colour entry throws NullPointerException here.
            intColors[i] = colors[i].rgb;
        }

        gradient = new android.graphics.RadialGradient(x, y, radius, intColors, fractions,
                android.graphics.Shader.TileMode.CLAMP);

        new Point2D(x, y);
        new Point2D(x, y);

        // Example: fractions {0.2, 0.8} give newLength 4 and shift 1, so newFractions becomes {0,
        // 0.2, 0.8, 1}, with the first and last colours repeated at the two added ends; fractions
        // already at 0 and 1 leave the length unchanged.
        int newLength = fractions.length;
        int shift = 0;
        boolean keywordFraction0 = false;
        if (fractions[0] != 0) {
            // first stop is not at 0: a stop at 0 is prepended
            keywordFraction0 = true;
            newLength++;
            shift = 1;
        }
        boolean keywordFractionLast = false;
        if (fractions[fractions.length - 1] != 1) {
            // last stop is not at 1: a stop at 1 is appended
            keywordFractionLast = true;
            newLength++;
        }

        float[] newFractions = new float[newLength];
        System.arraycopy(fractions, 0, newFractions, shift, fractions.length);

        RgbColor[] newColors = new RgbColor[newLength];
        System.arraycopy(colors, 0, newColors, shift, colors.length);

        if (keywordFraction0) {
            newFractions[0] = 0;
            newColors[0] = colors[0];
        }
        if (keywordFractionLast) {
            newFractions[newLength - 1] = 1;
            newColors[newLength - 1] = colors[colors.length-1];
        }
    }

}
