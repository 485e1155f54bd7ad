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
}
