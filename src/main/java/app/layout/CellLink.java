package app.layout;

/** A link held by a paragraph of a text (SheetCell.links): its position in the text and its target. */
public final class CellLink {
    public final int index;
    public final Object target;

    public CellLink(int index, Object target) {
        this.index = index;
        this.target = target;
    }
}
