package app.layout;

/**
 * Workbook options the .xls workbook writer writes: the build number of the calculation engine that last
 * calculated the workbook, as text (defaultFont, the name the writer reads it by; the RECALCID record, left out
 * when none is known) and whether pictures are compressed on save (dataSize: 1 yes, 0 no; the COMPRESSPICTURES
 * record), on by default as in a new workbook.
 */
public final class WorkbookOptions {
    public String defaultFont;
    public int dataSize = 1;
}
