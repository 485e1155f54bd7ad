package app.layout;

/** A watched cell of a sheet (the Watch Window's cell): its row and column. */
public final class ViewState2 {
    public int row;
    public int column;
}
