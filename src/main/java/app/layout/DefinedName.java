/*
 * Builds and keeps a named range over a worksheet: its row and column bounds, scope, flag bits and
 * a style reference held in value, either text or an integer code. The inner RangeState turns the
 * style's elements into one format id for every cell. Its constructor picks the style collection,
 * lists marked positions and hidden rows, then fills a grid of column slots by row offsets. Each
 * cell's slot is built by merging the elements that apply, using edge flags from sideFlags and
 * reconciling borders with already built neighbours. lookup then maps any (x, y) to a grid slot.
 * The setters keep the workbook's name map and selectionMode in step with this object.
 */
package app.layout;

import app.text.StringUtil;
import app.util.ListUtil;
import app.chart3.ChartHelper;
import app.geometry.ArcHelper;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Bounds are inclusive at both ends: RangeState gives each slot endRow - startRow + 1 row entries,
 * and both startCol and endCol get their own grid slot.
 */
public final class DefinedName {

    /**
     * Format ids for every cell of the named range, with the table style's
     * bands, edges and corners applied.
     */
    public final class RangeState {
        /**
         * Sorted positions between the effective start and end columns whose store attributes are
         * marked; on a hidden sheet, positions absent from the store are listed as well. It is
         * null when there are none. lookup and copyRow collapse these positions out, and
         * Arrays.binarySearch on them expects ascending order.
         */
        public int[] visibleRows = null;
        /**
         * Values from startRow up to but not including endRow for which isColumnHidden is true, or
         * null when none are. lookup shifts y down by how many of them lie below it.
         */
        public int[] rowIndex = null;
        public final DefinedName owner = DefinedName.this;
        /**
         * Field initializers run before the constructor body, so this is already set when the body
         * creates the "Temp" collection and the graph.
         */
        public final Workbook2 sheet = DefinedName.this.getSettings();
        /**
         * Interns formats into integer ids; every grid entry is an id from this graph, and
         * graph.get turns an id back into its format.
         */
        public final Graph graph;
        /**
         * Indexed as grid[slot][y - startRow]. Slot 0 is startCol, the last slot is endCol, the
         * one before it is limit when the name is hidden, and the slots between are the header
         * slot (when there is one) and the band slots.
         */
        public final int[][] grid;
        /**
         * Id of an empty format, used for cells where no element applies. It is -1 when the range
         * has no style, and lookup then returns -1 for every cell.
         */
        public final int rootId;
        /**
         * Number of column band slots: the weights of elements 5 and 6 added together when options
         * bit 4 is set, else 1. For example, weights 1 and 2 give 3.
         */
        public final int bandPeriod;
        /**
         * Last body column: endCol, or endCol - 1 when the name is hidden, because that column
         * then gets its own slot.
         */
        public final int limit;
        /**
         * Same test as isLinked. It moves the body start one column right and reserves grid slot 1
         * for that column.
         */
        public final boolean hasHeader;

