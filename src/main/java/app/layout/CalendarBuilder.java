/*
 * Lays out a pivot-style table on a worksheet from its row, column, data and page fields and its
 * source records. The constructor reads the field counts, places the page fields and works out how
 * many label columns the rows need. buildFixedIndex (loadRecords) then filters the source records
 * into baseCells. buildTrees splits those records into one tree per axis with buildLevel, applying
 * item order, grouping, top-N limits and value filters. prepareGrids walks each tree with
 * fillRange, which emits every output line through addRow, addSubtotals and addDataRows into lists
 * that stateList, rowsA and rowsB are repointed at for each axis. computeLayout and applyMarks
 * then size and style the table's cell range, so these steps must run in this order.
 */
package app.layout;

import app.text.StringUtil;
import app.chart.ChartUtils;
import app.chart3.CellAddressFormatter;
import app.chart3.TextChecks;
import app.collections.TreeMapView;
import app.lookup.EnumMaps;
import app.strings.StringEdits;
import app.util.ListUtil;
import app.text.ViewFinder;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.NoSuchElementException;

public final class CalendarBuilder {
	/**
	 * Static, so it is shared by every builder. buildLevel sets it once it has computed the custom
	 * item orders for a build, and buildTrees clears it at the end so the next build computes them
	 * again.
	 */
	public static boolean dataLoaded;
	// Day and month names; the position of a name is used as its sort key.
	public static final EnumMaps dateNames = new EnumMaps("SUN", "MON", "TUE", "WED", "THU",
			"FRI", "SAT", "SUNDAY", "MONDAY", "TUESDAY",
			"WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY", "JANUARY",
			"FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY",
			"AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER", "JAN",
			"FEB", "MAR", "APR", "JUN", "JUL", "AUG", "SEP", "OCT",
			"NOV", "DEC");
	/**
	 * The lists addRow appends to. prepareGrids points rowsA and rowsB at the row-axis lists and
	 * later at the column-axis lists, so one set of methods serves both axes.
	 */
	public ArrayList rowsA;
	public ArrayList rowsB;
	/**
	 * Row-axis spans with records (resultsC) and column-axis ones (resultsD), kept after rowsA is
	 * pointed elsewhere; prepareGrids tests them to see whether either axis produced lines.
	 */
	public ArrayList resultsC;
	public ArrayList resultsD;
	/**
	 * Row-axis and column-axis spans built with 0 instead of records, matching resultsC and
	 * resultsD entry for entry.
	 */
	public ArrayList plainRowSpans;
	public ArrayList plainColSpans;
	/**
	 * Custom item orders from indexValues, by field position: A is filled from the column fields
	 * and B from the row fields. Both are sized to hiddenFlags.length, the source column count.
	 */
	public int[][] columnIndexesA;
	public int[][] columnIndexesB;
	/**
	 * Roots of the record trees built by buildTrees and walked by prepareGrids.
	 */
	public BorderSet3 rowTree;
	public BorderSet3 colTree;
	/**
	 * Source records that pass loadRecords' item, label and fixed-value filters, each wrapped in
	 * an ObjectBuffer. Every tree root starts from these, and grand totals and top-N percentages
	 * use them.
	 */
	public ArrayList baseCells;
	/**
	 * Pairs of source column and required item index. loadRecords drops a record whose non-null
	 * slot in that column holds another item.
	 */
	public int[][] fixedValues;
	/**
	 * Flags of the data source's record set; only their count is used, to size the per-column
	 * arrays.
	 */
	public boolean[] hiddenFlags;
	/**
	 * The key list addRow appends to. It is aliased to the table's itemIndexMap during the row
	 * pass and to its header during the column pass.
	 */
	public ArrayList stateList;
	/**
	 * Mode of the data field, compared with an axis depth: 1 when the data field lies on the axis
	 * of depth 1 (the row fields), 2 when it lies on the column fields, 0 without a data field.
	 */
	public int firstKind;
	/**
	 * Level of the data field on its axis. Lines at levels above it are repeated once per data
	 * field.
	 */
	public int splitIndex;
	/**
	 * Set whenever the data source has filters. It makes addSubtotals emit only the single
	 * automatic line of kind 1.
	 */
	public boolean hasMarker;
	public boolean hasRowFlagA;
	public boolean hasRowFlagB;
	/**
	 * Columns taken by row labels; starts at 1 and is adjusted in the constructor.
	 */
	public int spanCount;
	public int mergeCount;
	/**
	 * Depth last passed down the parse path of resolveValues.
	 */
	public int level;
	/**
	 * Counts of row fields (underlineFont), column fields (italicFont), data fields (strikeFont)
	 * and page fields (symbolFont), read once in the constructor.
	 */
	public int countA;
	public int countB;
	public int countC;
	public int countD;
	public String blankLabel;
	/**
	 * context and owner refer to the same table; model, sheet, editor and options are reached from
	 * it.
	 */
	public final SheetModel context;
	public final Worksheet model;
	public final Workbook2 sheet;
	public final Worksheet2 editor;
	public final Workbook options;
	/**
	 * Set when there is no row, column or data field; computeLayout then reserves a fixed-size
	 * block.
	 */
	public boolean autoBreak;
	/**
	 * Selects which of computeLayout's two sizing branches runs.
	 */
	public boolean isEmpty;
	/** The table laid out, its page field count, and whether it has no field to lay out. */
	public final SheetModel owner;
	public final int pageCount;
	public boolean emptyResult;

	public CalendarBuilder(SheetModel param1) {
		hasRowFlagA = false;
		hasRowFlagB = false;
		firstKind = 0;
		splitIndex = 0;
		hasMarker = false;
		level = 0;
		countA = 0;
		countB = 0;
		countC = 0;
		countD = 0;
		spanCount = 1;
		mergeCount = 0;
		blankLabel = "(blank)";
		context = param1;
		owner = param1;
		model = (Worksheet) param1.source.owner;
		sheet = model.workbook;
		editor = model.owner;
		options = sheet.settings;
		options.settings.dateNames.getClass();
		blankLabel = "(blank)";
		StyleRecord2 fields = param1.pivotModel;
		countA = fields.underlineFont.size();
		countB = fields.italicFont.size();
		countC = fields.strikeFont.size();
		countD = fields.symbolFont.size();
		pageCount = countD;
		emptyResult = countA == 0 && countB == 0 && countC == 0;
		// Page fields per line, capped by the layout type. With layout type 0 the minimum is 0,
		// and the block below then stores countD instead.
		int visiblePages = Math.min(countD, param1.getLayoutType());
		ViewSettings settings = param1.pivotOptions;
		// -127 has every bit set except bits 1 to 6. This keeps bit 0 and bits 7 and up of scale
		// and stores the count in bits 1 to 6, so a count above 63 reaches bit 7.
		settings.scale = visiblePages << 1 | settings.scale & -127;
		if (countD > 0) {
			if (param1.getLayoutType() == 0) {
				settings.scale = countD << 1 | settings.scale & -127;
			}
			int perLine = param1.getLayoutType() == 0 ? countD : param1.getLayoutType();
			int remainder = countD % perLine != 0 ? 1 : 0;
			int lines = countD / perLine;
			int displayMode = param1.getDisplayMode();
			int pageLines = lines + remainder;
			// Display mode 0 gives sortIndex the line count and outlineLevel the per-line count;
			// any other mode swaps them.
			if (displayMode == 0) {
				param1.sortIndex = pageLines;
				param1.outlineLevel = param1.getLayoutType();
			} else {
				param1.outlineLevel = pageLines;
				param1.sortIndex = param1.getLayoutType();
			}
		}

		// This branch ends in a return, so the two assignments after it run only when there is no
		// row, column or data field.
		if (countB != 0 || countA != 0 || countC != 0) {
			if (countC == 0) {
				param1.isShowFieldHeaders();
			}

			ShapeNodeList colFields = fields.italicFont;
			// isEmpty is false only when the row info count isn't 1, there is exactly one column
			// field, there is more than one data field, and the data field is that column field.
			// For example, two data fields under a lone data-field column give false.
			if (param1.rowInfo.count != 1
					&& countB != 0
					&& countB == 1
					&& countC > 1
					&& param1.dataField == colFields.get(0)) {
				isEmpty = false;
			} else {
				isEmpty = true;
			}

			// Without a data field, firstKind and splitIndex keep their initial 0.
			AxisLevel dataField = param1.dataField;
			if (dataField != null) {
				firstKind = dataField.mode;
				splitIndex = dataField.getLevel();
			}

			SortedList filters = param1.dataSource.filters;
			ShapeNodeList rowFields = fields.underlineFont;
			// With any source filter, the row fields and then the column fields are scanned for a
			// highlighted cell, each scan stopping at its first hit. hasMarker is set whatever the
			// scans find.
			if (filters != null && filters.size() != 0) {
				for (int i = 0; i < countA; i++) {
					AxisLevel rowField = rowFields.get(i);
					int cellCount = rowField.cells.size();
					for (int j = 0; j < cellCount; j++) {
						if (rowField.cells.get(j).isHighlighted()) {
							hasRowFlagA = true;
							break;
						}
					}

					if (hasRowFlagA) {
						break;
					}
				}

				for (int i = 0; i < countB; i++) {
					AxisLevel colField = colFields.get(i);
					int cellCount = colField.cells.size();
					for (int j = 0; j < cellCount; j++) {
						if (colField.cells.get(j).isHighlighted()) {
							hasRowFlagB = true;
							break;
						}
					}

					if (hasRowFlagB) {
						break;
					}
				}

				hasMarker = true;
			}

			// Every row field except the last adds a label column when it is unmerged and not both
			// leaf and locked, or when it is merged while updateOnOpen or showZeros is off. For
			// example, three unmerged non-leaf row fields give 1 + 2 = 3.
			for (int i = 0; i < countA; i++) {
				AxisLevel rowField = rowFields.get(i);
				if (((!rowField.isLeaf() || !rowField.locked) && !rowField.isMerged()
						|| rowField.isMerged() && (!param1.updateOnOpen || !param1.showZeros))
						&& i != countA - 1) {
					++spanCount;
				}
			}

			// In strict mode, a table without custom layout, without row fields, still at 1 label
			// column, and lacking data fields or column fields gets no label column at all.
			if (!param1.hasCustomLayout
					&& countA == 0
					&& options.isStrictMode()
					&& spanCount == 1
					&& (countC == 0 || countB == 0)) {
				spanCount = 0;
			}
			return;
		}

		autoBreak = true;
		isEmpty = true;
	}

	/**
	 * Returns the cell positions of an axis in sorted value order, or null when axis.index is -2
	 * or 65534. A string value that matches a day or month name gets that name's position in
	 * dateNames as its key, handed to MixedTypeComparator in lookupMap. For example, "Mar"
	 * uppercases to "MAR" at position 28, while "March" is at 16, so by these keys full month
	 * names come before abbreviations.
	 */
	public static int[] indexValues(AxisLevel axis) {
		if (axis.index != -2 && axis.index != 65534) {
			// isLinked decides where the blank item goes: first when false, last when true. It is
			// also passed to the comparator.
			boolean descending = axis.isLinked();
			CellList cells = axis.cells;
			int length = cells.size();
			int[] results = new int[length];
			ArrayList sortedKeys = new ArrayList();
			HashMap lookupMap = new HashMap();

			for (int idx = 0; idx < length; ++idx) {
				Object value = cells.get(idx).getValue();
				if (value != null && value instanceof String) {
					Object enumValue = null;
					String token = ((String) value).toUpperCase();
					// An index from 0 to 36 becomes a boxed key; any other result leaves enumValue
					// null, and the string gets no entry.
					switch (dateNames.lookupIndex(token)) {
					case 0:
						enumValue = Integer.valueOf(0);
						break;
					case 1:
						enumValue = Integer.valueOf(1);
						break;
					case 2:
						enumValue = Integer.valueOf(2);
						break;
					case 3:
						enumValue = Integer.valueOf(3);
						break;
					case 4:
						enumValue = Integer.valueOf(4);
						break;
					case 5:
						enumValue = Integer.valueOf(5);
						break;
					case 6:
						enumValue = Integer.valueOf(6);
						break;
					case 7:
						enumValue = Integer.valueOf(7);
						break;
					case 8:
						enumValue = Integer.valueOf(8);
						break;
					case 9:
						enumValue = Integer.valueOf(9);
						break;
					case 10:
						enumValue = Integer.valueOf(10);
						break;
					case 11:
						enumValue = Integer.valueOf(11);
						break;
					case 12:
						enumValue = Integer.valueOf(12);
						break;
					case 13:
						enumValue = Integer.valueOf(13);
						break;
					case 14:
						enumValue = Integer.valueOf(14);
						break;
					case 15:
						enumValue = Integer.valueOf(15);
						break;
					case 16:
						enumValue = Integer.valueOf(16);
						break;
					case 17:
						enumValue = Integer.valueOf(17);
						break;
					case 18:
						enumValue = Integer.valueOf(18);
						break;
					case 19:
						enumValue = Integer.valueOf(19);
						break;
					case 20:
						enumValue = Integer.valueOf(20);
						break;
					case 21:
						enumValue = Integer.valueOf(21);
						break;
					case 22:
						enumValue = Integer.valueOf(22);
						break;
					case 23:
						enumValue = Integer.valueOf(23);
						break;
					case 24:
						enumValue = Integer.valueOf(24);
						break;
					case 25:
						enumValue = Integer.valueOf(25);
						break;
					case 26:
						enumValue = Integer.valueOf(26);
						break;
					case 27:
						enumValue = Integer.valueOf(27);
						break;
					case 28:
						enumValue = Integer.valueOf(28);
						break;
					case 29:
						enumValue = Integer.valueOf(29);
						break;
					case 30:
						enumValue = Integer.valueOf(30);
						break;
					case 31:
						enumValue = Integer.valueOf(31);
						break;
					case 32:
						enumValue = Integer.valueOf(32);
						break;
					case 33:
						enumValue = Integer.valueOf(33);
						break;
					case 34:
						enumValue = Integer.valueOf(34);
						break;
					case 35:
						enumValue = Integer.valueOf(35);
						break;
					case 36:
						enumValue = Integer.valueOf(36);
					}

					if (enumValue != null) {
						lookupMap.put(value, enumValue);
					}
				}
			}

			TreeMapView tree = new TreeMapView(
					new MixedTypeComparator(lookupMap, descending));
			int position = -1;
			int blankIndex = -1;

			// Non-null values go into the tree with their position. A null-valued cell without a
			// parent is the blank item, and when there are several such cells, the last one is
			// used.
			for (int i = 0; i < length; ++i) {
				if (cells.get(i).getValue() != null) {
					tree.put(cells.get(i).getValue(), i);
				} else if (cells.get(i).parent == null) {
					blankIndex = i;
				}
			}

			int next;
			// With isLinked false, the blank item takes slot 0 and the tree's positions follow
			// from slot 1; otherwise the tree fills from slot 0 and the blank item goes after it.
			if (!descending && blankIndex >= 0) {
				results[0] = blankIndex;
				next = 1;
			} else {
				next = 0;
			}

			// Reads cursor.values in tree order, one per tree entry. position counts the entries
			// read, and next is the output slot.
			TreeMapView.KeyCursor cursor = tree.cursor();
			while (true) {
				int following = position + 1;
				if (following >= tree.size) {
					break;
				}

				int slot = next + 1;
				position++;
				if (position >= tree.size) {
					throw new NoSuchElementException("Iteration has no more elements.");
				}

				results[next] = (Integer) cursor.values.get(position);
				next = slot;
			}

			if (descending && blankIndex >= 0) {
				results[next] = blankIndex;
			}

			return results;
		} else {
			return null;
		}
	}

