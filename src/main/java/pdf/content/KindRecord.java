package pdf.content;

/** The metafile record handler registered for its record type. */
public final class KindRecord extends RecordType {
    public KindRecord() {
        super(59);
    }
}
