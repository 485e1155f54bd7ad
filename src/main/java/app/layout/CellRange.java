/*
 * Wraps a rectangular block of a worksheet, kept as inclusive zero-based min/max row and column
 * bounds in a CellRange2, and turns it into addresses, formula text, cell lookups or style
 * changes. Styling goes through the worksheet's workbook style store (sheetCounter). applyStyle
 * and the applyAll path of applyFormat resolve one style index and stamp it on every cell. The
 * other path of applyFormat merges the new format into each cell's existing format. Row and column
 * counts derive from the bounds, which the constructors set and every loop walks inclusively.
 */
package app.layout;

import app.chart3.CellAddressFormatter;
import app.text.StringUtil;
import app.util.ListUtil;
import android.support.v4.media.a_2;
import androidx.activity.d0_2;
import java.util.HashMap;

/** Represents a range of cells. */
public final class CellRange {
    /**
     * Inclusive bounds. The second constructor replaces this with the caller's CellRange2
     * reference, so this range and the caller share that object.
     */
    public CellRange2 area;
    /**
     * Optional; toString prints it only when it is non-null.
     */
    public String name;
    public final Worksheet2 sheet;

    /** Fills the range with a cell format. */
    public final void applyFormat(CellFormat2 cellFormat, Flags2 flags) {
        CellFormat2 existingCellFormat;
        Worksheet2 worksheet = this.sheet;
        // A format not yet bound to a workbook is first attached, together with its font, to this
        // sheet's style store, so it is bound before it is merged or indexed.
        if (cellFormat.workbook == null) {
            Workbook2 styleHolderShared = worksheet.workbook.sheetCounter;
            cellFormat.workbook = styleHolderShared;
            TextStyle3 textStyle = cellFormat.font;
            if (textStyle != null) {
                textStyle.owner = styleHolderShared;
            }
        }
        CellRange2 range = this.area;
        RowSet rowSet = worksheet.rowSet;
        // Reset to -1 on each call, before any cell is touched.
        worksheet.cachedCellCount = -1L;
        if (!flags.applyAll) {
            // Cells sharing a style index get the same merged style
            HashMap hashMap = new HashMap();
            for (int rowIndex = range.minRow; rowIndex <= range.maxRow; rowIndex++) {
                Row row = rowSet.getRowInternal(rowIndex, false, true, false);
                for (int colIndex = range.minColumn; colIndex <= range.maxColumn; colIndex++) {
                    Cell2 cell = row.peekCell(colIndex);
                    // With perEdge set, each cell on any of the range's four borders gets its own
                    // merged copy through setFormat and never enters the cache.
                    if ((colIndex == range.minColumn && flags.perEdge) || (colIndex == range.maxColumn && flags.perEdge) || ((rowIndex == range.minRow && flags.perEdge) || (rowIndex == range.maxRow && flags.perEdge))) {
                        existingCellFormat = cell.getFormatCopy();
                        SpanUtil.merge(cellFormat, existingCellFormat, flags);
                        cell.setFormat(existingCellFormat);
                    } else {
                        int formatKey = cell.getStyleIndex();
                        // Example: two interior cells both have style index 7. The first merges
                        // and records 7 mapped to its new index; the second only takes that index,
                        // with no second merge.
                        if (hashMap.get(formatKey) != null) {
                            cell.setStyleIndex((Integer) hashMap.get(formatKey));
                        } else {
                            existingCellFormat = cell.getFormatCopy();
                            SpanUtil.merge(cellFormat, existingCellFormat, flags);
                            cell.applyNewFormat(existingCellFormat);
                            hashMap.put(formatKey, cell.getStyleIndex());
                        }
                    }
                }
            }
            return;
        }
        // In the applyAll path the format replaces cell styles outright, so it is resolved once to
        // a single index for the whole range.
        int styleIndex = worksheet.workbook.sheetCounter.indexOfStyle(cellFormat);
        for (int rowIndex = range.minRow; rowIndex <= range.maxRow; rowIndex++) {
            Row row = rowSet.getRowInternal(rowIndex, false, true, false);
            for (int colIndex = range.minColumn; colIndex <= range.maxColumn; colIndex++) {
                Cell2 cell = row.peekCell(colIndex);
                // On the range's top row, unless that is sheet row 0, a format with flag 4 set is
                // also applied through setFormat before the shared index is assigned.
                if (rowIndex == range.minRow && rowIndex != 0 && cellFormat.isSet(4)) {
                    cell.setFormat(cellFormat);
                }
                cell.setStyleIndex(styleIndex);
            }
        }
    }