        public RangeState() {
            CollectionHolder validationCollection;
            int borderStyle;
            boolean useGrowExpansion;
            int cornerFontSize;

            // A String value is looked up by name and an Integer builds a style from its code. Any
            // other value, or none at all, falls back to code 30. findStyle may give null, which
            // the next block handles.
            if (DefinedName.this.value != null) {
                if (DefinedName.this.value instanceof String) {
                    validationCollection = ((Worksheet) DefinedName.this.host.host).workbook.getDataValidation().findStyle((String) DefinedName.this.value);
                } else if (DefinedName.this.value instanceof Integer) {
                    validationCollection = ((Worksheet) DefinedName.this.host.host).workbook.getDataValidation().createTableStyle(((Integer) DefinedName.this.value).intValue());
                } else {
                    validationCollection = ((Worksheet) DefinedName.this.host.host).workbook.getDataValidation().createTableStyle(30);
                }
            } else {
                validationCollection = ((Worksheet) DefinedName.this.host.host).workbook.getDataValidation().createTableStyle(30);
            }
            int effectiveEndCol = DefinedName.this.endCol;
            int effectiveStartCol = DefinedName.this.startCol;
            boolean hasVisibleContent = false;
            // With no style collection, the range still gets formats when its own record has side
            // 1. Otherwise the else branch at the end leaves the state empty.
            if (validationCollection != null) {
                hasVisibleContent = true;
            } else {
                CellFormat2 baseCellFormat = DefinedName.this.getRecord();
                if (baseCellFormat != null && baseCellFormat.hasSide(1)) {
                    hasVisibleContent = true;
                }
            }
            if (hasVisibleContent) {
                if (validationCollection == null) {
                    // Gives the later reads of validationCollection.list an object to read when
                    // only the range's own record applies.
                    validationCollection = new CollectionHolder(this.sheet.getDataValidation(), "Temp");
                }
                this.graph = new Graph(this.sheet);
                // Interning one empty format up front gives every cell with no elements a ready
                // id.
                this.rootId = this.graph.intern(new CellFormat2(this.sheet));
                // Grid size starts at 4, or 5 with a header, and then grows by bandPeriod and by
                // one more when hidden. For example, a header, column weights 1 and 1, and hidden
                // give 5 + 2 + 1 = 8 slots.
                borderStyle = DefinedName.this.scope > 0 ? 5 : 4;
                this.hasHeader = DefinedName.this.scope > 0;
                if (DefinedName.this.scope > 0) {
                    effectiveStartCol++;
                }
                int innerVertical;
                int outerVertical;
                // Byte options is masked with 255 before the bit test. Bit 4 turns on column
                // banding, and an element that is missing counts as weight 1.
                if ((DefinedName.this.options & 255 & 4) != 0) {
                    FontRef findByCode = validationCollection.list.findByCode(5);
                    innerVertical = findByCode != null ? findByCode.weight : 1;
                    FontRef findByCode1 = validationCollection.list.findByCode(6);
                    outerVertical = findByCode1 != null ? findByCode1.weight : 1;
                    this.bandPeriod = innerVertical + outerVertical;
                    borderStyle += this.bandPeriod;
                    // When hidden, limit drops below endCol and leaves the band range, and one
                    // extra slot holds its own formats.
                    if (DefinedName.this.isHidden()) {
                        effectiveEndCol--;
                        borderStyle++;
                    }
                } else {
                    if (DefinedName.this.isHidden()) {
                        effectiveEndCol--;
                        borderStyle++;
                    }
                    this.bandPeriod = 1;
                    borderStyle++;
                    // A value of -1 turns off the column banding test inside the cell loop.
                    innerVertical = -1;
                    outerVertical = -1;
                }
                int[] collectedRows = null;
                // Marked positions are gathered only when the body range is non-empty and the
                // store gives a cursor for it.
                if (effectiveStartCol <= effectiveEndCol) {
                    Worksheet2 sheetData = ((Worksheet) DefinedName.this.host.host).sheetData;
                    SheetBridge cellStore = sheetData.cellStore;
                    Cursor3 cursorDataGrid = cellStore.cursor(effectiveStartCol, effectiveEndCol, false);
                    if (cursorDataGrid != null) {
                        IntList borderedRowsList = new IntList();
                        if (sheetData.isSheetHidden()) {
                            // Positions missing from the store count as marked too.
                            int previousRow = effectiveStartCol;
                            while (true) {
                                int cursorRow = cursorDataGrid.next();
                                if (cursorRow < 0) {
                                    break;
                                }
                                int thisRow = cellStore.indexOf(cursorRow);
                                // previousRow is the next expected position. If it is 3 and the
                                // store's next entry sits at 6, then 3, 4 and 5 are added as gaps
                                // and previousRow reaches 6 before that entry's own mark is
                                // tested.
                                if (thisRow > previousRow) {
                                    do {
                                        borderedRowsList.add(previousRow);
                                    } while (++previousRow != thisRow);
                                }
                                if (CellAttributes.isMarkedByte(cellStore.attributesAt(cursorRow))) {
                                    borderedRowsList.add(thisRow);
                                }
                                previousRow++;
                            }
                            // Every position after the last stored entry, up to the effective end,
                            // is counted too.
                            while (previousRow <= effectiveEndCol) {
                                borderedRowsList.add(previousRow++);
                            }
                        } else {
                            // On a visible sheet, only stored entries whose attributes are marked
                            // are listed.
                            while (true) {
                                int cursorRow2 = cursorDataGrid.next();
                                if (cursorRow2 < 0) {
                                    break;
                                }
                                if (CellAttributes.isMarkedByte(cellStore.attributesAt(cursorRow2))) {
                                    borderedRowsList.add(cellStore.indexOf(cursorRow2));
                                }
                            }
                        }
                        int borderedCount = borderedRowsList.size;
                        // Left null when nothing was found, so later code only needs a null test
                        // instead of a length test.
                        if (borderedCount >= 1) {
                            int[] borderedRows = new int[borderedCount];
                            for (int i = 0; i < borderedCount; i++) {
                                borderedRows[i] = borderedRowsList.values[i];
                            }
                            collectedRows = borderedRows;
                        }
                    }
                }
                this.visibleRows = collectedRows;
                IntList hiddenColumnsList = new IntList();
                Worksheet2 selectionEngine = ((Worksheet) this.owner.host.host).sheetData;
                // endRow itself is never tested here; lookup also never shifts startRow or endRow.
                for (int candidate = this.owner.startRow; candidate < this.owner.endRow; candidate++) {
                    if (selectionEngine.isColumnHidden(candidate)) {
                        hiddenColumnsList.add(candidate);
                    }
                }
                int hiddenCount = hiddenColumnsList.size;
                int[] collectedColumns = null;
                if (hiddenCount >= 1) {
                    int[] hiddenRows = new int[hiddenCount];
                    for (int n = 0; n < hiddenCount; n++) {
                        hiddenRows[n] = hiddenColumnsList.values[n];
                    }
                    collectedColumns = hiddenRows;
                }
                this.rowIndex = collectedColumns;
                this.grid = new int[borderStyle][];
                this.limit = effectiveEndCol;
                DefinedName selectedName = this.owner;
                // Formats indexed by element slot. The list is walked backwards, so when two
                // elements share a slot the one earlier in the list is written last and wins.
                CellFormat2[] cellFormats = new CellFormat2[32];
                DocumentList formatList = validationCollection.list;
                for (int slotIndex = formatList.size() - 1; slotIndex > -1; slotIndex--) {
                    FontRef formatElement = formatList.getCell(slotIndex);
                    if (formatElement.getFont() != null) {
                        cellFormats[formatElement.slot] = formatElement.getFont();
                    }
                }
                // Scratch buffers reused for each cell: the element codes that apply, their edge
                // flags, and the text key. borderTypeMap caches one merged format per distinct key
                // for the whole build.
                int[] borderSides = new int[32];
                BorderFlags[] borderOptions = new BorderFlags[32];
                StringBuilder borderColorStringBuilder = new StringBuilder(192);
                HashMap borderTypeMap = new HashMap();
                int innerHorizontal;
                int innerHorizontalRepeat;
                // Bit 8 turns on row banding, with band heights taken from elements 3 and 4, each
                // 1 when missing.
                if ((selectedName.options & 255 & 8) != 0) {
                    FontRef findByCode2 = validationCollection.list.findByCode(3);
                    innerHorizontal = findByCode2 != null ? findByCode2.weight : 1;
                    FontRef findByCode3 = validationCollection.list.findByCode(4);
                    innerHorizontalRepeat = findByCode3 != null ? findByCode3.weight : 1;
                } else {
                    innerHorizontalRepeat = -1;
                    innerHorizontal = -1;
                }
                // One entry per row with endRow included. lastRowBorders starts at -1 so the first
                // computed slot sees no neighbour keys, and lastColumn takes this slot's keys.
                int span = selectedName.endRow - selectedName.startRow;
                int[] lastRowBorders = new int[span + 1];
                Arrays.fill(lastRowBorders, 0, span + 1, -1);
                int[] lastColumn = new int[span + 1];
                CellFormat2 baseCellFormat2 = selectedName.getRecord();
                int gridIndex = 0;
                // Slots are filled in ascending order. copyRow reads a band slot with a lower
                // index, which is therefore already filled when it is called.
                while (gridIndex < this.grid.length) {
                    int[] horizontalColumns = lastRowBorders;
                    // break fill skips both the per-row work and the buffer swap below, so a
                    // copied slot leaves the neighbour keys of the last computed slot in place.
                    fill: {
                        // The variable cornerFontSize holds the x coordinate that this slot stands
                        // for, and is passed as x to sideFlags.
                        if (gridIndex == this.grid.length - 1) {
                            cornerFontSize = selectedName.endCol;
                        } else if (gridIndex == this.grid.length - 2) {
                            if (!selectedName.isHidden()) {
                                this.grid[gridIndex] = copyRow();
                                break fill;
                            }
                            cornerFontSize = this.limit;
                        } else {
                            // When hidden, the slot just before limit's slot is filled by copying
                            // in the same way.
                            if (selectedName.isHidden() && gridIndex == this.grid.length - 3) {
                                this.grid[gridIndex] = copyRow();
                                break fill;
                            }
                            // Band slots stand for compact offsets. If the body is narrower than
                            // the slots, for example startCol 0, limit 2 and bandPeriod 3, then
                            // slot 3 stands for x = 3 > limit and copies slot 2.
                            cornerFontSize = selectedName.startCol + gridIndex;
                            if (cornerFontSize > this.limit) {
                                int[] copiedRow = this.grid[gridIndex] = new int[lastColumn.length];
                                System.arraycopy(this.grid[gridIndex - 1], 0, copiedRow, 0, lastColumn.length);
                                break fill;
                            }
                        }
                        Arrays.fill(lastColumn, 0, lastColumn.length, -1);
                        int[] horizontalPairBorders = new int[lastColumn.length];
                        this.grid[gridIndex] = horizontalPairBorders;
                        // Body columns run from effectiveStartCol to limit. Columns outside them
                        // are startCol when there is a header, and endCol, and they get the first
                        // and last column elements instead of bands.
                        if (cornerFontSize >= effectiveStartCol && cornerFontSize <= this.limit) {
                            useGrowExpansion = true;
                        } else {
                            useGrowExpansion = false;
                        }
                        for (int denseRowIndex = 0; denseRowIndex < lastColumn.length; denseRowIndex++) {
                            int borderSideCount = 0;
                            int currentRow = selectedName.startRow + denseRowIndex;
                            // Element 0 is always listed first, so it is the first merged in
                            // ChartHelper.mergeStyle's order.
                            if (cellFormats[0] != null) {
                                borderSides[0] = 0;
                                borderOptions[0] = sideFlags(selectedName, 0, cornerFontSize, currentRow, -1, -1);
                                borderSideCount = 1;
                            }
                            if (useGrowExpansion) {
                                // Row bands repeat every innerHorizontal + innerHorizontalRepeat
                                // rows. With heights 1 and 2, row offset 4 gives position 4 % 3 =
                                // 1, which is not below 1, so element 4 applies at offset 0 of a
                                // 2-row band.
                                if (innerHorizontal > -1) {
                                    int ruleWidth = currentRow - selectedName.startRow;
                                    int patternRepeat = innerHorizontal + innerHorizontalRepeat;
                                    int patternPosition = ruleWidth % patternRepeat;
                                    if (patternPosition < innerHorizontal) {
                                        if (cellFormats[3] != null) {
                                            borderSides[borderSideCount] = 3;
                                            borderOptions[borderSideCount] = sideFlags(selectedName, 3, cornerFontSize, currentRow, patternPosition, innerHorizontal);
                                            borderSideCount++;
                                        }
                                    } else {
                                        int secondOffset = patternPosition - innerHorizontal;
                                        if (cellFormats[4] != null) {
                                            borderSides[borderSideCount] = 4;
                                            borderOptions[borderSideCount] = sideFlags(selectedName, 4, cornerFontSize, currentRow, secondOffset, innerHorizontalRepeat);
                                            borderSideCount++;
                                        }
                                    }
                                }
                                if (innerVertical > -1) {
                                    int ruleOffset;
                                    if (this.visibleRows != null && cornerFontSize == this.limit) {
                                        // Only the last position is a real coordinate; skip the marked ones before it.
                                        int hiddenBefore = Arrays.binarySearch(this.visibleRows, cornerFontSize);
                                        if (hiddenBefore < 0) {
                                            hiddenBefore = -hiddenBefore - 1;
                                        }
                                        // Example: effective start 2, limit 9, marked positions
                                        // {4, 5}. Then hiddenBefore is 2 and ruleOffset is 9 - 2 -
                                        // 2 = 5, the same compact offset that lookup computes for
                                        // x = 9.
                                        ruleOffset = cornerFontSize - hiddenBefore - effectiveStartCol;
                                    } else {
                                        ruleOffset = cornerFontSize - effectiveStartCol;
                                    }
                                    // With weights 1 and 2, offset 4 gives 4 % 3 = 1, so element 6
                                    // applies at position 0 of its 2-column band.
                                    int currentFormat = ruleOffset % this.bandPeriod;
                                    if (currentFormat < innerVertical) {
                                        if (cellFormats[5] != null) {
                                            borderSides[borderSideCount] = 5;
                                            borderOptions[borderSideCount] = sideFlags(selectedName, 5, cornerFontSize, currentRow, currentFormat, innerVertical);
                                            borderSideCount++;
                                        }
                                    } else {
                                        int edgeColor = currentFormat - innerVertical;
                                        if (cellFormats[6] != null) {
                                            borderSides[borderSideCount] = 6;
                                            borderOptions[borderSideCount] = sideFlags(selectedName, 6, cornerFontSize, currentRow, edgeColor, outerVertical);
                                            borderSideCount++;
                                        }
                                    }
                                }
                            }
                            // Option bit 2 adds element 7 on the endRow entry, and bit 1 adds
                            // element 8 on the startRow entry, in every slot.
                            if ((selectedName.options & 255 & 2) != 0 && currentRow == selectedName.endRow && cellFormats[7] != null) {
                                borderSides[borderSideCount] = 7;
                                borderOptions[borderSideCount] = sideFlags(selectedName, 7, cornerFontSize, currentRow, -1, -1);
                                borderSideCount++;
                            }
                            if ((selectedName.options & 255 & 1) != 0 && currentRow == selectedName.startRow && cellFormats[8] != null) {
                                borderSides[borderSideCount] = 8;
                                borderOptions[borderSideCount] = sideFlags(selectedName, 8, cornerFontSize, currentRow, -1, -1);
                                borderSideCount++;
                            }
                            // Outside the body, startCol gets element 9 and endCol gets element
                            // 10. Their startRow and endRow entries add corner elements 11 and 12
                            // for startCol, and 13 and 14 for endCol.
                            if (!useGrowExpansion) {
                                if (cornerFontSize == selectedName.startCol) {
                                    if (cellFormats[9] != null) {
                                        borderSides[borderSideCount] = 9;
                                        borderOptions[borderSideCount] = sideFlags(selectedName, 9, cornerFontSize, currentRow, -1, -1);
                                        borderSideCount++;
                                    }
                                    if (currentRow == selectedName.startRow && cellFormats[11] != null) {
                                        borderSides[borderSideCount] = 11;
                                        borderOptions[borderSideCount] = sideFlags(selectedName, 11, cornerFontSize, currentRow, -1, -1);
                                        borderSideCount++;
                                    }
                                    if (currentRow == selectedName.endRow && cellFormats[12] != null) {
                                        borderSides[borderSideCount] = 12;
                                        borderOptions[borderSideCount] = sideFlags(selectedName, 12, cornerFontSize, currentRow, -1, -1);
                                        borderSideCount++;
                                    }
                                }
                                if (cornerFontSize == selectedName.endCol) {
                                    if (cellFormats[10] != null) {
                                        borderSides[borderSideCount] = 10;
                                        borderOptions[borderSideCount] = sideFlags(selectedName, 10, cornerFontSize, currentRow, -1, -1);
                                        borderSideCount++;
                                    }
                                    if (currentRow == selectedName.startRow && cellFormats[13] != null) {
                                        borderSides[borderSideCount] = 13;
                                        borderOptions[borderSideCount] = sideFlags(selectedName, 13, cornerFontSize, currentRow, -1, -1);
                                        borderSideCount++;
                                    }
                                    if (currentRow == selectedName.endRow && cellFormats[14] != null) {
                                        borderSides[borderSideCount] = 14;
                                        borderOptions[borderSideCount] = sideFlags(selectedName, 14, cornerFontSize, currentRow, -1, -1);
                                        borderSideCount++;
                                    }
                                }
                            }
                            Workbook2 colorReferenceSheet = this.sheet;
                            // resolvedId: >= 0 a finished id, -2 the shared cached format, -1 a private copy
                            int resolvedId;
                            CellFormat2 borderFormat;
                            Object[] cachedBorderData;
                            int borderKey;
                            // With no elements the cell takes rootId directly and has no merged
                            // format.
                            if (borderSideCount < 1) {
                                resolvedId = this.rootId;
                                borderFormat = null;
                                cachedBorderData = null;
                                borderKey = -1;
                            } else {
                                // The key joins each element's encodeFlags value with '-'. For
                                // example, element 3 with top, insideBottom, left and insideRight
                                // is 768 + 8 + 128 + 32 + 2 = 938.
                                borderColorStringBuilder.setLength(0);
                                borderColorStringBuilder.append(encodeFlags(borderSides[0], borderOptions[0]));
                                if (borderSideCount > 1) {
                                    for (int borderIndex = 1; borderIndex < borderSideCount; borderIndex++) {
                                        borderColorStringBuilder.append('-');
                                        borderColorStringBuilder.append(encodeFlags(borderSides[borderIndex], borderOptions[borderIndex]));
                                    }
                                }
                                String encodedKey = ListUtil.asString(borderColorStringBuilder);
                                // On a hit, the merged format and its key are reused. On a miss,
                                // the elements are merged in list order, with mergeStyle threading
                                // borderKey from -1 through each step.
                                Object cachedEntry = borderTypeMap.get(encodedKey);
                                if (cachedEntry != null) {
                                    cachedBorderData = (Object[]) cachedEntry;
                                    borderFormat = (CellFormat2) cachedBorderData[0];
                                    borderKey = (Integer) cachedBorderData[2];
                                } else {
                                    borderFormat = new CellFormat2(colorReferenceSheet);
                                    borderKey = -1;
                                    for (int borderIndex2 = 0; borderIndex2 < borderSideCount; borderIndex2++) {
                                        int side = borderSides[borderIndex2];
                                        borderKey = ChartHelper.mergeStyle(borderFormat, cellFormats[side], borderOptions[borderIndex2], side, borderKey);
                                    }
                                    // Entry 1 holds the interned id once the shared format is
                                    // first interned, so identical cells skip interning again.
                                    cachedBorderData = new Object[]{borderFormat, -1, borderKey};
                                    borderTypeMap.put(encodedKey, cachedBorderData);
                                }
                                // Stored so that the next row entry, and the next computed slot,
                                // can compare their edges against this cell.
                                lastColumn[denseRowIndex] = borderKey;
                                resolvedId = -2;
                            }
                            Graph currentGraph = this.graph;
                            // horizontalColumns holds the keys of the last computed slot at the
                            // same row offset. The stronger channel value decides which of the two
                            // cells carries the shared edge.
                            if (gridIndex > 0) {
                                // This cell wins: the previous slot's cell is copied, this
                                // format's side 4 is applied onto its side 8, and the result is
                                // re-interned into the previous slot.
                                if (ChartHelper.extractChannel(borderKey, 4) > ChartHelper.extractChannel(horizontalColumns[denseRowIndex], 8) && borderFormat.hasSide(4)) {
                                    CellFormat2 mergedFormat = new CellFormat2(colorReferenceSheet);
                                    int previousIndex = gridIndex - 1;
                                    mergedFormat.copyFrom(currentGraph.get(this.grid[previousIndex][denseRowIndex]), null);
                                    ArcHelper.applyBorder(borderFormat, 4, mergedFormat.getBorders().getSide(8), mergedFormat, 5);
                                    this.grid[previousIndex][denseRowIndex] = currentGraph.intern(mergedFormat);
                                } else if (ChartHelper.extractChannel(horizontalColumns[denseRowIndex], 8) > ChartHelper.extractChannel(borderKey, 4)) {
                                    int previousIndex = gridIndex - 1;
                                    if (currentGraph.get(this.grid[previousIndex][denseRowIndex]).hasSide(5)) {
                                        CellFormat2 clonedBorderFormat;
                                        if (resolvedId > -1) {
                                            clonedBorderFormat = new CellFormat2(colorReferenceSheet);
                                        } else {
                                            clonedBorderFormat = new CellFormat2(colorReferenceSheet);
                                            clonedBorderFormat.copyFrom(borderFormat, null);
                                        }
                                        borderFormat = clonedBorderFormat;
                                        borderFormat.getBorders().getSide(4).set(currentGraph.get(this.grid[previousIndex][denseRowIndex]).getBorders().getSide(8));
                                        borderFormat.markSide(4);
                                        resolvedId = -1;
                                    }
                                }
                            }
                            // The same reconciliation between this row entry and the one before it
                            // in the current slot, using channels 1 and 2 and sides 2 and 3.
                            if (denseRowIndex > 0) {
                                int leftChannel = ChartHelper.extractChannel(borderKey, 1);
                                int previousIndex = denseRowIndex - 1;
                                if (leftChannel > ChartHelper.extractChannel(lastColumn[previousIndex], 2) && borderFormat.hasSide(2)) {
                                    CellFormat2 mergedFormat = new CellFormat2(colorReferenceSheet);
                                    mergedFormat.copyFrom(currentGraph.get(horizontalPairBorders[previousIndex]), null);
                                    ArcHelper.applyBorder(borderFormat, 1, mergedFormat.getBorders().getSide(2), mergedFormat, 3);
                                    horizontalPairBorders[previousIndex] = currentGraph.intern(mergedFormat);
                                } else if (ChartHelper.extractChannel(lastColumn[previousIndex], 2) > ChartHelper.extractChannel(borderKey, 1) && currentGraph.get(horizontalPairBorders[previousIndex]).hasSide(3)) {
                                    // Copy before change: a cached format (-2) is shared by every
                                    // cell with the same key and by its stored id, so it is
                                    // copied. A cell on rootId starts from a fresh empty format,
                                    // matching the empty format behind rootId. A format that is
                                    // already private (-1) is changed in place.
                                    if (resolvedId > -1) {
                                        borderFormat = new CellFormat2(colorReferenceSheet);
                                        resolvedId = -1;
                                    } else if (resolvedId < -1) {
                                        CellFormat2 clonedBorderFormat2 = new CellFormat2(colorReferenceSheet);
                                        clonedBorderFormat2.copyFrom(borderFormat, null);
                                        resolvedId = -1;
                                        borderFormat = clonedBorderFormat2;
                                    }
                                    borderFormat.getBorders().getSide(1).set(currentGraph.get(horizontalPairBorders[previousIndex]).getBorders().getSide(2));
                                    borderFormat.markSide(2);
                                }
                            }
                            // The range's own record adds outer edges: its side 4 on slot 0, side
                            // 5 on endCol, side 2 on the startRow entry and side 3 on the endRow
                            // entry.
                            if (baseCellFormat2 != null) {
                                if (gridIndex == 0 && baseCellFormat2.hasSide(4)) {
                                    if (resolvedId > -1) {
                                        borderFormat = new CellFormat2(colorReferenceSheet);
                                        resolvedId = -1;
                                    } else if (resolvedId < -1) {
                                        CellFormat2 clonedBorderFormat3 = new CellFormat2(colorReferenceSheet);
                                        clonedBorderFormat3.copyFrom(borderFormat, null);
                                        resolvedId = -1;
                                        borderFormat = clonedBorderFormat3;
                                    }
                                    ArcHelper.applyBorder(baseCellFormat2, 4, borderFormat.getBorders().getSide(4), borderFormat, 4);
                                }
                                if (cornerFontSize == selectedName.endCol && baseCellFormat2.hasSide(5)) {
                                    if (resolvedId > -1) {
                                        borderFormat = new CellFormat2(colorReferenceSheet);
                                        resolvedId = -1;
                                    } else if (resolvedId < -1) {
                                        CellFormat2 clonedBorderFormat4 = new CellFormat2(colorReferenceSheet);
                                        clonedBorderFormat4.copyFrom(borderFormat, null);
                                        borderFormat = clonedBorderFormat4;
                                        resolvedId = -1;
                                    }
                                    ArcHelper.applyBorder(baseCellFormat2, 8, borderFormat.getBorders().getSide(8), borderFormat, 5);
                                }
                                if (currentRow == selectedName.startRow && baseCellFormat2.hasSide(2)) {
                                    if (resolvedId > -1) {
                                        borderFormat = new CellFormat2(colorReferenceSheet);
                                        resolvedId = -1;
                                    } else if (resolvedId < -1) {
                                        CellFormat2 clonedBorderFormat5 = new CellFormat2(colorReferenceSheet);
                                        clonedBorderFormat5.copyFrom(borderFormat, null);
                                        resolvedId = -1;
                                        borderFormat = clonedBorderFormat5;
                                    }
                                    ArcHelper.applyBorder(baseCellFormat2, 1, borderFormat.getBorders().getSide(1), borderFormat, 2);
                                }
                                if (currentRow == selectedName.endRow && baseCellFormat2.hasSide(3)) {
                                    if (resolvedId > -1) {
                                        borderFormat = new CellFormat2(colorReferenceSheet);
                                        resolvedId = -1;
                                    } else if (resolvedId < -1) {
                                        CellFormat2 clonedBorderFormat6 = new CellFormat2(colorReferenceSheet);
                                        clonedBorderFormat6.copyFrom(borderFormat, null);
                                        borderFormat = clonedBorderFormat6;
                                        resolvedId = -1;
                                    }
                                    ArcHelper.applyBorder(baseCellFormat2, 2, borderFormat.getBorders().getSide(2), borderFormat, 3);
                                }
                            }
                            // A finished id is stored as is. A shared format is interned at most
                            // once through its cache entry, and a private format is interned on
                            // its own.
                            if (resolvedId > -1) {
                                horizontalPairBorders[denseRowIndex] = resolvedId;
                            } else if (resolvedId < -1) {
                                int graphIndex = (Integer) cachedBorderData[1];
                                if (graphIndex < 0) {
                                    graphIndex = currentGraph.intern(borderFormat);
                                    cachedBorderData[1] = graphIndex;
                                }
                                horizontalPairBorders[denseRowIndex] = graphIndex;
                            } else {
                                horizontalPairBorders[denseRowIndex] = currentGraph.intern(borderFormat);
                            }
                        }
                        // The two key buffers trade places: this slot's keys become the neighbour
                        // keys, and the old array is reused and reset to -1 next time.
                        lastRowBorders = lastColumn;
                        lastColumn = horizontalColumns;
                    }
                    gridIndex++;
                }
            } else {
                // Every field is left empty. rootId of -1 makes lookup give -1 for any cell.
                this.graph = null;
                this.grid = null;
                this.visibleRows = null;
                this.rowIndex = null;
                this.rootId = -1;
                this.bandPeriod = -1;
                this.limit = -1;
                this.hasHeader = false;
            }
        }

