package app.layout;

import java.util.ArrayList;

/**
 * The cells of a sheet: its rows (the row set the sheet's reader fills), its column records, its
 * merged ranges, and the column and row metrics the page layout swaps in while pages are written.
 */
public final class Worksheet2 {
    public final Worksheet worksheet;
    /** The sheet, under the name the style lookups read it by. */
    public final Worksheet workbook;
    /** The worksheet again, as the HTML cell state reads its name. */
    public final Worksheet book;
    /** The worksheet again, as the scaled raster reads its workbook and gridlines. */
    public final Worksheet sheet;
    /** The rows and their cells, under the names callers use: whoever sets one sets them all. */
    public RowSet rowSet, cellGrid, content, store, rowStore, cells;
    /** The table the row set keeps its rows in, under the names callers use: whoever sets one sets them all. */
    public SheetBridge rowTable, cellStore, bridge;
    /** The column records and the default column width, in characters. */
    public final SparseDoubleIndex columnStore;
    /** The merged cell ranges (CellRange2). */
    public final MergedRangeList mergedRanges = new MergedRangeList();
    /** The default row height in twentieths of a point (15 pt until the sheet sets one). */
    public int defaultRowHeightTwips = 300;
    /** Rows without a height of their own fit their content. */
    public boolean autoRowHeight = true;
    /** Rows are kept in the older, compatible cell buckets. */
    public boolean compatible;
    /** The number of cells, or -1 while it is unknown. */
    public long cachedCellCount = -1L;
    /** The lengths along the sheet's columns in use. */
    public MetricProvider rowModel;
    /** The columns the sheet's pages take cells from. */
    public PageFilter defaults = new PageFilter(16383, this);
    /** The sheet, as the page links read its index (workbook). */
    public final Worksheet sheetVersion;
    /** The formula cells, by their index. */
    public final CellTable cellTable;
    /** The sheet's page setup. */
    public final TextFormat drawing;

    public Worksheet2(Worksheet worksheet) {
        this.worksheet = worksheet;
        this.parent = worksheet;
        this.book = worksheet;
        this.sheet = worksheet;
        this.workbook = worksheet;
        this.sheetVersion = worksheet;
        this.columnStore = new SparseDoubleIndex(worksheet, 8.43);
        this.cellTable = new CellTable(worksheet);
        this.drawing = new TextFormat(worksheet, worksheet);
        this.pageSetup = this.drawing;
        // The rows, kept in a run table that reads string cells from the book's string table.
        this.rowSet = this.cellGrid = this.content = this.store = this.rowStore = this.cells = new RowSet(this, this.rowTable = this.cellStore = this.bridge
                = new RunSet(16, 8, worksheet.workbook.styleTable, new WorkbookRenderer(worksheet)));
    }

    /** The cell at a row and column, or null when it holds nothing. */
    public final Cell2 getCell(int row, int column) {
        return rowSet == null ? null : rowSet.getCell(row, column, false, true, true);
    }

    /** The cell at a row and column; made when it is not there only when create is set. */
    public final Cell2 getCell(int row, int column, boolean create) {
        return create ? getOrCreateCell(row, column, true) : getCell(row, column);
    }

    public final Cell2 getCellAt(int row, int column) {
        return getCell(row, column);
    }

    public final Cell2 cellAt(int row, int column) {
        return getCell(row, column);
    }

    /** The cell at a row and column, made when it is not there. */
    public final Cell2 getOrCreateCell(int row, int column, boolean resolveStyle) {
        return rowSet.getCell(row, column, true, resolveStyle, true);
    }

    /** Empties the cells that hold something in the rows and columns given, both ends included. */
    public final void clearRange(int firstRow, int firstColumn, int lastRow, int lastColumn) {
        for (int row = firstRow; row <= lastRow; row++) {
            for (int column = firstColumn; column <= lastColumn; column++) {
                Cell2 cell = getCell(row, column);
                if (cell != null) {
                    cell.setValue(null);
                }
            }
        }
    }

