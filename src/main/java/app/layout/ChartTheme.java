package app.layout;

/** The theme a chart takes its colours from; its parts read the one scheme as theme, colors and scheme. */
public final class ChartTheme {
    public final ThemeColors scheme;
    public final ThemeColors theme;
    public final ThemeColors colors;
    /** The colours of points that vary by point. */
    public final ColorPalette palette;

    public ChartTheme(ThemeColors scheme) {
        this.scheme = scheme;
        this.theme = scheme;
        this.colors = scheme;
        this.palette = new ColorPalette(scheme);
    }
}
