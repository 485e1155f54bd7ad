package pdf.content;

/** The metafile record handler registered for its record type. */
public final class FilterRecord extends RecordType {
    public FilterRecord() {
        super(71);
    }
}
