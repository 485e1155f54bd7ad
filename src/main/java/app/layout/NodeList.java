package app.layout;

import app.util.ListUtil;

public final class NodeList extends ItemList5 {
	public final ItemList5 owner;
	public NodeList(ItemList5 e, int type) {
		this.owner = e;
	}

	public int addNode(CellFormat2 format) {
		ListUtil.append(format, this.items);
		return size() - 1;
	}

	/**
	 * An existing index is reused only for a format of the same workbook that is identical or
	 * shares styleKey and compares equal. Otherwise a copy bound to owner is appended.
	 */
	public int findOrAddNode(CellFormat2 ir) {
		if (ir.workbook == owner) for (int i = 0; i < items.size(); i++) {
			CellFormat2 other = (CellFormat2)items.get(i);
			if (ir == other || ir.styleKey == other.styleKey && ir.sameAs(other))
				return i;
		}
		CellFormat2 copy = new CellFormat2((Workbook2)owner);
		copy.copyFrom(ir, null);
		ListUtil.append(copy, items);
		return items.size()-1;
	}

	public CellFormat2 getNode(int index) {
		return (CellFormat2)items.get(index);
	}

	/** The format at index (getNode), under the names the style readers call. */
	/** getNode under the name a defined name reads its style record by. */
	public CellFormat2 get(int index) {
		return getNode(index);
	}

	public CellFormat2 getEntry(int index) {
		return getNode(index);
	}

	public CellFormat2 getAt(int index) {
		return getNode(index);
	}

	public CellFormat2 styleAt(int index) {
		return getNode(index);
	}

	/** The position of a format in this list; a format not in it yet is appended. */
	public int indexOf(CellFormat2 format) {
		int index = items.indexOf(format);
		return index >= 0 ? index : addNode(format);
	}

	/** A format not bound to this list's workbook is registered as a bound copy (findOrAddNode); its index. */
	public int register(CellFormat2 format) {
		return findOrAddNode(format);
	}
}
