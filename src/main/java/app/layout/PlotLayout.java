package app.layout;

/**
 * Plot edges as doubles. dirty starts cleared.
 */
public final class PlotLayout {
    public double left;
    public double top;
    public double right;
    public double bottom;
    public byte[] data;
    public boolean dirty = false;
}
