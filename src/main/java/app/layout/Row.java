/*
 * Wraps one row held in a StreamCursor: flag bits sit in byte 0 (0x80 marks a row style, 0x20 is
 * set by setHidden(true) and by setHeight with a zero height), and height and style live in
 * attribute items read with replaceItem and stored with pushItem. Styles resolve through the
 * workbook's sheetCounter, and cells through the Bucket picked in the constructor.
 */
package app.layout;

import app.storage.Bucket;
import java.util.Iterator;

public final class Row implements Iterable {
	public final Worksheet2 sheet;
	public final RowSet rows;
	public StreamCursor node;
	public final Bucket cellStore;

	/**
	 * Returns node.getLimit() only when bit 0x80 of byte 0 is set, else -1, the same test
	 * hasCustomStyle makes.
	 */
	public static int readOutlineLevel(StreamCursor node) {
		boolean hasCustomStyle = (0xFF & node.readByte(0) & 128) != 0;
		if (!hasCustomStyle) {
			return -1;
		}
		return node.getLimit();
	}

	/** The format index of a row with its own style, else -1 (readOutlineLevel reads it). */
	public static int styleIndexOf(StreamCursor node) {
		return readOutlineLevel(node);
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof Row)) {
			return false;
		}
		Row other = (Row) obj;
		if (other != this) {
			if (this.sheet != other.sheet || (this.node != other.node && this.node.getCount() != other.node.getCount())) {
				return false;
			}
		}
		return true;
	}

	public final void copyRowFrom(Row src) {
		CellAttributes attrs = new CellAttributes();
		CellAttributes item0 = src.node.replaceItem(attrs, 15);
		// When replaceItem returns another object, its values are copied so attrs carries item
		// 15's contents.
		if (item0 != attrs) {
			attrs.copyFrom(item0);
		}
		// A style index only means something in its own workbook's sheetCounter, so across
		// workbooks the style is looked up again.
		boolean differentSheet = src.hasCustomStyle() && this.sheet.workbook.sheetCounter != src.sheet.workbook.sheetCounter;
		int index = differentSheet
			? this.sheet.workbook.sheetCounter.indexOfStyle(src.getStyle())
			: src.node.getLimit();
		attrs.mask = index;
		this.node.pushItem(attrs, 13);
	}

	public final int getCellCount() {
		return this.node.size();
	}

	public final Cell2 getCell(int index) {
		return this.cellStore.fetchEntry(index);
	}

	public final Cell2 findCell(int index, boolean create, boolean useCache) {
		return this.cellStore.getOrCreateEntry(index, create, useCache);
	}

	public final void setHeight(int val) {
		StreamCursor node = this.node;
		// Only the low 16 bits count; e.g. 300 stores width 300, while 0 or 65536 sets bit 0x20
		// instead.
		int heightUnsigned = val & '\uffff';
		if (heightUnsigned > 0) {
			CellAttributes attrs = new CellAttributes();
			attrs = node.replaceItem(attrs, 5);
			attrs.setMarked(false);
			attrs.width = (short) heightUnsigned;
			node.pushItem(attrs, 5);
		} else {
			byte b = node.readByte(0);
			b = (byte) (b | 32);
			node.writeByte(b, 0);
		}
	}

	public final double getHeightPoints() {
		CellAttributes attrs = new CellAttributes();
		attrs = this.node.replaceItem(attrs, 5);
		// Width is in twentieths of a point, e.g. 300 gives 15.0; a marked item reads as 0.
		return attrs.isMarked() ? 0.0 : ((double) attrs.width / 20.0);
	}

	public final CellFormat2 getStyle() {
		StreamCursor node = this.node;
		int b = 0xFF & node.readByte(0);
		boolean hasCustomStyle = (b & 128) != 0;
		return !hasCustomStyle
			? this.sheet.workbook.sheetCounter.getDefaultStyleSheet()
			: this.sheet.workbook.sheetCounter.sheetOrder.getStyleAt(node.getLimit());
	}

	public final boolean hasCustomStyle() {
		return (0xFF & this.node.readByte(0) & 128) != 0;
	}

	public final void setHeightPoints(double val) {
		StreamCursor node = this.node;
		CellAttributes attrs = new CellAttributes();
		attrs = node.replaceItem(attrs, 5);
		if (val <= 0.0) {
			attrs.setMarked(true);
			attrs.width = 0;
		} else {
			// Rounds half up for positive input, e.g. 12.78 points gives 256.
			int pixels = (int) (val * 20.0 + 0.5);
			attrs.width = (short) pixels;
		}
		attrs.setVisible(false);
		node.pushItem(attrs, 5);
	}

	/**
	 * Reads item 5 for a row by index through Storage.shiftRange, returning its raw width or 0
	 * when marked.
	 */
	public static int heightOf(Storage bridge, int row) {
		CellAttributes attrs = new CellAttributes();
		attrs = bridge.shiftRange(row, 5, attrs);
		return !attrs.isMarked() ? attrs.width : 0;
	}

	public final int getRowIndex() {
		return this.node.getCount();
	}

	public final boolean isHidden() {
		byte b = this.node.readByte(0);
		return CellAttributes.isMarkedByte(b);
	}

	public final void setHidden(boolean val) {
		StreamCursor node = this.node;
		byte b = node.readByte(0);
		if (val) {
			b = (byte) (b | 32);
		} else {
			b &= -33;
		}
		node.writeByte(b, 0);
	}

	public final Cell2 peekCell(int index) {
		return this.findCell(index, false, true);
	}

	public final int getOutlineLevel() {
		return readOutlineLevel(this.node);
	}

	public final Cell2 createCell(int index) {
		return this.findCell(index, true, false);
	}

	public final void checkNotRemoved() {
		StreamCursor node = this.node;
		// A negative position means the node was removed; error code 7 carries the row index.
		if (node.getPosition() < 0) {
			throw new ErrorCodeException("Row has been removed: " + node.getCount(), 7);
		}
	}

	@Override
	public final Iterator iterator() {
		this.checkNotRemoved();
		return new CellIterator(this);
	}

	public Row(Worksheet2 parent, RowSet rows, StreamCursor node, boolean isFirstEntryMode) {
		this.sheet = parent;
		this.rows = rows;
		this.node = node;
		// Compatible sheets always use CompatibleBucket; otherwise isFirstEntryMode picks
		// CachedBucket over SingleEntryCache.
		this.cellStore = parent.compatible ? new CompatibleBucket(this) : (isFirstEntryMode ? new CachedBucket(this) : new SingleEntryCache(this));
	}

	/**
	 * The row's height in twips and its flags into info (bit 1 of fields: the height, bit 2: the
	 * flags, 0x40 when the row has a height of its own, 0x20 when hidden); the sheet's default
	 * height for a row without one.
	 */
	public final RowInfo readInfo(RowInfo info, int fields) {
		double points = getHeightPoints();
		if ((fields & 1) != 0) {
			// Math.round gives twips, e.g. 15 points gives 300; a row without its own height takes
			// the sheet default.
			info.height = (short) (points > 0.0 ? Math.round(points * 20.0) : this.sheet.defaultRowHeightTwips);
		}
		if ((fields & 2) != 0) {
			info.flags = (byte) ((points > 0.0 ? 0x40 : 0) | (isHidden() ? 0x20 : 0));
		}
		return info;
	}

	/** The row's index (getRowIndex). */
	public final int index() {
		return getRowIndex();
	}
}
