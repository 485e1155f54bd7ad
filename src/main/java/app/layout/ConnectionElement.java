package app.layout;

/** A group box (type 19), under the name the drawing list's copy and create code gives it. */
public final class ConnectionElement extends OverlapFinder {
    public ConnectionElement(DrawingList list) {
        super(list);
    }
}
