package app.layout;

/**
 * The pass a save makes over a book's sheets before writing it: it counts how often the cells use
 * each string of the book's string table, so that the table can drop unused strings and the cells
 * be pointed at the strings' new positions, registers the number formats of the sheets' own formats,
 * and keeps the row it is on and the row before it for the outline flags.
 */
public final class RecalcContext {
    public final Workbook workbook;
    public final boolean updateFormats;
    public final boolean updateOutline;
    public final boolean updateNames;
    public boolean forceFormatUpdate;
    public Worksheet2 currentSheet;
    /** the outline flags of the sheet: bits 1-2 the rows, 4-8 the columns */
    public int outlineFlags;
    public int currentOutlineFlags;
    public boolean rowOutlineClear;
    public boolean columnOutlineClear;
    public final int sheetCount;
    public int lastRowIndex = -1;
    public int cursorIndex;
    /** the rows the outline flags reach */
    public final int rowLimit;
    public StreamCursor previousRow;
    public StreamCursor currentRow;
    /** the string table, how often the cells use each of its strings, and their positions once it is compacted */
    public final SlotTable2 nameSource;
    public final int[] names;
    public int[] nameMap;

    public RecalcContext(Workbook workbook, BaseSettings saveSettings) {
        this.workbook = workbook;
        Workbook2 book = workbook.sheetList;
        this.sheetCount = book.size();
        this.nameSource = book.calcSettings;
        this.names = new int[this.nameSource.slots.length];
        this.nameMap = new int[this.names.length];
        this.rowLimit = saveSettings.getDefaultLimit();
        // Only a table with strings has anything to compact; formats are registered for the
        // formats that keep number format ids (the BIFF formats 5 and 14 write their own).
        this.updateNames = this.nameSource.size() > 0;
        this.updateFormats = saveSettings.scale != 5 && saveSettings.scale != 14;
        this.updateOutline = false;
    }

    /** Gives a format's number format text its id in the book's format list. */
    public final void processFormat(CellFormat2 format) {
        String numberFormat = format.numberFormat;
        if (numberFormat != null && !"".equals(numberFormat)) {
            format.numberFormatIndex = this.workbook.sheetList.addSharedString(numberFormat);
        }
    }

    /** Moves on to the row at cursorIndex: the rows before it count for the outline. */
    public final void processRow() {
        this.lastRowIndex = this.cursorIndex;
    }

    /** Counts the string a string cell of the current row uses. */
    public final void processCell() {
        if (this.updateNames && this.currentRow.getCellType(this.cursorIndex) == 4) {
            this.names[this.currentRow.getNameIndex(this.cursorIndex)]++;
        }
    }
}
