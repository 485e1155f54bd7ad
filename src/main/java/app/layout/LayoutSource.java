package app.layout;

/**
 * Source of rows, cells, values, streams and editors addressed by index
 * or by column and row.
 */
public interface LayoutSource {

	int findFirstStart();

	int findLastStart();

	/** The index of the last row (findLastStart), -1 when there is none. */
	default int count() {
		return findLastStart();
	}

	Row getLevel(int index);

	/**
	 * Cells are addressed column first, then row, while getRow takes one index.
	 */
	Cell2 getCursor(int column, int row);

	CellValue4 lookupEntry(int column, int row, CellValue4 newValue);

	StreamCursor getChunk(int ordinal);

	AbstractEditor createIterator(int column, int row, boolean create);

	/** The editor over the rows from one index to another (createIterator). */
	default AbstractEditor openEditor(int from, int to, boolean create) {
		return createIterator(from, to, create);
	}

	default AbstractEditor iterate(int from, int to, boolean create) {
		return createIterator(from, to, create);
	}

	public default AbstractEditor iterator(int from, int to, boolean create) {
		return createIterator(from, to, create);
	}

	/** The stream of the row at an index (getChunk). */
	default StreamCursor getTile(int row) {
		return getChunk(row);
	}

	/** The value of the cell at a row whose column the given value's style holds (lookupEntry). */
	default CellValue4 readCell(int row, int level, CellValue4 cell) {
		return lookupEntry(row, level, cell);
	}

	/** getTile and readCell under the names the references read a row's cells by. */
	default StreamCursor getCells(int row) {
		return getTile(row);
	}

	default CellValue4 find(int row, int level, CellValue4 cell) {
		return readCell(row, level, cell);
	}

	default CellValue4 lookup(int row, int level, CellValue4 cell) {
		return readCell(row, level, cell);
	}

	/** The cell at a row and column (getCursor). */
	default Cell2 getCellAt(int row, int column) {
		return getCursor(row, column);
	}

	/** The row at an index (getLevel). */
	default Row rowAt(int index) {
		return getLevel(index);
	}
}
