package app.layout;

/** Holds the colour palette of a chart. */
public final class PaletteController {
    public final ConstraintContainer chart;
    public final ColorPalette palette = new ColorPalette();

    public PaletteController(ConstraintContainer chart) {
        this.chart = chart;
    }
}
