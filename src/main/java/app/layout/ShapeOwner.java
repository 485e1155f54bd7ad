package app.layout;

/**
 * The drawing a shape stands in: whether it is being edited (shapes then keep room for what
 * reaches past their box), and the node of its cached resources (a shape with one paints its fill
 * from the cache).
 */
public class ShapeOwner {
    public boolean editing;
    public IndexedNode node;

    public boolean isEditing() {
        return editing;
    }

    /** The owner keeps its resources itself. */
    public ShapeOwner getResources() {
        return this;
    }

    public IndexedNode getNode() {
        return node;
    }
}
