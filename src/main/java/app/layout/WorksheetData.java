package app.layout;

/** The worksheet a binary part reader is reading, and its index in the workbook. */
public final class WorksheetData {
    public Worksheet sheet;
    public int index;
}
