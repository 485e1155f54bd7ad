package app.layout;

import java.util.ArrayList;

/**
 * A node of a pivot table's row or column item tree: the item cell it stands for, its position
 * among its field's items, the source records under it and its child nodes.
 */
public final class BorderSet3 {
    public ArrayList entries = new ArrayList();
    public CellState cell;
    public int index;
    public ArrayList values;
}