    /** The block of cells of a size from a row and column. */
    public final CellRange getRange(int row, int column, int rows, int columns) {
        return new CellRange(row, column, rows, columns, this);
    }

    /** The number of rows kept. */
    public final int getRowCount() {
        return rowSet == null ? 0 : rowSet.size();
    }

    public final int getLastRowIndexWithData() {
        return getMaxRowIndex();
    }

    /** The index of the first row that is kept, or -1 when there is none. */
    public final int getFirstRowIndex() {
        Row first = rowSet == null || rowSet.size() == 0 ? null : rowSet.getRowOrNull(0);
        return first == null ? -1 : first.getRowIndex();
    }

    /** The index of the last row that is kept, or -1 when there is none. */
    public final int getMaxRowIndex() {
        if (rowSet == null || rowSet.size() == 0) {
            return -1;
        }
        Row last = rowSet.getRowOrNull(rowSet.size() - 1);
        return last == null ? -1 : last.getRowIndex();
    }

    /** The first column with a record or a cell, 0 for an empty sheet. */
    public final int getFirstColumnIndex() {
        int first = columnStore.size() > 0 ? columnStore.entryAt(0).firstColumn : Integer.MAX_VALUE;
        for (int i = 0; rowSet != null && i < rowSet.size(); i++) {
            Row row = rowSet.getRowOrNull(i);
            if (row != null && row.getCellCount() > 0) {
                first = Math.min(first, row.getCell(0).getColumnIndex());
            }
        }
        return first == Integer.MAX_VALUE ? 0 : first;
    }

    /** The last column that holds a cell, or -1 for an empty sheet. */
    public final int getMaxColumn() {
        int last = -1;
        for (int i = 0; rowSet != null && i < rowSet.size(); i++) {
            Row row = rowSet.getRowOrNull(i);
            if (row != null && row.getCellCount() > 0) {
                last = Math.max(last, row.node.positionOf(row.getCellCount() - 1));
            }
        }
        return last;
    }

    public final boolean isColumnHidden(int column) {
        return columnStore.valueAt(column) == 0.0;
    }

    /**
     * A column's width in twentieths of a point: its width in characters in pixels of the
     * standard font (7-pixel digits, 5 pixels of padding), as a sheet shows it at 96 dpi.
     */
    public final int getColumnWidthTwips(int column) {
        double characters = columnStore.valueAt(column);
        int pixels = characters <= 0.0 ? 0 : (int) (((256 * characters + (int) (128 / 7.0)) / 256.0) * 7);
        return pixels * 15;
    }

    /** A column's width in pixels at 96 dpi, as the column fitting measures text. */
    public final int getColumnWidth(int column) {
        return getColumnWidthTwips(column) / 15;
    }

    /** A row's height in pixels at 96 dpi: its own height, else the sheet's default. */
    public final int getRowHeight(int row) {
        Row own = rowSet == null ? null : rowSet.getRow(row);
        double points = own != null && own.getHeightPoints() > 0 ? own.getHeightPoints() : defaultRowHeightTwips / 20.0;
        return (int) Math.round(points * 96 / 72);
    }

    /** The sheet's default row height in twentieths of a point. */
    public final int getDefaultRowHeight() {
        return defaultRowHeightTwips;
    }

    public final boolean isAutoRowHeight() {
        return autoRowHeight;
    }

    public final boolean isSheetHidden() {
        return worksheet.isHidden();
    }

    /** The column metrics the sheet measures with outside page layout. */
    /** Every column again, after the pages' filter. */
    public final void initCellLinks() {
        defaults = new PageFilter(16383, this);
    }

    public final void initRowModel() {
        rowModel = new ChartValueSource(this);
    }

    /** The default row height in twentieths of a point. */
    public final int getRowHeightTwips() {
        return defaultRowHeightTwips;
    }

    /** Rows without a height of their own are hidden. */
    public final boolean isZeroHeight() {
        return defaultRowHeightTwips == 0;
    }

    /** Gives a row its own height in points. */
    public final void setRowHeight(double points, int row) {
        rowSet.getRowInternal(row, true, true, true).setHeightPoints(points);
    }