	/**
	 * Builds one multi-line caption per laid-out row from the keys in itemIndexMap, and writes the
	 * first non-empty field caption found into prefixHolder[0]. Each row's labels are gathered
	 * into buffer and flushed at the start of the next iteration, or after the loop. The labels
	 * are joined with newlines in reverse field order. When the flushed row started deeper than
	 * the shallowest start seen, its text is put in front of the previous caption instead of being
	 * added as a new one.
	 */
	public final ArrayList collectLabels(String[] prefixHolder) {
		prefixHolder[0] = "";
		ArrayList buffer = new ArrayList();
		ArrayList output = new ArrayList();
		// previousRuleId holds the smallest start level seen since the last merge (-1 before any);
		// previousStart holds the start of the most recent counted row.
		int previousRuleId = -1;
		int previousStart = -1;

		for (int rowIdx = 0; rowIdx < context.itemIndexMap.size(); ++rowIdx) {
			if (buffer.size() > 0) {
				StringBuilder value = new StringBuilder();
				if (buffer.size() == 1) {
					// Example: a row starting at 0 with labels East and Q1 becomes "Q1\nEast". A
					// following row starting at 1 with the single label Q2 then turns that caption
					// into "Q2\nQ1\nEast".
					if (previousRuleId != previousStart && previousStart > previousRuleId) {
						output.set(output.size() - 1, buffer.get(0) + "\n"
								+ output.get(output.size() - 1));
						previousRuleId = previousStart;
					} else {
						ListUtil.add(buffer.get(0), output);
					}
				} else {
					for (int cellIdx = buffer.size() - 1; cellIdx > 0; --cellIdx) {
						value.append(buffer.get(cellIdx));
						value.append("\n");
					}

					value.append(buffer.get(0));
					if (previousRuleId != previousStart && previousStart > previousRuleId) {
						output.set(output.size() - 1, ListUtil.toText(value)
								+ "\n" + output.get(output.size() - 1));
						// A multi-label merge resets previousRuleId to -1, so the next counted row
						// sets it afresh; the single-label merge sets it to the merged row's start
						// instead.
						previousRuleId = -1;
					} else {
						ListUtil.add(ListUtil.toText(value), output);
					}
				}

				buffer = new ArrayList();
			}

			Span2 snapshot = new Span2(
					(int[]) context.itemIndexMap.get(rowIdx));
			// Unbounded rows, full rows and rows of kind 13 add no labels. The buffer of the
			// previous row was already flushed above.
			if (snapshot.isUnbounded() || snapshot.isFull()
					|| snapshot.code == 13) {
				continue;
			}

			previousStart = snapshot.start;
			if (previousRuleId == -1 || previousRuleId > previousStart) {
				previousRuleId = previousStart;
			}

			for (int fieldIdx = previousStart; fieldIdx < snapshot.end; ++fieldIdx) {
				int cellIdx = snapshot.indices[fieldIdx];
				StyleRecord2 fields = context.pivotModel;
				CellState cell = fields.underlineFont.get(fieldIdx).cells.get(cellIdx);
				Object labelValue;
				// At the data field's level, with the data field on the row axis, the label comes
				// from the data field chosen by the row's firstIndex rather than from the row
				// field. An index at or past countC skips the level.
				if (context.dataField != null
						&& context.dataField.mode == 1
						&& splitIndex >= 0
						&& fieldIdx == splitIndex) {
					int colIdx = snapshot.firstIndex();
					if (colIdx >= countC) {
						continue;
					}

					// Only the first caption found is kept: the field's label text, or else its
					// shared-string entry when its label index is non-zero.
					if ("".equals(prefixHolder[0])) {
						if (!"".equals(fields.strikeFont.get(colIdx).getLabelText())) {
							fields.strikeFont.get(colIdx).getLabelText();
							prefixHolder[0] = fields.strikeFont.get(colIdx).getLabelText();
						} else if (fields.strikeFont.get(colIdx).getLabelIndex() != 0) {
							prefixHolder[0] = options.settings.sharedStrings
									.lookup(fields.strikeFont.get(colIdx).getLabelIndex());
						}
					}

					labelValue = fields.strikeFont.get(colIdx).getValue();
					if (labelValue == null) {
						labelValue = blankLabel;
					}
				} else {
					if ("".equals(prefixHolder[0])) {
						if (!"".equals(fields.underlineFont.get(fieldIdx).getLabelText())) {
							fields.underlineFont.get(fieldIdx).getLabelText();
							prefixHolder[0] = fields.underlineFont.get(fieldIdx).getLabelText();
						} else if (fields.underlineFont.get(fieldIdx).getLabelIndex() != 0) {
							prefixHolder[0] = options.settings.sharedStrings
									.lookup(fields.underlineFont.get(fieldIdx).getLabelIndex());
						}
					}

					labelValue = cell.getValue();
					if (labelValue == null) {
						labelValue = blankLabel;
					}
				}

				ListUtil.add(labelValue, buffer);
			}
		}

		// The last row's labels are flushed only when there are fewer captions than row keys.
		if (output.size() < context.itemIndexMap.size() && buffer.size() > 0) {
			StringBuilder tail = new StringBuilder();
			if (buffer.size() == 1) {
				if (previousRuleId != previousStart && previousStart > previousRuleId) {
					output.set(output.size() - 1, buffer.get(0) + "\n"
							+ output.get(output.size() - 1));
				} else {
					ListUtil.add(buffer.get(0), output);
				}
			} else {
				for (int cellIdx = buffer.size() - 1; cellIdx > 0; --cellIdx) {
					tail.append(buffer.get(cellIdx));
					tail.append("\n");
				}

				tail.append(buffer.get(0));
				if (previousRuleId != previousStart && previousStart > previousRuleId) {
					output.set(output.size() - 1, ListUtil.toText(tail)
							+ "\n" + output.get(output.size() - 1));
					return output;
				}

				ListUtil.add(ListUtil.toText(tail), output);
			}
		}

		return output;
	}

	public final AxisLevel findSegment(Span2 candidate, Span2 fallback) {
		ShapeNodeList dataLevels = context.pivotModel.strikeFont;
		if (dataLevels != null && countC != 0) {
			boolean flagged = (candidate.flags & '\uffff' & 4096) != 0;
			int dataIndex = flagged ? candidate.firstIndex() : (fallback != null
					&& ((fallback.flags & '\uffff' & 4096) != 0) ? fallback.firstIndex()
							: 0);
			return dataLevels.get(dataIndex);
		} else {
			return null;
		}
	}

	/**
	 * Produces the value for a set of records under a data field. A sorted field with records
	 * parses the field header's payload with binder. Otherwise the records go through
	 * pivotFieldValues, whose group position, index and change flag feed pivotFieldValue.
	 */
	public final TextCursor resolveValues(ArrayList resolvedBindings, AxisLevel axis,
			int depth, Span2 indexContext, Span2 seriesContext,
			ReferenceWalker binder) {
		SheetModel table = context;
		if (axis.isSorted() && resolvedBindings.size() != 0) {
			Worksheet2 target = editor;
			// The sheet counter's lockValue points back at this builder, and level records depth,
			// around the parse; lockValue is set to null again once the parse returns.
			target.workbook.sheetCounter.lockValue = this;
			level = depth;
			// The payload is also stored as the data source's cache. Null bytes give
			// EmptyNode.INSTANCE without parsing.
			byte[] bytes = (table.dataSource.cache = axis.header.payload).bytes;
			TextCursor result = bytes == null ? EmptyNode.INSTANCE
					: new BinaryReader(binder, bytes, bytes.length)
							.parseRoot().readNode(binder);
			target.workbook.sheetCounter.lockValue = null;
			return result;
		}

		ArrayList groups;
		int[] idxVar;
		boolean modified;
		int position;
		// The group index is chosen in priority order: the series context, then the index context,
		// each only when it is grouped and names a cell index other than the axis's; otherwise the
		// axis's own cell index is used.
		if (seriesContext != null && seriesContext.grouped
				&& seriesContext.groupIndex != axis.getCellIndex()) {
			// One-element arrays act as out parameters: the call fills idxVar[0] with an index and
			// changedVar[0] with a flag.
			idxVar = new int[] { 0 };
			boolean[] changedVar = new boolean[] { false };
			groups = com.google.android.gms.internal.measurement.oa_2.pivotFieldValues(resolvedBindings, true, axis,
					hiddenFlags, seriesContext.groupIndex, table.dataSource, idxVar, changedVar);
			modified = changedVar[0];
			position = seriesContext.groupIndex;
		} else if (indexContext != null && indexContext.grouped
				&& indexContext.groupIndex != axis.getCellIndex()) {
			idxVar = new int[] { 0 };
			boolean[] changedVar = new boolean[] { false };
			groups = com.google.android.gms.internal.measurement.oa_2.pivotFieldValues(resolvedBindings, true, axis,
					hiddenFlags, indexContext.groupIndex, table.dataSource, idxVar, changedVar);
			modified = changedVar[0];
			position = indexContext.groupIndex;
		} else {
			idxVar = new int[] { 0 };
			boolean[] changedVar = new boolean[] { false };
			groups = com.google.android.gms.internal.measurement.oa_2.pivotFieldValues(resolvedBindings, true, axis,
					hiddenFlags, axis.getCellIndex(), table.dataSource, idxVar, changedVar);
			modified = changedVar[0];
			position = axis.getCellIndex();
		}

		return com.google.android.gms.internal.ads.zi.pivotFieldValue(position, idxVar[0], groups, modified);
	}

	/**
	 * Replaces a few result kinds according to table options. Kind 0 with option 32 becomes the
	 * style name: "-" gives zero, "" gives empty, and other text gives a Range. Kind 2 with empty
	 * text becomes empty. Kind 10 with option 64 becomes the table name, or empty when that name
	 * is empty. Every other case returns source unchanged.
	 */
	public final TextCursor normalizeText(TextCursor source) {
		int kind = source.countHits();
		EmptyNode empty = EmptyNode.INSTANCE;
		switch (kind) {
		case 0:
			if (context.pivotOptions.has(32)) {
				if (context.getStyleName().equals("-")) {
					source = NumberValue.ZERO;
				} else if (context.getStyleName().equals("")) {
					source = empty;
				} else {
					source = new Range(context.getStyleName());
				}
			}
			break;
		case 2:
			if ("".equals(((Range) source).text)) {
				source = empty;
			}
			break;
		case 10:
			if (context.pivotOptions.has(64)) {
				if ("".equals(context.getName())) {
					source = empty;
				} else {
					source = new Range(context.getName());
				}
			}
		}

		return source;
	}

