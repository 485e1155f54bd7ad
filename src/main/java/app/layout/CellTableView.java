package app.layout;

/** A sheet's view of its cell table (the drawing list it keeps its cells' objects in), made when first asked for. */
public final class CellTableView {
    public final int kind;
    public final DrawingList table;

    public CellTableView(int kind, DrawingList table) {
        this.kind = kind;
        this.table = table;
    }
}
