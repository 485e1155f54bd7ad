/*
 * Tracks a start and an end position in a table for two fixed keys. The constructor resolves
 * negative positions to the table's nearest ends. Each setRange call then searches again for the
 * keys, using the old positions as hints, and passes a position computed from its arguments to
 * emit.
 */
package app.layout;

import app.cursor.PathCursorBase;

public abstract class IndexedCursor implements Cursor3 {
	public final PathCursorBase table;
	public final int startIndex;
	public final int endIndex;
	public int startPos;
	public int endPos;

	public abstract void emit(int value);

	@Override
	public void setRange(int index, int offset) {
		PathCursorBase table = this.table;
		int key = this.startIndex;
		if (key < 0) {
			this.startPos = table.nearest(-1, false);
		} else {
			this.startPos = table.search(key, this.startPos);
			// A negative result encodes the insertion point as -(point) - 1.
			if (this.startPos < 0) {
				this.startPos = -this.startPos - 1;
			}
		}

		key = this.endIndex;
		if (key < 0) {
			this.endPos = table.nearest(-1, true);
		} else {
			this.endPos = table.search(key, this.endPos);
			// A missed end key is mapped through nearest(point, true) rather than used as is, so a
			// search result of -4 becomes nearest(3, true).
			if (this.endPos < 0) {
				this.endPos = table.nearest(-this.endPos - 1, true);
			}
		}

		// emit is called only when index is zero or above.
		if (index > -1) {
			index = table.positionAt(index, offset);
			this.emit(index);
		}

	}

	public IndexedCursor(PathCursorBase table, int startIndex, int startPos, int endIndex, int endPos) {
		this.table = table;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		// A negative start or end position means none was given, so the nearest position from the
		// low or high end is used instead.
		if (startPos < 0) {
			startPos = table.nearest(-1, false);
		}

		this.startPos = startPos;
		if (endPos < 0) {
			endPos = table.nearest(-1, true);
		}

		this.endPos = endPos;
	}
}
