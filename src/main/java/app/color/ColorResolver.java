package app.color;

import app.layout.Chart;
import app.layout.ChartStyle;
import app.layout.Color2;
import app.layout.Colour;
import app.layout.StyleEntry;

/**
 * Resolves a theme colour reference of a chart part against the colour the part is given instead
 * of the theme's: the reference's tints and shades apply to that colour.
 */
public final class ColorResolver {
    private ColorResolver() {
    }

    public static Color2 resolve(Chart chart, Color2 base, Colour reference) {
        ChartStyle style = new ChartStyle();
        style.entries = new StyleEntry[Math.max(13, reference.getRgbValue() + 1)];
        for (int i = 0; i < style.entries.length; i++) {
            style.entries[i] = new StyleEntry(base);
        }
        return reference.toColor(chart == null ? null : chart.workbook.workbook, style);
    }
}