	/**
	 * Keeps only the children of node whose value under axis lies in the top or bottom limit
	 * distinct values, and removes the rest. summary holds buckets sorted ascending, one per
	 * distinct value, each listing the child indexes that have that value. On overflow, aggregate
	 * true drops the smallest bucket, so the largest values stay; false drops the largest.
	 * Example: limit 2, aggregate true, values 5, 9, 7 give [5], [5, 9], [5, 7, 9], then 5 is
	 * dropped, keeping the children with 7 and 9.
	 */
	public final void applyLimits(AxisLevel axis, BorderSet3 node,
			boolean aggregate, int limit, ReferenceWalker binder) {
		ArrayList summary = new ArrayList();
		int count = node.entries.size();

		for (int e = 0; e < count; ++e) {
			BorderSet3 child = (BorderSet3) node.entries.get(e);
			CellState cell = child.cell;
			Object value = normalizeText(resolveValues(child.values, axis, e, null, null, binder)).readValue(binder);
			int childIndex = child.index;
			double number;
			if (value != null) {
				if (value instanceof Double) {
					number = (Double) value;
				} else if (value instanceof Integer) {
					number = ((Integer) value).intValue();
				} else {
					// Dates are ordered by StringUtil.keyOf and compared only with other date
					// buckets. A date with no larger date bucket is appended at the end.
					if (value instanceof CalendarSystem) {
						CalendarSystem date = (CalendarSystem) value;
						int key = StringUtil.keyOf(date);
						boolean inserted = false;

						for (int i = 0; i < summary.size(); ++i) {
							TaggedList entry = (TaggedList) summary.get(i);
							Object existing = entry.value;
							if (existing instanceof CalendarSystem) {
								int existingKey = StringUtil.keyOf((CalendarSystem) existing);
								if (key == existingKey) {
									ListUtil.add(childIndex, entry.children);
									inserted = true;
									break;
								}

								if (key < existingKey) {
									TaggedList added = new TaggedList();
									added.value = date;
									ListUtil.add(childIndex, added.children);
									summary.add(i, added);
									inserted = true;
									break;
								}
							}
						}

						if (!inserted) {
							TaggedList added = new TaggedList();
							added.value = date;
							ListUtil.add(childIndex, added.children);
							ListUtil.add(added, summary);
						}

						// Trimming removes a whole bucket, so children that tie on a value are all
						// kept or all dropped together.
						if (summary.size() > limit) {
							if (aggregate) {
								summary.remove(0);
							} else {
								androidx.fragment.app.o_2.removeFromEnd(summary, 1);
							}
						}
						continue;
					}

					// Only empty text counts as zero; other values are skipped.
					if (!(value instanceof String) || ((String) value).length() != 0) {
						continue;
					}
					number = 0.0;
				}
			} else {
				// A null value counts as 0.
				number = 0.0;
			}

			boolean inserted = false;

			for (int i = 0; i < summary.size(); ++i) {
				TaggedList entry = (TaggedList) summary.get(i);
				Object existing = entry.value;
				TaggedList added;
				// A number is placed before the first date bucket it meets, so numbers sort ahead
				// of dates.
				if (existing instanceof CalendarSystem) {
					added = new TaggedList();
				} else {
					double existingNumber = (Double) existing;
					if (existingNumber == number) {
						ListUtil.add(childIndex, entry.children);
						inserted = true;
						break;
					}

					if (!(number < existingNumber)) {
						continue;
					}
					added = new TaggedList();
				}

				added.value = number;
				ListUtil.add(childIndex, added.children);
				summary.add(i, added);
				inserted = true;
				break;
			}

			if (!inserted) {
				TaggedList added = new TaggedList();
				added.value = number;
				ListUtil.add(childIndex, added.children);
				ListUtil.add(added, summary);
			}

			if (summary.size() > limit) {
				if (aggregate) {
					summary.remove(0);
				} else {
					androidx.fragment.app.o_2.removeFromEnd(summary, 1);
				}
			}
		}

		// Children in a surviving bucket are kept. Each other child has every record marked dirty
		// before it is removed, and e steps back so the next child isn't skipped.
		HashMap keepLookup = new HashMap();

		for (int e = 0; e < summary.size(); ++e) {
			TaggedList entry = (TaggedList) summary.get(e);

			for (int j = 0; j < entry.children.size(); ++j) {
				keepLookup.put(entry.children.get(j), Boolean.TRUE);
			}
		}

		for (int e = 0; e < node.entries.size(); ++e) {
			BorderSet3 child = (BorderSet3) node.entries.get(e);
			if (keepLookup.get(child.index) == null) {
				ArrayList values = child.values;
				if (values != null) {
					int size = values.size();
					for (int j = 0; j < size; ++j) {
						((ObjectBuffer) child.values.get(j)).dirty = true;
					}
				}

				node.entries.remove(e);
				--e;
			}
		}
	}