    /** @return The address of the rows and columns in the range. */
    public final String address() {
        CellRange2 range = this.area;
        return CellAddressFormatter.rangeAddress(range.minRow, range.minColumn, range.maxRow, range.maxColumn);
    }

    /** @return The cell at the given row offset in the first column of the range. */
    public final Cell2 cellAt(int i) {
        // Example: rows 3..5 give a rowCount of 3, so i=2 returns row 5 in the first column and
        // i=3 throws with code 6.
        if (i < 0 || i >= rowCount() || columnCount() <= 0) {
            throw new ErrorCodeException("Row or column is out of the range.", 6);
        }
        CellRange2 range = this.area;
        int rowIndex = range.minRow + i;
        int columnIndex = range.minColumn + 0;
        return this.sheet.getCell(rowIndex, columnIndex);
    }

    /** @return The range reference as a formula (e.g. "=Sheet1!$A$1:$B$2"). */
    public final String toFormula() {
        StringBuilder sb = a_2.newBuilder("=");
        String worksheetName = this.sheet.workbook.name;
        if (StringUtil.needsQuoting(worksheetName)) {
            // Names that needsQuoting flags are wrapped in single quotes before the '!' separator.
            worksheetName = d0_2.concat("'", worksheetName, "'");
        }
        sb.append(worksheetName);
        sb.append("!$");
        CellAddressFormatter.appendColumn(this.area.minColumn, sb);
        sb.append("$");
        // Rows are stored zero-based but the address shows them one-based, so a minRow of 0 prints
        // as 1.
        sb.append(this.area.minRow + 1);
        CellRange2 range = this.area;
        int minRow = range.minRow;
        int maxRow = range.maxRow;
        // A single-cell range ends here, with no ':' part.
        if (minRow != maxRow || range.minColumn != range.maxColumn) {
            sb.append(":");
            sb.append("$");
            CellAddressFormatter.appendColumn(this.area.maxColumn, sb);
            sb.append("$");
            sb.append(this.area.maxRow + 1);
        }
        return ListUtil.buildString(sb);
    }

    /** Fills the range with a cell format. */
    public final void applyStyle(CellFormat2 cellFormat) {
        Worksheet2 worksheet = this.sheet;
        int styleIndex = worksheet.workbook.sheetCounter.indexOfStyle(cellFormat);
        CellRange2 range = this.area;
        for (int rowIndex = range.minRow; rowIndex <= range.maxRow; rowIndex++) {
            for (int colIndex = range.minColumn; colIndex <= range.maxColumn; colIndex++) {
                // Each cell is fetched or created, and there is no merge, so every cell ends on
                // the same index whatever its earlier style was.
                Cell2 cell = worksheet.getOrCreateCell(rowIndex, colIndex, false);
                cell.setStyleIndex(styleIndex);
            }
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = a_2.newBuilder("Aspose.Cells.Range [ ");
        String rangeName = this.name;
        Worksheet2 worksheet = this.sheet;
        if (rangeName != null) {
            sb.append(rangeName);
            sb.append(" : ");
        }
        sb.append(worksheet.workbook.name);
        sb.append("!");
        sb.append(address());
        sb.append(" ]");
        return ListUtil.buildString(sb);
    }

    /**
     * Takes a start corner plus sizes. Example: firstRow 2 with totalRows 3 gives maxRow 4. The
     * column end is masked to its low 16 bits, so it always lands in 0..65535. Zero rows or
     * columns throw code 6.
     */
    public CellRange(int firstRow, int firstColumn, int totalRows, int totalColumns, Worksheet2 worksheet) {
        this.area = new CellRange2();
        if (totalRows == 0 || totalColumns == 0) {
            throw new ErrorCodeException("Number of rows or columns cannot be zero.", 6);
        }
        this.sheet = worksheet;
        this.area.minRow = firstRow;
        this.area.minColumn = firstColumn;
        this.area.maxRow = (totalRows + firstRow) - 1;
        this.area.maxColumn = ((totalColumns + firstColumn) - 1) & 0xffff;
    }

    public final int columnCount() {
        return (this.area.maxColumn - this.area.minColumn) + 1;
    }

    /**
     * The bounds are inclusive, hence the +1: when minRow equals maxRow the range counts as one
     * row.
     */
    public final int rowCount() {
        return (this.area.maxRow - this.area.minRow) + 1;
    }

    public CellRange(CellRange2 cellRange2, Worksheet2 worksheet) {
        this.area = new CellRange2();
        this.sheet = worksheet;
        this.area = cellRange2;
    }

    /** The items a list control's source range gives (rowCount), as the .xls drawing writer counts them. */
    public final int getCount() {
        return rowCount();
    }
}
