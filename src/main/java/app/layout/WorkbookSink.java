package app.layout;

/**
 * Where the file readers put what they read: sheets in file order (numbered from 0), cell values
 * (Double, Boolean or String), their formats, row heights in points, column widths and
 * merged ranges, and each sheet's page setup.
 */
public interface WorkbookSink {
    int addSheet(String name, boolean hidden);

    void setActiveSheet(int sheet);

    /** The book's date serials count from 1904 (as old Mac workbooks), not from 1900. */
    void setDate1904(boolean date1904);

    void setCell(int sheet, int row, int column, Object value);

    void setRowHeight(int sheet, int row, double points);

    void hideRow(int sheet, int row);

    /** The height of the rows that have none of their own, in points. */
    void setDefaultRowHeight(int sheet, double points);

    /** Width (in characters; negative when the file gives none) and visibility of some columns. */
    void setColumns(int sheet, int firstColumn, int lastColumn, double width, boolean hidden);

    void mergeCells(int sheet, int firstRow, int firstColumn, int lastRow, int lastColumn);

    /** The cells a sheet prints, as "A1:D20" (areas separated by commas). */
    void setPrintArea(int sheet, String area);

    /** Called once a sheet's records are read. */
    void setPageSetup(int sheet, PageSetupInfo setup);

    /** The format of a cell that has one other than the file's default; shared by its cells. */
    void setStyle(int sheet, int row, int column, CellStyleInfo style);

    /** A defined name of a sheet (-1: of the workbook) and its formula (its text without the '='). */
    void addName(int sheet, String name, String formula);

    /** A cell's formula (its text without the '='), once the cell's stored value is put. */
    void setFormula(int sheet, int row, int column, String formula);

    /** A colour of the workbook's palette (indexes 8 to 63): red in the low byte, blue in the third. */
    void setPaletteColour(int index, int rgb);

    /** A colour of the workbook's theme, in the theme's order (dark 1, light 1, dark 2, light 2, accents, links): RGB. */
    void setThemeColour(int index, int rgb);

    /**
     * A picture of a sheet's drawing: its start column, offset into it, start row, offset, then its end cell
     * the same way (offsets in pixels); with size (width, height in pixels) the end is left to the size.
     */
    void addPicture(int sheet, int[] place, int[] size, byte[] image);
}
