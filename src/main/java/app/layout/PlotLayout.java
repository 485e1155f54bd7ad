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
    /** The picture fills the shape whole; else it is drawn inside the edges (percentages of the shape). */
    public boolean stretched = true;
}
