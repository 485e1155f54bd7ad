package app.layout;

/**
 * A chart shape's event part (ShapeNode.eventHandler, handed out as its status and to the items of
 * its Timeline): it belongs to the shape and is released once with it. It keeps the number of
 * columns the shape's legend lays its entries out in, one for the charts of the types
 * Element.isMediaType names and one for the others.
 */
public final class EventHandler implements WorkbookView {
    public final ShapeNode owner;
    public final Object anchor;
    public boolean disposed;
    public int columnCount = 1;
    public int mediaColumnCount = 1;

    public EventHandler(ShapeNode owner, Object anchor) {
        this.owner = owner;
        this.anchor = anchor;
    }

    public final int getColumnCount() {
        return columnCount;
    }

    public final int getMediaColumnCount() {
        return mediaColumnCount;
    }

    /** Runs once. */
    public final void dispose(boolean all) {
        this.disposed = true;
    }
}
