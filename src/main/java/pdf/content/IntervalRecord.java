package pdf.content;

/** The metafile record handler registered for its record type. */
public final class IntervalRecord extends RecordType {
    public IntervalRecord() {
        super(12);
    }
}
