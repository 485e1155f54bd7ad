package app.layout;

/** What a sheet's comments part is written from: the sheet whose notes it lists, and its workbook. */
public final class WorkbookModel {
    public final Worksheet core;
    public final Workbook book;

    public WorkbookModel(Worksheet sheet) {
        this.core = sheet;
        this.book = sheet.workbook.workbook;
    }
}
