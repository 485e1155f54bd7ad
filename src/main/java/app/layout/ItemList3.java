/*
 * Keeps entries in the inherited items list together with an attached payload. The same items are
 * read back as TimerState by index, or as TitledNode for scans by name or label. Each read casts,
 * so items must be of the type the reader expects.
 */
package app.layout;

import app.text.StringUtil;
import app.util.ListUtil;

public final class ItemList3 extends ItemList5 {
	
	public Object payload;

	public ItemList3(final int index, final Object payload) {
		this.payload = payload;
	}

	/**
	 * @param entry the entry to add
	 */
	@SuppressWarnings("rawtypes")
	public final void addEntry(final TimerState entry) {
		ListUtil.addTo(entry, items);
	}
	/**
	 * @param index the index of the entry to be retrieved
	 * @return the entry at index
	 */
	public final TimerState getEntry(final int index) {
		return (TimerState) items.get(index);
	}
	
	public final TitledNode getItem(int index) {
		return (TitledNode) items.get(index);
	}
	
	/**
	 * Scans in insertion order and returns the first match, or null when nothing matches.
	 */
	public final TitledNode findByName(final String name) {
		for (int i = 0; i < size(); i++) {
			final TitledNode t = getItem(i);
			if (StringUtil.isEqual(t.name, name)) return t;
		}
		return null;
	}

	public final TitledNode findByLabel(final String lbl) {
		for (int i = 0; i < size(); i++) {
			final TitledNode t = getItem(i);
			if (StringUtil.isEqual(t.getLabel(), lbl)) return t;
		}
		return null;
	}
	
	public ItemList3(Object wb) {
		super();
		payload = wb;
	}

	/**
	 * get, getStop and stopAt all return the same entry as getEntry.
	 */
	public final TimerState get(int index) {
		return getEntry(index);
	}

	public final TimerState getStop(int index) {
		return getEntry(index);
	}

	public final TimerState stopAt(int index) {
		return getEntry(index);
	}
}
