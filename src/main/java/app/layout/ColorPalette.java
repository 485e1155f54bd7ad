package app.layout;

/**
 * The colours a chart style gives the points of a series that varies its colours by point, from
 * the theme's scheme.
 */
public final class ColorPalette {
    public final ThemePalette scheme;

    public ColorPalette(ThemePalette scheme) {
        this.scheme = scheme;
    }

    /**
     * count colours for the chart style: styles 35 to 40 take accent1 to accent6 alone, from dark
     * to light over the points; every other style takes accent1 to accent6 in turn, darker on the
     * second round and lighter on the third (a 3 x 6 cycle).
     */
    public Color2[] colors(int style, int count) {
        Color2[] colors = new Color2[count];
        for (int i = 0; i < count; i++) {
            if (style >= 35 && style <= 40) {
                Color2 accent = scheme.getColor("accent" + (style - 34));
                // from half the colour mixed with black, through it, to half of it mixed with white
                double step = count > 1 ? (double) i / (count - 1) : 0.5;
                colors[i] = step < 0.5 ? scheme.shade(0.5 + step, accent) : scheme.tint(1.5 - step, accent);
            } else {
                Color2 accent = scheme.getColor("accent" + (i % 6 + 1));
                int round = i / 6 % 3;
                colors[i] = round == 0 ? accent : round == 1 ? scheme.shade(0.6, accent) : scheme.tint(0.6, accent);
            }
        }
        return colors;
    }
}
