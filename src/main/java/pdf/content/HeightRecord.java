package pdf.content;

/** The metafile record handler registered for its record type. */
public final class HeightRecord extends RecordType {
    public HeightRecord() {
        super(65);
    }
}
