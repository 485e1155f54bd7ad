package pdf.content;

/** The metafile record handler registered for its record type. */
public final class MarginRecord extends RecordType {
    public MarginRecord() {
        super(9);
    }
}
