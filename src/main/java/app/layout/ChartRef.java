package app.layout;

/** A drawing object of an OpenDocument export (OpenDocumentSheet.drawObjects): its shape and the graphic style name it is written under. */
public final class ChartRef {
    public final DrawingShape2 shape;
    public final String name;

    public ChartRef(DrawingShape2 shape, String name) {
        this.shape = shape;
        this.name = name;
    }
}
