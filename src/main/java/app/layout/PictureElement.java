package app.layout;

/** A drawing shape of type 2 (picture), under the name the drawing list's copy and create code gives it. */
public final class PictureElement extends ChildNode {
    public PictureElement(DrawingList list) {
        super(list);
    }
}