        /**
         * Puts the element code in bits 8 and up and the eight edge flags in the low byte. For
         * example, element 9 with right, left, insideTop and insideBottom gives 2304 + 1 + 32 + 64
         * + 128 = 2529.
         */
        public static int encodeFlags(int i, BorderFlags flags) {
            int result = i << 8;
            if (flags.right) {
                result |= 1;
            }
            if (flags.insideRight) {
                result |= 2;
            }
            if (flags.insideLeft) {
                result |= 4;
            }
            if (flags.top) {
                result |= 8;
            }
            if (flags.bottom) {
                result |= 16;
            }
            if (flags.left) {
                result |= 32;
            }
            if (flags.insideTop) {
                result |= 64;
            }
            if (flags.insideBottom) {
                result |= 128;
            }
            return result;
        }

        /**
         * index is the compact offset of column limit - 1, reduced by the count of marked
         * positions. It is raised again by one when the last marked position is limit itself,
         * because that one is not before limit - 1. The offset is then mapped to a band slot just
         * as lookup maps it, and a copy of that slot is returned.
         */
        public final int[] copyRow() {
            int index = this.limit - 1 - this.owner.startCol;
            if (this.visibleRows != null) {
                index -= this.visibleRows.length;
                if (this.visibleRows[this.visibleRows.length - 1] == this.limit) {
                    index++;
                }
            }
            // Example with no header, bandPeriod 2, startCol 0, limit 9 and no marks: index 8
            // gives (8 - 1) % 2 + 1 = 2.
            int index2 = this.hasHeader ? (index - 2) % this.bandPeriod + 2 : (index - 1) % this.bandPeriod + 1;
            int[] result = new int[this.grid[index2].length];
            System.arraycopy(this.grid[index2], 0, result, 0, result.length);
            return result;
        }

