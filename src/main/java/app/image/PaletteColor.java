package app.image;

/** One entry of a bitmap's colour table, its three bytes in the order the file stores them. */
public final class PaletteColor {
    public final int blue;
    public final int green;
    public final int red;

    public PaletteColor(int blue, int green, int red) {
        this.blue = blue;
        this.green = green;
        this.red = red;
    }
}
