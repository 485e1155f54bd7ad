package app.layout;

/** The widths a frame is measured with: the sheet's column widths in pixels (sheet.columns). */
public final class LineMetrics {
    public final ChartValueSource sheet;

    public LineMetrics(ChartValueSource sheet) {
        this.sheet = sheet;
    }

    /** The width of one column of the span. */
    public final int spanWidth(int column) {
        return this.sheet.columns.widthAt(column);
    }
}
