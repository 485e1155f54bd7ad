package app.layout;

/**
 * The active cell of one pane of a sheet's window.
 */
public final class PaneSelection {
    public byte pane;
    public int row;
    public int column;

    public PaneSelection(byte pane, int row, int column) {
        this.pane = pane;
        this.row = row;
        this.column = column;
    }
}
