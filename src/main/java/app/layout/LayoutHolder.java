/*
 * Plain holder grouping a range, layer, cell, hyperlink and visibility flag.
 */
package app.layout;

public final class LayoutHolder {
    public Bounds range;
    public LayerRef shape;
    public Cell2 paint;
    public Hyperlink style;
    public boolean visible;
}
