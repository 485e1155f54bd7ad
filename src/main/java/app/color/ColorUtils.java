package app.color;

import app.chart2.AxisRenderer;
import app.layout.Color2;

/** Colour checks the record writers share. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** No colour: null, or a colour flagged empty. */
    public static boolean nullOrFlagged(Color2 color) {
        return AxisRenderer.isNullOrFlagged(color);
    }
}
