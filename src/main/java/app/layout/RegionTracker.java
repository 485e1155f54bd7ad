/*
 * Tracks the current cell and which stored range contains it. The first range that covers the cell
 * wins. If no range covers it, a new single-cell range is appended and becomes the current one.
 * Ranges never grow, and the column and index are narrowed to short.
 */
package app.layout;

import app.util.ListUtil;
import java.util.ArrayList;

public final class RegionTracker {
	public ArrayList regions;
	public int row;
	public short column;
	public short regionIndex;
	public byte kind;

	public RegionTracker(int kind) {
		this.kind = (byte) kind;
		this.regions = new ArrayList<>();
	}

	public final void track(int ri, int ci) {
		this.row = ri;
		this.column = (short) ci;
		this.regionIndex = -1;
		for (int i = 0; i < this.regions.size(); ++i) {
			var mc = (CellRange2) this.regions.get(i);
			if (ri >= mc.minRow && ri <= mc.maxRow && ci >= mc.minColumn &&
				ci <= mc.maxColumn) {
				this.regionIndex = (short) i;
				return;
			}
		}
		var mc = new CellRange2();
		mc.minRow = ri;
		mc.maxRow = ri;
		mc.minColumn = ci;
		mc.maxColumn = ci;
		this.regionIndex = (short) this.regions.size();
		ListUtil.add(mc, this.regions);
	}
}
