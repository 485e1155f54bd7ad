/*
 * Holds a sheet's lists of blocks, spans and ranges for a drawing owner. Both lookups scan ranges
 * in list order and take the first LinkState whose span [column, column + row) contains the index.
 */
package app.layout;

import java.util.ArrayList;

public final class RangeTable {
    public final Worksheet context;
    public final ArrayList blocks;
    public final ArrayList spans;
    public final ArrayList ranges;
    public final DrawingState owner;
    public double total;
    public int size;

    public RangeTable(DrawingState owner, Worksheet sheet) {
        this.blocks = new ArrayList();
        this.size = 0;
        this.ranges = new ArrayList();
        this.spans = new ArrayList();
        this.context = sheet;
        this.owner = owner;
    }

    public final int getFlagAt(int index) {
        for (int i = 0; i < this.ranges.size(); i++) {
            LinkState linkRegionData = (LinkState) this.ranges.get(i);
            // Here row serves as the span length: column 5 and row 3 cover indices 5, 6 and 7.
            if (index >= linkRegionData.column && index < linkRegionData.column + linkRegionData.row) {
                return linkRegionData.flags;
            }
        }
        // An index outside every range gets flags 15, with bits 1, 2, 4 and 8 all set.
        return 15;
    }

    public final LinkState findRange(int index) {
        for (int i = 0; i < this.ranges.size(); i++) {
            LinkState range = (LinkState) this.ranges.get(i);
            if (index >= range.column && index < range.column + range.row) {
                return range;
            }
        }
        // The result is null when no range contains the index.
        return null;
    }
}