        /** Returns the format id of the cell at (x, y). */
        public final int lookup(int x, int y) {
            if (this.rootId < 0) {
                return this.rootId;
            }
            // The startRow and endRow entries are never shifted. For other rows y drops by the
            // count of listed rows below it; for example, {5, 7} and y = 8 give insertion point 2,
            // so y becomes 6.
            if (this.rowIndex != null && y != this.owner.endRow && y != this.owner.startRow) {
                int binarySearch = Arrays.binarySearch(this.rowIndex, y);
                y -= binarySearch < 0 ? -binarySearch - 1 : binarySearch;
            }
            // The first and last columns and, when hidden, limit have fixed slots and are tested
            // before marked positions are collapsed.
            if (x == this.owner.startCol) {
                return this.grid[0][y - this.owner.startRow];
            }
            if (x == this.owner.endCol) {
                return this.grid[this.grid.length - 1][y - this.owner.startRow];
            }
            if (this.owner.isHidden() && x == this.limit) {
                return this.grid[this.grid.length - 2][y - this.owner.startRow];
            }
            // x drops by the count of marked positions below it. For example, marks {4, 5} and x =
            // 7 give 5.
            if (this.visibleRows != null) {
                int binarySearch = Arrays.binarySearch(this.visibleRows, x);
                x -= binarySearch < 0 ? -binarySearch - 1 : binarySearch;
            }
            // With a header, offset 1 is slot 1 and later offsets cycle through slots 2 onward;
            // for example, bandPeriod 2 and offset 5 give (5 - 2) % 2 + 2 = 3. Without a header,
            // offset 5 gives (5 - 1) % 2 + 1 = 1.
            int offset = x - this.owner.startCol;
            if (this.hasHeader) {
                if (offset == 1) {
                    return this.grid[1][y - this.owner.startRow];
                }
                offset -= 2;
                return this.grid[offset % this.bandPeriod + 2][y - this.owner.startRow];
            }
            return this.grid[(offset - 1) % this.bandPeriod + 1][y - this.owner.startRow];
        }
    }