    /** A column's width in characters (0 when hidden). */
    public final double getColumnWidthChars(int column) {
        return columnStore.valueAt(column);
    }

    /** The style index a column's record gives its cells, or -1. */
    public final int getDefaultColumnStyle(short column) {
        ColumnInfo3 info = columnStore.findAt(column);
        return info != null && info.hasExplicitStyle() ? info.styleIndex : -1;
    }

    /** The style index of a cell: its own, else its column's (-1: none). */
    public final int getStyleIndex(int row, int column) {
        Cell2 cell = getCell(row, column);
        return cell != null && cell.getStyleIndex() >= 0 ? cell.getStyleIndex() : getDefaultColumnStyle((short) column);
    }

    /** True while the rows follow the default height the book's standard font gives. */
    public final boolean usesDefaultRowHeight() {
        return autoRowHeight;
    }

    /** the formats the sheet gives whole columns and rows */
    public final FormatList formats = new FormatList();
    /** the column records a save writes, rebuilt before each save */
    public ColumnInfoTable columnInfo;

    /** Ends a save's pass over the rows: the counts kept of the rows' cells no longer hold. */
    public final void finishOutline() {
        cachedCellCount = -1L;
    }

    /** A column's width in twips (getColumnWidthTwips). */
    public final int getColumnSize(int column) {
        return getColumnWidthTwips(column);
    }

    /** A row's height in twips: its own height, 0 when hidden, else the sheet's default. */
    public final int getRowSize(int row) {
        Row line = rowSet.getRowInternal(row, false, false, false);
        if (line == null) {
            return defaultRowHeightTwips;
        }
        if (line.isHidden()) {
            return 0;
        }
        double points = line.getHeightPoints();
        return points > 0.0 ? (int) Math.round(points * 20.0) : defaultRowHeightTwips;
    }

    /** getOrCreateCell with the column first, as the slicer cache looks up a header cell. */
    public final Cell2 getCellOrCreate(int column, int row) {
        return getOrCreateCell(row, column, true);
    }

    /** The sheet's manual page breaks before rows and before columns. */
    public final PageBreakSet rowBreaks = new PageBreakSet(), columnBreaks = new PageBreakSet();

    /** The column records, one per record (its first column and whether it is hidden), as the ODF writer walks them. */
    public final Iterable<ColumnRecord> columnInfos = () -> new java.util.Iterator<ColumnRecord>() {
        private int next;

        @Override
        public boolean hasNext() {
            return next < columnStore.size();
        }

        @Override
        public ColumnRecord next() {
            ColumnInfo3 info = columnStore.entryAt(next++);
            return new ColumnRecord(info.firstColumn, info.isHidden());
        }
    };

    /** The column widths in inches a writer measures with (getScaled) while it writes the sheet; null outside a write. */
    public MetricProvider widths;

    /** The cells a writer caches while it writes the sheet; null outside a write. */
    public SegmentList cellCache;

    public final void releaseWidths() {
        widths = null;
    }

    public final void releaseCellCache() {
        cellCache = null;
    }

    /** The format index of a cell (its own, else its column's); -1 when it has none. */
    public final int formatIndexAt(int row, int column) {
        return getStyleIndex(row, column);
    }

    /**
     * The deepest outline level of the columns (rows false), as the sheet format record writes it.
     * Rows keep no outline level in this model, so theirs is 0.
     */
    public final byte outlineLevel(boolean rows) {
        int level = 0;
        if (!rows) {
            for (ColumnInfo3 column : columnStore) {
                level = Math.max(level, column.outlineLevel());
            }
        }
        return (byte) level;
    }

