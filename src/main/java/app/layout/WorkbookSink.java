package app.layout;

/**
 * Where the file readers put what they read: sheets in file order (numbered from 0), cell values
 * (Double, Boolean or String), their number formats and row heights in points.
 */
public interface WorkbookSink {
    int addSheet(String name, boolean hidden);

    void setActiveSheet(int sheet);

    void setCell(int sheet, int row, int column, Object value);

    void setRowHeight(int sheet, int row, double points);

    /**
     * The number format of a cell that has one other than General (0): its id, and its code when
     * the file defines it (ids below 164 are built in and may come without a code).
     */
    void setNumberFormat(int sheet, int row, int column, int formatId, String formatCode);
}
