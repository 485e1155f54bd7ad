package pdf.content;

/** The metafile record handler registered for its record type. */
public final class DataRecord extends RecordType {
    public DataRecord() {
        super(54);
    }
}
