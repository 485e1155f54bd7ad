/*
 * Records the cell range a drawing shape covers, copied from its refreshed layout snapshot when
 * the shape is not in a group.
 */
package app.layout;

import java.util.ArrayList;

public final class CellBounds2 {
    public int endCol;
    public int endRow;
    public final String name;
    public int startCol;
    public int startRow;
    public final DrawingShape2 table;

    public CellBounds2(DrawingShape2 table, String name) {
        this.table = table;
        this.name = name;
        table.refresh();
        if (table.getAnchorType() == 0) {
            new ArrayList<>();
        }
        // Grouped shapes skip this, so all four bounds stay 0; the casts drop any fractional part.
        if (!table.isInGroup()) {
            double[] e = table.getLayoutSnapshot();
            startRow = (int) e[2];
            startCol = (int) e[0];
            endRow = (int) e[6];
            endCol = (int) e[4];
        }
    }
}
