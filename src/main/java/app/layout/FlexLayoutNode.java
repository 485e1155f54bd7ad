/*
 * A shape with a flag bitmask, size, margins, padding and a dirty marker; copying takes only the
 * flags and dirty marker, then hands the rest to the shape copy.
 */
package app.layout;

public final class FlexLayoutNode extends Shape {

    public int flags;
    public float height;
    public float marginTop;
    public float width;
    public float marginLeft;
    public float marginBottom;
    public float marginRight;
    public float paddingLeft;
    public float paddingTop;
    public boolean isDirty = false;

    @Override
    public final void copyFrom(Shape shape, SheetCopier copier) {
        // The source must be a FlexLayoutNode or the cast throws ClassCastException; size, margin
        // and padding are not copied here.
        FlexLayoutNode node = (FlexLayoutNode)shape;
        this.flags = node.flags;
        this.isDirty = node.isDirty;
        super.copyFrom(shape, copier);
    }

    public final boolean hasFlag(int flag) {
        // True when the two masks share any bit: flags 6 with mask 2 gives true, and mask 0 always
        // gives false.
        return (flag & flags) != 0;
    }
    public FlexLayoutNode(int type, CellBase cell, Workbook wb) {
        super(type, cell, wb);
    }
}
