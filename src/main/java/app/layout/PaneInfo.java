package app.layout;

/**
 * How a sheet's window is split or frozen: the split positions (twips for a split, cells for a
 * frozen pane), the first row and column shown in the lower right pane, and the active pane
 * (0 lower right, 1 upper right, 2 lower left, 3 upper left, the default).
 */
public final class PaneInfo {
    public final Worksheet sheet;
    public int verticalSplit;
    public int horizontalSplit;
    public int splitRow;
    /** the columns a frozen pane holds, beside its rows (splitRow) */
    public int splitColumn;
    public int topRow;
    public int leftColumn;
    public byte activePane = 3;

    public PaneInfo(Worksheet sheet) {
        this.sheet = sheet;
    }
}
