package app.layout;

import app.style.RenderCache;
import java.util.ArrayList;

/**
 * A chart's colour palette: the 56 colours of the file format's palette (slot 0 is palette entry
 * 8), which the workbook's own palette replaces, with the ranges that came with it.
 */
public final class ColorPalette {
    public int start;
    public int extractId;
    public final ArrayList ranges = new ArrayList();
    public final Color2[] colors = new Color2[56];

    public ColorPalette() {
        for (int i = 0; i < colors.length; i++) {
            colors[i] = defaultColor(i);
        }
    }

    /** The file format's default colour of a slot. */
    public static Color2 defaultColor(int slot) {
        return RenderCache.defaultColor(slot);
    }
}
