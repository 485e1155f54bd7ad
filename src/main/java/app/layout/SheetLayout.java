/*
 * Builds one Record per column of a defined range from the criteria of that range, and keeps the
 * row list and item cache that go with it. computeLayout finds the range by sheetIndex in the
 * workbook reached through host. It works out a state map for each criteria field, with states
 * from earlier fields flowing into later ones. It then turns the map for rangeIndex into records
 * on the lazily created rows list. appendRange copies chosen rows from that list into another
 * list.
 */
package app.layout;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.NoSuchElementException;

public final class SheetLayout {
	public ElementList2 owner;
	public boolean visible;
	public int depth;
	public final Timeline host;
	/** The slicer cache list this cache stands in (host), as the pivot refresh removes it from there. */
	public final Timeline links;
	public String title;
	public String label;
	public int count;
	public String sheetName;
	public int sheetIndex;
	public ArrayList cells;
	public SortedList rows;
	public ItemList cache;
	public String tableName;
	public String styleId = "{BBE1A952-AA13-448e-AADC-164F8A28A991}";
	public String errorText = null;
	public String tableId = "{2F2917AC-EB37-4324-AD4E-5DD8C200BD13}";
	public int level = 1;
	public int rangeIndex;
	public boolean locked = true;
	public long timestamp;
	public boolean dirty = false;
	/** Whether the slicer cache's selection is shown as its items' state. */
	public boolean selected;

	public final Workbook2 getContext() {
		return (Workbook2) host.owner;
	}

	public final void computeLayout() {
		Workbook2 context = getContext();
		final DefinedName range = FormulaUtil.findRange(sheetIndex, context);
		HashMap rangeMapping = new HashMap();
		SortedList rangeFields = range.getFormats().toList();
		Worksheet sheet = (Worksheet) range.host.host;
		int rfSize = rangeFields.count();
		for (int i = 0; i < rfSize; i++) {
			Criteria field = rangeFields.getEntry(i);
				// Only fields whose criteria is a StringList get a state map, keyed by
				// field.column + 1, which is what rangeIndex is matched against below.
				if (field.criteria != null && field.criteria instanceof StringList) {
					StringList distinct = (StringList) field.criteria;
					int columnId0 = field.column + 1;
					HashMap columnState = (HashMap) rangeMapping.get(columnId0);
					if (columnState == null) {
						rangeMapping.put(columnId0, new HashMap());
						columnState = (HashMap) rangeMapping.get(columnId0);
					}
					if (i > 0) {
						// An earlier field's 1 always makes that column 0 here, even over a value
						// already set. An earlier 3 makes it 1 only when this field has no value
						// for it yet.
						for (int k = 0; k < i; k++) {
							Criteria previousColumnSelection = rangeFields.getEntry(k);
							int columnIdk = previousColumnSelection.column + 1;
							HashMap previousState = (HashMap) rangeMapping.get(columnIdk);
							if (previousState != null) {
								for (Object key : previousState.keySet()) {
									int b = (Integer) previousState.get(key);
									if (columnState.get(key) == null) {
										if (b == 3) {
											columnState.put(key, 1);
										} else if (b == 1) {
											columnState.put(key, 0);
										}
									} else if (b == 1) {
										columnState.put(key, 0);
									}
								}
							}
						}
					}
					int size = distinct.count();
					// Each listed value marks as 3 the first column after startCol whose cell,
					// looked up with that column and startRow + field.column, equals it. A column
					// an earlier field set to 0 is left unchanged.
					for (int s = 0; s < size; s++) {
						Object str = distinct.get(s);
						Worksheet2 selectionCol = sheet.cells;
						int selectionRow = range.startRow + columnId0;
						int startScan = range.startCol;
						int uniqueCol = -1;
						for (int col = startScan + 1; col <= range.endCol; col++) {
							if (selectionCol.getCellOrCreate(col, selectionRow - 1).getValue().equals(str)) {
								uniqueCol = col;
								break;
							}
						}
						if (uniqueCol >= 0) {
							if (columnState.get(uniqueCol) == null || (Integer) columnState.get(uniqueCol) == 1) {
								columnState.put(uniqueCol, 3);
							}
						}
					}
					// Any column still without a state becomes 1, so every map holds an entry for
					// each column from startCol + 1 to endCol and the unboxing below finds no
					// nulls.
					for (int col = range.startCol + 1; col <= range.endCol; col++) {
						if (columnState.get(col) == null) {
							columnState.put(col, 1);
						}
					}
				}
		}
		// With columns 1 to 3, a first field at column 0 whose value sits in column 2 gives {1:1,
		// 2:3, 3:1}. A second field at column 1 then starts from {1:0, 2:1, 3:0}. With rangeIndex
		// 2, columns 1 and 3 end up unchecked and disabled.
		HashMap activeState = (HashMap) rangeMapping.get(rangeIndex);
		if (activeState == null) {
			// With no state for rangeIndex, every column gets a checked, enabled record.
			for (int col = range.startCol + 1; col <= range.endCol; col++) {
				Record cr = new Record(getRows());
				getRows().addItem(cr);
				cr.disabled = false;
				cr.checked = true;
				cr.column = col;
			}
			return;
		}
		for (int col = range.startCol + 1; col <= range.endCol; col++) {
			Record cr = new Record(getRows());
			getRows().addItem(cr);
			cr.column = col;
			// Stage 1 gives unchecked and enabled, 2 checked and disabled, 3 checked and enabled,
			// and anything else, such as 0, unchecked and disabled.
			int stage = (Integer) activeState.get(col);
			if (stage == 1) {
				cr.checked = false;
				cr.disabled = false;
			} else if (stage == 2) {
				cr.checked = true;
				cr.disabled = true;
			} else if (stage == 3) {
				cr.checked = true;
				cr.disabled = false;
			} else {
				cr.checked = false;
				cr.disabled = true;
			}
		}
	}

	public SheetLayout(Timeline host) {
		super();
		this.host = host;
		this.links = host;
		this.count = 0;
		this.visible = true;
		this.level = 1;
		this.locked = true;
	}

	public final void appendRange(boolean includeTop, int rowId, SortedList target, IntList additionalRows) {
		// includeTop only decides whether row rowId is added before or after the additional rows;
		// a negative rowId adds no row.
		if (!includeTop && rowId >= 0) {
			target.addItem(rows.getItem(rowId));
		}
		// Walks the cursor over every index held by additionalRows
		IntList.Cursor cursor = additionalRows.cursor();
		int index = -1;
		while (index + 1 < additionalRows.size) {
			index++;
			if (index >= additionalRows.size) {
				throw new NoSuchElementException("Iteration has no more elements.");
			}
			target.addItem(rows.getItem((Integer) cursor.values.at(index)));
		}
		if (includeTop && rowId >= 0) {
			target.addItem(rows.getItem(rowId));
		}
	}

	public final ItemList getCache() {
		if (cache == null) {
			cache = new ItemList(3, this);
		}
		return cache;
	}

	public final SortedList getRows() {
		// computeLayout calls this for every record, so the list is created on first use and then
		// reused.
		if (rows == null) {
			rows = new SortedList(1, this);
		}
		return rows;
	}

    /** The slicers that show this cache. */
    public ElementList2 shapes;

    /** The workbook whose sheets the cache's slicers stand on (getContext). */
    public final Workbook2 getSheets() {
        return getContext();
    }
}
