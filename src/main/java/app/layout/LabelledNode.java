/*
 * Subclass of RelationshipSet that wraps a DrawingShape2 and sets its prefix and shape.
 */
package app.layout;

public final class LabelledNode extends RelationshipSet {
    public String title;
    public String name;

    public LabelledNode(DrawingShape2 shape) {
        super(shape, true);
        this.shape = shape;
        this.prefix = "#\0t75";
    }
}
