package app.layout;

import app.text.StringUtil;

/**
 * The sheet part of a 3-D reference as formula text, before its '!': the sheet (or first:last) of
 * the book itself, or of an external book named in brackets; quoted when a name needs quotes.
 */
public final class SheetRefFormatter {
    private SheetRefFormatter() {
    }

    /** The sheets of reference refIndex of the book's reference table; style and names are not read by this form. */
    public static String format(int refIndex, Workbook2 book, int style, Object names) {
        RefRange ref = book.refTable.getRecord(refIndex);
        String book_ = null;
        String first;
        String last;
        if ((ref.bookIndex & 0xFFFF) == book.firstSheetIndex) {
            first = sheetName(book, ref.firstSheet);
            last = sheetName(book, ref.lastSheet);
        } else {
            ExternalLink link = book.colorPalette.getRecord(ref.bookIndex & 0xFFFF);
            book_ = ExternalLink.quoteName(link.getFileName());
            first = externalSheetName(link, ref.firstSheet);
            last = externalSheetName(link, ref.lastSheet);
        }
        String sheets = first.equals(last) ? first : first + ":" + last;
        String text = book_ == null ? sheets : "[" + book_ + "]" + sheets;
        return book_ != null || StringUtil.needsQuoting(first) || StringUtil.needsQuoting(last)
                ? "'" + text.replace("'", "''") + "'" : text;
    }

    private static String sheetName(Workbook2 book, int index) {
        return index >= 0 && index < book.getSheetCount() ? book.getSheet(index).name : "#REF";
    }

    private static String externalSheetName(ExternalLink link, int index) {
        return link.sheetNames != null && index >= 0 && index < link.sheetNames.length ? link.sheetNames[index] : "#REF";
    }

    // The text of a table (structured) reference token of a binary formula (the 14-byte list token), as the
    // workbook's formula decompiler writes it: "Table1[Column]", "Table1[#Headers]" and the like.

    /**
     * The reference at pos (the token byte) in data, for a formula in the cell at row and col. The table
     * reference has no book number of its own, so mode, absCol and indexMap change nothing and the end of
     * the token stream (endHolder) stays where it is.
     */
    public static String format(Workbook2 workbook, byte[] data, int pos, int row, int col, int mode, boolean absCol,
            java.util.HashMap indexMap, int[] endHolder) {
        FormulaDecompiler decompiler = new FormulaDecompiler(workbook.workbook, 0, 255);
        decompiler.row = row;
        decompiler.column = (short) col;
        decompiler.tokenReader.data = data;
        decompiler.tokenReader.pos = pos;
        decompiler.output = new StringBuilder();
        decompiler.appendTableRef();
        return decompiler.output.toString();
    }
}
