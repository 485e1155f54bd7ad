package pdf.content;

/** The metafile record handler registered for its record type. */
public final class PageSource extends RecordType {
    public PageSource() {
        super(32);
    }
}
