package source;

/** The external data source a pivot record reader may read from, with a path (PivotRecordReader's second form). */
public final class DataSource {
}