    /**
     * Decides which sides of the cell at (x, y) are outer edges and which are inner edges of the
     * group the element covers. The element code picks the group shape. For the band elements,
     * offset is the position within a band of size total.
     */
    public static BorderFlags sideFlags(DefinedName name, int borderType, int x, int y, int offset, int total) {
        BorderFlags result = new BorderFlags();
        switch (borderType) {
            // Row bands: offset 0 is the top edge and offset total - 1 is the bottom edge. For
            // example, total 3 and offset 1 give insideTop and insideBottom, and offset 2 gives
            // insideTop and bottom.
            case 3:
            case 4:
                if (offset == 0) {
                    result.top = true;
                    if (offset != total - 1) {
                        result.insideBottom = true;
                    } else {
                        result.bottom = true;
                    }
                } else if (offset > 0) {
                    result.insideTop = true;
                    if (offset != total - 1) {
                        result.insideBottom = true;
                    } else {
                        result.bottom = true;
                    }
                }
                if (x == name.startCol) {
                    result.left = true;
                } else {
                    result.insideLeft = true;
                }
                if (x == name.endCol) {
                    result.right = true;
                } else {
                    result.insideRight = true;
                }
                break;
            // Column bands follow the same pattern across the columns, and the row bounds decide
            // top and bottom.
            case 5:
            case 6:
                if (offset == 0) {
                    result.left = true;
                    if (offset != total - 1) {
                        result.insideRight = true;
                    } else {
                        result.right = true;
                    }
                } else if (offset > 0) {
                    result.insideLeft = true;
                    if (offset != total - 1) {
                        result.insideRight = true;
                    } else {
                        result.right = true;
                    }
                }
                if (y == name.startRow) {
                    result.top = true;
                } else {
                    result.insideTop = true;
                }
                if (y == name.endRow) {
                    result.bottom = true;
                } else {
                    result.insideBottom = true;
                }
                break;
            // Elements 7 and 8 cover a single row, so top and bottom are both outer edges.
            case 7:
            case 8:
                result.bottom = true;
                result.top = true;
                if (x == name.startCol) {
                    result.left = true;
                } else {
                    result.insideLeft = true;
                }
                if (x == name.endCol) {
                    result.right = true;
                } else {
                    result.insideRight = true;
                }
                break;
            // Elements 9 and 10 cover a single column, so left and right are both outer edges.
            case 9:
            case 10:
                result.right = true;
                result.left = true;
                if (y == name.startRow) {
                    result.top = true;
                } else {
                    result.insideTop = true;
                }
                if (y == name.endRow) {
                    result.bottom = true;
                } else {
                    result.insideBottom = true;
                }
                break;
            // The corner elements cover one cell, so all four sides are outer edges.
            case 11:
            case 12:
            case 13:
            case 14:
                result.bottom = true;
                result.top = true;
                result.right = true;
                result.left = true;
                break;
            // Element 0 and any other code treat the whole range as one group.
            default:
                if (x == name.startCol) {
                    result.left = true;
                } else {
                    result.insideLeft = true;
                }
                if (x == name.endCol) {
                    result.right = true;
                } else {
                    result.insideRight = true;
                }
                if (y == name.startRow) {
                    result.top = true;
                } else {
                    result.insideTop = true;
                }
                if (y == name.endRow) {
                    result.bottom = true;
                } else {
                    result.insideBottom = true;
                }
                break;
        }
        return result;
    }

