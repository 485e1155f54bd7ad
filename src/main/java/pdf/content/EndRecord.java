package pdf.content;

/** The metafile record handler registered for its record type. */
public final class EndRecord extends RecordType {
    public EndRecord() {
        super(14);
    }
}
