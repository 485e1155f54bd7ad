package pdf.content;

/** The metafile record handler registered for its record type. */
public final class ArrayRecord extends RecordType {
    public ArrayRecord() {
        super(63);
    }
}
