/*
 * Bucket holding at most one Cell2, replaced whenever a lookup misses.
 */
package app.layout;

import app.storage.Bucket;

/**
 * Bucket that caches a single entry.
 */
public final class SingleEntryCache extends Bucket {

	public Cell2 entry;
	/**
	 * Stays -1 until setIndex.
	 */
	public int index = -1;

	@Override
    public Cell2 fetchEntry(int cellIndex) {
		var csf = new CellValue4();
		var read = owner.node.readValue(cellIndex, 7, csf);
		// Reads the cell with code 7 and reuses the cached Cell2 when its value's style equals the
		// read style; otherwise makes a new one.
		if (entry != null && entry.value.style == read.style) {
			entry.value = read;
			entry.position = cellIndex;
		}
		else {
			entry = new Cell2(cellIndex, owner);
		}
		return entry;
	}

	@Override
    public Cell2 getOrCreateEntry(int cellIndex, boolean containsString,
			boolean isMerged) {
		// getOrCreateEntry and peekEntry both match by comparing the cached value's style to
		// cellIndex.
		if (entry != null && entry.value.style == cellIndex) {
			updateEntry(entry, cellIndex, containsString, isMerged);
			return entry;
		}
		return entry = createEntry(cellIndex, -1, containsString, isMerged);
	}

	@Override
    public Cell2 peekEntry(int cellIndex) {
		return entry != null && entry.value.style == cellIndex ? entry : null;
	}

	public SingleEntryCache(Row r) {
		super(1, r);
	}

	@Override
    public int getIndex() {
		return index;
	}

	@Override
    public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public void clearEntry() {
		entry = null;
	}

}
