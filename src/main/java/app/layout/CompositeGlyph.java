package app.layout;

import java.util.ArrayList;

/** A group shape (type 0): the shapes it holds, in order, and the frame its children are placed in. */
public class CompositeGlyph extends DrawingShape2 {
    /** The children's coordinate frame: left, top, right and bottom. */
    public static final class Frame {
        public int first;
        public int second;
        public int third;
        public int fourth;
    }

    public Frame geometry;
    public ArrayList children;

    public CompositeGlyph(DrawingList list) {
        super(list, 0, list);
    }

    /** Appends a shape to the group; the shape hangs from the group from then on. */
    public final void addChild(BaseRecord child) {
        if (children == null) {
            children = new ArrayList();
        }
        children.add(child);
        child.parent = this;
    }

    public final ArrayList getChildShapes() {
        return children == null ? new ArrayList() : children;
    }

    public final DrawingShape2[] getChildren() {
        return children == null ? null : (DrawingShape2[]) children.toArray(new DrawingShape2[0]);
    }

    /** The body of the group's container: its own shape container, then each child's container (a group's whole). */
    public final int getGroupLength() {
        int length = 8 + this.shapeData.getSize();
        for (DrawingShape2 child : children == null ? new DrawingShape2[0] : getChildren()) {
            length += 8 + (child instanceof CompositeGlyph ? ((CompositeGlyph) child).getGroupLength() : child.shapeData.getSize());
        }
        return length;
    }
}
