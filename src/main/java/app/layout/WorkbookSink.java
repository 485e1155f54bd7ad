package app.layout;

/**
 * Where the file readers put what they read: sheets in file order (numbered from 0), cell values
 * (Double, Boolean or String) and row heights in points.
 */
public interface WorkbookSink {
    int addSheet(String name, boolean hidden);

    void setActiveSheet(int sheet);

    void setCell(int sheet, int row, int column, Object value);

    void setRowHeight(int sheet, int row, double points);
}