	/**
	 * Splits node's records among the items of levels[cursor], adding one child per item that
	 * keeps records, then recurses into the next level. Records are moved out of pending, a copy
	 * of node.values, with extractMatches, so each record lands under at most one item and
	 * node.values itself is left intact. Merged levels and highlighted cells instead give their
	 * child all of the parent's records. After the split, the field's top-N limit and any label or
	 * value filters for this field prune the children before the recursion.
	 */
	public final void buildLevel(BorderSet3 node, ShapeNodeList levels, int cursor,
			boolean compact, ReferenceWalker binder) {
		AxisLevel axis = levels.get(cursor);
		CellList cells = axis.cells;
		int cellCount = cells.size();
		boolean indexed = axis.hasIndex();
		SheetModel table = context;
		int[] order;
		if (indexed) {
			// The first indexed level of a build computes custom orders for every column and row
			// field whose getIndex is -1; the static dataLoaded stops the next levels from
			// repeating this. Without hiddenFlags no orders are made, and order stays null.
			if (!dataLoaded) {
				if (hiddenFlags != null) {
					for (int i = 0; i < countB; ++i) {
						AxisLevel colField = table.pivotModel.italicFont.get(i);
						if (colField.hasIndex() && colField.getIndex() == -1) {
							if (columnIndexesA == null) {
								columnIndexesA = new int[hiddenFlags.length][];
							}

							columnIndexesA[i] = indexValues(colField);
						}
					}

					for (int i = 0; i < countA; ++i) {
						AxisLevel rowField = table.pivotModel.underlineFont.get(i);
						if (rowField.hasIndex() && rowField.getIndex() == -1) {
							if (columnIndexesB == null) {
								columnIndexesB = new int[hiddenFlags.length][];
							}

							columnIndexesB[i] = indexValues(rowField);
						}
					}
				}

				dataLoaded = true;
			}

			// The axis of depth 1 reads columnIndexesB, filled from row fields; the other axis
			// reads columnIndexesA. With a custom order, loop step r visits cell order[r], and
			// child.index records that cell position.
			if (axis.getIndex() == -1) {
				if (levels.depth == 1) {
					order = columnIndexesB != null ? columnIndexesB[cursor] : null;
				} else {
					order = columnIndexesA != null ? columnIndexesA[cursor] : null;
				}
			} else {
				order = null;
			}
		} else {
			order = null;
		}

		Column column = axis.column;
		boolean grouped = column != null && column.options != null;
		boolean reordered = order != null;
		int headerIndex = axis.header.index;
		ArrayList pending = new ArrayList();
		ArrayList parentValues = node.values;
		int parentCount = parentValues.size();

		for (int i = 0; i < parentCount; ++i) {
			ListUtil.add(parentValues.get(i), pending);
		}

		for (int row = 0; row < cellCount; ++row) {
			if (row > 0 && row % 1000 == 0) {
				options.getClass();
			}

			CellState cell;
			if (reordered) {
				cell = cells.get(order[row]);
			} else {
				cell = cells.get(row);
			}

			// Cells flagged 1 get no child.
			if (cell.hasFlags(1)) {
				continue;
			}

			if (axis.isMerged() || cell.isHighlighted()) {
				BorderSet3 child = new BorderSet3();
				ListUtil.add(child, node.entries);
				child.cell = cell;
				if (reordered) {
					child.index = order[row];
				} else {
					child.index = row;
				}

				child.values = node.values;
				continue;
			}

			// A grouped field whose base field is set collects, for this item, the records of
			// every base-field item that falls in the group.
			if (grouped) {
				Column groupColumn = axis.column;
				int baseField = groupColumn.options.firstRow;
				if (baseField != -1) {
					ArrayList items = groupColumn.items;
					ArrayList matches;
					if (items != null && items.size() != 0) {
						// Items grouped by date parts or by numeric ranges.
						if (axis.column.items != null) {
							// The group's own items are tested against this cell: each item that
							// passes adds its position m to matches.
							matches = new ArrayList();
							int itemCount = axis.column.items.size();

							for (int m = 0; m < itemCount; ++m) {
								Object entry = ((Binding) axis.column.items.get(m)).value;
								if (entry instanceof CalendarSystem) {
									CalendarSystem date = (CalendarSystem) entry;
									ChartOptions groupOptions = axis.column.options;
									int groupType = groupOptions.index;
									// Type 6: row r from 1 to 4 accepts component 2 values 3r-2 to
									// 3r, so row 2 takes 4 to 6; every other row rejects the item.
									if (groupType == 6) {
										if (row == 1 ? date.getComponent(2) < 1 || date.getComponent(2) > 3
												: row == 2 ? date.getComponent(2) < 4 || date.getComponent(2) > 6
												: row == 3 ? date.getComponent(2) < 7 || date.getComponent(2) > 9
												: row != 4 || date.getComponent(2) < 10 || date.getComponent(2) > 12) {
											continue;
										}
									} else if (groupType == 5) {
										// Type 5: row r from 1 to 12 accepts component 2 equal to
										// r; every other row rejects the item.
										if (row == 1 ? date.getComponent(2) != 1
												: row == 2 ? date.getComponent(2) != 2
												: row == 3 ? date.getComponent(2) != 3
												: row == 4 ? date.getComponent(2) != 4
												: row == 5 ? date.getComponent(2) != 5
												: row == 6 ? date.getComponent(2) != 6
												: row == 7 ? date.getComponent(2) != 7
												: row == 8 ? date.getComponent(2) != 8
												: row == 9 ? date.getComponent(2) != 9
												: row == 10 ? date.getComponent(2) != 10
												: row == 11 ? date.getComponent(2) != 11
												: row != 12 || date.getComponent(2) != 12) {
											continue;
										}
									} else if (groupType == 7) {
										// Type 7 reads a year from the first four characters of
										// the cell text. Text that fails to parse skips the item.
										String text = (String) cell.getValue();
										int year;
										try {
											year = FontUtil.parseCode(text.substring(0, 4));
										} catch (Exception ex) {
											continue;
										}

										if (date.getComponent(0) != year) {
											continue;
										}
									} else if (groupType == 4
											? row == 0 || row == groupOptions.seriesList.size() - 1
													|| row != date.getComponent(1) + 1
											: groupType == 3
													? row == 0 || row == groupOptions.seriesList.size() - 1
															|| date.getIndexA() != row - 1
													: groupType == 2
															? row == 0 || row == groupOptions.seriesList.size() - 1
																	|| date.getIndexB() != row - 1
															: groupType != 1 || row == 0
																	|| row == groupOptions.seriesList.size() - 1
																	|| date.getIndexC() != row - 1) {
										continue;
									}
								} else {
									boolean isInteger = entry instanceof Integer;
									if (!isInteger && !(entry instanceof Double)) {
										continue;
									}

									double number;
									if (isInteger) {
										number = ((Integer) entry).intValue();
									} else {
										number = (Double) entry;
									}

									// Numeric groups: text with a dash is an inclusive low-high
									// range, text starting with '<' matches numbers below the rest
									// of the text, and any other text matches numbers above the
									// text after its first character. For example, "10-19" takes
									// 15, "<10" takes 9, and ">100" takes 101.
									if (ListUtil.toText(cell.getValue()).indexOf('<') == -1) {
										if (ListUtil.toText(cell.getValue()).indexOf("-") != -1) {
											int dash = ListUtil.toText(cell.getValue()).indexOf('-');
											double low = FontUtil.parseNumber(ListUtil.toText(cell.getValue()).substring(0, dash + 0));
											double high = FontUtil.parseNumber(ListUtil.toText(cell.getValue()).substring(dash + 1));
											if (number < low || number > high) {
												continue;
											}
										} else if (number <= FontUtil.parseNumber(ListUtil.toText(cell.getValue()).substring(1))) {
											continue;
										}

										ListUtil.add(m, matches);
										continue;
									}

									if (number >= FontUtil.parseNumber(ListUtil.toText(cell.getValue()).substring(1))) {
										continue;
									}
								}

								ListUtil.add(m, matches);
							}
						} else {
							matches = null;
						}
					} else {
						// Without items of its own, the group tests the base field's items by the
						// same date rules, read from baseLevel.
						matches = new ArrayList();
						AxisLevel baseLevel = table.pivotModel.boldFont.get(baseField);
						int groupType = axis.column.options.index;
						if (groupType == 6) {
							int itemCount = baseLevel.column.items.size();
							for (int m = 0; m < itemCount; ++m) {
								Object entry = ((Binding) baseLevel.column.items.get(m)).value;
								if (entry instanceof CalendarSystem) {
									CalendarSystem date = (CalendarSystem) entry;
									if (row == 1 ? date.getComponent(2) >= 1 && date.getComponent(2) <= 3
											: row == 2 ? date.getComponent(2) >= 4 && date.getComponent(2) <= 6
											: row == 3 ? date.getComponent(2) >= 7 && date.getComponent(2) <= 9
											: row == 4 && date.getComponent(2) >= 10 && date.getComponent(2) <= 12) {
										ListUtil.add(m, matches);
									}
								}
							}
						} else if (groupType == 5) {
							int itemCount = baseLevel.column.items.size();
							for (int m = 0; m < itemCount; ++m) {
								Object entry = ((Binding) baseLevel.column.items.get(m)).value;
								if (entry instanceof CalendarSystem) {
									CalendarSystem date = (CalendarSystem) entry;
									if (row == 1) {
										if (date.getComponent(2) != 1) {
											continue;
										}
									} else if (row == 2) {
										if (date.getComponent(2) != 2) {
											continue;
										}
									} else if (row == 3) {
										if (date.getComponent(2) != 3) {
											continue;
										}
									} else if (row == 4) {
										if (date.getComponent(2) != 4) {
											continue;
										}
									} else if (row == 5) {
										if (date.getComponent(2) != 5) {
											continue;
										}
									} else if (row == 6) {
										if (date.getComponent(2) != 6) {
											continue;
										}
									} else if (row == 7) {
										if (date.getComponent(2) != 7) {
											continue;
										}
									} else if (row == 8) {
										if (date.getComponent(2) != 8) {
											continue;
										}
									} else if (row == 9) {
										if (date.getComponent(2) != 9) {
											continue;
										}
									} else if (row == 10) {
										if (date.getComponent(2) != 10) {
											continue;
										}
									} else {
										if (row != 11) {
											if (row == 12 && date.getComponent(2) == 12) {
												ListUtil.add(m, matches);
											}
											continue;
										}

										if (date.getComponent(2) != 11) {
											continue;
										}
									}

									ListUtil.add(m, matches);
								}
							}
						} else if (groupType == 7) {
							int itemCount = baseLevel.column.items.size();
							for (int m = 0; m < itemCount; ++m) {
								Object entry = ((Binding) baseLevel.column.items.get(m)).value;
								if (entry instanceof CalendarSystem) {
									CalendarSystem date = (CalendarSystem) entry;
									// Here type 7 strips '<', '>' and '=' and takes the year from
									// the first four characters, or from the last four when the
									// first four aren't numeric. The first and last series rows
									// never match.
									if (row != 0 && row != axis.column.options.seriesList.size() - 1) {
										String text = StringEdits.replace(StringEdits.replace(
												StringEdits.replace((String) cell.getValue(), "<", ""), ">", ""), "=", "");
										String yearText = text.substring(0, 4);
										if (!TextChecks.isNumeric(yearText)) {
											yearText = text.substring(text.length() - 4);
										}

										int year = FontUtil.parseCode(yearText);
										if (date.getComponent(0) == year) {
											ListUtil.add(m, matches);
										}
									}
								}
							}
						} else if (groupType == 4) {
							int itemCount = baseLevel.column.items.size();
							for (int m = 0; m < itemCount; ++m) {
								Object entry = ((Binding) baseLevel.column.items.get(m)).value;
								if (entry instanceof CalendarSystem) {
									CalendarSystem date = (CalendarSystem) entry;
									if (row != 0 && row != axis.column.options.seriesList.size() - 1
											&& row == date.getComponent(1) + 1) {
										ListUtil.add(m, matches);
									}
								}
							}
						} else if (groupType == 3) {
							int itemCount = baseLevel.column.items.size();
							for (int m = 0; m < itemCount; ++m) {
								Object entry = ((Binding) baseLevel.column.items.get(m)).value;
								if (entry instanceof CalendarSystem) {
									CalendarSystem date = (CalendarSystem) entry;
									if (row != 0 && row != axis.column.options.seriesList.size() - 1
											&& date.getIndexA() == row - 1) {
										ListUtil.add(m, matches);
									}
								}
							}
						} else if (groupType == 2) {
							int itemCount = baseLevel.column.items.size();
							for (int m = 0; m < itemCount; ++m) {
								Object entry = ((Binding) baseLevel.column.items.get(m)).value;
								if (entry instanceof CalendarSystem) {
									CalendarSystem date = (CalendarSystem) entry;
									if (row != 0 && row != axis.column.options.seriesList.size() - 1
											&& date.getIndexB() == row - 1) {
										ListUtil.add(m, matches);
									}
								}
							}
						} else if (groupType == 1) {
							int itemCount = baseLevel.column.items.size();
							for (int m = 0; m < itemCount; ++m) {
								Object entry = ((Binding) baseLevel.column.items.get(m)).value;
								if (entry instanceof CalendarSystem) {
									CalendarSystem date = (CalendarSystem) entry;
									if (row != 0 && row != axis.column.options.seriesList.size() - 1
											&& date.getIndexC() == row - 1) {
										ListUtil.add(m, matches);
									}
								}
							}
						}
					}

					new ArrayList();
					ArrayList values = new ArrayList();
					// Each matched base item pulls its records out of pending. An item whose
					// records were already taken adds nothing, and a group with no records gets no
					// child.
					int matchCount = matches.size();

					for (int m = 0; m < matchCount; ++m) {
						if (baseField >= 0) {
							ArrayList found = extractMatches(pending, baseField, (Integer) matches.get(m));
							if (found.size() != 0) {
								values.addAll(found);
							}
						}
					}

					if (values.size() == 0) {
						continue;
					}

					BorderSet3 child = new BorderSet3();
					ListUtil.add(child, node.entries);
					child.cell = cell;
					if (reordered) {
						child.index = order[row];
					} else {
						child.index = row;
					}

					child.values = values;
					continue;
				}
			}

			// A plain field takes the records whose header slot equals the cell's index. An empty
			// match still gets a child when the axis is anchored. A negative header index adds no
			// child.
			if (headerIndex >= 0) {
				ArrayList found = extractMatches(pending, headerIndex, cell.index);
				if (found.size() == 0 && !axis.isAnchored()) {
					continue;
				}

				BorderSet3 child = new BorderSet3();
				ListUtil.add(child, node.entries);
				child.cell = cell;
				if (reordered) {
					child.index = order[row];
				} else {
					child.index = row;
				}

				child.values = found;
			}
		}

		// Top-N limit on this field, measured by the data field named by getStart.
		if (axis.hasCollapsible()) {
			int start = axis.getStart();
			applyLimits(table.pivotModel.strikeFont.get(start), node, axis.isTopLimit(),
					axis.getCount(), binder);
		}

		ItemList5 pages = table.pivotPages;
		if (pages != null && pages.size() > 0) {
			ItemList5 labels = table.pivotPages;
			int labelCount = labels.size();

			// Each label or value filter whose field index equals this axis's index prunes the
			// children; without data fields none apply.
			for (int i = 0; i < labelCount; ++i) {
				Labeler labeler = (Labeler) labels.items.get(i);
				int fieldIndex = labeler.minValue;
				int targetIndex = labeler.maxCount;
				if (countC == 0) {
					continue;
				}

				AxisLevel target = table.pivotModel.strikeFont.get(targetIndex);
				if (fieldIndex != axis.index) {
					continue;
				}

				int kind = labeler.maxValue;
				CellRecord engine = labeler.engine;
				// Kinds 14 and 43 apply their first type-5 criterion as a top-N limit. For
				// example, with unique set, 10 over 250 base records gives 25, and a share that
				// rounds down to 0 becomes 1.
				if (kind == 14 || kind == 43) {
					CriteriaList criteria = engine.items;
					int criteriaCount = criteria.size();

					for (int j = 0; j < criteriaCount; ++j) {
						Criteria item = criteria.get(j);
						if (item.type == 5) {
							FlagHolder3 flags = (FlagHolder3) item.criteria;
							boolean sorted = flags.sorted;
							boolean unique = flags.unique;
							int limit = flags.limit;
							// The limit is a percentage of the base records here.
							if (unique) {
								int share = baseCells.size() * limit / 100;
								limit = share == 0 ? 1 : share;
							}

							applyLimits(target, node, sorted, limit, binder);
							break;
						}
					}
					continue;
				}

				boolean valueFilter;
				switch (kind) {
				case 56:
				case 57:
				case 58:
				case 59:
				case 60:
				case 61:
				case 62:
				case 63:
					valueFilter = true;
					break;
				default:
					valueFilter = false;
					break;
				}

				// Kinds 56 to 63 test each child's value with the engine. Only children whose
				// value does not match are kept; results of kind 10 are never kept, so those
				// children are removed.
				if (valueFilter) {
					HashMap kept = new HashMap();
					int entryCount = node.entries.size();

					for (int e = 0; e < entryCount; ++e) {
						BorderSet3 child = (BorderSet3) node.entries.get(e);
						CellState childCell = child.cell;
						TextCursor result = normalizeText(resolveValues(child.values, target, e, null, null, binder));
						if (result.countHits() != 10) {
							Object value = result.readValue(binder);
							if (!engine.matches(value)) {
								kept.put(child.index, value);
							}
						}
					}

					for (int e = 0; e < node.entries.size(); ++e) {
						BorderSet3 child = (BorderSet3) node.entries.get(e);
						if (!kept.containsKey(child.index)) {
							ArrayList values = child.values;
							if (values != null) {
								int size = values.size();
								for (int j = 0; j < size; ++j) {
									((ObjectBuffer) child.values.get(j)).dirty = true;
								}
							}

							node.entries.remove(e);
							--e;
						}
					}
				}
			}
		}

		int entryCount = node.entries.size();
		int levelCount = levels.size();

		// The recursion skips children flagged 2 and children without records, and stops after the
		// last level.
		for (int i = 0; i < entryCount; ++i) {
			BorderSet3 child = (BorderSet3) node.entries.get(i);
			if (!child.cell.hasFlags(2) && child.values != null) {
				int next = cursor + 1;
				if (next != levelCount) {
					buildLevel(child, levels, next, compact, binder);
				}
			}
		}

		// In compact mode the node's record list is cleared once its children are built, provided
		// it has at least one child.
		if (compact) {
			for (int i = 0; i < entryCount; ++i) {
				node.values = null;
			}
		}
	}

