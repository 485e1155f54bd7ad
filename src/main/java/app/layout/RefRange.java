package app.layout;

/**
 * One entry of the workbook's external reference table: the index of the book in the link table
 * and the first and last sheet of that book the reference spans.
 */
public final class RefRange {
    public int bookIndex;
    public int firstSheet;
    public int lastSheet;

    public RefRange(int bookIndex, int firstSheet, int lastSheet) {
        this.bookIndex = bookIndex;
        this.firstSheet = firstSheet;
        this.lastSheet = lastSheet;
    }
}
