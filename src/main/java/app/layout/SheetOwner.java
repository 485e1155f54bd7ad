package app.layout;

/**
 * The sheet part a drawing part belongs to while an .xlsx package is written: the export context
 * (workbookPart) and the worksheet, null when a shape's own package is written (its parts then lie
 * outside the workbook folder).
 */
public final class SheetOwner {
    public final WorkbookPart workbookPart;
    public final Worksheet worksheet;

    public SheetOwner(WorkbookPart workbookPart, Worksheet worksheet) {
        this.workbookPart = workbookPart;
        this.worksheet = worksheet;
    }
}