	/**
	 * Walks one axis tree depth-first and emits that axis's lines through addRow, addSubtotals and
	 * addDataRows. indices is the line being built: [1] is the line kind, [3] holds flag bits, [4
	 * + d] holds the item position at level d, and [0] and [2] bound the levels the line covers.
	 * Each call may first sort node's children by data value. Then, for each visible child, it
	 * writes the child's position, emits header, leaf or per-data-field lines, recurses, and adds
	 * subtotals. The call at depth 0 ends with last-level totals and the grand total.
	 */
	public final void fillRange(BorderSet3 node, ShapeNodeList nodeList, int[] indices,
			int depth, boolean compact, ReferenceWalker binder) {
		options.getClass();
		AxisLevel axis = nodeList.get(depth);
		int levelCount = nodeList.size();
		// savedStart restores indices[0] once this level is done, since children overwrite it.
		int savedStart = indices[0];
		boolean merged = axis.isMerged();
		SheetModel table = context;
		// Sorting by value applies to unmerged levels whose getIndex lies strictly between 0 and
		// countC and whose getStart names a data field.
		if (!merged && axis.hasIndex() && axis.getIndex() > 0
				&& axis.getIndex() < countC) {
			AxisLevel sortLevel = nodeList.get(depth);
			int start = sortLevel.getStart();
			if (start < countC && start >= 0) {
				// Sort the entries by the value of the data field they point to.
				AxisLevel dataLevel = table.pivotModel.strikeFont.get(start);
				boolean ascending = sortLevel.isLinked();
				ArrayList numbers = new ArrayList();
				int entryCount = node.entries.size();
				ArrayList nulls = null;
				ArrayList trues = null;
				ArrayList texts = null;
				ArrayList falses = null;
				int total = 0;

				for (int e = 0; e < entryCount; ++e) {
					BorderSet3 child = (BorderSet3) node.entries.get(e);
					CellState cell = child.cell;
					Object value = normalizeText(resolveValues(child.values, dataLevel, e, null, null, binder)).readValue(binder);
					++total;
					if (value == null) {
						if (nulls == null) {
							nulls = new ArrayList();
						}

						ListUtil.add(e, nulls);
						continue;
					}

					// The type codes follow the casts below: 3 Boolean, 9 Integer, 14 Double, 16
					// date (turned into a serial number), 18 String. Any other type is grouped
					// with the nulls.
					int typeCode = ChartUtils.getTypeCode(value.getClass());
					if (typeCode == 3) {
						if ((Boolean) value) {
							if (trues == null) {
								trues = new ArrayList();
							}

							ListUtil.add(e, trues);
						} else {
							if (falses == null) {
								falses = new ArrayList();
							}

							ListUtil.add(e, falses);
						}
						continue;
					}

					double number;
					if (typeCode == 9) {
						number = ((Integer) value).intValue();
					} else if (typeCode == 14) {
						number = (Double) value;
					} else if (typeCode == 16) {
						number = ErrorValues.toSerial((CalendarSystem) value, false);
					} else {
						if (typeCode != 18) {
							if (nulls == null) {
								nulls = new ArrayList();
							}

							ListUtil.add(e, nulls);
							continue;
						}

						String text = (String) value;
						if (texts == null) {
							texts = new ArrayList();
						}

						ScriptEntry entry = new ScriptEntry();
						entry.name = text;
						entry.index = e;
						boolean inserted = false;

						for (int i = 0; i < texts.size(); ++i) {
							String other = ((ScriptEntry) texts.get(i)).name;
							// Each entry is inserted before the first strictly greater key, so
							// equal keys keep their arrival order; the same holds for numbers
							// below.
							if ((text == other ? 0 : other == null ? 1 : text.compareTo(other)) < 0) {
								texts.add(i, entry);
								inserted = true;
								break;
							}
						}

						if (!inserted) {
							ListUtil.add(entry, texts);
						}
						continue;
					}

					Measurement measurement = new Measurement();
					measurement.scale = number;
					measurement.count = e;
					boolean inserted = false;

					for (int i = 0; i < numbers.size(); ++i) {
						if (number < ((Measurement) numbers.get(i)).scale) {
							numbers.add(i, measurement);
							inserted = true;
							break;
						}
					}

					if (!inserted) {
						ListUtil.add(measurement, numbers);
					}
				}

				int[] sequence = new int[total];
				// isLinked true orders numbers ascending, texts ascending, false, true, then
				// nulls; otherwise the exact reverse. For example, values 3, "b", null, 1 come out
				// as 1, 3, "b", null, or as null, "b", 3, 1.
				if (ascending) {
					int next = 0;
					for (int i = 0; i < numbers.size(); ++i) {
						sequence[next++] = ((Measurement) numbers.get(i)).count;
					}

					if (texts != null) {
						for (int i = 0; i < texts.size(); ++i) {
							sequence[next++] = ((ScriptEntry) texts.get(i)).index;
						}
					}

					if (falses != null) {
						for (int i = 0; i < falses.size(); ++i) {
							sequence[next++] = (Integer) falses.get(i);
						}
					}

					if (trues != null) {
						for (int i = 0; i < trues.size(); ++i) {
							sequence[next++] = (Integer) trues.get(i);
						}
					}

					if (nulls != null) {
						for (int i = 0; i < nulls.size(); ++i) {
							sequence[next++] = (Integer) nulls.get(i);
						}
					}
				} else {
					int next = 0;
					if (nulls != null) {
						for (int i = 0; i < nulls.size(); ++i) {
							sequence[next++] = (Integer) nulls.get(i);
						}
					}

					if (trues != null) {
						for (int i = 0; i < trues.size(); ++i) {
							sequence[next++] = (Integer) trues.get(i);
						}
					}

					if (falses != null) {
						for (int i = 0; i < falses.size(); ++i) {
							sequence[next++] = (Integer) falses.get(i);
						}
					}

					if (texts != null) {
						for (int i = texts.size() - 1; i >= 0; --i) {
							sequence[next++] = ((ScriptEntry) texts.get(i)).index;
						}
					}

					for (int i = numbers.size() - 1; i >= 0; --i) {
						sequence[next++] = ((Measurement) numbers.get(i)).count;
					}
				}

				ArrayList sortedEntries = new ArrayList();
				for (int i = 0; i < total; ++i) {
					ListUtil.add(node.entries.get(sequence[i]), sortedEntries);
				}

				node.entries = sortedEntries;
			}
		}

		int size = node.entries.size();
		int position = 0;
		int depthKind;
		while (true) {
			depthKind = nodeList.depth;
			if (position >= size) {
				break;
			}

			BorderSet3 child = (BorderSet3) node.entries.get(position);
			ArrayList childValues = child.values;
			// An entry is hidden when none of its records passes the filters of the other axis.
			boolean hidden = false;
			// For each record, every unmerged field of the other axis must pass. A field passes
			// outright when it has a highlighted cell not flagged 1. It fails when the record's
			// item is flagged 1 without being highlighted, or lies past the field's cells (unless
			// the field's group series has as many entries as it has cells). One passing record is
			// enough to keep the child visible.
			if (childValues != null && childValues.size() != 0) {
				ShapeNodeList otherLevels;
				if (depthKind == 1) {
					otherLevels = table.pivotModel.italicFont;
				} else if (depthKind == 2) {
					otherLevels = table.pivotModel.underlineFont;
				} else {
					otherLevels = null;
				}

				if (otherLevels != null && otherLevels.size() != 0) {
					int otherCount = otherLevels.size();
					ArrayList visibleLevels = new ArrayList();

					for (int i = 0; i < otherCount; ++i) {
						if (!otherLevels.get(i).isMerged()) {
							ListUtil.add(otherLevels.get(i), visibleLevels);
						}
					}

					int visibleCount = visibleLevels.size();
					if (visibleCount != 0) {
						int recordCount = child.values.size();
						CellState found = null;
						hidden = true;

						for (int r = 0; r < recordCount; ++r) {
							Object[] slots = ((ObjectBuffer) child.values.get(r)).slots;
							int matched = 0;

							for (int v = 0; v < visibleCount; ++v) {
								AxisLevel otherLevel = (AxisLevel) visibleLevels.get(v);
								int slot = otherLevel.index;
								CellList levelCells = otherLevel.cells;
								if (slot < slots.length || otherLevel.column.options == null) {
									boolean anyHighlighted = false;
									for (int c = 0; c < levelCells.size(); ++c) {
										CellState levelCell = levelCells.get(c);
										if (levelCell.isHighlighted() && !levelCell.hasFlags(1)) {
											anyHighlighted = true;
											break;
										}
									}

									if (!anyHighlighted) {
										int cellIndex = (Integer) slots[slot];
										ChartOptions groupOptions;
										ArrayList series;
										if (cellIndex < levelCells.size()
												|| (groupOptions = otherLevel.column.options) == null
												|| (series = groupOptions.seriesList) == null
												|| series.size() != levelCells.size()) {
											if (cellIndex >= levelCells.size()) {
												continue;
											}

											for (int c = 0; c < levelCells.size(); ++c) {
												found = levelCells.get(c);
												if (levelCells.get(c).index == cellIndex) {
													break;
												}
											}

											if (found.hasFlags(1) && !found.isHighlighted()) {
												continue;
											}
										}
									}
								}

								++matched;
							}

							if (matched == visibleCount) {
								hidden = false;
								break;
							}
						}
					}
				}
			}

			// indices[4 + depth] takes the child's position. On a merged level, the child's cell
			// index is also packed into bits 1 and up of indices[3]; the 0xfe01 mask clears bits 1
			// to 8 again after the child.
			if (!hidden) {
				indices[depth + 4] = child.index;
				if (merged) {
					int flags = indices[3];
					int cellIndex = child.cell.index;
					indices[3] = flags | cellIndex << 1;
					if (cellIndex > 255) {
						table.getClass();
					}
				}

				int next = depth + 1;
				done: {
					// Last level: one leaf line ending at depth + 1, after which indices[0] drops
					// back to depth.
					if (next == nodeList.size()) {
						indices[2] = next;
						addRow(indices, child.values);
						indices[0] = depth;
					} else if (child.cell.hasFlags(2)) {
						indices[2] = next;
						for (int k = next; k < levelCount; ++k) {
							indices[k + 4] = 32767;
						}

						if (firstKind == depthKind && depth < splitIndex) {
							// A leaf axis emits the plain line first and then one line per data
							// field from 0. Otherwise the first line already carries data field 0
							// and the loop starts at 1. With countC 3, that gives 4 lines on a
							// leaf axis and 3 on another.
							if (axis.isLeaf()) {
								addRow(indices, child.values);
								int split = splitIndex;
								indices[2] = split + 1;
								indices[0] = split;
								for (int d = 0; d < countC; ++d) {
									indices[3] |= d << 1;
									if (d > 255) {
										table.getClass();
									}

									indices[splitIndex + 4] = d;
									addRow(indices, child.values);
									indices[3] &= 0xfe01;
								}
							} else {
								indices[splitIndex + 4] = 0;
								addRow(indices, child.values);
								int split = splitIndex;
								indices[2] = split + 1;
								indices[0] = split;
								for (int d = 1; d < countC; ++d) {
									indices[3] |= d << 1;
									if (d > 255) {
										table.getClass();
									}

									indices[splitIndex + 4] = d;
									addRow(indices, child.values);
									indices[3] &= 0xfe01;
								}
							}

							indices[0] = depth;
						} else {
							if (depth < indices[0]) {
								indices[0] = depth;
							}

							addRow(indices, child.values);
							indices[0] = depth;
						}

						indices[2] = next;
					} else if (merged) {
						if (depth != levelCount - 1 && firstKind == 1) {
							indices[0] = depth;
							indices[2] = next;
							addRow(indices, null);
							indices[0]++;
						}

						fillRange(child, nodeList, indices, next, compact, binder);
					} else {
						boolean headerAdded;
						// Header placement on the row axis: entering a leaf level under a non-leaf
						// parent writes the child's line directly. A leaf level writes a header
						// line that carries records only when subtotals are at the top, then moves
						// indices[0] past it.
						if (depthKind == 1) {
							if (depth > 0 && !nodeList.get(depth - 1).isLeaf() && nodeList.get(depth).isLeaf()) {
								if (position == 0) {
									indices[2] = next;
									addRow(indices, child.values);
									indices[0] = next;
								} else {
									indices[0] = depth;
									indices[2] = next;
									addRow(indices, child.values);
									indices[0] = next;
								}

								headerAdded = false;
							} else if (axis.isLeaf()) {
								indices[0] = depth;
								indices[2] = next;
								for (int k = next; k < levelCount; ++k) {
									indices[k + 4] = 32767;
								}

								addRow(indices, !axis.isSubtotalAtTop() ? null : child.values);
								indices[0]++;
								headerAdded = true;
							} else {
								if (child.entries.size() > 0 && position > 0) {
									indices[0] = depth;
								}

								headerAdded = false;
							}
						} else {
							headerAdded = false;
						}

						fillRange(child, nodeList, indices, next, compact, binder);
						// Afterwards, the first child of a leaf level that got no header moves the
						// start level down by one.
						if (position == 0 && !headerAdded && axis.isLeaf()) {
							indices[0]++;
						}

						// Column axis: subtotals follow a child only when the next level isn't
						// merged, and not in compact mode unless there are more than two levels
						// and the axis isn't compact. Compact mode then restores indices[0] to the
						// saved start.
						if (child.entries.size() > 0) {
							if (depthKind == 2) {
								if ((!compact || compact && levelCount > 2 && !axis.isCompact())
										&& axis.getLevel() + 1 < levelCount
										&& !nodeList.get(axis.getLevel() + 1).isMerged()) {
									indices[0] = depth;
									indices[1] = 1;
									indices[2] = 1;
									addSubtotals(indices, depth, nodeList, axis, child.values);
								}

								if (compact) {
									indices[0] = savedStart;
								}
							} else {
								// Row axis: while the data field lies deeper, subtotals are added
								// and the general test is skipped, except when the data field is
								// the last level and this level sits right above it. The general
								// test gives subtotals to a non-leaf, non-compact level above an
								// unmerged one, and to a leaf level with subtotals at the bottom.
								if ((!compact || compact && levelCount > 2 && !axis.isCompact())
										&& table.dataField != null
										&& axis.getLevel() < table.dataField.getLevel()) {
									int dataLevel = table.dataField.getLevel();
									int lastLevel = levelCount - 1;
									if (dataLevel != lastLevel
											|| table.dataField.getLevel() == lastLevel && axis.getLevel() < levelCount - 2) {
										indices[0] = depth;
										addSubtotals(indices, depth, nodeList, axis, child.values);
										break done;
									}
								}

								if (!axis.isLeaf() && !axis.isCompact() && axis.getLevel() + 1 < nodeList.size()
										&& !nodeList.get(axis.getLevel() + 1).isMerged()
										|| axis.isLeaf() && !axis.isSubtotalAtTop()) {
									indices[0] = depth;
									addSubtotals(indices, depth, nodeList, axis, child.values);
								}
							}
						}
					}
				}

				if (merged) {
					indices[3] &= 0xfe01;
				}

				// A blank line of kind 14 follows an unmerged, non-last row item that asks for
				// one, unless the key returned by fromEnd(stateList, 1) already has kind 14, so
				// two blank lines never follow each other.
				if (!axis.isMerged() && axis.hasBlankLine() && depthKind == 1 && depth != nodeList.size() - 1) {
					ArrayList rows = this.stateList;
					if (rows != null && rows.size() > 0
							&& ((int[]) androidx.fragment.app.a_2.fromEnd(this.stateList, 1))[1] != 14) {
						int savedKind = indices[1];
						indices[1] = 14;
						addRow(indices, child.values);
						indices[1] = savedKind;
					}
				}
			}

			++position;
		}

		indices[0] = savedStart;
		// Only the outermost call adds totals.
		if (depth == 0) {
			boolean addTotals;
			// Totals per item of the last level are added when there are several levels, the last
			// level has neither subtotal flag 0 nor 1, and it isn't the data field among several
			// data fields. Each item takes its records out of a shared copy of baseCells, so every
			// record feeds at most one item.
			if (nodeList.size() > 1) {
				AxisLevel last = nodeList.get(nodeList.size() - 1);
				addTotals = (countC <= 1 || last != table.dataField) && !last.hasSubtotal(1) && !last.hasSubtotal(0);
			} else {
				addTotals = false;
			}

			if (addTotals) {
				ArrayList records = new ArrayList();
				int baseCount = baseCells.size();
				for (int i = 0; i < baseCount; ++i) {
					ListUtil.add(baseCells.get(i), records);
				}

				int lastIndex = nodeList.size() - 1;
				AxisLevel last = nodeList.get(lastIndex);
				indices[0] = lastIndex;
				int total = nodeList.size();
				for (int i = 0; i < total - 1; ++i) {
					indices[i + 4] = 32767;
				}

				int lastCells = last.cells.size();
				for (int i = 0; i < lastCells; ++i) {
					if (!last.cells.get(i).hasFlags(1)) {
						addSubtotals(indices, lastIndex, nodeList, last, extractMatches(records, last.index, i));
					}
				}
			}

			// No grand total when this axis holds only one field and that field's index is -2 or
			// 65534.
			if (countB == 1 && (table.pivotModel.italicFont.get(0).index == -2
					|| table.pivotModel.italicFont.get(0).index == 65534) && depthKind == 2
					|| countA == 1 && (table.pivotModel.underlineFont.get(0).index == -2
							|| table.pivotModel.underlineFont.get(0).index == 65534) && depthKind == 1) {
				return;
			}

			// Grand totals come only when the table shows them for this axis; on the row axis a
			// blank line may come first.
			if (table.showColumnGrandTotals() && depthKind == 2 || table.showRowGrandTotals() && depthKind == 1) {
				if (nodeList.hasGrandTotal() && depthKind == 1) {
					ArrayList rows = this.stateList;
					if (rows != null && rows.size() > 0
							&& ((int[]) androidx.fragment.app.a_2.fromEnd(this.stateList, 1))[1] != 14) {
						int savedKind = indices[1];
						indices[1] = 14;
						addRow(indices, baseCells);
						indices[1] = savedKind;
					}
				}

				AxisLevel dataField = table.dataField;
				// Bit 0 of the flags is set when the data field lies on this axis.
				if (dataField != null && dataField.mode == 1 && depthKind == 1
						|| dataField != null && dataField.mode == 2 && depthKind == 2) {
					indices[3] |= 1;
				}

				// Grand total row.
				indices[0] = 0;
				// Kind 13 covers levels 0 to 1; 0xa00 adds bits 9 and 11 to the flags, and every
				// level after the first gets 32767.
				indices[1] = 13;
				indices[2] = 1;
				indices[3] |= 0xa00;
				indices[4] = 0;
				for (int i = 1; i < levelCount; ++i) {
					indices[i + 4] = 32767;
				}

				// When the data field is on this axis, there is one total line per data field;
				// otherwise one line covers all base records.
				if (firstKind == depthKind) {
					addDataRows(indices);
				} else {
					addRow(indices, baseCells);
				}
			}
		}
	}

