package app.layout;

/** A drawing shape of type 4 (freeform), under the name the drawing list's copy and create code gives it. */
public final class FreeformElement extends GroupNode {
    public FreeformElement(DrawingList list) {
        super(list);
    }
}
