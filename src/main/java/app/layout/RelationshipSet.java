package app.layout;

/**
 * What the drawing writers keep for one shape while its part is written: the shape, the reference
 * of the shape type it is drawn with (a picture frame's is "#\0t75") and whether it is written.
 */
public class RelationshipSet {
    public DrawingShape2 shape;
    public String prefix;
    public boolean visible;

    public RelationshipSet(DrawingShape2 shape, boolean visible) {
        this.shape = shape;
        this.visible = visible;
    }
}
