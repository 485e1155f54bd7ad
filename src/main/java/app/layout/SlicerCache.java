package app.layout;

/** A slicer's place in its sheet's drawing: the drawing list and the slicer (SlicerStyle.cache). */
public final class SlicerCache {
    public final DrawingList drawing;
    public final SlicerStyle slicer;

    public SlicerCache(DrawingList drawing, SlicerStyle slicer) {
        this.drawing = drawing;
        this.slicer = slicer;
    }
}
