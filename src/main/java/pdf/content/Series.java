package pdf.content;

/** The metafile record handler registered for its record type. */
public final class Series extends RecordType {
    public Series() {
        super(43);
    }
}
