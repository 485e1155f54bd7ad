package pdf.content;

/** The metafile record handler registered for its record type. */
public final class QueryRecord extends RecordType {
    public QueryRecord() {
        super(31);
    }
}
