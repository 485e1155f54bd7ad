package app.layout;

import app.text.TextEscaper;
import java.util.Iterator;

/**
 * Writes one sheet of an HTML export (HtmlWorkbookWriter): its options in the workbook XML, the
 * table rules of its page, and its cells as a table, a column a col element, a row a tr element
 * of the row's height, a cell a td element of its format's class (StyleWriter) holding its shown
 * text (a merged range's first cell spans the range). Sizes are pixels.
 */
public final class SheetWriter2 {
    public final Workbook3 book;
    public final Worksheet sheet;
    public final String pageName;
    public final DefaultStyleSettings settings;

    /** sheetIndex is the sheet's position in the export's sheets; -1 the one sheet of a single-sheet export. */
    public SheetWriter2(Workbook3 book, int sheetIndex, String pageName, DefaultStyleSettings settings) {
        this.book = book;
        this.sheet = (Worksheet) book.sheets.get(sheetIndex < 0 ? 0 : sheetIndex);
        this.pageName = pageName;
        this.settings = settings;
    }

    /** Opens the sheet's options in the workbook XML: its default row height (twips). */
    public void writeSheetHeader(HtmlWriter out) {
        out.writeLine("    <x:WorksheetOptions>");
        out.writeLine("     <x:DefaultRowHeight>" + this.sheet.worksheetContext.defaultRowHeightTwips + "</x:DefaultRowHeight>");
    }

    /** Closes the sheet's options: selected when it is. */
    public void writeSheetStyle(HtmlWriter out) {
        if (this.sheet.isSelected()) {
            out.writeLine("     <x:Selected/>");
        }
        out.writeLine("    </x:WorksheetOptions>");
    }

    /** The rules of the sheet's table: rows and columns keep their sizes, a line break stays in its cell. */
    public void writeStyleRules(HtmlWriter out) {
        out.writeLine("tr");
        out.writeLine("\t{mso-height-source:auto;}");
        out.writeLine("col");
        out.writeLine("\t{mso-width-source:auto;}");
        out.writeLine("br");
        out.writeLine("\t{mso-data-placement:same-cell;}");
    }

    /** The sheet's body: its cells as a table. */
    public void writeSheet(HtmlWriter out, String cssPrefix, DefaultStyleSettings settings) {
        Worksheet2 cells = this.sheet.worksheetContext;
        int columns = cells.getMaxColumn() + 1;
        out.writeLine("<body link=blue vlink=purple>");
        String id = settings.tableId;
        out.writeLine("<table border=0 cellpadding=0 cellspacing=0" + (id != null && id.length() != 0 ? " id=\"" + id + "\"" : "")
                + " style='border-collapse:collapse;table-layout:fixed'>");
        for (int c = 0; c < columns; c++) {
            out.writeLine(" <col width=" + cells.getColumnWidth(c) + ">");
        }
        int rowIndex = -1;
        for (int i = 0; i < cells.cellGrid.rowCount(); i++) {
            Row row = cells.cellGrid.rowAt(i);
            while (++rowIndex < row.getRowIndex()) {
                out.writeLine(" <tr height=" + cells.getRowHeight(rowIndex) + "></tr>");
            }
            out.writeLine(" <tr height=" + cells.getRowHeight(rowIndex) + ">");
            int column = 0;
            for (Iterator it = row.iterator(); it.hasNext(); ) {
                Cell2 cell = (Cell2) it.next();
                for (; column < cell.getColumnIndex(); column++) {
                    String span = spanOf(cells, rowIndex, column);
                    if (span != null) {
                        out.writeLine("  <td" + span + "></td>");
                    }
                }
                String span = spanOf(cells, rowIndex, column);
                if (span == null) {
                    column++;
                    continue;
                }
                // the text as the page shows it: the value through the format the cell is shown in
                int style = cell.getStyleIndex() >= 0 ? cell.getStyleIndex()
                        : Cell2.formatIndexAt(cells, Row.styleIndexOf(row.node), cell.getColumnIndex());
                Workbook2 book = cells.worksheet.workbook;
                RichTextBuffer shown = Cell2.format(cell.getRawValue(), book.getDefaultStyle().font, book.getCellFormat(style), cells);
                String text = shown == null ? null : shown.format(1, false);
                out.writeLine("  <td" + span + " class=xl" + style + ">"
                        + (text == null ? "" : TextEscaper.escapeHtml(text).replace("\n", "<br>")) + "</td>");
                column++;
            }
            out.writeLine(" </tr>");
        }
        out.writeLine("</table>");
        out.writeLine("</body>");
    }

    /**
     * The span of the cell at a row and column: that of the merged range it starts (colspan,
     * rowspan), none when no range holds it; null when a range holds it from another cell (no td).
     */
    private static String spanOf(Worksheet2 cells, int row, int column) {
        for (CellRange2 range : cells.mergedRanges) {
            if (range.contains(row, column)) {
                return range.minRow != row || range.minColumn != column ? null
                        : " colspan=" + range.columnCount() + " rowspan=" + range.rowCount();
            }
        }
        return "";
    }
}
