/*
 * Holds a worksheet's rows in a Storage table and serves row and cell lookups through a Cursor2
 * that setTable picks to match the table and the workbook's compatible flag. getRow, getCell and
 * createCell all go through that cursor's lookupRow, and a cell found may then take a style from
 * its row or from the workbook's column store. rebuildStrategy walks the table's rows and turns
 * each row's height into a RowLayout strategy: a uniform stripe, a dense per-row array or a
 * compact run table, with or without display scaling. openRow changes the table and so clears the
 * workbook's cached cell count and invalidates the cursor.
 */
package app.layout;

import app.pdf.render.DisplayInfo;
import cursor.Cursor2;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Iteration follows the rows source, so it reflects whatever handler refresh last installed.
 */
public final class RowSet
implements Iterable {
    public byte kind;
    /**
     * Row height strategy, first a ChartDataBinder and later replaced by rebuildStrategy or reset.
     */
    public RowLayout strategy;
    public Storage table;
    /**
     * All five start as one shared TrackSource; refresh swaps all but index.
     */
    public LayoutSource rows, cellTable, layoutSource, layoutCells, index;
    /**
     * Chosen by setTable; every row lookup goes through it.
     */
    public Cursor2 cursor;
    public final Worksheet2 workbook;

    public RowSet(Worksheet2 context2, Storage storage) {
        this.workbook = context2;
        // Sets both table and cursor before the sources and strategy are built.
        this.setTable(storage);
        this.rows = this.cellTable = this.layoutSource = this.layoutCells = this.index = new TrackSource(context2, this);
        this.initStrategy();
    }

    /**
     * Looks up row n through the cursor with create off and returns null when the row is absent,
     * else the row's cell in column n2, which may itself be null. With bl3 on, a cell whose
     * styleFlags are -1 takes a style from resolveCellStyle.
     */
    public final Cell2 getCell(int n, int n2, boolean bl2, boolean bl3, boolean bl4) {
        Row row = this.getRowInternal(n, bl2, bl4, true);
        if (row == null) {
            return null;
        }
        Cell2 cell = row.findCell(n2, bl2, bl4);
        if (bl3 && cell != null && cell.attributes.styleFlags == -1) {
            this.resolveCellStyle(cell, row);
        }
        return cell;
    }

    /**
     * Builds attributes for n from the workbook, asks the table for an index for n2 with them, and
     * wraps the stream at that index in a new Row.
     */
    public final Row openRow(int n, int n2) {
        CellAttributes cellAttributes = new CellAttributes();
        Worksheet2 context2 = this.workbook;
        cellAttributes.initFrom(n, context2);
        int index = this.table.indexOf(n2, -1, cellAttributes);
        StreamCursor streamCursor = this.table.getRowAt(index);
        // The table may have changed, so the workbook's cached count is set to -1 and the cursor
        // is invalidated.
        context2.cachedCellCount = -1L;
        this.cursor.invalidate();
        return new Row(context2, this, streamCursor, true);
    }

    /**
     * Turns row heights into this.strategy. Mode 0 gives a ResultWriter2 over heights already
     * multiplied by scale; mode 1 gives a ResultWriter2 over raw heights with a reader carrying
     * the scale; any other mode gives an ImageItemBinding pairing raw and scaled tables. With
     * convert on, once the default or any height passes ScaleConverter.isInRange, a ScaleConverter
     * replaces ScaleMapper and every stored raw height goes through its getCount.
     */
    public final void rebuildStrategy(int mode, boolean convert) {
        Worksheet2 context2 = this.workbook;
        int defaultHeight;
        // A zero-height sheet makes the default 0, so every row with a non-zero height is recorded
        // as differing.
        if (context2.isZeroHeight()) {
            defaultHeight = 0;
        } else {
            defaultHeight = context2.getDefaultRowHeight();
        }
        int remaining = this.table.size();
        // An empty table has no differing rows, so every mode builds a uniform StripedLayout from
        // the default alone.
        if (remaining < 1) {
            if (mode != 0) {
                if (mode != 1) {
                    // The dpi is cut to an int before dividing: at 96 dpi the scale is 96 / 1440,
                    // and a default of 300 scales to 20.
                    double scale = (int) DisplayInfo.getDpi() / 1440.0;
                    int scaledHeight = (int) (defaultHeight * scale);
                    // With convert on and an in-range default, the stripe holds the converted
                    // count; otherwise the raw default with a ScaleMapper.
                    if (convert && ScaleConverter.isInRange(defaultHeight)) {
                        ScaleConverter converter = new ScaleConverter(scale);
                        int converted = converter.getCount(defaultHeight);
                        this.strategy = new ImageItemBinding(converter, new StripedLayout(converted), new ZoomScale(scale), new StripedLayout(scaledHeight));
                    } else {
                        this.strategy = new ImageItemBinding(new ScaleMapper(scale), new StripedLayout(defaultHeight), new ZoomScale(scale), new StripedLayout(scaledHeight));
                    }
                    return;
                }
                if (convert && ScaleConverter.isInRange(defaultHeight)) {
                    ScaleConverter converter = new ScaleConverter((int) DisplayInfo.getDpi() / 1440.0);
                    int converted = converter.getCount(defaultHeight);
                    this.strategy = new ResultWriter2(converter, 2, new StripedLayout(converted));
                    return;
                }
                this.strategy = new ResultWriter2(new ScaleMapper((int) DisplayInfo.getDpi() / 1440.0), 2, new StripedLayout(defaultHeight));
                return;
            }
            // Mode 0 bakes the scale into the stripe height itself.
            double scale = (int) DisplayInfo.getDpi() / 1440.0;
            this.strategy = new ResultWriter2(new ZoomScale(scale), 2, new StripedLayout((int) (defaultHeight * scale)));
            return;
        }
        // The cursor yields row positions until it returns a negative value; remaining counts rows
        // not yet read.
        Cursor3 rowCursor = this.table.rowCursor(-1, -1, true);
        // Arrays start at half the row count plus one: 10 rows give 6 slots, filled only with rows
        // whose height differs from the default.
        int capacity = (remaining >> 1) + 1;
        int[] indexes = new int[capacity];
        int[] heights = new int[capacity];
        int last = capacity - 1;
        int slot = last;
        // rows come from the cursor in descending order, so the arrays are filled from the end
        while (slot > -1) {
            int row = rowCursor.getIndex();
            if (row < 0) {
                break;
            }
            remaining--;
            int height = Row.heightOf(this.table, row);
            // The key stored is the row's run start, not its position in the table.
            if (height != defaultHeight) {
                indexes[slot] = this.table.runStart(row);
                heights[slot] = height;
                slot--;
            }
        }
        // Rows are still unread, so the arrays hold only the first differing rows and the rest are
        // taken straight from the cursor below.
        if (remaining > 0) {
            int maxIndex = indexes[last];
            // a dense per-row table is used when the highest differing row index is small enough
            if (maxIndex < (capacity << 1) + capacity) {
                if (mode != 0) {
                    if (mode != 1) {
                        double scale = (int) DisplayInfo.getDpi() / 1440.0;
                        int scaledHeight = (int) (defaultHeight * scale);
                        // length covers run starts up to indexes[last]; every later run start from
                        // the cursor must fall below it or the array write fails.
                        int length = indexes[last] + 1;
                        int[] values = new int[length];
                        int[] scaledValues = new int[length];
                        // scaledValues holds display heights and values raw or converted ones;
                        // both start at the default, so run starts never written keep it.
                        Arrays.fill(scaledValues, 0, length, scaledHeight);
                        NumberReader reader;
                        boolean converting;
                        if (convert && ScaleConverter.isInRange(defaultHeight)) {
                            ScaleConverter converter = new ScaleConverter(scale);
                            reader = converter;
                            defaultHeight = converter.getCount(defaultHeight);
                            converting = true;
                        } else {
                            reader = new ScaleMapper(scale);
                            converting = false;
                        }
                        Arrays.fill(values, 0, length, defaultHeight);
                        // Writes the stored slots from last down to 0 before reading the rest from
                        // the cursor.
                        for (; last > -1; last--) {
                            int height = heights[last];
                            int index = indexes[last];
                            scaledValues[index] = (int) (height * scale);
                            if (convert) {
                                if (converting) {
                                    values[index] = reader.getCount(height);
                                } else if (ScaleConverter.isInRange(height)) {
                                    // The first in-range height switches to a ScaleConverter:
                                    // entries below index are reset to the converted default and
                                    // entries above it, already written, are converted in place,
                                    // so all values share one unit.
                                    ScaleConverter converter = new ScaleConverter(scale);
                                    reader = converter;
                                    defaultHeight = converter.getCount(defaultHeight);
                                    Arrays.fill(values, 0, index, defaultHeight);
                                    values[index] = converter.getCount(height);
                                    while (++index < length) {
                                        values[index] = converter.getCount(values[index]);
                                    }
                                    converting = true;
                                } else {
                                    values[index] = height;
                                }
                            } else {
                                values[index] = height;
                            }
                        }
                        // Drains the rest of the cursor into the same arrays; a negative index
                        // ends it and builds the binding over both dense readers.
                        while (true) {
                            int row = rowCursor.getIndex();
                            if (row < 0) {
                                this.strategy = new ImageItemBinding(reader, new ByteStreamReader(values, defaultHeight), new ZoomScale(scale), new ByteStreamReader(scaledValues, scaledHeight));
                                return;
                            }
                            int index = this.table.runStart(row);
                            int height = Row.heightOf(this.table, row);
                            scaledValues[index] = (int) (height * scale);
                            if (convert) {
                                if (converting) {
                                    values[index] = reader.getCount(height);
                                    continue;
                                }
                                if (ScaleConverter.isInRange(height)) {
                                    ScaleConverter converter = new ScaleConverter(scale);
                                    reader = converter;
                                    defaultHeight = converter.getCount(defaultHeight);
                                    Arrays.fill(values, 0, index, defaultHeight);
                                    values[index] = converter.getCount(height);
                                    while (++index < length) {
                                        values[index] = converter.getCount(values[index]);
                                    }
                                    converting = true;
                                    continue;
                                }
                                values[index] = height;
                                continue;
                            }
                            values[index] = height;
                        }
                    }
                    // Mode 1 builds only the raw table, with a reader made at scale 1.0 so
                    // conversions are computed unscaled.
                    int length = maxIndex + 1;
                    int[] values = new int[length];
                    NumberReader reader;
                    boolean converting;
                    if (convert && ScaleConverter.isInRange(defaultHeight)) {
                        ScaleConverter converter = new ScaleConverter(1.0);
                        reader = converter;
                        defaultHeight = converter.getCount(defaultHeight);
                        converting = true;
                    } else {
                        reader = new ScaleMapper(1.0);
                        converting = false;
                    }
                    Arrays.fill(values, 0, length, defaultHeight);
                    for (; last > -1; last--) {
                        if (convert) {
                            if (converting) {
                                values[indexes[last]] = reader.getCount(heights[last]);
                            } else {
                                int height = heights[last];
                                if (ScaleConverter.isInRange(height)) {
                                    ScaleConverter converter = new ScaleConverter(1.0);
                                    reader = converter;
                                    defaultHeight = converter.getCount(defaultHeight);
                                    int index = indexes[last];
                                    Arrays.fill(values, 0, index, defaultHeight);
                                    values[index] = converter.getCount(height);
                                    while (++index < length) {
                                        values[index] = converter.getCount(values[index]);
                                    }
                                    converting = true;
                                } else {
                                    values[indexes[last]] = height;
                                }
                            }
                        } else {
                            values[indexes[last]] = heights[last];
                        }
                    }
                    while (true) {
                        int row = rowCursor.getIndex();
                        if (row < 0) {
                            // The display scale is set on the reader only after every value has
                            // been computed at 1.0.
                            reader.setScale((int) DisplayInfo.getDpi() / 1440.0);
                            this.strategy = new ResultWriter2(reader, 2, new ByteStreamReader(values, defaultHeight));
                            return;
                        }
                        Storage storage = this.table;
                        if (convert) {
                            if (converting) {
                                values[storage.runStart(row)] = reader.getCount(Row.heightOf(this.table, row));
                                continue;
                            }
                            int height = Row.heightOf(storage, row);
                            if (ScaleConverter.isInRange(height)) {
                                ScaleConverter converter = new ScaleConverter(1.0);
                                reader = converter;
                                defaultHeight = converter.getCount(defaultHeight);
                                int index = this.table.runStart(row);
                                Arrays.fill(values, 0, index, defaultHeight);
                                values[index] = converter.getCount(height);
                                while (++index < length) {
                                    values[index] = converter.getCount(values[index]);
                                }
                                converting = true;
                                continue;
                            }
                            values[this.table.runStart(row)] = height;
                            continue;
                        }
                        values[storage.runStart(row)] = Row.heightOf(this.table, row);
                    }
                }
                // Mode 0 stores every height already multiplied by scale, in one array whose fill
                // is the scaled default.
                double scale = (int) DisplayInfo.getDpi() / 1440.0;
                int scaledHeight = (int) (defaultHeight * scale);
                int length = indexes[last] + 1;
                int[] values = new int[length];
                Arrays.fill(values, 0, length, scaledHeight);
                for (int i = 0; i < capacity; i++) {
                    values[indexes[i]] = (int) (heights[i] * scale);
                }
                while (true) {
                    int row = rowCursor.getIndex();
                    if (row < 0) {
                        this.strategy = new ResultWriter2(new ZoomScale(scale), 2, new ByteStreamReader(values, scaledHeight));
                        return;
                    }
                    values[this.table.runStart(row)] = (int) (Row.heightOf(this.table, row) * scale);
                }
            }
            // Too sparse for a dense array: the rest of the rows are read and the arrays grown at
            // the front whenever they fill.
            while (true) {
                int row = rowCursor.getIndex();
                if (row < 0) {
                    break;
                }
                int height = Row.heightOf(this.table, row);
                if (height != defaultHeight) {
                    if (slot < 0) {
                        // grow both arrays at the front by the number of rows still to come
                        int grown = indexes.length + remaining;
                        int[] newIndexes = new int[grown];
                        System.arraycopy(indexes, 0, newIndexes, remaining, indexes.length);
                        int[] newHeights = new int[grown];
                        System.arraycopy(heights, 0, newHeights, remaining, heights.length);
                        // Example: 4 full slots with 3 rows left give 7 slots, the old entries
                        // moved to 3 to 6 and filling resumed at slot 2; remaining bounds how many
                        // more differing rows can come.
                        slot = remaining - 1;
                        heights = newHeights;
                        indexes = newIndexes;
                    }
                    indexes[slot] = this.table.runStart(row);
                    heights[slot] = height;
                    slot--;
                }
                remaining--;
            }
        }
        int[] runIndexes;
        int start;
        int[] runHeights;
        // Unused leading slots are dropped by copying the filled tail into exact-size arrays: with
        // 6 slots and slot 3, entries 4 and 5 become a 2-entry run table.
        if (slot > -1) {
            int used = slot + 1;
            if (indexes.length != used) {
                int count = indexes.length - used;
                runIndexes = new int[count];
                start = 0;
                System.arraycopy(indexes, used, runIndexes, 0, count);
                runHeights = new int[count];
                System.arraycopy(heights, used, runHeights, 0, count);
            } else {
                // No slot was filled, so both run arrays are null and every mode below falls back
                // to a StripedLayout.
                indexes = null;
                heights = null;
                start = 0;
                runIndexes = indexes;
                runHeights = heights;
            }
        } else {
            // Every slot is filled, so the arrays are used as they stand.
            start = 0;
            runIndexes = indexes;
            runHeights = heights;
        }
        if (mode != 0) {
            if (mode != 1) {
                double scale = (int) DisplayInfo.getDpi() / 1440.0;
                int scaledHeight = (int) (defaultHeight * scale);
                if (runIndexes == null) {
                    if (convert && ScaleConverter.isInRange(defaultHeight)) {
                        ScaleConverter converter = new ScaleConverter(scale);
                        int converted = converter.getCount(defaultHeight);
                        this.strategy = new ImageItemBinding(converter, new StripedLayout(converted), new ZoomScale(scale), new StripedLayout(scaledHeight));
                    } else {
                        this.strategy = new ImageItemBinding(new ScaleMapper(scale), new StripedLayout(defaultHeight), new ZoomScale(scale), new StripedLayout(scaledHeight));
                    }
                    return;
                }
                // Each scaled height is taken from the height before conversion, so the display
                // table never passes through the converter.
                int[] scaledHeights = new int[runHeights.length];
                if (convert) {
                    NumberReader reader;
                    boolean converting;
                    if (ScaleConverter.isInRange(defaultHeight)) {
                        ScaleConverter converter = new ScaleConverter(scale);
                        defaultHeight = converter.getCount(defaultHeight);
                        reader = converter;
                        converting = true;
                    } else {
                        reader = new ScaleMapper(scale);
                        converting = false;
                    }
                    // runHeights is rewritten in place; on the first in-range height the earlier
                    // entries and the default are converted, and later entries take the converting
                    // branch.
                    for (int i = 0; i < runHeights.length; i++) {
                        int height = runHeights[i];
                        if (converting) {
                            runHeights[i] = reader.getCount(height);
                            scaledHeights[i] = (int) (height * scale);
                        } else if (ScaleConverter.isInRange(height)) {
                            ScaleConverter converter = new ScaleConverter(scale);
                            defaultHeight = converter.getCount(defaultHeight);
                            runHeights[i] = converter.getCount(height);
                            scaledHeights[i] = (int) (height * scale);
                            for (int j = 0; j < i; j++) {
                                runHeights[j] = converter.getCount(runHeights[j]);
                            }
                            reader = converter;
                            converting = true;
                        } else {
                            scaledHeights[i] = (int) (height * scale);
                        }
                    }
                    this.strategy = new ImageItemBinding(reader, new RunTable(defaultHeight, runIndexes, runHeights), new ZoomScale(scale), new RunTable(scaledHeight, runIndexes, scaledHeights));
                    return;
                }
                // Without convert the raw heights stay and only the scaled copy is computed.
                for (; start < runHeights.length; start++) {
                    scaledHeights[start] = (int) (runHeights[start] * scale);
                }
                this.strategy = new ImageItemBinding(new ScaleMapper(scale), new RunTable(defaultHeight, runIndexes, runHeights), new ZoomScale(scale), new RunTable(scaledHeight, runIndexes, scaledHeights));
                return;
            }
            // In mode 1, one ScaleConverter serves the whole table if the default or any run
            // height is in range, and every run height is converted up front.
            if (convert) {
                boolean inRange = ScaleConverter.isInRange(defaultHeight);
                if (!inRange && runHeights != null) {
                    for (int i = 0; i < runHeights.length; i++) {
                        if (ScaleConverter.isInRange(runHeights[i])) {
                            inRange = true;
                            break;
                        }
                    }
                }
                if (inRange) {
                    ScaleConverter converter = new ScaleConverter((int) DisplayInfo.getDpi() / 1440.0);
                    int converted = converter.getCount(defaultHeight);
                    if (runIndexes == null) {
                        this.strategy = new ResultWriter2(converter, 2, new StripedLayout(converted));
                        return;
                    }
                    for (; start < runHeights.length; start++) {
                        runHeights[start] = converter.getCount(runHeights[start]);
                    }
                    this.strategy = new ResultWriter2(converter, 2, new RunTable(converted, runIndexes, runHeights));
                    return;
                }
            }
            if (runIndexes == null) {
                this.strategy = new ResultWriter2(new ScaleMapper((int) DisplayInfo.getDpi() / 1440.0), 2, new StripedLayout(defaultHeight));
                return;
            }
            this.strategy = new ResultWriter2(new ScaleMapper((int) DisplayInfo.getDpi() / 1440.0), 2, new RunTable(defaultHeight, runIndexes, runHeights));
            return;
        }
        // Mode 0 scales run heights in place, so the RunTable holds display heights and a scaled
        // default.
        double scale = (int) DisplayInfo.getDpi() / 1440.0;
        if (runIndexes == null) {
            this.strategy = new ResultWriter2(new ZoomScale(scale), 2, new StripedLayout((int) (defaultHeight * scale)));
            return;
        }
        for (; start < runHeights.length; start++) {
            runHeights[start] = (int) (runHeights[start] * scale);
        }
        this.strategy = new ResultWriter2(new ZoomScale(scale), 2, new RunTable((int) (defaultHeight * scale), runIndexes, runHeights));
    }

    /**
     * A row with its own style passes its outline level to the cell. Otherwise the column store is
     * searched by the cell's offset: a found entry without an explicit style leaves the cell
     * untouched, a styled one gives its styleIndex, and a miss falls back to the head entry only
     * when it starts at or before the offset and has an explicit style, else -1.
     */
    public final void resolveCellStyle(Cell2 cell, Row row) {
        if (row.hasCustomStyle()) {
            cell.setOutlineLevel(row.getOutlineLevel());
            return;
        }
        SparseDoubleIndex columnStore = this.workbook.columnStore;
        int n = columnStore.indexOf(cell.attributes.offset);
        int styleIndex;
        if (n > -1) {
            ColumnInfo3 entry = columnStore.entryAt(n);
            if (!entry.hasExplicitStyle()) {
                return;
            }
            styleIndex = entry.styleIndex;
        } else {
            // The offset is cut to short before comparing with head.firstColumn.
            short offset = (short) cell.attributes.offset;
            ColumnInfo3 head = columnStore.head;
            styleIndex = head != null && head.firstColumn <= offset && head.hasExplicitStyle() ? columnStore.head.styleIndex : -1;
        }
        cell.setOutlineLevel(styleIndex);
    }

    /**
     * A compatible workbook gets a LazyRowSet cursor; otherwise a RunSet table gets
     * CachedSelectionState and any other table an EntryCache. Setting the table here always
     * replaces the cursor too.
     */
    public final void setTable(Storage storage) {
        Cursor2 cursor2;
        this.table = storage;
        Worksheet2 context2 = this.workbook;
        boolean bl = context2.compatible;
        if (!bl) {
            if (storage instanceof RunSet) {
                cursor2 = new CachedSelectionState(context2, this);
            } else {
                cursor2 = new EntryCache(context2, this);
            }
        } else {
            cursor2 = new LazyRowSet(context2, this);
        }
        this.cursor = cursor2;
    }

    /**
     * Searches the cursor's grid table for n from the cursor's current index. A negative result
     * encodes an insertion point as -(point) - 1, so -3 moves the cursor to 2; the raw result is
     * returned so callers can tell a hit from a miss.
     */
    public final int findRowIndex(int n) {
        Cursor2 cursor2 = this.cursor;
        int index = cursor2.grid.table.runIndexOf(n, cursor2.currentIndex());
        if (index < 0) {
            cursor2.setIndex(-index - 1);
        } else {
            cursor2.setIndex(index);
        }
        return index;
    }

    public final Row getRowInternal(int n, boolean bl, boolean bl2, boolean bl3) {
        return this.cursor.lookupRow(n, bl, bl2, bl3);
    }

    /**
     * Only a non-empty table swaps the rows, cellTable, layoutSource and layoutCells sources to a
     * handler built for n; index keeps its TrackSource.
     */
    public final void refresh(int n) {
        Storage storage = this.table;
        if (storage.size() > 0) {
            Worksheet2 context2 = this.workbook;
            this.rows = this.cellTable = this.layoutSource = this.layoutCells = storage.createHandler(n, context2, this);
        }
    }

    @Override
    public final Iterator iterator() {
        return new PeekingIterator(this.rows.createIterator(-1, -1, false));
    }

    /**
     * Rebuilds in mode 0 without conversion, giving heights in display units behind a ZoomScale.
     */
    public final void reset() {
        this.rebuildStrategy(0, false);
    }

    public final void initStrategy() {
        ChartDataBinder chartDataBinder = new ChartDataBinder(this.workbook, this);
        this.strategy = chartDataBinder;
    }

    /**
     * Finds the last table entry for n; -1 when none, else the end of that entry's run.
     */
    public final int toVisibleIndex(int n) {
        Storage storage = this.table;
        if ((n = storage.lastIndexOf(n)) < 0) {
            return -1;
        }
        return storage.runEnd(n);
    }

    /**
     * Negative indexes throw before reaching the cursor; lookup is made with create off.
     */
    public final Row getRow(int n) {
        if (n >= 0) {
            return this.getRowInternal(n, false, true, true);
        }
        throw new IllegalArgumentException("Row index cannot be negative");
    }

    public final int size() {
        return this.table.size();
    }

    /** The number of rows held (size). */
    public final int rowCount() {
        return size();
    }

    /** The row at a position (getRowOrNull). */
    public final Row rowAt(int n) {
        return getRowOrNull(n);
    }

    /**
     * Positions at or past size give null. The position is mapped through the table's identity
     * before its stream is fetched, and each call wraps a fresh Row.
     */
    public final Row getRowOrNull(int n) {
        int n2 = this.size();
        if (n >= n2) {
            return null;
        }
        Storage storage = this.table;
        int n3 = storage.identity(n);
        StreamCursor streamCursor = storage.getRowAt(n3);
        Worksheet2 context2 = this.workbook;
        return new Row(context2, this, streamCursor, true);
    }

    /**
     * The cell at a row and column, made with its row when absent (getCell with create on);
     * resolveStyle and firstEntryMode as getCell's, check as the row cursor's.
     */
    public final Cell2 createCell(int n, int n2, boolean resolveStyle, boolean firstEntryMode, boolean check) {
        // Same flow as getCell, but creation is on for both the row lookup and findCell.
        Row row = this.cursor.lookupRow(n, true, firstEntryMode, check);
        Cell2 cell = row.findCell(n2, true, firstEntryMode);
        if (resolveStyle && cell.attributes.styleFlags == -1) {
            this.resolveCellStyle(cell, row);
        }
        return cell;
    }
}
