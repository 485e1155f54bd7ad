package app.style;

import app.layout.Color2;
import app.layout.EffectHolder;
import app.layout.ImageHints;
import app.layout.PlotLayout;
import app.layout.RenderParams;

/** Turns a drawing's fill and line settings into what the renderer paints with. */
public final class StyleConverter {
    private StyleConverter() {
    }

    /** The colour at an opacity from 0 (clear) to 1 (opaque). */
    public static Color2 withOpacity(Color2 color, double opacity) {
        return Color2.withAlpha((int) Math.round(Math.max(0.0d, Math.min(1.0d, opacity)) * 255.0d), color);
    }

    /**
     * Puts a picture fill's placement on the layout the renderer draws it in: a stretched picture
     * its crop from each edge, a tiled one its tile offsets, both in percent of the picture.
     */
    public static void applyImage(EffectHolder fill, PlotLayout layout) {
        RenderParams stretch = fill.getImageState().getStyleContent();
        if (stretch != null) {
            layout.left = stretch.cropLeft * 100.0d;
            layout.top = stretch.cropTop * 100.0d;
            layout.right = stretch.cropRight * 100.0d;
            layout.bottom = stretch.cropBottom * 100.0d;
        } else {
            ImageHints tile = fill.getImageState().getTextContent();
            layout.left = tile.offsetLeft;
            layout.top = tile.offsetTop;
            layout.right = tile.offsetRight;
            layout.bottom = tile.offsetBottom;
        }
        layout.dirty = true;
    }

    /**
     * The hatch style (PatternBrush, 0 horizontal to 52 solid diamond) of a fill's pattern: the
     * pattern fills keep the hatch style itself; a level outside it (50 is the fill's "no
     * pattern") draws as the 50% pattern.
     */
    public static int toPatternPreset(int level) {
        return level >= 0 && level <= 52 && level != 50 ? level : 12;
    }
}