	/**
	 * Emits one line per data field, with the field number in bits 1 to 8 of indices[3]; for
	 * example, field 2 adds 4. Sorted data fields get a normal addRow with all base records. The
	 * others add the key and a span without records directly. The bits are cleared after each
	 * line, keeping bit 0 and bits 9 and up.
	 */
	public final void addDataRows(int[] indices) {
		for (int i = 0; i < countC; ++i) {
			AxisLevel dataLevel = context.pivotModel.strikeFont.get(i);
			indices[3] |= i << 1;
			if (dataLevel.isSorted()) {
				addRow(indices, baseCells);
			} else {
				ListUtil.add(ViewFinder.toKey(indices), stateList);
				ListUtil.add(new Span2(indices), rowsA);
				ListUtil.add(new Span2(indices, 0), rowsB);
			}

			indices[3] &= 0xfe01;
		}
	}

	// Each subtotal function flag adds a row with its own kind code (2 to 12).
	public final void addSubtotals(int[] indices, int depth, ShapeNodeList levels,
			AxisLevel axis, ArrayList records) {
		// Subtotal lines end at depth + 1 and carry bit 9 (0x200) while they are emitted; that bit
		// and the kind are reset at the end. Subtotal flag 0 suppresses them all. hasMarker or an
		// automatic subtotal gives a single line of kind 1. Otherwise each set function flag gives
		// a line in the fixed order 2, 128, 4, 8, 16, 32, 64, 256, 512, 1024, 2048, as kinds 2 to
		// 12; flags 2 and 128 thus give kinds 2 then 3.
		indices[2] = depth + 1;
		indices[3] |= 0x200;
		// When the data field lies on this axis below depth, each subtotal line is repeated per
		// data field through addDataRows, which ignores records.
		if (levels.depth == firstKind && depth < splitIndex) {
			if (!axis.hasSubtotal(0)) {
				if (!hasMarker && !axis.isAutomaticSubtotal()) {
					if (axis.hasSubtotal(2)) {
						indices[1] = 2;
						addDataRows(indices);
					}
					if (axis.hasSubtotal(128)) {
						indices[1] = 3;
						addDataRows(indices);
					}
					if (axis.hasSubtotal(4)) {
						indices[1] = 4;
						addDataRows(indices);
					}
					if (axis.hasSubtotal(8)) {
						indices[1] = 5;
						addDataRows(indices);
					}
					if (axis.hasSubtotal(16)) {
						indices[1] = 6;
						addDataRows(indices);
					}
					if (axis.hasSubtotal(32)) {
						indices[1] = 7;
						addDataRows(indices);
					}
					if (axis.hasSubtotal(64)) {
						indices[1] = 8;
						addDataRows(indices);
					}
					if (axis.hasSubtotal(256)) {
						indices[1] = 9;
						addDataRows(indices);
					}
					if (axis.hasSubtotal(512)) {
						indices[1] = 10;
						addDataRows(indices);
					}
					if (axis.hasSubtotal(1024)) {
						indices[1] = 11;
						addDataRows(indices);
					}
					if (axis.hasSubtotal(2048)) {
						indices[1] = 12;
						addDataRows(indices);
					}
				} else {
					indices[1] = 1;
					addDataRows(indices);
				}

				indices[1] = 0;
			}
		} else if (!axis.hasSubtotal(0)) {
			if (!hasMarker && !axis.isAutomaticSubtotal()) {
				if (axis.hasSubtotal(2)) {
					indices[1] = 2;
					addRow(indices, records);
				}
				if (axis.hasSubtotal(128)) {
					indices[1] = 3;
					addRow(indices, records);
				}
				if (axis.hasSubtotal(4)) {
					indices[1] = 4;
					addRow(indices, records);
				}
				if (axis.hasSubtotal(8)) {
					indices[1] = 5;
					addRow(indices, records);
				}
				if (axis.hasSubtotal(16)) {
					indices[1] = 6;
					addRow(indices, records);
				}
				if (axis.hasSubtotal(32)) {
					indices[1] = 7;
					addRow(indices, records);
				}
				if (axis.hasSubtotal(64)) {
					indices[1] = 8;
					addRow(indices, records);
				}
				if (axis.hasSubtotal(256)) {
					indices[1] = 9;
					addRow(indices, records);
				}
				if (axis.hasSubtotal(512)) {
					indices[1] = 10;
					addRow(indices, records);
				}
				if (axis.hasSubtotal(1024)) {
					indices[1] = 11;
					addRow(indices, records);
				}
				if (axis.hasSubtotal(2048)) {
					indices[1] = 12;
					addRow(indices, records);
				}
			} else {
				indices[1] = 1;
				addRow(indices, records);
			}
		}

		indices[3] &= 0xfdff;
		indices[1] = 0;
	}

	/**
	 * Returns a pair [source column, item index] for each page field whose selected item is a
	 * valid cell position, or null when there is none. A negative count makes it count them first.
	 * A count given by the caller must be at least the real number, since each pair goes into the
	 * next slot.
	 */
	public final int[][] pageSelections(int count) {
		SheetModel table = context;
		if (count < 0) {
			count = 0;
			for (int i = 0; i < countD; ++i) {
				AxisLevel page = table.pivotModel.symbolFont.get(i);
				if (page.getSelectedItem() >= 0 && page.getSelectedItem() < page.cells.size()) {
					++count;
				}
			}
		}

		if (count == 0) {
			return null;
		}

		int[][] selections = new int[count][];
		int next = 0;
		for (int i = 0; i < countD; ++i) {
			AxisLevel page = table.pivotModel.symbolFont.get(i);
			if (page.getSelectedItem() >= 0 && page.getSelectedItem() < page.cells.size()) {
				CellState cell = page.cells.get(page.getSelectedItem());
				int[] pair = new int[2];
				selections[next] = pair;
				pair[0] = page.header.index;
				pair[1] = cell.index;
				++next;
			}
		}

		return selections;
	}

	/**
	 * Sets the table's end row and column and its first header row, data row and data column from
	 * the field counts, measured from startRow and startCol.
	 */
	public final void computeLayout() {
		SheetModel table = context;
		int startRow = table.startRow;
		int startCol = table.startCol;
		Workbook settings = options;
		// Example: startRow 4 and startCol 0, outside strict mode, give endRow 17, endCol 6,
		// header and data row 5, and firstDataCol 1.
		if (autoBreak) {
			int endCol;
			if (!settings.isStrictMode()) {
				table.endRow = startRow + 13;
				endCol = startCol + 6;
			} else {
				table.endRow = startRow + 17;
				endCol = startCol + 2;
			}

			table.endCol = endCol;
			table.firstHeaderRow = table.firstDataRow = startRow + 1;
			table.firstDataCol = startCol + 1;
			return;
		}

		// The header row moves one row down when any of these holds: a custom layout whose data
		// field isn't on rows, several column fields with data in columns, one ordinary column
		// field, or one shown column field whose index is -2 or 65534.
		int nextRow = startRow + 1;
		boolean dataOffRows;
		if (table.hasCustomLayout) {
			AxisLevel dataField = table.dataField;
			dataOffRows = dataField == null || dataField != null && dataField.mode != 1;
		} else {
			dataOffRows = false;
		}

		ShapeNodeList colFields = table.pivotModel.italicFont;
		boolean manyColumns = countB > 1 && table.dataInColumns;
		boolean singleColumn = countB == 1 && colFields.get(0).index != -2 && colFields.get(0).index != 65534;
		boolean valuesColumn = countB == 1 && (colFields.get(0).index == -2 || colFields.get(0).index == 65534)
				&& !table.hideValuesRow;
		int headerRow;
		if (!dataOffRows && !manyColumns && !singleColumn && !valuesColumn) {
			headerRow = startRow;
		} else {
			headerRow = nextRow;
		}

		int endRow;
		if (isEmpty) {
			// With no data fields and field headers hidden, a fixed block is reserved. For
			// example, startRow 0, startCol 0, spanCount 1 and countB 2 give endRow 13, endCol 6,
			// firstDataRow 2 and firstDataCol 1.
			if (countC == 0 && !table.isShowFieldHeaders()) {
				table.endRow = startRow + 13;
				int spans = spanCount;
				table.endCol = startCol + spans + 5;
				table.firstHeaderRow = headerRow;
				table.firstDataRow = startRow + (countB != 0 ? countB : 1);
				table.firstDataCol = startCol + spans;
				return;
			}

			// The labels shift the data right by spanCount, except for a lone column field with a
			// negative index when there are no row fields and no custom layout.
			table.firstDataCol = table.hasCustomLayout || countA != 0 || countB != 1 || colFields.get(0).index >= 0
					? startCol + spanCount
					: startCol;
			headerRows: {
				if (countB == 0 && (table.hasCustomLayout || !settings.isStrictMode())) {
					AxisLevel dataField = table.dataField;
					if (dataField == null || dataField.mode != 1) {
						table.firstHeaderRow = headerRow + 1;
						break headerRows;
					}
				}

				table.firstHeaderRow = headerRow;
				if (countB == 0) {
					AxisLevel dataField = table.dataField;
					if (dataField == null && !table.hasCustomLayout
							|| dataField != null && dataField.mode == 1 && (table.hasCustomLayout || table.dataInColumns)) {
						table.firstHeaderRow = headerRow + 1;
					}
				}
			}

			int colCount = countB;
			dataRows: {
				if (colCount != 0) {
					int dataCol = table.firstDataCol;
					// endCol comes from the helper f over the column keys, starting at
					// firstDataCol. With no column keys it falls back to one column per column
					// field.
					table.endCol = androidx.activity.d0_2.f(table.header, dataCol, 1);
					if (table.header.size() == 0) {
						table.endCol = table.firstDataCol + countB - 1;
					}

					boolean inColumns = table.dataInColumns;
					int dataRow;
					// The first data row is startRow + countB, plus one more row in the cases
					// below.
					if (inColumns || countC > 0) {
						AxisLevel dataField = table.dataField;
						if (dataField != null && (dataField == null || dataField.mode == 2 || !inColumns)) {
							int cols = countB;
							if (cols <= 1 && !table.hasCustomLayout
									&& (table.hideValuesRow || !inColumns || cols != 1 || dataField == null || dataField.mode != 2)) {
								dataRow = startRow + countB;
							} else {
								dataRow = startRow + countB + 1;
							}
						} else {
							dataRow = startRow + countB + 1;
						}
					} else {
						dataRow = startRow + countB;
					}

					table.firstDataRow = dataRow;
				} else {
					// Without column fields, endCol is firstDataCol + 6 for a custom layout
					// without data fields, one column left of firstDataCol when labels exist but
					// no data field does, and firstDataCol otherwise.
					int dataCount = countC;
					table.endCol = dataCount == 0 && table.hasCustomLayout ? table.firstDataCol + 6
							: spanCount != 0 && dataCount == 0 && colCount == 0 ? table.firstDataCol - 1
									: table.firstDataCol;
					boolean custom = table.hasCustomLayout;
					formatCheck: {
						// Without custom layout, file formats 6 and 8 skip the first test.
						if (!custom) {
							int format = settings.fileFormat;
							if (format == 6 || format == 8) {
								break formatCheck;
							}
						}

						AxisLevel dataField = table.dataField;
						if (dataField == null || dataField.mode != 1) {
							table.firstDataRow = headerRow + 1;
							break dataRows;
						}
					}

					table.firstDataRow = headerRow;
					if (colCount == 0) {
						AxisLevel dataField = table.dataField;
						if (dataField == null && !custom
								|| dataField != null && dataField.mode == 1 && (custom || table.dataInColumns)) {
							table.firstDataRow = headerRow + 1;
						}
					}
				}
			}

			// With row fields, endRow comes from the helper over the row keys. Without them it is
			// 13 rows past firstDataRow when there are no data fields, and firstDataRow otherwise.
			if (countA != 0) {
				int dataRow = table.firstDataRow;
				endRow = androidx.activity.d0_2.f(table.itemIndexMap, dataRow, 1);
			} else {
				endRow = countC == 0 ? table.firstDataRow + 13 : table.firstDataRow;
			}
		} else {
			// Example: startRow 2, startCol 1 and spanCount 2 give endRow 15, firstDataCol 3 and
			// endCol 8.
			if (countC == 0 && !table.isShowFieldHeaders()) {
				startRow += 13;
				table.endRow = startRow;
				table.firstDataRow = headerRow;
				table.firstHeaderRow = headerRow;
				int spans = spanCount;
				table.firstDataCol = startCol + spans;
				startCol += 5;
				table.endCol = startCol + spans;
				return;
			}

			// Data columns follow the label columns, one per data field: spanCount 2 and countC 3
			// from column 0 give firstDataCol 2 and endCol 4.
			int dataCol = table.firstDataCol = startCol + spanCount;
			table.firstHeaderRow = headerRow;
			int dataCount = countC;
			table.endCol = dataCol + (dataCount != 0 ? dataCount - 1 : 0);
			table.firstDataRow = nextRow;
			if (countA == 0) {
				table.endRow = nextRow;
				return;
			}

			endRow = androidx.activity.d0_2.f(table.itemIndexMap, nextRow, 1);
		}

		table.endRow = endRow;
	}

