package app.layout;

/** A drawing shape of type 15 (a drawing shape of type 15). */
public final class ExtraElement extends DrawingShape2 {
    public ExtraElement(DrawingList list) {
        super(list, 15, list);
    }
}
