package app.layout;

/** A plain drawing shape (type 30), of the preset shape kind it is created with. */
public final class BasicElement extends DrawingShape2 {
    public BasicElement(DrawingList list) {
        super(list, 30, list);
    }

    public BasicElement(DrawingList list, int shapeKind) {
        super(list, 30, list);
        this.shapeKind = shapeKind;
    }
}
