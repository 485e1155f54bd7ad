package app.layout;

/** A workbook's custom views (CustomView), in the order they are read. */
public final class ViewList extends ItemList5<CustomView> {
    public ViewList(int kind) {
    }
}
