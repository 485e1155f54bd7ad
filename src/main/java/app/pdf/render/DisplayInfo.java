package app.pdf.render;

/**
 * The screen resolution the engine lays sheets out at: 96 dots per inch, the resolution that sheet
 * pixel sizes (column widths, picture sizes) are given in. Its callers ask for it by several names.
 */
public final class DisplayInfo {
    public static final float density = 96.0F;

    private DisplayInfo() {
    }

    public static float getDpi() {
        return density;
    }

    public static float getResolution() {
        return density;
    }

    public static float getScale() {
        return density;
    }

    public static float getValue() {
        return density;
    }

    public static float getDensity() {
        return density;
    }

    public static float getScreenDensity() {
        return density;
    }

    public static float current() {
        return density;
    }

    public static float unit() {
        return density;
    }
}
