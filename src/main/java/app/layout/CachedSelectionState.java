/*
 * Caches a single Row for a cursor so that repeated lookups reuse it instead of building new rows.
 * getRow and findRow rebuild the cache only when the cached node's count differs from the
 * requested run start or layer count. clearCache drops the row, and restoreState rebinds it to a
 * new owner.
 */
package app.layout;

import cursor.Cursor2;

public final class CachedSelectionState extends Cursor2 {
	
	public Row cachedRow;
	public int currentIndex = -1;
	
	public CachedSelectionState(Worksheet2 context, RowSet grid) {
		super(context, grid);
	}

	@Override
	public final Row getRow(final int index){
		currentIndex = index;
		// When the counts match, the row is only advanced to the index rather than rebuilt.
		if (cachedRow == null || (cachedRow.node.getCount() 
				!= grid.table.runStart(index))) {
			final RowSet sheet = this.grid;
			cachedRow = new Row(context, sheet, sheet.table.getRowAt(index),
					false);
		} else cachedRow.node.advance(index);
 		return cachedRow;
	}
	
	@Override
	public final Row findRow(final int layers, final boolean includeNeighbors,
			final boolean includeAll, final boolean useStyleId) {
		if (cachedRow == null || (cachedRow.node.getCount()
				!= layers)) {
			cachedRow = createRow(layers, includeNeighbors,
					includeAll, useStyleId);
		} else {
			// When the layer count matches but matchesRow rejects the cached row, the result is
			// null and the cache is kept.
			if (matchesRow(cachedRow, includeNeighbors, includeAll)) {
				return cachedRow;
			} else {
				return null;
			}
		}
		return cachedRow;
	}
	
	@Override
	public final void clearCache(){
		this.cachedRow = null;
	}
	
	@Override
	public final void restoreState(final SlotTable2 context){
		if (this.cachedRow != null) {
			this.cachedRow.node.setOwner(context);
		}
	}
	
	@Override
	public final int getCurrentIndex(){
		return currentIndex;
	}
	
	@Override
	public final void setCurrentIndex(final int index){
		this.currentIndex = index;
	}
}
