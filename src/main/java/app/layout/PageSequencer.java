package app.layout;

import app.bytes.LittleEndian;
import app.pdf.render.ElementVisitor;
import app.text.ViewFinder;
import java.util.ArrayList;

/**
 * Lays the visible sheets out on pages. A sheet's used cells are cut into bands of columns that
 * fit the printable width and bands of rows that fit the printable height, at the sheet's print
 * scale; its pages run down the row bands, then over to the next column band, or over then
 * down when the sheet's setup asks.
 */
public final class PageSequencer {
    /** A4 in inches, the page of a sheet whose setup names none. */
    static final double DEFAULT_WIDTH = 8.267716535433072;
    static final double DEFAULT_HEIGHT = 11.692913385826772;

    public final Workbook workbook;
    public final PdfDocumentWriter document;
    /** The pages laid out, in print order (SheetSlot). */
    public final ArrayList pages = new ArrayList();
    public ElementVisitor writer;

    public PageSequencer(Workbook workbook, PdfDocumentWriter document) {
        this.workbook = workbook;
        this.document = document;
    }

    /** Adds the pages of a sheet, and its layout (scale, page grid) to the document's. */
    public final void addSheet(Worksheet sheet, ImageOptions options) {
        Worksheet2 cells = sheet.context;
        TextFormat setup = sheet.getDefaultCellStyle();
        PercentData layout = new PercentData();
        byte[] record = setup.setupData;
        // the sheet's SETUP record: scale at 2, options at 10 (bit 0 pages over then down,
        // bit 2 no printer settings)
        boolean set = record != null && record.length >= 12 && (LittleEndian.readShort(10, record) & 4) == 0;
        int percent = set ? LittleEndian.readShort(2, record) : setup.zoom;
        layout.percent = percent >= 10 && percent <= 400 ? percent : 100;
        boolean overThenDown = set && (LittleEndian.readShort(10, record) & 1) != 0;
        layout.items = new ArrayList();
        document.pageLayouts.put(sheet.sheetIndex, layout);
        int lastRow = cells.getMaxRowIndex();
        int firstColumn = Math.max(0, cells.getFirstColumnIndex());
        int lastColumn = cells.getMaxColumn();
        // the printed cells take in the sheet's pictures
        for (int i = 0; sheet.dataTable != null && i < sheet.dataTable.size(); i++) {
            if (sheet.dataTable.getAt(i) instanceof ImageElement) {
                lastRow = Math.max(lastRow, sheet.dataTable.getAt(i).getAnchor().bottom);
                lastColumn = Math.max(lastColumn, sheet.dataTable.getAt(i).getAnchor().right);
            }
        }
        // a print area prints its cells alone (the first of its ranges)
        CellRange2 area = CellRange2.parseArea(setup.getAddress() == null ? null : setup.getAddress().split(",")[0]);
        int firstRow = area == null ? 0 : area.minRow;
        if (area != null) {
            firstColumn = area.minColumn;
            lastRow = Math.min(lastRow, area.maxRow);
            lastColumn = Math.min(lastColumn, area.maxColumn);
        }
        if (lastRow < firstRow || lastColumn < firstColumn) {
            return;
        }
        double[] width = {DEFAULT_WIDTH};
        double[] height = {DEFAULT_HEIGHT};
        ViewFinder.getPageSize(setup, width, height);
        // the printable area in points, at the print scale
        double printWidth = (width[0] - margin(setup.getLeftMargin(), 0.7) - margin(setup.getRightMargin(), 0.7)) * 72.0;
        double printHeight = (height[0] - margin(setup.getTopMargin(), 0.75) - margin(setup.getBottomMargin(), 0.75)) * 72.0;
        // fitted to pages across and down: the largest scale, at most 100%, at which the cells take no more
        boolean fitted = setup.fitWidth > 0 || setup.fitHeight > 0;
        if (fitted) {
            double fit = Math.min(setup.fitWidth > 0 ? printWidth * setup.fitWidth / length(cells, firstColumn, lastColumn, true) : 1,
                    setup.fitHeight > 0 ? printHeight * setup.fitHeight / length(cells, firstRow, lastRow, false) : 1);
            layout.percent = Math.max(10, (int) Math.floor(Math.min(1, fit) * 100));
        }
        double scale = layout.getPercent();
        printWidth /= scale;
        printHeight /= scale;
        // the manual page breaks start bands too, but on a sheet fitted to pages (Excel ignores them there)
        ArrayList<int[]> columnBands = bands(cells, firstColumn, lastColumn, printWidth, true, fitted ? null : cells.columnBreaks);
        ArrayList<int[]> rowBands = bands(cells, firstRow, lastRow, printHeight, false, fitted ? null : cells.rowBreaks);
        layout.startIndex = firstColumn;
        layout.endIndex = lastColumn;
        layout.columnCount = columnBands.size();
        layout.rowCount = rowBands.size();
        int outer = overThenDown ? rowBands.size() : columnBands.size();
        int inner = overThenDown ? columnBands.size() : rowBands.size();
        for (int o = 0; o < outer; o++) {
            for (int n = 0; n < inner; n++) {
                int[] rows = rowBands.get(overThenDown ? o : n);
                int[] columns = columnBands.get(overThenDown ? n : o);
                SheetSlot slot = new SheetSlot();
                slot.sheetIndex = sheet.sheetIndex;
                slot.row = rows[0];
                slot.lastRow = rows[1];
                slot.firstColumn = columns[0];
                slot.lastColumn = columns[1];
                pages.add(slot);
                layout.items.add(slot);
            }
        }
    }

    /** A margin in inches; an unset (negative) one takes the default. */
    static double margin(double value, double fallback) {
        return value >= 0.0 ? value : fallback;
    }

    /**
     * Cuts first..last into runs whose sizes fit the length; a cell larger than the length gets a
     * band of its own. Hidden columns and rows take no room. A column or row with a break before it
     * in breaks (the sheet's manual page breaks, or null) starts a band.
     */
    static ArrayList<int[]> bands(Worksheet2 cells, int first, int last, double length, boolean columns, PageBreakSet breaks) {
        ArrayList<int[]> bands = new ArrayList<>();
        int start = first;
        double used = 0.0;
        for (int i = first; i <= last; i++) {
            double size = columns ? columnWidthPoints(cells, i) : rowHeightPoints(cells, i);
            if ((used + size > length || breaks != null && android.support.v4.media.b_2.findKey(breaks, i, 0) >= 0) && i > start) {
                bands.add(new int[] {start, i - 1});
                start = i;
                used = 0.0;
            }
            used += size;
        }
        bands.add(new int[] {start, last});
        return bands;
    }

    /** The points that first..last columns (or rows) take. */
    static double length(Worksheet2 cells, int first, int last, boolean columns) {
        double sum = 0.0;
        for (int i = first; i <= last; i++) {
            sum += columns ? columnWidthPoints(cells, i) : rowHeightPoints(cells, i);
        }
        return sum;
    }

    /** A column's width in points: 0 when hidden. */
    public static double columnWidthPoints(Worksheet2 cells, int column) {
        return cells.isColumnHidden(column) ? 0.0 : cells.getColumnWidthTwips(column) / 20.0;
    }

    /** A row's height in points: its own, else the sheet's default; 0 when hidden. */
    public static double rowHeightPoints(Worksheet2 cells, int row) {
        Row r = cells.rowSet.getRowInternal(row, false, true, false);
        if (r != null && r.isHidden()) {
            return 0.0;
        }
        double height = r == null ? 0.0 : r.getHeightPoints();
        return height > 0.0 ? height : cells.getDefaultRowHeight() / 20.0;
    }
}
