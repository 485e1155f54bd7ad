package app.layout;

import app.style.RenderCache;
import java.util.ArrayList;

/**
 * A chart's colour palette: the 56 colours of the file format's palette (slot 0 is palette entry
 * 8), which the workbook's own palette replaces, with the ranges that came with it. A chart's
 * theme palette also knows the theme's scheme, which gives the colours of points that vary by
 * point.
 */
public final class ColorPalette {
    public int start;
    public int extractId;
    public final ArrayList ranges = new ArrayList();
    public final Color2[] colors = new Color2[56];
    /** The theme's scheme the point colours come from; null for a palette of the file format alone. */
    public final ThemePalette scheme;

    public ColorPalette() {
        this(null);
    }

    public ColorPalette(ThemePalette scheme) {
        this.scheme = scheme;
        for (int i = 0; i < colors.length; i++) {
            colors[i] = defaultColor(i);
        }
    }

    /** The file format's default colour of a slot. */
    public static Color2 defaultColor(int slot) {
        return RenderCache.defaultColor(slot);
    }

    /**
     * count colours for points that vary by point, for the chart style. From a scheme: styles 35
     * to 40 take accent1 to accent6 alone, from dark to light over the points; every other style
     * takes accent1 to accent6 in turn, darker on the second round and lighter on the third.
     * Without one, the palette's eight chart fill colours (entries 24 to 31) in turn.
     */
    public Color2[] colors(int style, int count) {
        Color2[] result = new Color2[count];
        for (int i = 0; i < count; i++) {
            if (scheme == null) {
                result[i] = colors[16 + i % 8];
            } else if (style >= 35 && style <= 40) {
                Color2 accent = scheme.getColor("accent" + (style - 34));
                // from half the colour mixed with black, through it, to half of it mixed with white
                double step = count > 1 ? (double) i / (count - 1) : 0.5;
                result[i] = step < 0.5 ? scheme.shade(0.5 + step, accent) : scheme.tint(1.5 - step, accent);
            } else {
                Color2 accent = scheme.getColor("accent" + (i % 6 + 1));
                int round = i / 6 % 3;
                result[i] = round == 0 ? accent : round == 1 ? scheme.shade(0.6, accent) : scheme.tint(0.6, accent);
            }
        }
        return result;
    }
}
