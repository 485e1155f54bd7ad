package app.layout;

/**
 * The formula cells a shape state or a control's text refers to, in order, with the owner they
 * belong to (container, also read as parent) and their kind.
 */
public final class SegmentClip extends ItemList5<CellValue3> {
    public final int kind;
    public final Object container;
    public final Object parent;

    public SegmentClip(int kind, Object container) {
        this.kind = kind;
        this.container = container;
        this.parent = container;
    }

    public final CellValue3 getValue(int index) {
        return this.items.get(index);
    }
}
