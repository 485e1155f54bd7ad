package app.layout;

/** Something with a width and height, as a chart's position records read the chart's shape. */
public interface Extents {
    /** The width (horizontal) or the height. */
    int getExtent(boolean horizontal);
}