	/**
	 * Returns the records that belong to the span's item path. Kind 14 gives an empty list, a full
	 * span returns records itself, and null records give an empty list. Otherwise a record is kept
	 * when, at each level from the span's start (from 0 on the axis of depth 2) to its end, its
	 * slot holds the span's item. skipSplit ignores the data field's level. Levels whose item is
	 * out of range, whose field index is negative, or whose cell is highlighted are not checked.
	 */
	public final ArrayList filterRecords(ArrayList records, Span2 span, boolean skipSplit,
			ShapeNodeList levels) {
		ArrayList result = new ArrayList();
		if (span.code == 14) {
			return result;
		}

		if (span.isFull()) {
			return records;
		}

		if (records == null) {
			return result;
		}

		int size = records.size();
		for (int i = 0; i < size; ++i) {
			ObjectBuffer record = (ObjectBuffer) records.get(i);
			int fieldIdx;
			if (levels.depth == 2) {
				fieldIdx = 0;
			} else {
				fieldIdx = span.start;
			}

			boolean keep = true;
			for (; fieldIdx < span.end; ++fieldIdx) {
				if (!skipSplit || fieldIdx != splitIndex) {
					AxisLevel fieldLevel = levels.get(fieldIdx);
					int[] cellIndexes = span.indices;
					if (cellIndexes[fieldIdx] < fieldLevel.cells.size() && fieldLevel.index >= 0) {
						CellState cell = fieldLevel.cells.get(cellIndexes[fieldIdx]);
						if (!cell.isHighlighted()) {
							ChartOptions groupOptions = fieldLevel.column.options;
							// A grouped field with mode 2 compares group slots instead: the record
							// must share its group value with some record of the span. A null slot
							// on either side ends the search without a match.
							if (groupOptions != null && fieldLevel.mode == 2) {
								int groupField = groupOptions.firstRow;
								if (groupField != -1) {
									ArrayList spanRecords = span.values;
									int spanSize = spanRecords.size();
									boolean found = false;
									for (int j = 0; j < spanSize; ++j) {
										ObjectBuffer other = (ObjectBuffer) spanRecords.get(j);
										Object value = record.slots[groupField];
										if (value == null) {
											break;
										}

										Object otherValue = other.slots[groupField];
										if (otherValue == null) {
											break;
										}

										if (((Integer) value).intValue() == ((Integer) otherValue).intValue()) {
											found = true;
											break;
										}
									}

									if (!found) {
										keep = false;
									}
									continue;
								}
							}

							Object value = record.slots[fieldLevel.index];
							// A null slot or a different item drops the record.
							if (value == null || ((Integer) value).intValue() != cell.index) {
								keep = false;
								break;
							}
						}
					}
				}
			}

			if (keep) {
				ListUtil.add(record, result);
			}
		}

		return result;
	}

	/**
	 * Rebuilds baseCells from the data source's records. Items flagged 1 on row and column fields
	 * (unless a source filter covers them, see isFiltered), items flagged 1 on page fields, and
	 * items caught by label filters are collected per source column in excluded. A record is then
	 * dropped when any of its slots holds an excluded item or a fixedValues pair disagrees. With
	 * no records or no flags, baseCells stays empty.
	 */
	public final void loadRecords() {
		SheetModel table = context;
		this.hiddenFlags = table.dataSource.getRecordSet().flags;
		this.baseCells = new ArrayList();
		ArrayList records = table.dataSource.getRecordSet().records;
		if (records == null) {
			return;
		}

		boolean[] flags = this.hiddenFlags;
		if (flags == null) {
			return;
		}

		// Per source column, the item indexes whose records are left out.
		int length = flags.length;
		HashMap[] excluded = new HashMap[length];
		int excludedCount = 0;
		StyleRecord2 fields = table.pivotModel;

		for (int i = 0; i < countA; ++i) {
			AxisLevel rowField = fields.underlineFont.get(i);
			if (!rowField.isMerged()) {
				Column column = rowField.column;
				ChartOptions groupOptions;
				// Row fields grouped on a base field are not excluded here; the same goes for
				// column fields below.
				if (column == null || (groupOptions = column.options) == null || groupOptions.firstRow == -1) {
					int cellCount = rowField.cells.size();
					for (int j = 0; j < cellCount; ++j) {
						CellState cell = rowField.cells.get(j);
						if (rowField.cells.get(j).hasFlags(1) && !isFiltered(rowField.header.index, j)) {
							HashMap map = excluded[rowField.header.index];
							if (map == null) {
								map = new HashMap();
								excluded[rowField.header.index] = map;
								++excludedCount;
							}

							map.put(cell.index, Boolean.TRUE);
						}
					}
				}
			}
		}

		for (int i = 0; i < countB; ++i) {
			AxisLevel colField = fields.italicFont.get(i);
			if (!colField.isMerged()) {
				Column column = colField.column;
				if (column != null) {
					ChartOptions groupOptions = column.options;
					if (groupOptions != null && groupOptions.firstRow != -1) {
						continue;
					}
				}

				int cellCount = colField.cells.size();
				for (int j = 0; j < cellCount; ++j) {
					CellState cell = colField.cells.get(j);
					if (colField.cells.get(j).hasFlags(1) && !isFiltered(colField.header.index, j)) {
						HashMap map = excluded[colField.header.index];
						if (map == null) {
							map = new HashMap();
							excluded[colField.header.index] = map;
							++excludedCount;
						}

						map.put(cell.index, Boolean.TRUE);
					}
				}
			}
		}

		// Page fields exclude every flagged item, without the source filter check.
		for (int i = 0; i < countD; ++i) {
			AxisLevel pageField = fields.symbolFont.get(i);
			int cellCount = pageField.cells.size();
			for (int j = 0; j < cellCount; ++j) {
				CellState cell = pageField.cells.get(j);
				if (pageField.cells.get(j).hasFlags(1)) {
					HashMap map = excluded[pageField.header.index];
					if (map == null) {
						map = new HashMap();
						excluded[pageField.header.index] = map;
						++excludedCount;
					}

					map.put(cell.index, Boolean.TRUE);
				}
			}
		}

		ItemList5 pages = table.pivotPages;
		if (pages != null && pages.size() > 0) {
			int labelCount = pages.size();
			for (int i = 0; i < labelCount; ++i) {
				Labeler labeler = (Labeler) pages.items.get(i);
				int kind = labeler.maxValue;
				boolean valueFilter;
				switch (kind) {
				case 56:
				case 57:
				case 58:
				case 59:
				case 60:
				case 61:
				case 62:
				case 63:
					valueFilter = true;
					break;
				default:
					valueFilter = false;
					break;
				}

				// A label filter (any kind except 56 to 63) on an unmerged field restarts that
				// field's exclusions. An existing exclusion set is cleared, and flag 1 is then
				// removed from all of the field's cells. Then every item whose value, or
				// blankLabel for null, matches the engine is excluded.
				if (!valueFilter) {
					int fieldIndex = labeler.minValue;
					AxisLevel labelField = fields.boldFont.get(fieldIndex);
					if (!labelField.isMerged()) {
						HashMap map = excluded[labelField.header.index];
						if (map != null) {
							map.clear();
							for (int j = 0; j < labelField.cells.size(); ++j) {
								labelField.cells.get(j).setFlag(1, false);
							}
						}

						int cellCount = labelField.cells.size();
						for (int j = 0; j < cellCount; ++j) {
							CellState cell = labelField.cells.get(j);
							Object value = cell.getValue();
							Object label = value == null ? blankLabel : value;
							if (labeler.engine.matches(label)) {
								HashMap labelMap = excluded[labelField.header.index];
								if (labelMap == null) {
									labelMap = new HashMap();
									excluded[labelField.header.index] = labelMap;
									++excludedCount;
								}

								labelMap.put(cell.index, Boolean.TRUE);
							}
						}
					}
				}
			}
		}

		int size = records.size();
		recordLoop: for (int i = 0; i < size; ++i) {
			Object[] slots = (Object[]) records.get(i);
			int[][] fixed = this.fixedValues;
			boolean keep = true;
			// A null slot passes a fixed pair; only a different integer drops the record.
			if (fixed != null) {
				int fixedCount = fixed.length;
				for (int f = 0; f < fixedCount; ++f) {
					int[] pair = this.fixedValues[f];
					int column = pair[0];
					int expected = pair[1];
					Object value = slots[column];
					if (value != null && ((Integer) value).intValue() != expected) {
						continue recordLoop;
					}
				}
			}

			if (excludedCount != 0) {
				for (int c = 0; c < length; ++c) {
					HashMap map = excluded[c];
					if (map != null) {
						Object value = slots[c];
						// Only Integer slots are looked up in the exclusion sets.
						if (value != null && value instanceof Integer && map.get((Integer) value) != null) {
							keep = false;
							break;
						}
					}
				}

				if (!keep) {
					continue;
				}
			}

			ListUtil.add(new ObjectBuffer(slots), baseCells);
		}
	}

