package app.layout;

/**
 * A reader of table records that hands out, for each record, the row index and column index it
 * stands at (PivotRecordReader's pair of index arrays).
 */
public interface TableRecordReader extends SizeProvider {
}
