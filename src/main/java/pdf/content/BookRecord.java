package pdf.content;

/** The metafile record handler registered for its record type. */
public final class BookRecord extends RecordType {
    public BookRecord() {
        super(55);
    }
}
