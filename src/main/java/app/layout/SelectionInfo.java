package app.layout;

import java.util.ArrayList;

/** A sheet's selection: the pane it is in, the active cell and the selected ranges (CellRange2). */
public final class SelectionInfo {
    public byte pane;
    public int activeCell;
    public final ArrayList ranges = new ArrayList();
}
