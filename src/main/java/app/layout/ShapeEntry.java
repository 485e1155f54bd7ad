package app.layout;

/** A shape of a sheet that gets a graphic style of its own in the ODF content. */
public final class ShapeEntry {
    public final DrawingShape2 shape;

    public ShapeEntry(DrawingShape2 shape) {
        this.shape = shape;
    }
}
