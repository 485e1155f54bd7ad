package app.layout;

/**
 * A chart element with a frame of its own (the chart area, the legend, the plot area, walls and
 * floor) as the ODF chart writer reads it: its border line and fill, its area format, its font
 * and whether the chart places it.
 */
public interface Legend {
    ElementFrame frame();

    Drawable2 area();

    BaseStyle font();

    boolean isAutoPosition();
}
