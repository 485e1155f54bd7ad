package pdf.content;

/** The metafile record handler registered for its record type. */
public final class LineRecord extends RecordType {
    public LineRecord() {
        super(35);
    }
}
