package app.layout;

/**
 * The display unit settings of a chart node's value axis, made with the axis as AxisSettings is
 * for an AxisModel; released once with the axis.
 */
public final class Measurer {
    public final ShapeNode host;
    public final LayoutNode axis;
    public boolean released;

    public Measurer(ShapeNode host, LayoutNode axis) {
        this.host = host;
        this.axis = axis;
    }

    public final void release(boolean all) {
        released = true;
    }
}
