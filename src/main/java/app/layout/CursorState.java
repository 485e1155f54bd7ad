/*
 * Resolves a cursor position to a row entry: index -1 means no item, and currentItem gives null
 * for it or for any position past the end of the workbook's rowCache.
 */
package app.layout;

public final class CursorState {
	public final ItemIndexer source;
	public CursorState(ItemIndexer e) {
		this.source = e;
	}

	public CellFormat2 currentItem() {
		if (index==-1 || index>= ((Worksheet)((SheetModel)source.source).sheet.model).workbook.rowCache.size())
			return null;
		return ((Worksheet)((SheetModel)source.source).sheet.model).workbook.rowCache.getNode(index);
	}

	public FlagSet2 state = new FlagSet2();
	public byte mode = 1;
	public int index = -1;
}
