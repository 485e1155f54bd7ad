package app.layout;

/**
 * The data a chart was made from when it keeps its own copy (a chart of a pivot table or one
 * whose sheet was removed): nothing reads its parts yet.
 */
public final class ChartSourceData {
}
