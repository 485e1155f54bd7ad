/*
 * Keeps one RegionTracker per validation kind of the owning worksheet. putRecord parses an address
 * into row and column, takes the kind from the cell validation, or 3 when there is none, and
 * starts a tracker from that one cell.
 */
package app.layout;

import app.chart3.CellAddressFormatter;
import app.util.ListUtil;
import java.util.ArrayList;

public final class RecordList extends ArrayList<RegionTracker> {
    public final Worksheet owner;

    public final void putRecord(String rawAddress) {
        int[] refOut = {0};
        int[] refInter = {0};
        CellAddressFormatter.parseAddress(rawAddress, refOut, refInter);
        int row = refOut[0];
        int col = refInter[0];
        int size = size();
        // Masking keeps the low byte, so a pathKind of 259 gives 3; an empty list gets the first
        // tracker, otherwise the first tracker of the same kind is replaced.
        int i = this.owner.cellValidation == null ? 3 : owner.getCellValidation().pathKind & 255;
        int max = (byte) i & 255;
        if (size == 0) {
            RegionTracker region = new RegionTracker(max);
            region.track(row, col);
            ListUtil.append(region, this);
            return;
        }
        int i2 = 0;
        while (i2 < size()) {
            if ((get(i2).kind & 255) == max) {
                RegionTracker region = new RegionTracker(max);
                region.track(row, col);
                set(i2, region);
                return;
            }
            i2++;
        }
    }

    public RecordList(Worksheet owner) {
        this.owner = owner;
    }
}
