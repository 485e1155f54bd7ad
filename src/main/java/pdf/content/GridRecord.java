package pdf.content;

/** The metafile record handler registered for its record type. */
public final class GridRecord extends RecordType {
    public GridRecord() {
        super(3);
    }
}
