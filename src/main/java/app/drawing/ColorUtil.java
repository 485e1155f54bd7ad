package app.drawing;

import app.layout.Color2;

/** Colours of the known colour names. */
public final class ColorUtil {
    private ColorUtil() {
    }

    /** The named colour with the known colour's ARGB value. */
    public static Color2 toColor(SystemColor color) {
        return Color2.ofNamedColor(color);
    }

    public static Color2 fromSystemColor(SystemColor color) {
        return toColor(color);
    }

    public static Color2 fromSystem(SystemColor color) {
        return toColor(color);
    }

    public static Color2 of(SystemColor color) {
        return toColor(color);
    }

    /** True for no colour or the empty colour (AxisRenderer.isNullOrFlagged). */
    public static boolean isNullOrFlagged(Color2 color) {
        return app.chart2.AxisRenderer.isNullOrFlagged(color);
    }

    /** The colour of a system colour: toColor, by the name the 3-D pie slice calls. */
    public static Color2 fromKnownColor(SystemColor color) {
        return toColor(color);
    }
}