    /**
     * Walks the cells the rows keep in range, row by row and in each row column by column, from
     * startRow (its cells from startColumn) on: down to maxRow, or up to minRow with the columns
     * right to left when backward is set. Each cell is handed to token as its row's stream and
     * index; with stopAtTrue the walk ends at the first cell token answers true for. True when it
     * ended so.
     */
    public final boolean writeRange(CellRange2 range, int startRow, int startColumn, Token2 token, boolean backward, boolean stopAtTrue) {
        if (rowSet == null) {
            return false;
        }
        for (int row = startRow; backward ? row >= range.minRow : row <= range.maxRow; row += backward ? -1 : 1) {
            Row cells = rowSet.getRowInternal(row, false, true, true);
            if (cells == null || cells.node == null) {
                continue;
            }
            int first = row == startRow ? startColumn : (backward ? range.maxColumn : range.minColumn);
            Cursor3 cursor = backward ? cells.node.openColumns(range.minColumn, first, true)
                    : cells.node.openColumns(first, range.maxColumn, false);
            if (cursor == null) {
                continue;
            }
            for (int index = cursor.getIndex(); index >= 0; index = cursor.getIndex()) {
                if (token.visit(cells.node, index) && stopAtTrue) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The sheet's page setup (drawing), as the .xls sheet writer reads it. */
    public final TextFormat pageSetup;

    /** The style a cell shows: its own, else its column's, else the book's default style. */
    public final CellFormat2 getCellStyleAt(int row, int column) {
        int index = getStyleIndex(row, column);
        Workbook2 book = worksheet.workbook;
        return index < 0 ? book.getDefaultStyleSheet() : book.sheetOrder.get(index);
    }

    /** The sheet (worksheet), as the binary sheet writer reads it. */
    public final Worksheet parent;

    /** The merged cell ranges as a SpanTable, as the .xls sheet writer writes them in blocks. */
    public final SpanTable mergedCells() {
        SpanTable table = new SpanTable();
        for (CellRange2 range : mergedRanges) {
            table.add(range);
        }
        return table;
    }

    /** The columns a sheet has (defaults: the first to the last), as a data table sizes its column values. */
    public final PageFilter columns = this.defaults;

    /** writeRange, as a data table walks its block. */
    public final boolean walkRange(CellRange2 range, int startRow, int startColumn, Token2 token, boolean backward, boolean stopAtTrue) {
        return writeRange(range, startRow, startColumn, token, backward, stopAtTrue);
    }

    /** Drops every row and its cells (after the binary save wrote them, when it is asked to). */
    public final void clear() {
        this.cellStore.reset(0);
        this.rowSet.reset();
    }

    /** The row breaks (rowBreaks) as the binary sheet writer writes them: each across every column. */
    public final PageBreakList rowBreakList() {
        return rowBreaksTo(16383);
    }

    /** The column breaks (columnBreaks) as the binary sheet writer writes them: each down every row. */
    public final VerticalPageBreakRecord columnBreakList() {
        return columnBreaksTo(1048575);
    }

    /** The row breaks as a page break list, each across columns 0 to lastColumn. */
    private PageBreakList rowBreaksTo(int lastColumn) {
        PageBreakList list = new PageBreakList(0);
        for (int i = 0; i < rowBreaks.size(); i++) {
            RowBreak rowBreak = rowBreaks.rowBreakAt(i);
            if (rowBreak != null) {
                list.addBreak(rowBreak.index, 0, lastColumn);
            }
        }
        return list;
    }

    /** The column breaks as a page break list, each down rows 0 to lastRow. */
    private VerticalPageBreakRecord columnBreaksTo(int lastRow) {
        VerticalPageBreakRecord list = new VerticalPageBreakRecord();
        for (int i = 0; i < columnBreaks.size(); i++) {
            ColumnBreak columnBreak = columnBreaks.columnBreakAt(i);
            if (columnBreak != null) {
                list.addBreak(0, lastRow, columnBreak.index);
            }
        }
        return list;
    }

    /** The manual breaks before rows (rowBreaks) as the .xls page break list: each across columns 0 to 255. */
    public final PageBreakList rowPageBreaks() {
        return rowBreaksTo(255);
    }

    /** The manual breaks before columns (columnBreaks) as the .xls page break list: each across rows 0 to 65535. */
    public final VerticalPageBreakRecord columnPageBreaks() {
        return columnBreaksTo(65535);
    }
}
