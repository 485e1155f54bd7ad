/*
 * Holds one pivot table's settings, field lists and laid-out bounds, and keeps them in step with
 * its data source and the worksheet. refresh reloads the source and, when it changed, stores data
 * field names (refreshItems), rebuilds the field list (syncFields) and maps the names back
 * (pruneFields). It then re-matches the items of the source fields to the new source columns,
 * drops filter and row-item conditions that point past the new items, rebuilds timelines bound to
 * the same cache and refreshes sibling tables. updateLayout and buildLayout run a CalendarBuilder
 * over the cache, and the bounds getters call updateLayout first whenever layoutReady is false.
 * Several final fields alias one object: pivotModel, layout, styleRecord and styles, and likewise
 * sheet, source and owner.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.chart2.AxisRenderer;
import app.chart3.ChartHelper;
import app.collections.Entry;
import app.collections.SortedTable;
import app.format.NumberText;
import app.util.ListUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public final class SheetModel {

	public int pageFields;
	public boolean sortItems;
	public boolean mergeLabels;
	public boolean showHeaders;
	public String tableName;
	public String tableRef;
	public String sourceName;
	public int dataRows;
	public int dataCols;
	public int dataFieldCount;
	public String rowAxisName;
	public String columnAxisName;
	public ArrayList rowFields;
	public ArrayList colFields;
	public ArrayList pageFieldList;
	public ArrayList cacheRecords;
	public EncodedRecord dataSource;
	public int headerOptions;
	public AxisLevel dataField;
	/**
	 * Rows of the laid-out table, one int[] per position counted from firstColumn. Element 0 holds
	 * the item index that collectIndices matches, and the elements from 4 on hold the per-level
	 * item indices that findMatchingIndex compares.
	 */
	public ArrayList itemIndexMap;
	/**
	 * Cleared together with columnGrid and cacheDefinition when buildLayout catches an exception.
	 */
	public int[][] rowGrid;
	public ArrayList filterList;
	public int[][] columnGrid;
	public int startRow;
	public int endRow;
	public int startCol;
	public int endCol;
	public int firstRow;
	public NodeList2 rowItemSet;
	/**
	 * Offset into itemIndexMap: entry j stands for position firstColumn + j. getDataBounds takes
	 * its first row from it, and getCompactBounds ends its rows one before it.
	 */
	public int firstColumn;
	public AxisLevel hiddenField;
	/**
	 * getDataBounds stops one column short of this value when the axis 1 list (underlineFont)
	 * holds fields, and getCompactBounds starts its columns here.
	 */
	public int lastColumn;
	/**
	 * May hold null, a style name, a style index or a CollectionHolder; getStyleInfo and
	 * getStyleName branch on which of these it is.
	 */
	public Object styleId;
	public String formatName;
	public String dataCaption;
	public boolean showColTotals;
	public boolean showRowTotals;
	public int pageOffset;
	public boolean isEmpty;
	public int outlineLevel = -1;
	public int sortIndex = -1;
	public boolean autoFormat = true;
	public boolean updateOnOpen = true;
	public boolean showDrill = false;
	public boolean showZeros = false;
	public int rowStyleIndex = 1;
	public boolean allowDrill = true;
	public boolean autoRefresh = true;
	public boolean showRowGrand = true;
	public boolean showColGrand = true;
	public boolean enableEdit = false;
	public boolean refreshOnLoad = false;
	public boolean preserveFormat = false;
	public boolean compactForm = false;
	public boolean hasHiddenItems = false;
	public ItemIndexer cacheDefinition = null;
	/**
	 * Set by setStyleName and cleared by applyStyle on the owner of rowInfo.
	 */
	public boolean dirtyFlag = true;
	/**
	 * Set once buildLayout has written a non-empty layout.
	 */
	public boolean layoutApplied = false;
	public boolean hideEmpty = true;
	/**
	 * Set at the end of refresh. refreshSiblings skips tables that have it, so a chain of sibling
	 * refreshes does not call back into a table already refreshed.
	 */
	public boolean layoutDone = false;
	/**
	 * Builder reused by buildLayout and created on demand. refresh, applyStyle,
	 * setShowFieldHeaders and removeField set it to null, so the next build starts from a new one.
	 */
	public CalendarBuilder cachedLayout = null;
	/**
	 * isCompactColumns reads bit 0x01 and isCompactRows reads bit 0x02. The default 19 is binary
	 * 10011, so both report true until the value changes.
	 */
	public byte optionBits = 19;
	public final RowList sheet;
	/**
	 * When false, getDataBounds and getCompactBounds call updateLayout before they read the
	 * bounds. applyStyle sets it false, and so does a page selection that refresh moves.
	 */
	public boolean layoutReady;
	public final ConfigHolder rowInfo;
	public final StyleRecord2 pivotModel;
	/** the table's fields by axis (pivotModel), as the save reads them */
	public final StyleRecord2 layout;
	/** the same (pivotModel), as the view record writer reads it */
	public final StyleRecord2 styleRecord;
	public final ViewSettings pivotOptions;
	public StyleInfo styleInfo;
	/**
	 * findLength supplies the flags word whose bit 0x100 isShowFieldHeaders reads;
	 * setShowFieldHeaders writes that word into the eight-byte block that starts 0x00 0x02.
	 */
	public final BlockList flagsWord;
	public boolean cacheReady;
	public boolean viewReady;
	/**
	 * Filters whose item indices refresh re-maps to the new item positions, dropping them once
	 * they refer to missing fields or items. refreshItems and pruneFields store and resolve their
	 * data field names.
	 */
	public final ItemIndexer pivotFilters;
	public final KeyedTable pivotPages;
	// Where the laid-out table puts its first header row and its first data row and column; the
	// layout builder sets them each time it lays the table out.
	public int firstHeaderRow;
	public int firstDataRow;
	public int firstDataCol;
	public boolean hasCustomLayout;
	public boolean dataInColumns;
	public boolean hideValuesRow;
	public ArrayList header;
	/** The pivot table list of the sheet, whose owner is the worksheet. */
	public final RowList source;
	/** Rows, columns and cells the last layout added, dropped once the layout is written. */
	public ArrayList growRows;
	public ArrayList growCols;
	public ArrayList growMatrix;
	/** Whether the table shows column totals, as its definition record gives it. */
	public boolean showColumnTotals;

	public final boolean showColumnGrandTotals() {
		return this.showColGrand;
	}

	public final boolean showRowGrandTotals() {
		return this.showRowGrand;
	}

	/**
	 * Reads the bounds after bringing the layout up to date. Rows run from firstColumn to endRow,
	 * or stay on firstColumn alone when the axis 1 list (underlineFont) is empty. Columns run from
	 * startCol to lastColumn, one less when that list is not empty. Example: firstColumn 5, endRow
	 * 20, startCol 2 and lastColumn 8 with one axis 1 field give rows 5 to 20 and columns 2 to 7.
	 */
	public final CellRange2 getDataBounds() {
		CellRange2 range;

		if (!this.layoutReady)
			this.updateLayout();

		range = new CellRange2();
		range.minRow = this.firstColumn;

		if (this.pivotModel.underlineFont.size() == 0)
			range.maxRow = this.firstColumn;
		else
			range.maxRow = this.endRow;

		range.minColumn = this.startCol;

		if (this.pivotModel.underlineFont.size() == 0)
			range.maxColumn = this.lastColumn;
		else
			range.maxColumn = this.lastColumn - 1;

		return range;
	}

	/**
	 * Prefers the first cached record when cacheRecords is set, reading four little-endian 16-bit
	 * values from it. Offset 4 gives the first row, 6 the last row, 8 the first column and 12 the
	 * last column; the two bytes at offset 10 are not read. Without records it falls back to
	 * startRow, endRow, startCol and endCol. A non-null list must hold at least one record, or
	 * get(0) throws.
	 */
	public final CellRange2 getCachedBounds() {
		CellRange2 range = new CellRange2();
		ArrayList list = this.cacheRecords;

		if ((list != null ? 1 : 0) == 0) {
			range.minRow = this.startRow;
			range.minColumn = this.startCol;
			range.maxRow = this.endRow;
			range.maxColumn = this.endCol;
		} else {
			byte[] rec = (byte[]) list.get(0);
			// The mask keeps each value in 0 to 65535. For example, bytes 0x0A 0x00 at offset 4
			// give first row 10.
			range.minRow = LittleEndian.readUnsignedShort(4, rec) & 0xffff;
			range.maxRow = LittleEndian.readUnsignedShort(6, rec) & 0xffff;
			range.minColumn = LittleEndian.readUnsignedShort(8, rec) & 0xffff;
			range.maxColumn = LittleEndian.readUnsignedShort(12, rec) & 0xffff;
		}

		return range;
	}

	/**
	 * Refreshes every other pivot table of the workbook that shares this data source.
	 */
	public final void refreshSiblings() {
		// The sheet list's owner is cast to Worksheet, and every sheet of its workbook is visited.
		// A table counts as a sibling only when it holds the very same dataSource object, compared
		// with ==.
		Workbook2 book = ((Worksheet) this.sheet.owner).workbook;
		int i = 0, count = book.count();

		while (i < count) {
			RowList charts = book.getSheet(i).getPivotList();
			int j = 0, t = charts.count();

			while (j < t) {
				SheetModel pivot = charts.getRow(j);

				// refresh sets layoutDone before it calls back here. Skipping this table and every
				// table with that flag set therefore keeps the refreshes from calling each other
				// endlessly.
				if (pivot != this && pivot.dataSource == this.dataSource && !pivot.layoutDone)
					pivot.refresh();

				j = j + 1;
			}

			i = i + 1;
		}
	}

	/**
	 * Maps the stored data field names of all filters back to data field indices.
	 */
	public final void pruneFields() {
		ArrayList fields = null;
		ItemIndexer filters;
		int cindex, i, j, size, size1;

		// getRowItems creates the row item list on first use, so a table without one counts 0 here
		// rather than failing.
		size1 = this.getRowItems().count();

		// With no row items and no filters, the method returns at once.
		if (size1 < 1 && this.pivotFilters.count() < 1)
			return;

		// The highest valid data field index. With no data fields it is -1, so resolveItems turns
		// every stored name into -1 and removes it.
		cindex = this.pivotModel.strikeFont.size() - 1;

		i = 0;

		// Runs inside refresh after syncFields, with the names that refreshItems stored from the
		// old data fields. Row items are handled first, then the filters.
		while (i < size1) {
			fields = this.getRowItems().getNodeRecord(i).entries;
			j = 0;

			while (j < fields.size()) {
				FlagSet2 f = (FlagSet2) fields.get(j);
				this.resolveItems(f, cindex);
				j = j + 1;
			}

			i = i + 1;
		}

		filters = this.pivotFilters;
		size1 = filters.count();
		fields = new ArrayList();
		i = 0;

		while (i < size1) {
			FlagSet2 f = filters.item(i).state;
			this.resolveItems(f, cindex);
			i = i + 1;
		}
	}

	/**
	 * Reloads the data source and brings fields, items, filters, row items and timelines in line
	 * with it, then refreshes sibling tables. It throws ErrorCodeException with code 0x13 unless
	 * the source type and the parent's reference type are both 1. The first check runs before the
	 * source is touched; the second runs after the parent update, clear and reset.
	 */
	public final void refresh() {
		// The cached builder is dropped at once, so even a refresh that throws below leaves the
		// next buildLayout to start from a new builder.
		this.cachedLayout = null;

		if (this.dataSource == null || this.dataSource.getSourceType() != 1)
			throw new ErrorCodeException("this data source is not supported.", 0x13);

		// The parent range is updated before the source is cleared and reset. The reference type
		// is checked only after that update.
		this.dataSource.visible = true;
		((StartCommand) this.dataSource.parent).update();
		this.dataSource.clear();
		this.dataSource.reset();

		if (((StartCommand) this.dataSource.parent).getReferenceType() != 1)
			throw new ErrorCodeException("this name or range is not supported.", 0x13);

		StartCommand range = (StartCommand) this.dataSource.parent;
		CellRange current = range.getRange();
		StyleRecord2 pivot = this.pivotModel;

		// Leaving this block early skips refreshItems, syncFields and pruneFields. That happens
		// when no earlier range is recorded or the earlier range covers the same area, the field
		// count equals the source children plus the items setItems put into list1, and the source
		// is not marked saved. Example: 4 fields, 3 children and 1 extra item with saved false
		// skip the rebuild; 5 fields would not.
		label3: {
			if (current != null) {
				CellRange target = range.previousRange;
				ArrayList list1 = new ArrayList();

				if (this.dataSource.children != null)
					this.dataSource.setItems(list1);

				if (target == null || range.getRange().area.isSameAs(target.area)) {
					int offset = pivot.boldFont.size();
					int childrenSize = this.dataSource.count();

					if (offset == list1.size() + childrenSize && !this.dataSource.saved)
						break label3;
				}

				// The order is required. Names are stored while the old data field indices still
				// apply, syncFields then replaces the field list, and pruneFields maps the names
				// back to the new indices.
				this.refreshItems();
				CellRange2 area = range.getRange().area;
				this.syncFields();
				this.pruneFields();
			}
		}

		ItemIndexer filters = this.pivotFilters;

		if (this.dataSource != null) {
			// the source fields may have changed:
			for (int k = 0; k < this.dataSource.children.size(); k++) {
				AxisLevel key = pivot.boldFont.getChild(k);

				// A snapshot of the items before they are rebuilt, taken only when filters exist.
				// The filter re-mapping below looks up old items in it, and it is cleared after
				// that.
				if (filters.count() > 0)
					key.savedItems = (ArrayList) ((ArrayList) key.items.entries).clone();

				if (key.isCalculated())
					continue;

				// Grouped fields whose grouping names a base field (firstRow other than -1) are
				// handled here, and none of them reaches the item matching below.
				if (key.getGrouping() != null && key.getGrouping().firstRow != -1) {
					Column column = (Column) this.dataSource.children.get(k);
					Column baseColumn = (Column) this.dataSource.children.get(key.getGrouping().firstRow);

					// A marked column whose base holds one null item is removed together with its
					// field. k steps back because the removal shifts the next column into position
					// k.
					if (column.marked && baseColumn.items.size() == 1
							&& ((Binding) baseColumn.items.get(0)).value == null) {
						this.dataSource.children.remove(column);
						this.removeField(key);
						k--;
					} else if (baseColumn.items.size() == 1 && ((Binding) baseColumn.items.get(0)).value == null) {
						Column own = key.column;

						if (own != null && own.link != null)
							own.link = null;

						CellList items = new CellList(key);
						key.setItems(items);
						CellState state = new CellState(items);
						items.add(state);
						state.index = 0;
						baseColumn.link = null;
						key.column = (Column) this.dataSource.children.get(k);
					} else if (key.getGrouping().memberIndices != null
							&& baseColumn.items.size() != key.getGrouping().memberIndices.size()) {
						int size = baseColumn.items.size();
						ArrayList members = key.getGrouping().memberIndices;
						key.getGrouping().memberIndices = new ArrayList<>();

						for (int j = 0; j < members.size(); j++) {
							int value;

							if (members.get(j) instanceof Integer)
								value = (Integer) members.get(j);
							else
								value = ValueFormat.parseInt((String) members.get(j));

							if (value < size && !key.getGrouping().memberIndices.contains(value))
								ListUtil.add(value, key.getGrouping().memberIndices);
						}

						if (size > key.getGrouping().memberIndices.size()) {
							for (int j = 0; j < members.size(); j++) {
								int value;

								if (members.get(j) instanceof Integer)
									value = (Integer) members.get(j);
								else
									value = ValueFormat.parseInt((String) members.get(j));

								if (value < size && key.getGrouping().memberIndices.contains(value)) {
									ListUtil.add(value, key.getGrouping().memberIndices);

									if (size == key.getGrouping().memberIndices.size())
										break;
								}
							}
						}
					}
					// Grouped fields skip the item re-matching below, whichever branch ran.
					continue;
				}

				// remember the selected page item so that it can be found again:
				Object order1;
				int k7;
				short selected;

				if (key.axis == 4 && (selected = key.getSelectedIndex()) >= 0 && selected < key.items.count()) {
					order1 = key.items.get(selected).getValue();
					k7 = 1;
				} else {
					order1 = null;
					k7 = 0;
				}

				// Each old item's value is stored in its value field before key.column is
				// replaced, so the comparisons below work from that stored value.
				int itemCount = key.items.count();

				if (itemCount > 0) {
					for (int j = 0; j < itemCount; j++) {
						CellState state = key.items.get(j);
						state.value = state.getValue();
					}
				}

				// Shallow copy of the old items: the list is new but the item objects are shared,
				// so their stored values stay usable after the entries are cleared.
				ArrayList string2 = (ArrayList) ((ArrayList) key.items.entries).clone();
				key.column = (Column) this.dataSource.children.get(k);
				CellList string1 = key.items;

				// A field on axis 0 with no items has nothing to re-match and is skipped. A field
				// on any other axis goes on even with no items.
				if (!(string1 != null && string1.count() > 0 || key.axis != 0))
					continue;

				// Maps each non-null source value to its position in the new column, and a
				// repeated value keeps its last position. blank ends up as the position of the
				// last null value, or -1 when there is none.
				HashMap key2 = new HashMap<>();
				ArrayList string3 = key.column.items;

				if (string3 == null)
					continue;

				int size = string3.size();
				int blank = -1;

				for (int j = 0; j < size; j++) {
					Object key4 = ((Binding) key.column.items.get(j)).value;

					if (key4 != null)
						key2.put(key4, j);
					else
						blank = j;
				}

				((ArrayList) key.items.entries).clear();
				int chk;

				if (key2.size() > 0) {
					HashMap key5 = new HashMap<>();
					int keepOrder;

					// Without manual sort, old items whose value has left the source are dropped,
					// and a null-valued old item stays only if the source still has a blank.
					// keepOrder is set if any old item, dropped or not, carries flag 16; new items
					// then take their append position as index.
					if (!key.isManualSort()) {
						boolean b = blank != -1;
						keepOrder = 0;

						for (int j = 0; j < string2.size(); j++) {
							CellState key6 = (CellState) string2.get(j);

							if (key6.hasFlags(16))
								keepOrder = 1;

							Object value = key6.value;

							if (value == null ? !b : !key2.containsKey(value)) {
								string2.remove(j);
								j--;
							}
						}
					} else {
						keepOrder = 0;
					}

					// key7 maps each old value to its first position in the remaining old list,
					// and oldBlank holds the last null-valued position. copyItemValues uses both
					// to carry flags and names over.
					HashMap key7 = new HashMap<>();
					int size1 = string2.size();
					int oldBlank = -1;

					for (int j = 0; j < size1; j++) {
						CellState key8 = (CellState) string2.get(j);
						Object long7 = key8.value;

						if (long7 == null)
							oldBlank = j;
						else if (!key7.containsKey(long7))
							key7.put(key8.value, j);
					}

					// key2 is emptied as positions are consumed, so string4 keeps an untouched
					// copy for computeIndex.
					HashMap string4 = (HashMap) key2.clone();
					// The source positions decide the order in which items are created: ascending
					// when sortItems is set, otherwise in HashMap order.
					ArrayList coll = new ArrayList<>(key2.values());

					if (this.sortItems)
						Collections.sort(coll);

					chk = 0;

					// For each position, the matching value is found by a linear scan of key2 and
					// then removed, so this part grows with the square of the number of distinct
					// values. An item is added only while the field has fewer items than the
					// source column has rows.
					for (Integer position : (ArrayList<Integer>) coll) {
						int target = position;
						Iterator iterator = key2.keySet().iterator();

						while (true) {
							boolean hasNext = iterator.hasNext();
							Entry enty;

							if (hasNext) {
								Object entryKey = iterator.next();
								enty = new Entry<>(entryKey, key2.get(entryKey));
							} else {
								enty = null;
							}

							if (!hasNext)
								break;

							if (((Integer) (enty != null ? enty.value : null)).intValue() != target)
								continue;

							key2.remove(enty != null ? enty.key : null);

							if (key.items.count() < size) {
								CellState state = new CellState(key.items);

								if (key.axis == 4 && key.hideNewItems)
									state.setFlag(1, true);

								key.items.add(state);
								int index;

								if (keepOrder != 0)
									index = key.items.count() - 1;
								else
									index = computeIndex(key, string2, key5, string4, blank);

								// With no blank in the source, the new item just takes its index.
								// Otherwise a blank item is added at most once, and chk records
								// that it was.
								if (blank == -1) {
									state.index = index;
								} else if (key.items.count() == blank + 1 && chk == 0) {
									// the blank item goes right after this one:
									state.index = index;
									CellState state2 = new CellState(key.items);

									if (key.axis == 4 && key.hideNewItems)
										state2.setFlag(1, true);

									key.items.add(state2);
									state2.index = keepOrder != 0 ? key.items.count() - 1
											: computeIndex(key, string2, key5, string4, blank);
									copyItemValues(string2, state2, key7, oldBlank);
									chk = 1;
								} else {
									state.index = index;
									int last = key.items.count() - 1;

									// Otherwise a blank item is added when the old list held a
									// null value at the new item's position. It goes in front when
									// the new item is the only one so far and has a value, and at
									// the end otherwise.
									if (chk == 0 && last < string2.size() && ((CellState) string2.get(last)).value == null) {
										CellState state3 = new CellState(key.items);

										if (key.axis == 4 && key.hideNewItems)
											state3.setFlag(1, true);

										if (last == 0 && key.items.get(0).getValue() != null)
											((ArrayList) key.items.entries).add(0, state3);
										else
											key.items.add(state3);

										state3.index = keepOrder != 0 ? key.items.count() - 1
												: computeIndex(key, string2, key5, string4, blank);
										copyItemValues(string2, state3, key7, oldBlank);
										chk = 1;
									}
								}

								copyItemValues(string2, state, key7, oldBlank);
							}

							break;
						}
					}
				} else {
					chk = 0;
				}

				// If the source has a blank that no step above turned into an item, a blank item
				// with index blank is placed where the first old null-valued item without flag 16
				// stood. It goes at the end when there is no such item or that position is past
				// the current items. It takes its flags and name from the last null-valued old
				// item.
				if (key.column.containsBlank() && chk == 0 && blank < size) {
					CellState state = new CellState(key.items);
					state.index = blank;
					int oldSize = string2.size();
					int position = 0;

					while (true) {
						if (position >= oldSize) {
							position = -1;
							break;
						}

						Object object = string2.get(position);

						if (object != null) {
							CellState state6 = (CellState) object;

							if (state6.getValue() == null && !state6.hasFlags(16))
								break;
						}

						position++;
					}

					if (position != -1 && position < key.items.count())
						((ArrayList) key.items.entries).add(position, state);
					else
						key.items.add(state);

					for (CellState state5 : (ArrayList<CellState>) string2) {
						if (state5.getValue() == null) {
							state.flags = state5.flags;
							state.name = state5.name;
						}
					}
				}

				// a single item is never hidden:
				if (key.items.count() == 1 && key.items.get(0).hasFlags(1))
					key.items.get(0).setFlag(1, false);

				// Looks for the remembered page item among the new items, writes its position into
				// the page selection and marks the owner's layout stale. A Double remembered value
				// also matches an Integer item of the same amount, so 3.0 matches 3. With a null
				// remembered value the loop ends at the first item: it takes that item's position
				// if its value is null too, else 32765.
				if (k7 != 0) {
					double number = 0.0;
					int j = 0;
					boolean equal = false;

					while (j < key.items.count()) {
						CellState enty2 = key.items.get(j);

						if (order1 instanceof Double) {
							if (enty2.getValue() instanceof Integer)
								number = ((Integer) enty2.getValue()).intValue();

							equal = enty2.getValue() instanceof Integer && order1.equals(number);
						}

						short index;

						if (order1 != null && (equal || order1.equals(enty2.getValue()))
								|| order1 == null && enty2.getValue() == null) {
							index = (short) j;
						} else {
							if (order1 != null || enty2.getValue() == null) {
								j++;
								continue;
							}

							index = 32765;
						}

						PageSelection selection = key.sourceField.selection;

						if (selection != null) {
							selection.index = index;
							key.fieldList.owner.layoutReady = false;
						}

						break;
					}

					// A selection that still points past the end of the items is reset to 0.
					if (key.getSelectedIndex() >= key.items.count()) {
						PageSelection selection = key.sourceField.selection;

						if (selection != null) {
							selection.index = 0;
							key.fieldList.owner.layoutReady = false;
						}
					}
				}
			}
		}

		// The fields in the axis 1, axis 2 and axis 4 lists (underlineFont, italicFont,
		// symbolFont) each get a shallow copy of the item list of the field their fieldIndex
		// points to. Fields with fieldIndex -2 or 65534 are skipped.
		for (AxisLevel level : (ArrayList<AxisLevel>) pivot.underlineFont.children) {
			int index = level.sourceField.fieldIndex;

			if (index != -2 && index != 65534)
				level.items.entries = (ArrayList) ((ArrayList) pivot.boldFont.getChild(index).items.entries).clone();
		}

		for (AxisLevel level : (ArrayList<AxisLevel>) pivot.italicFont.children) {
			int index = level.sourceField.fieldIndex;

			if (index != -2 && index != 65534)
				level.items.entries = (ArrayList) ((ArrayList) pivot.boldFont.getChild(index).items.entries).clone();
		}

		for (AxisLevel level : (ArrayList<AxisLevel>) pivot.symbolFont.children) {
			int index = level.sourceField.fieldIndex;

			if (index != -2 && index != 65534)
				level.items.entries = (ArrayList) ((ArrayList) pivot.boldFont.getChild(index).items.entries).clone();
		}

		ShapeNodeList list = pivot.strikeFont;

		// The data field placeholder gets one item per data field, in order, and each item's host
		// is that data field.
		if (this.dataField != null) {
			((ArrayList) this.dataField.items.entries).clear();

			for (int i = 0; i < list.children.size(); i++) {
				AxisLevel level = (AxisLevel) list.children.get(i);
				CellList items = this.dataField.items;
				CellState state = new CellState(items);
				items.add(state);
				state.index = i;
				state.host = level;
			}
		}

		new ArrayList<>();

		// map the filter item indices to the new item positions:
		for (int i = 0; i < filters.count(); i++) {
			CursorState state = filters.item(i);

			for (int j = 0; j < state.state.tabStops.size(); j++) {
				StyleFlags2 v = (StyleFlags2) state.state.tabStops.get(j);

				if (v != null && (v.getLevel() & 0xffff) != 65534) {
					ArrayList v2 = v.indices;

					for (int k = 0; k < v2.size(); k++) {
						int itemIndex = (Integer) v2.get(k);
						int level = v.getLevel() & 0xffff;
						ArrayList saved = pivot.boldFont.getChild(level).savedItems;
						int found;

						// Looks up the old item behind the index in savedItems and searches the
						// new items for an equal value, or for one whose value is null like the
						// old one. The index is replaced by the position found, or removed when
						// there is none. Example: old items A, B, C and new items C, A turn
						// indices 1 and 2 into just 0.
						search: {
							if (itemIndex < saved.size()) {
								CellState old = (CellState) saved.get(itemIndex);
								CellList times = pivot.boldFont.getChild(level).items;
								int size = times.count();

								for (found = 0; found < size; found++) {
									CellState item = times.get(found);

									if (item.getValue() != null && item.getValue().equals(old.getValue())
											|| item.getValue() == old.getValue())
										break search;
								}
							}

							found = -1;
						}

						if (found == -1) {
							v2.remove(k);
							k--;
						} else {
							v2.set(k, found);
						}
					}
				}
			}
		}

		int fieldCount = pivot.boldFont.size();

		// The snapshots are dropped once all filters have been re-mapped.
		for (int i = 0; i < fieldCount; i++)
			pivot.boldFont.getChild(i).savedItems = null;

		// drop filters that refer to fields or items which no longer exist:
		int filterCount = filters.count();
		ArrayList list4 = new ArrayList<>();

		// A filter passes on level 255 or on a valid field index. Each condition level must be
		// 65534 or a valid field index, and its item indices must not pass the last row of that
		// field's column, or the last data field for 65534. Invalid filters are gathered first and
		// removed after the loop, so removing them does not shift the filters still being checked.
		for (int i = 0; i < filterCount; i++) {
			CursorState list5 = filters.item(i);
			int level = list5.state.level & 0xff;

			invalid: {
				if (level == 255 || level < pivot.boldFont.size()) {
					if (list5.state.tabStops.size() > 0) {
						for (int j = 0; j < list5.state.tabStops.size(); j++) {
							StyleFlags2 hEntry2 = (StyleFlags2) list5.state.tabStops.get(j);

							if (hEntry2 != null) {
								int index = hEntry2.getLevel() & 0xffff;

								if (index != 65534 && index >= pivot.boldFont.size())
									break invalid;

								if (index != 65534 && pivot.boldFont.getChild(index).column != null
										&& pivot.boldFont.getChild(index).column.items != null) {
									ArrayList list8 = hEntry2.indices;
									int last = pivot.boldFont.getChild(index).column.items.size() - 1;

									for (int k = 0; k < list8.size(); k++) {
										if (((Integer) list8.get(k)).intValue() > last)
											break invalid;
									}
								}

								if (index == 65534) {
									ArrayList list7 = hEntry2.indices;
									int last = list.size() - 1;

									for (int k = 0; k < list7.size(); k++) {
										if (((Integer) list7.get(k)).intValue() > last)
											break invalid;
									}
								}
							}
						}
					}

					continue;
				}
			}

			ListUtil.add(filters.item(i), list4);
		}

		for (CursorState state : (ArrayList<CursorState>) list4)
			filters.items.remove(state);

		// row and column items may only refer to existing items:
		for (int i = 0; i < this.getRowItems().count(); i++) {
			ArrayList entries = this.getRowItems().getNodeRecord(i).entries;

			for (int j = 0; j < entries.size(); j++) {
				ArrayList conditions = ((FlagSet2) entries.get(j)).tabStops;

				for (int k = 0; k < conditions.size(); k++) {
					StyleFlags2 rec2 = (StyleFlags2) conditions.get(k);
					int index = rec2.getLevel() & 0xffff;
					boolean remove;

					// An index at or past the item count is dropped. A condition goes when no
					// index remains, when its field index is past the field list, or when its
					// field has no column or an empty one. Empty entries and then empty row items
					// are removed as well, and each loop steps back one after a removal.
					check: {
						int size;

						if (index == 65534) {
							size = list.size();
						} else {
							if (index >= pivot.boldFont.size()) {
								remove = true;
								break check;
							}

							if (pivot.boldFont.getChild(index).column != null)
								size = pivot.boldFont.getChild(index).column.items.size();
							else
								size = -1;
						}

						if (size != -1 && size != 0) {
							ArrayList indices = rec2.indices;

							for (int m = 0; m < indices.size(); m++) {
								if (((Integer) indices.get(m)).intValue() >= size) {
									indices.remove(m);
									m--;
								}
							}

							remove = indices.size() == 0;
						} else {
							remove = true;
						}
					}

					if (remove) {
						conditions.remove(k);
						k--;
					}
				}

				if (conditions.size() == 0) {
					entries.remove(j);
					j--;
				}
			}

			if (entries.size() == 0) {
				this.getRowItems().removeAt(i);
				i--;
			}
		}

		// rebuild the timelines that are bound to this cache:
		Timeline datavals = ((Worksheet) this.sheet.owner).workbook.getTimelines();

		for (int i = 0; i < datavals.count(); i++) {
			SheetLayout rec5 = datavals.getLayout(i);
			EncodedRecord source = this.dataSource;

			if (source == null)
				continue;

			// Only timelines whose timestamp, read as unsigned 32 bits, equals the source's
			// cacheId are rebuilt; a cacheId of -1 matches none.
			int cacheId = source.cacheId;

			if (-1 == cacheId || (rec5.timestamp & 0xffffffffL) != cacheId)
				continue;

			ArrayList rec6 = rec5.getRows().getItems();
			int size = rec5.getCache().count();
			CellList hEntry;

			// The items come from the first cache entry whose sheet holds a table named
			// selectedName (both upper-cased) that has a field named tableName, ignoring case.
			// Otherwise hEntry stays null.
			find: {
				if (size != 0) {
					for (int j = 0; j < size; j++) {
						SelectionTracker rec7 = rec5.getCache().getEntry(j);
						Worksheet sh = ((SheetLayout) rec5.getCache().owner).getSheets().findSheet(rec7.selectedIndex);

						if (sh != null) {
							ItemList5 tl = sh.getSheetCharts();
							String test = rec7.selectedName;
							SheetModel pivot2;

							lookup: {
								if (test != null) {
									String upper = test.toUpperCase();

									for (int k = 0; k < tl.count(); k++) {
										pivot2 = (SheetModel) tl.items.get(k);
										String name2 = pivot2.pivotModel.fontName;

										if (name2 != null && name2.toUpperCase().equals(upper))
											break lookup;
									}
								}

								pivot2 = null;
							}

							if (pivot2 != null) {
								AxisLevel field = pivot2.pivotModel.boldFont.findChildIgnoreCase(rec5.tableName);

								if (field != null) {
									hEntry = field.items;
									break find;
								}
							}
						}
					}
				}

				hEntry = null;
			}

			boolean recrec;

			// The non-null row values are sorted by MixedTypeComparator. The null row, if any,
			// comes first, or last when count is 0.
			if (rec6 != null && hEntry != null) {
				HashMap string = new HashMap<>();
				boolean blankLast = rec5.count == 0;
				SortedTable treeRoot = new SortedTable<>(new MixedTypeComparator(string, blankLast));
				int i11 = -1;

				for (int j = 0; j < rec6.size(); j++) {
					Object oLabel = ((Binding) rec6.get(j)).value;

					if (oLabel != null)
						treeRoot.put(oLabel, j);
					else
						i11 = j;
				}

				ArrayList list2 = new ArrayList<>();

				if (!blankLast && i11 >= 0)
					ListUtil.add(rec6.get(i11), list2);

				Iterator iterator = treeRoot.values().iterator();

				while (true) {
					SortedTable.Values.ValueIterator iter = (SortedTable.Values.ValueIterator) iterator;

					if (!iter.hasNext())
						break;

					ListUtil.add(rec6.get((Integer) iter.next()), list2);
				}

				if (blankLast && i11 >= 0)
					ListUtil.add(rec6.get(i11), list2);

				rec5.rows = new SortedList(1, rec5);

				for (int j = 0; j < list2.size(); j++) {
					Binding key2 = (Binding) list2.get(j);
					Record srec = new Record(rec5.getRows());
					srec.visible = key2.visible;
					Object key = key2.value;
					String string2;

					// Each row value becomes a string so it can be matched against the table
					// field's items, which are compared through ListUtil.stringOf. A Long is
					// masked to its low 32 bits first.
					if (key == null)
						string2 = null;
					else if (key instanceof Byte)
						string2 = ValueFormat.formatByte((Byte) key);
					else if (key instanceof Double)
						string2 = NumberText.formatNumber((double) (Double) key);
					else if (key instanceof Float)
						string2 = NumberText.formatNumber((float) (Float) key);
					else if (key instanceof Integer)
						string2 = ValueFormat.formatInt((Integer) key);
					else if (key instanceof Short)
						string2 = ValueFormat.formatShort((Short) key);
					else if (key instanceof Long)
						string2 = ValueFormat.formatLong((Long) key & 0xffffffffL);
					else
						string2 = ListUtil.stringOf(key);

					int k = 0;
					CellState row;

					while (true) {
						if (k >= hEntry.count()) {
							row = null;
							break;
						}

						Object value = hEntry.get(k).getValue();

						if (value == null ? string2 == null : ListUtil.stringOf(value).equals(string2)) {
							row = hEntry.get(k);
							break;
						}

						k++;
					}

					// A matched item gives the row its index and marks it selected unless the item
					// carries flag 1. Unmatched rows keep their defaults.
					if (row != null) {
						srec.itemIndex = row.index;
						srec.selected = !row.hasFlags(1);
					}

					rec5.rows.add(srec);
				}

				recrec = false;
			} else {
				// the timeline lost its source; remove it with its shapes:
				int j = 0;

				while (true) {
					Timeline links = rec5.links;

					if (j >= links.count())
						break;

					SheetLayout linked = links.getLayout(j);

					if (linked == rec5) {
						if (linked.shapes == null)
							linked.shapes = new ElementList2();

						if (linked.shapes.count() != 0) {
							for (Worksheet drawing : (Iterable<Worksheet>) linked.getSheets()) {
								while (linked.shapes.count() > 0) {
									ElementList2 positions = drawing.getRowOutline();
									SlicerStyle flag5 = linked.shapes.getItemAt(0);

									for (int k = 0; k < positions.count(); k++) {
										if (positions.getItemAt(k) == flag5) {
											positions.items.remove(k);
											k--;
										}
									}

									ElementList2 shapes = linked.shapes;
									SlicerStyle first = shapes.getItemAt(0);

									for (int k = 0; k < shapes.count(); k++) {
										if (shapes.getItemAt(k) == first) {
											shapes.items.remove(k);
											k--;
										}
									}
								}
							}

							linked.shapes.clear();
						}

						links.removeAt(j);
						j--;
					}

					j++;
				}

				recrec = true;
			}

			// After a removal the loop visits index i again.
			if (recrec)
				i--;
		}

		// Set before refreshSiblings, so the siblings refreshed from here skip this table.
		this.layoutDone = true;
		this.refreshSiblings();
	}

	/**
	 * Stores a1 as rowInfo's scale, derives flags and field levels from it, marks the layout stale
	 * and clears the owner's dirtyFlag. Scale 1 clears flag 0x01f0 and any other scale sets
	 * 0x03f0; scales 2 to 11 also set bit 0x04 of defaultSize. Levels become -96 for 2, 4, 7, 10
	 * and 11, 32 for 3, 5, 6, 8 and 9, and 0 for 12 to 16 and 18; other scales leave them. For
	 * those scales with two or more axis 1 fields, outline goes on the first field, or on all but
	 * the last for 5 to 8 and 11.
	 */
	public final void applyStyle(int a1) {
		this.cachedLayout = null;
		this.layoutReady = false;
		ConfigHolder config = this.rowInfo;
		SheetModel owner = config.owner;
		owner.dirtyFlag = false;
		config.scale = a1;
		boolean a = (a1 == 1);

		StyleRecord2 eModel = owner.pivotModel;

		if (a)
			eModel.setFlag(0x01f0, false);
		else
			eModel.setFlag(0x03f0, true);

		boolean long3;

		switch (config.scale) {
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
				long3 = true;
				break;

			default:
				long3 = false;
				break;
		}

		if (long3)
			config.defaultSize |= 0x04;

		int index = 0;

		// The outline changes repeat once per field; only the level lands on a different field
		// each time.
		while (index < this.pivotModel.boldFont.size()) {
			FlagSet3 flg = this.pivotModel.boldFont.getChild(index).settings;

			switch (a1) {
				case 2:
				case 4:
				case 10:
					flg.level = -96;

					if (this.pivotModel.underlineFont.size() > 1)
						this.pivotModel.underlineFont.getChild(0).setOutline(true);

					break;

				case 9:
				case 3:
					flg.level = 32;

					if (this.pivotModel.underlineFont.size() > 1)
						this.pivotModel.underlineFont.getChild(0).setOutline(true);

					break;

				case 6:
				case 8:
				case 5:
					flg.level = 32;

					if (this.pivotModel.underlineFont.size() > 1)
						for (int i7 = 0; i7 < this.pivotModel.underlineFont.size() - 1; i7++)
							this.pivotModel.underlineFont.getChild(i7).setOutline(true);

					break;

				case 11:
				case 7:
					flg.level = -96;

					if (this.pivotModel.underlineFont.size() > 1)
						for (int i7 = 0; i7 < this.pivotModel.underlineFont.size() - 1; i7++)
							this.pivotModel.underlineFont.getChild(i7).setOutline(true);

					break;

				case 16:
				case 13:
				case 14:
				case 12:
				case 15:
				case 18:
					flg.level = 0;

					if (this.pivotModel.underlineFont.size() > 1)
						this.pivotModel.underlineFont.getChild(0).setOutline(true);

					break;

				default:
					break;
			}

			index = index + 1;
		}
	}

	/**
	 * Writes bit 0x100 of the flags word from findLength back into the block list. The block
	 * starting 0x00 0x02 gets the new word in its bytes 2 to 5. If there is no such block, one is
	 * added before the last 0x00 0xFF end block, or appended together with a new end block when
	 * there is no end block either. Clearing uses the mask 0xfffffeff, which also zeroes every bit
	 * above 32.
	 */
	public final void setShowFieldHeaders(boolean a) {
		byte[] byte1;
		BlockList blockList = this.flagsWord;
		long long1 = blockList.findLength();

		if (a)
			long1 |= 0x0100L;
		else
			long1 &= 0xfffffeffL;

		int i = 0, i8 = -1;

		while (true) {
			if (i < blockList.items.size()) {
				byte[] value = blockList.items.get(i);

				if (value[0] == 0x00) {
					byte byt = value[1];

					if (byt == 0x02) {
						// Only the first four bytes of LittleEndian.longToBytes are copied, so the
						// word is stored in 32 bits.
						System.arraycopy(LittleEndian.longToBytes(long1), 0, value, 2, 4);
						break;
					} else if ((byt & 0xff) == 0xff) {
						// position of the end record:
						i8 = i;
					}
				}

				i = i + 1;
				continue;
			}

			// The copy below overwrites bytes 2 to 5 of this template, so only the leading 0x00
			// 0x02 and the two trailing zeros survive.
			byte1 = new byte[] { 0x00, 0x02, 0x01, 0x41, 0x00, 0x00, 0x00, 0x00 };
			System.arraycopy(LittleEndian.longToBytes(long1), 0, byte1, 2, 4);

			if (i8 != -1) {
				blockList.items.add(i8, byte1);
			} else {
				ListUtil.add(byte1, blockList.items);
				ListUtil.add(new byte[] { 0x00, (byte) 0xFF, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 }, blockList.items);
			}

			break;
		}

		this.cachedLayout = null;
	}

	/**
	 * Looks a field up in the list for its axis, by name or by source name (matchesField), and
	 * returns its position, or -1. Axis 2 searches italicFont and adds startRow + 1, axis 1
	 * searches underlineFont, and any other axis searches strikeFont. Example: startRow 3 and a
	 * match at position 1 on axis 2 give 5.
	 */
	public final int indexOfField(AxisLevel field) {
		StyleRecord2 eModel = this.pivotModel;
		int fields_size = 0, k = 0, indexOfField = -1;

		if (field.axis == 2) {
			fields_size = eModel.italicFont.size();
			k = 0;

			while (k < fields_size) {
				AxisLevel field2 = eModel.italicFont.getChild(k);

				if (matchesField(field2, field)) {
					indexOfField = k + this.startRow + 0x01;
					break;
				}

				k = k + 1;
			}
		} else if (field.axis == 1) {
			fields_size = eModel.underlineFont.size();
			k = 0;

			while (k < fields_size) {
				AxisLevel field2 = eModel.underlineFont.getChild(k);

				if (matchesField(field2, field)) {
					indexOfField = k;
					break;
				}

				k = k + 1;
			}
		} else {
			fields_size = eModel.strikeFont.size();
			k = 0;

			while (k < fields_size) {
				AxisLevel field2 = eModel.strikeFont.getChild(k);

				if (matchesField(field2, field)) {
					indexOfField = k;
					break;
				}

				k = k + 1;
			}
		}

		return indexOfField;
	}

	/**
	 * Collects the row and style of every cell in the range for which the test evaluates to true.
	 */
	public final ArrayList collectCells(WrapperNode a1, boolean a2,
			ReferenceWalker a3, int a4) {
		ArrayList collectCells = new ArrayList<>();
		CellRange2 range2 = new CellRange2();

		CellRange2 bounds;

		// With a2 set the compact bounds are scanned. Otherwise only column a4 of the data area is
		// scanned, counted from its first column: data columns 2 to 7 with a4 1 scan column 3.
		// Either bounds call may update the layout first.
		if (a2)
			bounds = this.getCompactBounds();
		else {
			bounds = this.getDataBounds();
			bounds.minColumn += a4;
			bounds.maxColumn = bounds.minColumn;
		}

		BaseHolder cursor;

		// A single-column range uses the column cursor, and anything wider uses the range cursor.
		if (bounds.isSingleColumn())
			cursor = new CellCursor2(((Worksheet) this.sheet.owner).cells,
					bounds.minRow, bounds.maxRow, bounds.minColumn);
		else
			cursor = new CellCursor(((Worksheet) this.sheet.owner).cells, bounds);

		while (cursor.hasNext()) {
			CellValue4 rec = cursor.next();
			// The cell's type and value become the test's operand before each evaluation. a1 is
			// changed in place and keeps the last cell's operand afterwards.
			a1.operand = android.support.v4.media.c_2.toFormulaValue(rec.type, rec.value);
			TextCursor step2 = a1.evaluate(a3);

			// Only a boolean result (type 0x01) that is true adds an entry, which holds the cursor
			// target's index and the cell's style.
			if (step2.getType() == 0x01 && ((BooleanLiteral) step2).getValue())
				ListUtil.add(new int[] { cursor.getTarget().getIndex(), rec.style }, collectCells);
		}

		return collectCells;
	}

	/**
	 * Rebuilds the field list from the data source and carries over the settings of fields found by name.
	 */
	public final void syncFields() {
		StyleRecord2 eModel = this.pivotModel;
		// Works on a copy of the old list, so removeField, which edits the live list, cannot
		// disturb this loop.
		ArrayList aar = (ArrayList) eModel.boldFont.children.clone();
		int fields_size = aar.size();

		// The new field list is built from the data source. Old fields are matched to it by name,
		// ignoring case, and their settings are copied over; found_items loses each name that gets
		// matched.
		ShapeNodeList tree = new ShapeNodeList(this, this.dataSource);
		ArrayList found_items = new ArrayList<>();

		for (int n = 0; n < tree.size(); n++)
			ListUtil.add(tree.getChild(n).getName(), found_items);

		for (int k_8 = 0; k_8 < fields_size; k_8++) {
			AxisLevel field = (AxisLevel) aar.get(k_8);
			boolean replaced = false;

			for (int k = 0; k < tree.size(); k++) {
				AxisLevel field1 = tree.getChild(k);

				if (!ChartHelper.equalsIgnoreCaseStr(field1.getName(), field.getName()))
					continue;

				// Each part is copied only when the new field has it, and the old field must then
				// have it too, or the read fails with a NullPointerException.
				if (field1.caption != null) {
					field1.caption.second = (String) field.caption.second;
					field1.caption.first = field.caption.first;
				}

				FlagSet3 settings = field1.settings;

				if (settings != null) {
					FlagSet3 from = field.settings;
					settings.options = from.options;
					settings.level = from.level;
					settings.autoShowField = from.autoShowField;
					settings.sortField = from.sortField;
					settings.autoShowCount = from.autoShowCount;
					settings.sortType = from.sortType;
					ShapeNodeList dataFields = settings.field.fieldList.owner.pivotModel.strikeFont;
					settings.formatId = from.formatId;
					settings.extraFlags = from.extraFlags;
				}

				if (field1.format != null) {
					field1.format.style = field.format.style;
					field1.format.font = field.format.font;
					field1.format.fill = field.format.fill;
					field1.format.border = field.format.border;
					field1.format.alignment = field.format.alignment;
					field1.format.protection = field.format.protection;
					field1.format.width = field.format.width;
					field1.format.options = field.format.options;
				}

				if (field1.selection != null)
					field1.selection.index = field.selection.index;

				// The filter is copied deeply, with a new filter, new conditions and new index
				// lists, so later edits to the old field's filter do not reach the new one.
				if (field.filter != null) {
					FlagSet2 rec2 = new FlagSet2();
					field1.filter = rec2;
					FlagSet2 from = field.filter;
					rec2.type = from.type;
					rec2.level = from.level;
					rec2.scope = from.scope;
					rec2.measure = from.measure;
					rec2.order = from.order;
					rec2.name = from.name;
					rec2.description = from.description;
					rec2.firstValue = from.firstValue;
					rec2.secondValue = from.secondValue;

					for (int k13 = 0; k13 < from.tabStops.size(); k13++) {
						StyleFlags2 v = new StyleFlags2();
						StyleFlags2 v2 = (StyleFlags2) from.tabStops.get(k13);
						v.kind = v2.kind;
						v.itemCount = v2.itemCount;
						v.fieldRef = v2.fieldRef;
						v.axis = v2.axis;
						v.flags = v2.flags;
						v.dataIndex = v2.dataIndex;
						v.grandRow = v2.grandRow;
						v.grandColumn = v2.grandColumn;
						v.cacheIndex = v2.cacheIndex;
						v.relative = v2.relative;
						v.dataOnly = v2.dataOnly;
						v.labelOnly = v2.labelOnly;
						v.selectionType = v2.selectionType;
						v.sticky = v2.sticky;
						v.offset = v2.offset;
						v.selectionIndex = v2.selectionIndex;

						for (int m = 0; m < v2.indices.size(); m++)
							ListUtil.add(v2.indices.get(m), v.indices);

						ListUtil.add(v, rec2.tabStops);
					}
				}

				field1.subtotals = field.subtotals;
				field1.showAllItems = field.showAllItems;
				field1.sortOrder = field.sortOrder;
				field1.usedAsData = field.usedAsData;
				field1.autoShow = field.autoShow;

				// The new field's item list gets a new backing list that holds the same item
				// objects as the old field's.
				if (field1.items != null && field.items != null) {
					field1.items.entries = new ArrayList<>(field.items.count());

					for (int m = 0; m < field.items.count(); m++)
						field1.items.add(field.items.get(m));
				}

				field1.axis = field.axis;
				field1.usedAsData = field.usedAsData;

				found_items.remove(field1.getName());
				replaced = true;
				break;
			}

			// Calculated fields are appended, and so are unmatched fields with groups, each with
			// fieldIndex set to its position in the new list. Any other unmatched field goes
			// through removeField.
			AxisLevel field1 = (AxisLevel) aar.get(k_8);

			// calculated fields are not part of the source:
			if (field1.isCalculated()) {
				if (field1.fieldIndex != tree.size())
					field1.fieldIndex = tree.size();

				tree.addChild(field1);
				replaced = true;
			}

			if (field1.getGrouping() != null && field1.getGrouping().groups != null
					&& field1.getGrouping().groups.size() > 0 && !replaced) {
				if (field1.fieldIndex != tree.size())
					field1.fieldIndex = tree.size();

				tree.addChild(field1);
				replaced = true;
			}

			if (!replaced)
				this.removeField((AxisLevel) aar.get(k_8));
		}

		// Both references get the new list. The axis lists are then pointed at it, and each takes
		// its fieldIndex from the field of the same name; a fieldIndex of -2 is kept on axes 1 and
		// 2.
		eModel.boldFont = tree;
		eModel.fields = tree;

		for (int k = 0; k < eModel.underlineFont.children.size(); k++) {
			AxisLevel field = (AxisLevel) eModel.underlineFont.children.get(k);
			field.fieldList = tree;
			AxisLevel field2 = eModel.boldFont.findChildIgnoreCase(field.getName());

			if (field.fieldIndex != -2 && field2 != null)
				field.fieldIndex = field2.fieldIndex;
		}

		for (int k = 0; k < eModel.italicFont.children.size(); k++) {
			AxisLevel field = (AxisLevel) eModel.italicFont.children.get(k);
			field.fieldList = tree;
			AxisLevel field2 = eModel.boldFont.findChildIgnoreCase(field.getName());

			if (field.fieldIndex != -2 && field2 != null)
				field.fieldIndex = field2.fieldIndex;
		}

		for (int k = 0; k < eModel.strikeFont.children.size(); k++) {
			AxisLevel field = (AxisLevel) eModel.strikeFont.children.get(k);
			AxisLevel field2 = eModel.boldFont.findChildIgnoreCase(field.getName());

			// A data field's old source field gets the new index before the data field is pointed
			// at the new source field itself.
			if (field2 != null) {
				field.sourceField.fieldIndex = field2.fieldIndex;
				field.sourceField = eModel.boldFont.getChild(field2.fieldIndex);
			}
		}

		for (int k = 0; k < eModel.symbolFont.children.size(); k++) {
			AxisLevel field = (AxisLevel) eModel.symbolFont.children.get(k);
			field.fieldList = tree;
			AxisLevel field2 = eModel.boldFont.findChildIgnoreCase(field.getName());

			if (field2 != null)
				field.fieldIndex = field2.fieldIndex;
		}
	}

	/**
	 * Stores the names of the data fields referenced by the given filter.
	 */
	public final void collectItems(FlagSet2 root) {
		ArrayList hierarchies = root.tabStops;

		for (int i = 0; i < hierarchies.size(); i++) {
			StyleFlags2 hierarchy = (StyleFlags2) hierarchies.get(i);

			// Only entries at level 0xfffe hold data field indices. Their names replace any stored
			// before, in index order, so resolveItems can match them again after the data fields change.
			if ((hierarchy.getLevel() & 0xffff) == 0xfffe) {
				ArrayList indicies = hierarchy.indices;
				hierarchy.names.clear();

				for (int j = 0; j < indicies.size(); j++) {
					int item_index = (Integer) indicies.get(j);
					ListUtil.add(this.pivotModel.strikeFont.getChild(item_index).getName(), hierarchy.names);
				}
			}
		}
	}

	/**
	 * Resolves the stored data field names of the given filter to indices.
	 *
	 * @param root the filter to process
	 * @param a2 the greatest valid data field index
	 */
	public final void resolveItems(FlagSet2 root, int a2) {
		ArrayList hierarchies = root.tabStops;

		for (int i = 0; i < hierarchies.size(); i++) {
			StyleFlags2 hierarchy = (StyleFlags2) hierarchies.get(i);

			if ((hierarchy.getLevel() & 0xffff) == 0xfffe) {
				ArrayList items = hierarchy.indices;

				// Each stored name, taken at the same position as its index, is searched for among
				// the current data fields. A position above a2, or a name that is missing, becomes
				// -1. The names list must be at least as long as the index list. Example: names
				// Sum and Count, data fields Count and Avg, and a2 1 give -1 and 0, leaving just
				// 0.
				for (int j = 0; j < items.size(); j++) {
					String name = (String) hierarchy.names.get(j);
					int item_index = 0;

					while (true) {
						if (item_index >= this.pivotModel.strikeFont.size()) {
							item_index = -1;
							break;
						}

						if (name.equals(this.pivotModel.strikeFont.getChild(item_index).getName()))
							break;

						item_index++;
					}

					items.set(j, item_index >= 0 && item_index <= a2 ? Integer.valueOf(item_index) : Integer.valueOf(-1));
				}

				// remove the items that were not found:
				ArrayList found = hierarchy.indices;

				for (int j = 0; j < found.size(); j++) {
					if (((Integer) found.get(j)).intValue() < 0) {
						found.remove(j);
						j--;
					}
				}
			}
		}
	}

	/**
	 * Builds the laid-out table with the cached builder, and does nothing without a source cache.
	 * It counts the page fields whose selected index lies in 0 to items.count() inclusive to size
	 * the fixed values, and it refreshes first when the cache has no records. A non-empty result
	 * is written in a fixed order, with prepareGrids between the columns and the data. An empty
	 * result resets the builder and clears its grids. Any exception clears rowGrid, columnGrid and
	 * cacheDefinition and is not rethrown.
	 */
	public final void buildLayout() {
		if (this.cachedLayout == null)
			this.cachedLayout = new CalendarBuilder(this);

		ReferenceWalker context = new ReferenceWalker((Worksheet) this.sheet.owner, new CalcOptions());
		CalendarBuilder builder = this.cachedLayout;
		SheetModel table = builder.owner;
		EncodedRecord source = table.dataSource;

		if (source != null && source.getCache() != null) {
			try {
				builder.resetState();
				int selected = 0;

				for (int i = 0; i < builder.pageCount; i++) {
					AxisLevel field = table.pivotModel.symbolFont.getChild(i);

					if (field.getSelectedIndex() >= 0 && field.getSelectedIndex() <= field.items.count())
						selected++;
				}

				builder.fixedValues = selected == 0 ? null : builder.collectPairs(selected);

				// refresh may throw ErrorCodeException, which the catch below turns into cleared
				// grids.
				if (table.dataSource.getCache().records == null)
					table.refresh();

				builder.buildFixedIndex();
				builder.buildTrees(context);

				if (!builder.emptyResult) {
					LayoutWriter writer = new LayoutWriter(builder);
					writer.prepare();
					writer.writeRows();
					writer.writeColumns();
					builder.prepareGrids(context);
					writer.writeData();
					writer.applyStyles();
					writer.finish();
					table.layoutApplied = true;
				} else {
					builder.resetState();
					builder.clearGrids();
				}
			} catch (Exception e) {
				table.columnGrid = null;
				table.rowGrid = null;
				table.cacheDefinition = null;
			}
		}

		context.release();
	}

	/**
	 * Takes a field out of the field list and out of the list for its axis. A field on none of the
	 * listed axes also takes the data field of the same name with it when its source field is used
	 * as data. When fewer than two data fields remain, the data field placeholder is removed from
	 * the axis 2 list if that is its axis, and from the axis 1 list otherwise.
	 */
	public final void removeField(AxisLevel node) {
		this.cachedLayout = null;

		StyleRecord2 eModel = this.pivotModel;
		ShapeNodeList eList = null;

		eModel.boldFont.children.remove(node);

		switch (node.axis) {
			case 0x01:
				eList = eModel.underlineFont;
				eList.children.remove(node);
				break;

			case 0x04:
				eList = eModel.symbolFont;
				eList.children.remove(node);
				break;

			case 0x02:
				eList = eModel.italicFont;
				eList.children.remove(node);
				break;

			case 0x08:
				eList = eModel.strikeFont;
				eList.children.remove(node);
				break;

			default:
				if (node.sourceField.usedAsData) {
					eList = eModel.strikeFont;
					eList.children.remove(eList.findChildIgnoreCase(node.getName()));
				}

				break;
		}

		if (eModel.strikeFont.size() < 2) {
			if (this.dataField != null) {
				if (this.dataField.axis == 2)
					eList = eModel.italicFont;
				else
					eList = eModel.underlineFont;
				eList.children.remove(this.dataField);
			}
		}
	}

	/**
	 * Resolves styleId against the workbook's table styles. Null gives style 0, a string is looked
	 * up by name, an integer by index, a CollectionHolder is used as it is, and anything else
	 * gives style 0x25.
	 */
	public final CollectionHolder getStyleInfo() {
		CollectionHolder info;
		Object id = this.styleId;

		if (id == null)
			info = ((Worksheet) this.sheet.owner).workbook.getTableStyles().get(0);
		else if (id instanceof String)
			info = ((Worksheet) this.sheet.owner).workbook.getTableStyles().find((String) this.styleId);
		else if (id instanceof Integer)
			info = ((Worksheet) this.sheet.owner).workbook.getTableStyles().get((Integer) this.styleId);
		else if (id instanceof CollectionHolder)
			info = (CollectionHolder) id;
		else
			info = ((Worksheet) this.sheet.owner).workbook.getTableStyles().get(0x25);

		return info;
	}

	/**
	 * Updates the layout of this pivot table and gives the cells of a grown area the default style.
	 */
	public final void updateLayout() {
		// Set first, so bounds getters called during the update do not start another update. A
		// table without a source cache returns here with the flag set and its bounds unchanged.
		this.layoutReady = true;
		// A new builder every time; the cached one that buildLayout uses is left alone.
		CalendarBuilder builder = new CalendarBuilder(this);

		if (this.dataSource == null || this.dataSource.getCache() == null)
			return;

		ReferenceWalker walker = new ReferenceWalker((Worksheet) this.sheet.owner, new CalcOptions());

		if (this.dataSource.getCache() != null) {
			builder.fixedValues = builder.collectPairs(-1);
			builder.buildFixedIndex();
			builder.buildTrees(walker);
			builder.prepareGrids(walker);
			// The old end row and column are kept so that cells the layout no longer covers can be
			// reset once computeBounds shrinks it.
			int lastRow = this.endRow;
			int lastCol = this.endCol;
			builder.computeBounds();

			// row or col exceed last bounds:
			if (lastRow > this.endRow || lastCol > this.endCol) {
				// Cells inside the old extent but past the new end get the workbook's style index
				// for a new CellFormat2 and are updated. Example: old end row 10, new end row 8
				// and the same end column reset rows 9 and 10 from startCol to that column. The
				// loops start from startRow and startCol as computeBounds left them.
				Workbook2 workbook = builder.sheet;
				int styleIndex = workbook.sheetOrder.indexOfStyle(new CellFormat2(workbook));

				for (int r = this.startRow; r <= lastRow; r++) {
					for (int c = this.startCol; c <= lastCol; c++) {
						if (r > this.endRow || c > this.endCol) {
							Cell2 cell = builder.editor.getCell(r, c, false);
							cell.setStyle(styleIndex);
							cell.update();
						}
					}
				}
			}
		}

		walker.release();
	}

	/**
	 * 0 gives the list of all fields, and 1, 2, 4 and 8 give the axis lists; these are the same
	 * codes removeField reads from a field's axis. Any other value throws
	 * IllegalArgumentException.
	 */
	public final ShapeNodeList getFieldList(int type) {
		StyleRecord2 eModel = this.pivotModel;

		switch (type) {
			case 0:
				return eModel.boldFont;
			case 1:
				return eModel.underlineFont;
			case 2:
				return eModel.italicFont;
			case 4:
				return eModel.symbolFont;
			case 8:
				return eModel.strikeFont;
			default:
				throw new IllegalArgumentException("Invalid pivot field type");
		}
	}

	/**
	 * After updating the layout if needed, returns rows startRow to firstColumn - 1 and columns
	 * lastColumn to endCol, or lastColumn alone when the axis 2 list (italicFont) is empty.
	 * Example: startRow 2, firstColumn 5, lastColumn 1 and endCol 6 with one axis 2 field give
	 * rows 2 to 4 and columns 1 to 6.
	 */
	public final CellRange2 getCompactBounds() {
		CellRange2 range;

		if (!this.layoutReady)
			this.updateLayout();

		range = new CellRange2();
		range.minRow = this.startRow;
		range.maxRow = this.firstColumn - 1;
		range.minColumn = this.lastColumn;

		if (this.pivotModel.italicFont.size() == 0)
			range.maxColumn = this.lastColumn;
		else
			range.maxColumn = this.endCol;

		return range;
	}

	/**
	 * Null stays null, and a string or a CollectionHolder gives its name. An Integer index from 0
	 * to 84 maps to the built-in names below, and any other index gives "InnerCustom". A styleId
	 * of any other type fails on the cast to Integer.
	 */
	public final String getStyleName() {
		Object id = this.styleId;

		if (id == null)
			return null;

		if (id instanceof String)
			return (String) id;

		if (id instanceof CollectionHolder)
			return ((CollectionHolder) id).name;

		int index = (Integer) id;
		String s;

		switch (index) {
			case 0: s = "None"; break;
			case 1: s = "PivotStyleLight1"; break;
			case 2: s = "PivotStyleLight2"; break;
			case 3: s = "PivotStyleLight3"; break;
			case 4: s = "PivotStyleLight4"; break;
			case 5: s = "PivotStyleLight5"; break;
			case 6: s = "PivotStyleLight6"; break;
			case 7: s = "PivotStyleLight7"; break;
			case 8: s = "PivotStyleLight8"; break;
			case 9: s = "PivotStyleLight9"; break;
			case 10: s = "PivotStyleLight10"; break;
			case 11: s = "PivotStyleLight11"; break;
			case 12: s = "PivotStyleLight12"; break;
			case 13: s = "PivotStyleLight13"; break;
			case 14: s = "PivotStyleLight14"; break;
			case 15: s = "PivotStyleLight15"; break;
			case 16: s = "PivotStyleLight16"; break;
			case 17: s = "PivotStyleLight17"; break;
			case 18: s = "PivotStyleLight18"; break;
			case 19: s = "PivotStyleLight19"; break;
			case 20: s = "PivotStyleLight20"; break;
			case 21: s = "PivotStyleLight21"; break;
			case 22: s = "PivotStyleLight22"; break;
			case 23: s = "PivotStyleLight23"; break;
			case 24: s = "PivotStyleLight24"; break;
			case 25: s = "PivotStyleLight25"; break;
			case 26: s = "PivotStyleLight26"; break;
			case 27: s = "PivotStyleLight27"; break;
			case 28: s = "PivotStyleLight28"; break;
			case 29: s = "PivotStyleMedium1"; break;
			case 30: s = "PivotStyleMedium2"; break;
			case 31: s = "PivotStyleMedium3"; break;
			case 32: s = "PivotStyleMedium4"; break;
			case 33: s = "PivotStyleMedium5"; break;
			case 34: s = "PivotStyleMedium6"; break;
			case 35: s = "PivotStyleMedium7"; break;
			case 36: s = "PivotStyleMedium8"; break;
			case 37: s = "PivotStyleMedium9"; break;
			case 38: s = "PivotStyleMedium10"; break;
			case 39: s = "PivotStyleMedium11"; break;
			case 40: s = "PivotStyleMedium12"; break;
			case 41: s = "PivotStyleMedium13"; break;
			case 42: s = "PivotStyleMedium14"; break;
			case 43: s = "PivotStyleMedium15"; break;
			case 44: s = "PivotStyleMedium16"; break;
			case 45: s = "PivotStyleMedium17"; break;
			case 46: s = "PivotStyleMedium18"; break;
			case 47: s = "PivotStyleMedium19"; break;
			case 48: s = "PivotStyleMedium20"; break;
			case 49: s = "PivotStyleMedium21"; break;
			case 50: s = "PivotStyleMedium22"; break;
			case 51: s = "PivotStyleMedium23"; break;
			case 52: s = "PivotStyleMedium24"; break;
			case 53: s = "PivotStyleMedium25"; break;
			case 54: s = "PivotStyleMedium26"; break;
			case 55: s = "PivotStyleMedium27"; break;
			case 56: s = "PivotStyleMedium28"; break;
			case 57: s = "PivotStyleDark1"; break;
			case 58: s = "PivotStyleDark2"; break;
			case 59: s = "PivotStyleDark3"; break;
			case 60: s = "PivotStyleDark4"; break;
			case 61: s = "PivotStyleDark5"; break;
			case 62: s = "PivotStyleDark6"; break;
			case 63: s = "PivotStyleDark7"; break;
			case 64: s = "PivotStyleDark8"; break;
			case 65: s = "PivotStyleDark9"; break;
			case 66: s = "PivotStyleDark10"; break;
			case 67: s = "PivotStyleDark11"; break;
			case 68: s = "PivotStyleDark12"; break;
			case 69: s = "PivotStyleDark13"; break;
			case 70: s = "PivotStyleDark14"; break;
			case 71: s = "PivotStyleDark15"; break;
			case 72: s = "PivotStyleDark16"; break;
			case 73: s = "PivotStyleDark17"; break;
			case 74: s = "PivotStyleDark18"; break;
			case 75: s = "PivotStyleDark19"; break;
			case 76: s = "PivotStyleDark20"; break;
			case 77: s = "PivotStyleDark21"; break;
			case 78: s = "PivotStyleDark22"; break;
			case 79: s = "PivotStyleDark23"; break;
			case 80: s = "PivotStyleDark24"; break;
			case 81: s = "PivotStyleDark25"; break;
			case 82: s = "PivotStyleDark26"; break;
			case 83: s = "PivotStyleDark27"; break;
			case 84: s = "PivotStyleDark28"; break;
			default: s = "InnerCustom"; break;
		}

		return s;
	}

	/**
	 * @param sheet the pivot table list of the sheet this table belongs to
	 */
	public SheetModel(RowList sheet) {
		// sheet, source and owner are one list, and pivotModel, layout, styleRecord and styles are
		// one StyleRecord2, so a change made through one name shows through all of them.
		// layoutReady starts true, so the bounds are not recomputed until something marks them
		// stale.
		this.sheet = sheet;
		this.source = sheet;
		this.owner = sheet;
		this.layoutReady = true;
		this.rowInfo = new ConfigHolder(this);
		this.pivotModel = this.layout = this.styleRecord = this.styles = new StyleRecord2(this);
		this.pivotOptions = new ViewSettings(this);
		this.styleInfo = new StyleInfo();
		this.flagsWord = new BlockList(0);
		this.cacheReady = true;
		this.viewReady = true;
		this.pivotFilters = new ItemIndexer(2, this);
		this.pivotPages = new KeyedTable(1, this);
	}

	/**
	 * Calculates the source item index for the item that was just added to the field.
	 */
	public static int computeIndex(AxisLevel field, ArrayList cache, HashMap key5,
			HashMap query_string, int i) {
		int count = field.items.count();
		Integer one = 1;
		int index = count - 1;

		// With manual sort, the index is just the new item's position. Otherwise, past the end of
		// the old list, the first source position not yet in key5 is claimed. A null-valued old
		// item takes the blank position i, or its own position when there is no blank. An old
		// value still in the source takes that value's source position, and any other value keeps
		// the item's position. Claimed positions go into key5. Example: old items A, B with B at
		// source position 4 give the second new item index 4.
		if (!field.isManualSort()) {
			int k = field.column.items.size();

			// more items than in the old list: take the first unused index
			if (index >= cache.size()) {
				for (int j = 0; j < k; j++) {
					if (!key5.containsKey(j)) {
						key5.put(j, one);
						return j;
					}
				}

				return index;
			}

			CellState state = (CellState) cache.get(index);
			Object value = state.value;
			int result = i;

			if (value == null) {
				if (i == -1)
					result = index;
				else if (!key5.containsKey(i))
					key5.put(i, one);
			} else if (!query_string.containsKey(value)) {
				result = index;
			} else {
				result = (Integer) query_string.get(state.value);

				if (!key5.containsKey(result))
					key5.put(result, one);
			}

			index = result;
		}

		return index;
	}

	/**
	 * Copies the flags and name of the matching old item to the given item.
	 */
	public static void copyItemValues(ArrayList cache, CellState host, HashMap key7, int k) {
		// The old item is found by value through key7, or at old position k for a null-valued
		// item. With no match, the item keeps its own flags and name.
		CellState state2;

		if (host.getValue() == null) {
			if (k == -1)
				state2 = null;
			else
				state2 = (CellState) cache.get(k);
		} else if (!key7.containsKey(host.getValue()))
			state2 = null;
		else
			state2 = (CellState) cache.get((Integer) key7.get(host.getValue()));

		if (state2 != null) {
			host.flags = state2.flags;
			host.name = state2.name;
		}
	}

	/**
	 * Compares two fields by name or by source name, ignoring case.
	 */
	public static boolean matchesField(AxisLevel field_a, AxisLevel field_b) {
		// A null name on either side counts as no match for that test.
		boolean eq1 = field_a.getName() != null && field_b.getName() != null
				&& ChartHelper.equalsIgnoreCaseStr(field_a.getName(), field_b.getName());
		boolean eq2 = field_a.getSourceName() != null && field_b.getSourceName() != null
				&& ChartHelper.equalsIgnoreCaseStr(field_a.getSourceName(), field_b.getSourceName());

		return eq1 || eq2;
	}

	public final boolean isCompactRows() {
		int bits = this.optionBits & 0xff;
		return (bits & 0x02) != 0;
	}

	public final boolean isCompactColumns() {
		int bits = this.optionBits & 0xff;
		return (bits & 0x01) != 0;
	}

	/**
	 * Stores the data field names of all row items and filters so that they can be resolved again later.
	 */
	public final void refreshItems() {
		// Must run before the data fields change, since collectItems reads names from the current
		// data field list; pruneFields is its counterpart after the change.
		int rs = this.getRowItems().count();

		for (int i = 0; i < rs; i++) {
			ArrayList entries = this.getRowItems().getNodeRecord(i).entries;

			for (int j = 0; j < entries.size(); j++)
				this.collectItems((FlagSet2) entries.get(j));
		}

		ItemIndexer filters = this.pivotFilters;
		int size = filters.count();
		new ArrayList<>();

		for (int j = 0; j < size; j++)
			this.collectItems(filters.item(j).state);
	}

	/**
	 * An index from PivotStyles other than 0 and 85 is stored as an Integer; otherwise the name
	 * itself is kept, and getStyleName returns it as it is. dirtyFlag is set, but the cached
	 * layout is kept.
	 */
	public final void setStyleName(String style) {
		this.dirtyFlag = true;
		int int1 = PivotStyles.indexOf(style);

		this.styleId = int1 != 85 && int1 != 0 ? Integer.valueOf(int1) : style;
	}

	/**
	 * Takes the map entry for position a1 and looks for the first entry whose levels 0 to a2 equal
	 * that entry's elements from index 4 on. The match must also be a total row or sit at level a2
	 * + 1. The result is that entry's position, firstColumn + j, or 0 when none matches. a1 must
	 * lie between firstColumn and firstColumn plus the map size minus one.
	 */
	public final int findMatchingIndex(int a1, int a2) {
		int[] itemIndices = (int[]) this.itemIndexMap.get(a1 - this.firstColumn);
		int itemIndex = itemIndices[0];
		new ArrayList<>();
		int size2 = this.itemIndexMap.size();

		for (int j = 0; j < size2; j++) {
			Span2 merge2 = new Span2((int[]) this.itemIndexMap.get(j));
			boolean differs = false;

			for (int size = 0; size <= a2; size++) {
				if (itemIndices[size + 4] != merge2.indices[size]) {
					differs = true;
					break;
				}
			}

			if (!differs && (merge2.isTotalRow() || merge2.level == a2 + 1)) {
				int size = a2 + 1;

				// every deeper level must be empty:
				while (size < merge2.indices.length && merge2.indices[size] == 32767)
					size++;

				if (size >= merge2.indices.length)
					return j + this.firstColumn;
			}
		}

		return 0;
	}

	/**
	 * Returns, in order, the positions firstColumn + j of every entry whose element 0 equals a1,
	 * or an empty list. Example: firstColumn 4 and entries whose element 0 is 7, 3 and 7 give 4
	 * and 6 for a1 7.
	 */
	public final ArrayList collectIndices(int a1) {
		ArrayList actualIdx = new ArrayList<>();
		int[] array = null;
		int j = 0, size = 0, idx = 0, idx_3 = 0;
		size = this.itemIndexMap.size();
		j = 0;

		while (j < size) {
			array = (int[]) this.itemIndexMap.get(j);
			idx_3 = this.firstColumn + j;
			idx = array[0];

			if (idx == a1)
				ListUtil.add(idx_3, actualIdx);

			j = j + 1;
		}

		return actualIdx;
	}

	/**
	 * Reads bit 0x01 of the model's flags; isMergeCells reads bit 0x02 of the same word.
	 */
	public final boolean isCollapsed() {
		int int8 = this.pivotModel.flags & 0xffff;
		return (int8 & 0x01) != 0;
	}

	/**
	 * Rows run from just below the compact area to the end of the data area, in the compact area's
	 * columns. Example: compact rows ending at 4 and data rows ending at 20 give rows 5 to 20.
	 * Both getters may update the layout first.
	 */
	public final CellRange2 getLayoutRange() {
		CellRange2 b = this.getCompactBounds();
		CellRange2 b2 = this.getDataBounds();
		CellRange2 range = new CellRange2();
		range.minRow = b.maxRow + 1;
		range.minColumn = b.minColumn;
		range.maxRow = b2.maxRow;
		range.maxColumn = b.maxColumn;
		return range;
	}

	public final boolean isShowFieldHeaders() {
		BlockList blockList = this.flagsWord;
		// Reads the same bit 0x100 that setShowFieldHeaders writes, after masking the word to 32
		// bits.
		long tabStop = blockList.findLength() & 0xffffffffL;

		return (tabStop & 0x0100L) != 0L;
	}

	public final String getName() {
		// Never null: a missing label gives an empty string, as a missing comment does in
		// getDescription.
		return this.pivotOptions.label != null ? this.pivotOptions.label
				: "";
	}

	public final String getDescription() {
		return this.pivotOptions.comment != null ? this.pivotOptions.comment
				: "";
	}

	public final int getDisplayMode() {
		// 1 when bit 0 of the view options' scale is set, else 0.
		byte check = (byte) (this.pivotOptions.scale & 0xffff & 1);
		return check != 1 ? 0 : 1;
	}

	public final int getLayoutType() {
		// Bits 1 to 6 of the view options' scale, shifted down: a scale of 0x0B gives 0x0A >> 1 =
		// 5.
		return (this.pivotOptions.scale & 0xffff & 0x7e) >> 1;
	}

	public final NodeList2 getRowItems() {
		// Created on first use for the owning Worksheet, so later calls share the same list.
		if (this.rowItemSet == null)
			this.rowItemSet = new NodeList2(this,
					(Worksheet) this.sheet.owner, 0);
		return this.rowItemSet;
	}

	public final boolean isMergeCells() {
		return (this.pivotModel.flags & 0xffff & 2) != 0;
	}

	/** The table's name, the key its styles are registered under. */
	public final String key() {
		return this.tableName;
	}

	/** The caption and the automatic update flag the binary view record writes. */
	public String styleCaption;
	public boolean autoUpdate;

	/** As the .xls pivot table reader reads them: the records kept whole for a table it does not parse, the additional info records, the field they refer to, the layout, the view extension. */
	public ArrayList rawRecords;
	public final ValueList additionalInfo = new ValueList();
	public AxisLevel currentField;
	public boolean defaultLayout = true;
	public NameEntry viewExtension;
	public String viewName;

	public final void setViewName(String name) {
		this.viewName = name;
	}

	/** The pivot table list of the sheet (sheet), as the pivot table save reads it. */
	public final RowList owner;
	/** The fields and their lists (pivotModel), as the pivot table save reads them. */
	public final StyleRecord2 styles;

	/** The table's conditional formats (rowItemSet), as the pivot table save reads them. */
	public final NodeList2 getNodeList() {
		// Unlike getRowItems, this does not create the list, so it returns null before the first
		// getRowItems call.
		return this.rowItemSet;
	}
}