    public final Workbook2 getSettings() {
        return ((Worksheet) this.host.host).workbook;
    }

    public final CellFormat2 getRecord() {
        // A recordIndex of -1 means the name has no record of its own.
        return this.recordIndex != -1 ? getSettings().rowCache.get(this.recordIndex) : null;
    }

    public final CellRecord getFormats() {
        // Created on first use when a field has been cleared.
        if (this.formats == null) {
            this.formats = new CellRecord((Worksheet) this.host.host, this);
        }
        return this.formats;
    }

    public int spanStart = -1;
    public int spanEnd = -1;
    public int recordIndex = -1;
    public int position;
    public int prevId = -1;
    public int nextId = -1;
    /**
     * Defaults to 1, so isGlobal is true and RangeState builds a header slot.
     */
    public int scope = 1;
    public String name;
    public String key;
    public String defaultName;
    public String comment;
    public int formatId = -1;
    /**
     * Bit 64 of this field is the hidden flag read by isHidden and written by setHidden.
     */
    public int optionFlags = 14548992;
    public int flags;
    public byte[] data;
    /**
     * RangeState reads bit 1 for element 8, bit 2 for element 7, bit 4 for column bands and bit 8
     * for row bands. The default of 4 turns on only column bands.
     */
    public byte options = 4;
    /**
     * Either a style name as a String or a style code as an Integer, as written by setValue.
     */
    public Object value;
    public int count = 0;
    public final ShapeList2 host;
    public DocumentList records;
    public CellRecord formats;
    /**
     * Set to null by setValue so that the old RangeState, built from the previous value, is
     * dropped.
     */
    public RangeState cache = null;
    public String label;
    public int index = -1;
    public StyleBuilder context;
    public HashMap properties;
    public int startRow;
    public int endRow;
    public int startCol;
    public int endCol;

