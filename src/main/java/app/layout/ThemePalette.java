package app.layout;

/**
 * A theme's colour scheme: dk1, lt1, dk2, lt2, accent1 to accent6, hlink and folHlink, where tx1,
 * bg1, tx2 and bg2 name the first four. A chart style picks its colours here and lightens them with
 * tint or darkens them with shade, as DrawingML's tint and shade do.
 */
public class ThemePalette {
    static final String[] NAMES = {"dk1", "lt1", "dk2", "lt2", "accent1", "accent2", "accent3", "accent4",
            "accent5", "accent6", "hlink", "folHlink"};
    // the built-in default theme, which a workbook without a theme of its own uses
    static final int[] OFFICE = {0x000000, 0xFFFFFF, 0x1F497D, 0xEEECE1, 0x4F81BD, 0xC0504D, 0x9BBB59, 0x8064A2,
            0x4BACC6, 0xF79646, 0x0000FF, 0x800080};

    public final Color2[] colors = new Color2[NAMES.length];

    public ThemePalette() {
        for (int i = 0; i < NAMES.length; i++) {
            colors[i] = Color2.fromInt(0xFF000000 | OFFICE[i]);
        }
    }

    /** The scheme colour of that name; an unknown name gives the empty colour. */
    public Color2 getColor(String name) {
        switch (name) {
            case "tx1": name = "dk1"; break;
            case "bg1": name = "lt1"; break;
            case "tx2": name = "dk2"; break;
            case "bg2": name = "lt2"; break;
            default: break;
        }
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return colors[i];
            }
        }
        return new Color2();
    }

    /** Keeps the amount (0 to 1) of the colour and mixes in white for the rest. */
    public Color2 tint(double amount, Color2 color) {
        return mix(amount, color, 255);
    }

    /** Keeps the amount (0 to 1) of the colour and mixes in black for the rest. */
    public Color2 shade(double amount, Color2 color) {
        return mix(amount, color, 0);
    }

    private static Color2 mix(double amount, Color2 color, int other) {
        int r = (int) Math.round((color.getRed() & 255) * amount + other * (1 - amount));
        int g = (int) Math.round((color.getGreen() & 255) * amount + other * (1 - amount));
        int b = (int) Math.round((color.argb & 255) * amount + other * (1 - amount));
        return Color2.fromArgb(color.getAlpha() & 255, r, g, b);
    }
}
