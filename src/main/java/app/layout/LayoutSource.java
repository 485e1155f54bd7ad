package app.layout;

/**
 * Source of rows, cells, values, streams and editors addressed by index
 * or by column and row.
 */
public interface LayoutSource {

	int findFirstStart();

	int findLastStart();

	Row getLevel(int index);

	/**
	 * Cells are addressed column first, then row, while getRow takes one index.
	 */
	Cell2 getCursor(int column, int row);

	CellValue4 lookupEntry(int column, int row, CellValue4 newValue);

	StreamCursor getChunk(int ordinal);

	AbstractEditor createIterator(int column, int row, boolean create);
}
