/*
 * Holds a sheet cell's layout settings on top of CellBase, tied to the Workbook that owns it. Flag
 * bits pair with a mask: setFlag records each bit in mask and sets or clears it in flags, and
 * hasFlag reports only bits the mask has seen. copyFrom takes every setting from another
 * SheetCell, building its own font, links and extras rather than reusing the source's objects.
 */
package app.layout;

import app.util.ListUtil;

public final class SheetCell extends CellBase {
	public int rowIndex;
	public int colIndex;
	public int order;
	public boolean enabled = true;
	public int spanCount;
	public int width;
	public int weight;
	public ProtoSettings extras;
	public int flags;
	public int mask;
	public ThemedFont subTree;
	public ValueList links;
	public int align;
	public final Workbook owner;
	public String text;

	public SheetCell(int row, int col, Workbook parent, PieceTable d) {
		super(row, col, parent.sheetList, d);
		this.owner = parent;
	}

	/** The paragraph's alignment. */
	public final int getAlignment() {
		return align;
	}

	@Override
	public final void copyFrom(CellBase base, SheetCopier callback) {
		super.copyFrom(base, callback);
		// dest is the cell being copied from.
		SheetCell dest = (SheetCell) base;
		weight = dest.weight;
		if (dest.subTree != null) {
			// A new font is first seeded from this cell's style, so the source font is applied on
			// top of it.
			if (subTree == null) {
				subTree = new ThemedFont(owner.sheetList, this);
				if (style != null) {
					subTree.copyFrom(style, null);
				}
			}
			subTree.copyFrom(dest.subTree, null);
		} else {
			subTree = null;
		}
		order = dest.order;
		mask = dest.mask;
		width = dest.width;
		rowIndex = dest.rowIndex;
		flags = dest.flags;
		align = dest.align;
		colIndex = dest.colIndex;
		spanCount = dest.spanCount;
		// Links are rebuilt as new CellLink objects with the source's index and target.
		links = null;
		if (dest.links != null) {
			if (dest.links.size() > 0) {
				for (CellLink entry : (Iterable<CellLink>) dest.links) {
					if (links == null) {
						links = new ValueList(
								0);
					}
					ListUtil.add(new CellLink(entry.index, entry.target), links.items);
				}
			}
		}
		// An empty source list still yields an empty, non-null list here, while a null source list
		// leaves links null.
		if (links == null && dest.links != null) {
			links = new ValueList(0);
		}
		text = dest.text;
		enabled = dest.enabled;
		if (dest.extras != null) {
			getExtras().copyFrom(dest.extras);
		}
	}

	@Override
	public final int regionType() {
		return 1;
	}

	public final boolean hasFlag(int q) {
		// A bit counts only once setFlag or addMask has put it in mask; after setFlag(4, false),
		// isMasked(4) is true but hasFlag(4) is false.
		return this.isMasked(q) && (this.flags & q) != 0;
	}

	public final void setFlag(int q, boolean value) {
		mask |= q;
		flags = (value ? flags | q : flags & ~q);
	}

	public final boolean isMasked(int q) {
		return (mask & q) != 0;
	}

	public final int getDepth() {
		// Reads bits 24 to 27 of flags; codes 1 to 4 give 1, 8, 3 and 6, and any other code,
		// including 0, gives 7.
		switch ((this.flags >> 24) & 0xF) {
		case 1: {
			return 1;
		}
		case 2: {
			return 8;
		}
		case 3: {
			return 3;
		}
		case 4: {
			return 6;
		}
		default: {
			return 7;
		}
		}
	}

	public final ProtoSettings getExtras() {
		if (extras == null) {
			extras = new ProtoSettings();
		}
		return extras;
	}

	public final void addMask(int flagMask) {
		this.mask |= flagMask;
	}

}
