package pdf.content;

/** The metafile record handler registered for its record type. */
public final class IndexRecord extends RecordType {
    public IndexRecord() {
        super(4);
    }
}
