package pdf.content;

/** The metafile record handler registered for its record type. */
public final class MarkerRecord extends RecordType {
    public MarkerRecord() {
        super(79);
    }
}
