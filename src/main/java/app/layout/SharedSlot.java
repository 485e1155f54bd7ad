/*
 * Tracks the current format for one slot in the workbook's slot table using copy-on-write. select
 * points current at the shared slot and sets dirty. makeWritable then swaps in a private copy
 * once, so changes never reach the shared format.
 */
package app.layout;

import java.util.HashMap;

public final class SharedSlot {
	public CellFormat2 current;
	public CellFormat2 pending;
	public int index;
	public HashMap entries;
	public Cell2 source;
	public boolean dirty;

	public SharedSlot() {
		this.pending = null;
		this.index = -1;
		this.dirty = true;
	}

	// copy the shared format before the first change
	public final void makeWritable() {
		// While dirty is true, current still refers to the shared instance; after copying, later
		// calls do nothing until the next select.
		if (this.dirty) {
			this.dirty = false;
			CellFormat2 copy = new CellFormat2(this.current.workbook);
			copy.copyFrom(this.current, null);
			this.current = copy;
		}
	}

	public final void select(int slotIndex, Worksheet2 worksheet) {
		this.dirty = true;
		SlotTable slots = worksheet.workbook.workbook.sheetOrder;
		// An out-of-range index, such as -1 or the table size, falls back to slot 15.
		if (slotIndex < 0 || slotIndex >= slots.size()) {
			slotIndex = 15;
		}

		this.index = slotIndex;
		this.current = slots.getSlot(slotIndex);
		// Entries and source belong to the previous slot, so they are cleared on every select.
		this.entries = null;
		this.source = null;
	}

	public SharedSlot(int slotIndex, Worksheet2 worksheet) {
		this.pending = null;
		this.select(slotIndex, worksheet);
	}
}
