package pdf.content;

/** The metafile record handler registered for its record type. */
public final class CellRecord extends RecordType {
    public CellRecord() {
        super(75);
    }
}
