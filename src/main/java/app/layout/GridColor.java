package app.layout;

/** A sheet's gridline colour as the ODF settings write it: automatic, or an RGB value. */
public final class GridColor {
    public final boolean automatic;
    public final int rgb;

    public GridColor(boolean automatic, int rgb) {
        this.automatic = automatic;
        this.rgb = rgb;
    }
}
