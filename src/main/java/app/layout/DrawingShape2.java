package app.layout;

/**
 * A shape of a sheet's or a chart's drawing list: its type code, its id, the list that holds it and
 * the group or list it hangs from.
 */
public class DrawingShape2 {
    public final DrawingList parentList;
    public final Object parent;
    public final int type;
    public int id;

    public DrawingShape2(DrawingList list, int type, Object parent) {
        this.parentList = list;
        this.type = type;
        this.parent = parent;
    }

    public final int getType() {
        return type;
    }

    /** The effects (shadow, overlay) the shape is drawn with. */
    public final ShapeEffects shapeEffects = new ShapeEffects();

    public final ShapeEffects getEffects() {
        return shapeEffects;
    }

    /** Rotation in degrees, and the flips, as the shape's transform reads them. */
    public double rotation;
    public boolean flipHorizontal;
    public boolean flipVertical;

    public final double getRotation() {
        return rotation;
    }

    public final boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public final boolean isFlipVertical() {
        return flipVertical;
    }

    public final boolean isFlipH() {
        return flipHorizontal;
    }

    public final boolean isFlipV() {
        return flipVertical;
    }

    /** The shape stands in a group shape (rather than directly in a drawing list). */
    public final boolean hasParent() {
        return parent instanceof DrawingShape2;
    }

    public final int id() {
        return this.id;
    }

    /** The shape's text: its paragraphs and its body properties; shapes that carry text set it. */
    public PieceTable textBody;

    public final PieceTable getTextBody() {
        return textBody;
    }

    /** The body properties of the shape's text (insets, wrap, anchor, text warp). */
    public final LayoutState2 getBodyFormat() {
        return textBody.getLayoutState();
    }

    /** The shape type code under the name the legacy shapes read it by. */
    public final int getShapeType() {
        return getType();
    }

    public final int type() {
        return getType();
    }
}
