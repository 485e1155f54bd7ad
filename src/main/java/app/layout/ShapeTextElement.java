package app.layout;

/** A drawing shape of type 14 (a shape with text). */
public final class ShapeTextElement extends DrawingShape2 {
    public ShapeTextElement(DrawingList list) {
        super(list, 14, list);
    }
}
