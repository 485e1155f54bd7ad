package app.layout;

import androidx.fragment.app.k0_2;

/**
 * A fill of the styles part: a pattern fill (solidFill: pattern name v, foreground w and
 * background x colours) or a gradient one; mode is its index in the fill list.
 */
public final class FillRecord {
    public k0_2 solidFill;
    public GradientSpec gradient;
    public int mode;

    public static FillRecord fromStyle(CellFormat2 format) {
        FillRecord fill = new FillRecord();
        if (format.isGradient()) {
            fill.gradient = GradientSpec.fromStyle(format);
        } else {
            k0_2 pattern = new k0_2(0);
            String name = FontUtil.enumMaps.nameAt(format.fillPattern);
            pattern.v = name == null ? "none" : name;
            pattern.w = format.foreground;
            pattern.x = format.background;
            fill.solidFill = pattern;
        }
        return fill;
    }
}
