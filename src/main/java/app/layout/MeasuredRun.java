/*
 * Pairs a source shape with its cell range and caches size as columns times rows, computed once at
 * construction.
 */
package app.layout;

public class MeasuredRun {
    public final BaseShape source;
    public final CellRange2 metrics;
    public int size;

    public MeasuredRun(BaseShape source, CellRange2 metrics) {
        this.source = source;
        this.metrics = metrics;
        this.size = this.metrics.columnCount() * this.metrics.rowCount();
    }
}
