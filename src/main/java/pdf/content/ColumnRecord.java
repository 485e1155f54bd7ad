package pdf.content;

/** The metafile record handler registered for its record type. */
public final class ColumnRecord extends RecordType {
    public ColumnRecord() {
        super(66);
    }
}
