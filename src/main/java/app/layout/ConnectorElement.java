package app.layout;

/** A drawing shape of type 3 (connector), under the name the drawing list's copy and create code gives it. */
public final class ConnectorElement extends CompactDate {
    public ConnectorElement(DrawingList list) {
        super(list);
    }
}