	/**
	 * Outlines the table rectangle. Edge cells get one border each: 1 on the start column, 2 on
	 * the end column, 4 on the start row, 8 on the end row. The edges skip the corners, which then
	 * get both of their borders. For example, rows 0 to 5 give side borders on rows 1 to 4.
	 */
	public final void drawBorders() {
		Workbook2 book = sheet;
		CellFormat2 left = new CellFormat2(book);
		left.setBorder(1, BorderLine.defaultStyle());
		SheetModel table = context;
		for (int row = table.startRow + 1; row < table.endRow; ++row) {
			editor.getOrCreateCell(row, table.startCol, false).applyFormat(left);
		}

		CellFormat2 right = new CellFormat2(book);
		right.setBorder(2, BorderLine.defaultStyle());
		for (int row = table.startRow + 1; row < table.endRow; ++row) {
			editor.getOrCreateCell(row, table.endCol, false).applyFormat(right);
		}

		CellFormat2 top = new CellFormat2(book);
		top.setBorder(4, BorderLine.defaultStyle());
		for (int col = table.startCol + 1; col < table.endCol; ++col) {
			editor.getOrCreateCell(table.startRow, col, false).applyFormat(top);
		}

		CellFormat2 bottom = new CellFormat2(book);
		bottom.setBorder(8, BorderLine.defaultStyle());
		for (int col = table.startCol + 1; col < table.endCol; ++col) {
			editor.getOrCreateCell(table.endRow, col, false).applyFormat(bottom);
		}

		Cell2 topLeftCell = editor.getOrCreateCell(table.startRow, table.startCol, false);
		CellFormat2 topLeft = new CellFormat2(book);
		topLeft.setBorder(1, BorderLine.defaultStyle());
		topLeft.setBorder(4, BorderLine.defaultStyle());
		topLeftCell.applyFormat(topLeft);
		Cell2 topRightCell = editor.getOrCreateCell(table.startRow, table.endCol, false);
		CellFormat2 topRight = new CellFormat2(book);
		topRight.setBorder(2, BorderLine.defaultStyle());
		topRight.setBorder(4, BorderLine.defaultStyle());
		topRightCell.applyFormat(topRight);
		Cell2 bottomLeftCell = editor.getOrCreateCell(table.endRow, table.startCol, false);
		CellFormat2 bottomLeft = new CellFormat2(book);
		bottomLeft.setBorder(1, BorderLine.defaultStyle());
		bottomLeft.setBorder(8, BorderLine.defaultStyle());
		bottomLeftCell.applyFormat(bottomLeft);
		Cell2 bottomRightCell = editor.getOrCreateCell(table.endRow, table.endCol, false);
		CellFormat2 bottomRight = new CellFormat2(book);
		bottomRight.setBorder(2, BorderLine.defaultStyle());
		bottomRight.setBorder(8, BorderLine.defaultStyle());
		bottomRightCell.applyFormat(bottomRight);
	}

	/**
	 * Runs fillRange over the row tree and then the column tree, each with an indices array of
	 * field count + 4 slots whose level slots start at 32767. Bit 0x1000 marks the axis holding
	 * the data field, and any merged level turns on compact mode. The row pass writes into
	 * table.itemIndexMap, resultsC and plainRowSpans, and the column pass into table.header,
	 * resultsD and plainColSpans, by repointing stateList, rowsA and rowsB before each pass.
	 * buildTrees must run first so rowTree and colTree exist.
	 */
	public final void prepareGrids(ReferenceWalker binder) {
		int rowLength = countA;
		SheetModel table = context;
		if (rowLength > 0) {
			rowLength += 4;
			int[] indices = new int[rowLength];
			boolean merged = false;
			for (int i = 0; i < countA; ++i) {
				if (table.pivotModel.underlineFont.get(i).isMerged()) {
					merged = true;
				}

				indices[i + 4] = 32767;
			}

			if (firstKind == 1) {
				indices[3] |= 0x1000;
			}

			table.itemIndexMap = this.stateList = new ArrayList();
			resultsC = rowsA = new ArrayList();
			plainRowSpans = rowsB = new ArrayList();
			StyleRecord2 fields = table.pivotModel;
			fields.underlineFont.reset();
			fillRange(rowTree, fields.underlineFont, indices, 0, merged, binder);
		} else {
			table.itemIndexMap = this.stateList = new ArrayList();
			plainRowSpans = new ArrayList();
		}

		int colLength = countB;
		if (colLength > 0) {
			colLength += 4;
			int[] indices = new int[colLength];
			boolean merged = false;
			for (int i = 0; i < countB; ++i) {
				if (table.pivotModel.italicFont.get(i).isMerged()) {
					merged = true;
				}

				indices[i + 4] = 32767;
			}

			if (firstKind == 2) {
				indices[3] |= 0x1000;
			}

			table.header = this.stateList = new ArrayList();
			resultsD = rowsA = new ArrayList();
			plainColSpans = rowsB = new ArrayList();
			StyleRecord2 fields = table.pivotModel;
			fields.italicFont.reset();
			fillRange(colTree, fields.italicFont, indices, 0, merged, binder);
		} else {
			table.header = this.stateList = new ArrayList();
			plainColSpans = new ArrayList();
		}

		// Stops when neither axis produced any lines.
		ArrayList rowResults = resultsC;
		if (rowResults == null || rowResults.size() <= 0) {
			ArrayList colResults = resultsD;
			if (colResults == null || colResults.size() <= 0) {
				return;
			}
		}

		int rowSize = resultsC != null && resultsC.size() != 0 ? resultsC.size() : 1;
		int colSize = resultsD != null && resultsD.size() != 0 ? resultsD.size() : 1;
		int[] dimensions = new int[2];
		dimensions[1] = colSize;
		dimensions[0] = rowSize;
		double[][] grid = (double[][]) Array.newInstance(double.class, dimensions);
	}

	/**
	 * Clears the table's grow fields. It then gives the style of a default CellFormat2 to each
	 * cell in the table rectangle, ends included, whose style index isn't -1 or 15, and to the two
	 * cells of each page field in the area above the table.
	 */
	public final void applyMarks() {
		SheetModel table = context;
		table.growRows = null;
		table.growCols = null;
		table.growMatrix = null;
		Workbook2 book = sheet;
		// style is the position of a fresh default format in the book's sheetOrder list.
		int style = book.sheetOrder.indexOf(new CellFormat2(book));

		for (int row = table.startRow; row <= table.endRow; ++row) {
			for (int col = table.startCol; col <= table.endCol; ++col) {
				int styleIndex = editor.getStyleIndex(row, col);
				if (styleIndex != -1 && styleIndex != 15) {
					editor.getOrCreateCell(row, col, false).setStyle(style);
				}
			}
		}

		if (countD > 0) {
			// Area above the table that holds the page fields.
			CellRange2 area = new CellRange2();
			// The area divides by getLayoutType(), so it relies on a non-zero layout type. Each
			// page field takes two cells, and page fields are spaced three columns apart.
			if (countD > 0) {
				int remainder = countD % table.getLayoutType() != 0 ? 1 : 0;
				int lines = countD / table.getLayoutType();
				// Mode 0 example: countD 5 and layout type 2 give rows startRow-3 to startRow-2
				// and columns startCol to startCol+7, so the fields fill column groups at +0, +3
				// and +6 as 2, 2 and 1.
				if (table.getDisplayMode() == 0) {
					area.minRow = table.startRow - table.getLayoutType() - 1;
					area.maxRow = table.startRow - 1 - 1;
					int col = table.startCol;
					area.minColumn = col;
					if (lines > 1 || lines == 1 && remainder != 0) {
						area.maxColumn = (lines - 1) * 3 + (col + 2);
						area.maxColumn = area.maxColumn + (remainder != 0 ? 2 : -1);
					} else {
						area.maxColumn = col + 1;
					}
				} else {
					// Other mode, same numbers: rows startRow-4 to startRow-2 and columns up to
					// startCol+4, so rows hold 2, 2 and 1 fields.
					int row = table.startRow;
					area.minRow = row - 1 - lines;
					area.minRow = area.minRow + (remainder == 0 ? 0 : -1);
					area.maxRow = row - 1 - 1;
					area.minColumn = table.startCol;
					area.maxColumn = (table.getLayoutType() - 1) * 3 + (table.startCol + 2) - 1;
				}
			}

			// Mode 0 fills down each column group before moving three columns right; the other
			// mode fills across each row first. Both stop after countD fields.
			if (table.getDisplayMode() == 0) {
				int placed = 0;
				for (int col = area.minColumn; col <= area.maxColumn && placed < countD; col += 3) {
					for (int row = area.minRow; row <= area.maxRow && placed < countD; ++placed, ++row) {
						editor.getOrCreateCell(row, col, false).setStyle(style);
						editor.getOrCreateCell(row, col + 1, false).setStyle(style);
					}
				}
			} else {
				int placed = 0;
				for (int row = area.minRow; row <= area.maxRow && placed < countD; ++row) {
					for (int col = area.minColumn; col <= area.maxColumn && placed < countD; ++placed, col += 3) {
						editor.getOrCreateCell(row, col, false).setStyle(style);
						editor.getOrCreateCell(row, col + 1, false).setStyle(style);
					}
				}
			}
		}
	}

	/**
	 * Builds the column tree and then the row tree from baseCells with buildLevel; the column tree
	 * is compact when row fields exist. Each root drops its record list afterwards, and dataLoaded
	 * is cleared so the next build computes the custom orders again. loadRecords must have filled
	 * baseCells first.
	 */
	public final void buildTrees(ReferenceWalker binder) {
		SheetModel table = context;
		if (countB != 0) {
			BorderSet3 tree = new BorderSet3();
			colTree = tree;
			tree.values = baseCells;
			buildLevel(tree, table.pivotModel.italicFont, 0, countA != 0, binder);
			colTree.values = null;
		}

		if (countA != 0) {
			BorderSet3 tree = new BorderSet3();
			rowTree = tree;
			tree.values = baseCells;
			buildLevel(tree, table.pivotModel.underlineFont, 0, false, binder);
			rowTree.values = null;
		}

		dataLoaded = false;
	}

	/**
	 * Produces '=' + sheetName + '!' + first address + ':' + last address, with
	 * CellAddressFormatter writing each address; the sheet name is used as given.
	 */
	public static String formatKey(int firstRow, int firstCol, int lastRow,
			int lastCol, String sheetName) {
		StringBuilder kb = new StringBuilder();
		kb.append('=');
		kb.append(sheetName);
		kb.append('!');
		CellAddressFormatter.appendAddress(firstRow, firstCol, kb);
		kb.append(':');
		CellAddressFormatter.appendAddress(lastRow, lastCol, kb);
		return ListUtil.toText(kb);
	}

	// Moves the records whose given slot holds the given index out of the source list.
	public static ArrayList extractMatches(ArrayList source, int index,
			int indexToMatch) {
		// Example: records whose slot 1 holds 3, 5 and 3, with index 1 and indexToMatch 3, return
		// the first and third and leave only the second in source. Null slots never match. el
		// steps back after each removal so no record is skipped.
		ArrayList results = new ArrayList();

		for (int el = 0; el < source.size(); ++el) {
			ObjectBuffer record = (ObjectBuffer) source.get(el);
			Object value = record.slots[index];
			if (value != null && ((Integer) value).intValue() == indexToMatch) {
				ListUtil.add(record, results);
				source.remove(el);
				--el;
			}
		}

		return results;
	}

	/**
	 * Appends the key of indices plus two spans, one with records and one built with 0. stateList,
	 * rowsA and rowsB therefore grow together, and the same position refers to the same line in
	 * each.
	 */
	public final void addRow(int[] indices, ArrayList records) {
		ListUtil.add(ViewFinder.toKey(indices), stateList);
		ListUtil.add(new Span2(indices, records), rowsA);
		ListUtil.add(new Span2(indices, 0), rowsB);
	}

	/**
	 * True when some value of some source filter has a cache pair whose first part equals field
	 * and whose second part equals item, each compared on its low 16 bits. False when there are no
	 * filters.
	 */
	public final boolean isFiltered(int field, int item) {
		SortedList filters = context.dataSource.filters;
		if (filters != null && filters.size() != 0) {
			int filterCount = filters.size();
			for (int i = 0; i < filterCount; ++i) {
				FieldRule rule = (FieldRule) filters.item(i);
				ItemList5 values = rule.values;
				if (values != null) {
					int valueCount = values.size();
					for (int j = 0; j < valueCount; ++j) {
						ViewBounds bounds = rule.values.get(j);
						if (bounds.getCache().size() != 0) {
							int cacheCount = bounds.getCache().size();
							for (int c = 0; c < cacheCount; ++c) {
								Counts pair = bounds.getCache().get(c);
								if ((pair.second & '\uffff') == item
										&& (pair.first & '\uffff') == field) {
									return true;
								}
							}
						}
					}
				}
			}
		}

		return false;
	}

	/** The item index pairs of the page fields with one item selected, or null when none is. */
	public final int[][] collectPairs(int count) {
		return pageSelections(count);
	}

	public final void buildFixedIndex() {
		// Fills baseCells; it must run before buildTrees.
		loadRecords();
	}

	public final void computeBounds() {
		computeLayout();
	}

	/** Drops what the last layout built, so the next one starts afresh. */
	public final void resetState() {
		// The field counts, dataLoaded and the constructor's layout values are left as they are.
		rowsA = rowsB = resultsC = resultsD = plainRowSpans = plainColSpans = null;
		columnIndexesA = columnIndexesB = null;
		rowTree = colTree = null;
		baseCells = null;
		stateList = null;
		hasMarker = false;
		mergeCount = 0;
		level = 0;
	}

	/** Drops the table's laid-out row and column grids. */
	public final void clearGrids() {
		context.rowGrid = null;
		context.columnGrid = null;
		context.itemIndexMap = null;
		context.header = null;
	}

	/** filterRecords, under the name the calculated items' references call it. */
	public final ArrayList filterMatching(ArrayList records, Span2 span, boolean skipSplit, ShapeNodeList levels) {
		return filterRecords(records, span, skipSplit, levels);
	}
}