    public DefinedName(ShapeList2 host) {
        this.host = host;
        this.formats = new CellRecord((Worksheet) host.host, this);
        this.records = new DocumentList(this);
    }

    public DefinedName(ShapeList2 host, String name, int position) {
        this.host = host;
        this.defaultName = name;
        this.name = name;
        this.position = position;
        this.formats = new CellRecord((Worksheet) host.host, this);
        // Without data validation on the workbook, value takes code 30, the same code that
        // RangeState falls back on.
        if (((Worksheet) host.host).workbook.dataValidation == null) {
            this.value = 30;
        }
        this.records = new DocumentList(this);
    }

    public final void setPosition(int position) {
        this.position = position;
        // Keeps the workbook's selectionMode at the highest position set so far.
        if (position > ((Worksheet) this.host.host).workbook.selectionMode) {
            ((Worksheet) this.host.host).workbook.selectionMode = position;
        }
    }

    public final void setHidden(boolean hidden) {
        // The mask -65 clears only bit 64 and keeps every other option bit.
        this.optionFlags = hidden ? (this.optionFlags | 64) : (this.optionFlags & -65);
    }

    public final void setName(String name) {
        // An empty name is stored as null, so the map never holds an entry for it.
        if (StringUtil.isEmpty(name)) {
            name = null;
        }
        // The old upper-case key is removed before the new one is put. Otherwise renaming to a
        // name with the same upper-case form would delete the entry just added.
        if (!StringUtil.areEqual(this.name, name)) {
            if (this.name != null) {
                getSettings().properties.remove(this.name.toUpperCase());
            }
            if (name != null) {
                getSettings().properties.put(name.toUpperCase(), this);
            }
        }
        this.name = name;
    }

    public final boolean isHidden() {
        return (this.optionFlags & 64) != 0;
    }

    public final boolean isGlobal() {
        return this.scope == 1;
    }

    public final String getStringValue() {
        if (this.value == null) {
            return null;
        }
        if (this.value instanceof String) {
            return (String) this.value;
        }
        // Integer values are turned back into names by ValueCodec.nameOf.
        return ValueCodec.nameOf((Integer) this.value);
    }

    public final void setValue(String value) {
        int valueType = ValueCodec.codeOf(value);
        // 61 marks text without a known code; the text itself is kept then
        this.value = valueType != 61 ? Integer.valueOf(valueType) : value;
        this.cache = null;
    }

    public final String getName() {
        // Falls back to defaultName when setName has cleared the name.
        return this.name == null ? this.defaultName : this.name;
    }

    /** A table with a header row keeps its header cells and its column names in step. */
    public final boolean isLinked() {
        // Same test that gives RangeState its header slot.
        return this.scope > 0;
    }
}
