package app.layout;

/** A drawing shape of type 9 (a text object). */
public final class TextElement extends DrawingShape2 {
    public TextElement(DrawingList list) {
        super(list, 9, list);
    }
}
