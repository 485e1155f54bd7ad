package app.style;

import app.layout.Color2;

/**
 * The colour table a chart shape draws with: the 56 colours of the file format's palette (index 0
 * is palette entry 8), replaced by the workbook's own colours when it has them. The flagged table
 * is the one of the shape's second style.
 */
public final class RenderCache {
    // the file format's default palette, entries 8 to 63
    private static final int[] DEFAULT = {
        0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF,
        0x800000, 0x008000, 0x000080, 0x808000, 0x800080, 0x008080, 0xC0C0C0, 0x808080,
        0x9999FF, 0x993366, 0xFFFFCC, 0xCCFFFF, 0x660066, 0xFF8080, 0x0066CC, 0xCCCCFF,
        0x000080, 0xFF00FF, 0xFFFF00, 0x00FFFF, 0x800080, 0x800000, 0x008080, 0x0000FF,
        0x00CCFF, 0xCCFFFF, 0xCCFFCC, 0xFFFF99, 0x99CCFF, 0xFF99CC, 0xCC99FF, 0xFFCC99,
        0x3366FF, 0x33CCCC, 0x99CC00, 0xFFCC00, 0xFF9900, 0xFF6600, 0x666699, 0x969696,
        0x003366, 0x339966, 0x003300, 0x333300, 0x993300, 0x993366, 0x333399, 0x333333,
    };

    public final boolean flagged;
    private final Color2[] colors = new Color2[DEFAULT.length];

    public RenderCache(boolean flagged) {
        this.flagged = flagged;
        for (int i = 0; i < DEFAULT.length; i++) {
            colors[i] = defaultColor(i);
        }
    }

    /** The file format's own colour at that index of the table (entry index + 8). */
    public static Color2 defaultColor(int index) {
        return Color2.fromInt(0xFF000000 | DEFAULT[index]);
    }

    /** The colour at that index of the table. */
    public Color2 get(int index) {
        return colors[index];
    }

    /** Takes the workbook's colours in place of the first ones of the table. */
    public void apply(Color2[] palette, boolean flagged) {
        int count = Math.min(palette.length, colors.length);
        for (int i = 0; i < count; i++) {
            if (palette[i] != null) {
                colors[i] = palette[i];
            }
        }
    }
}
