package pdf.content;

/** The metafile record handler registered for its record type. */
public final class DimensionRecord extends RecordType {
    public DimensionRecord() {
        super(78);
    }
}
