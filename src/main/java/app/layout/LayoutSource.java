package app.layout;

/**
 * Source of rows, cells, values, streams and editors addressed by index
 * or by column and row.
 */
public interface LayoutSource {

	int columnCount();

	int rowCount();

	Row getRow(int index);

	/**
	 * Cells are addressed column first, then row, while getRow takes one index.
	 */
	Cell2 cellAt(int column, int row);

	CellValue4 replaceValue(int column, int row, CellValue4 newValue);

	StreamCursor streamAt(int ordinal);

	AbstractEditor openEditor(int column, int row, boolean create);
}
