package app.layout;

/** A diagram (type 33), under the name the drawing list's copy code gives it. */
public final class DiagramElement extends DiagramShape {
    public DiagramElement(DrawingList list) {
        super(list);
    }

    public final void copyDiagramFrom(DiagramShape src, SheetCopier copier) {
        copyFrom(src, copier);
    }
}
