/*
 * Stores payloads keyed by an integer index in a list of IndexedValue entries, found by a linear
 * scan; setting an index already present overwrites its payload, otherwise a new entry is
 * appended.
 */
package app.layout;

import app.util.ListUtil;

/** Property 목록. */
public final class PropertyList extends ItemList5<IndexedValue> {
	public PropertyList(int capacity) {}

	public final Object getProperty(int index) {
		if (items.size() > 0) {
			for (IndexedValue e : items) {
				if (e.index == index) return e.payload;
			}
		}
		// Null comes back both when no entry has the index and when the matching entry holds a
		// null payload.
		return null;
	}
	public final void setProperty(int index, Object value) {
		if (items.size() > 0) {
			for (IndexedValue e : items) {
				if (e.index == index) {
					e.payload = value;
					return;
				}
			}
		}
		IndexedValue e = new IndexedValue();
		e.index = index;
		e.payload = value;
		ListUtil.add(e, items);
	}
}
