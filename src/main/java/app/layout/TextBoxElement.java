package app.layout;

/** A drawing shape of type 1 (a text box). */
public final class TextBoxElement extends DrawingShape2 {
    public TextBoxElement(DrawingList list) {
        super(list, 1, list);
    }
}
