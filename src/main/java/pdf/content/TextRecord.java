package pdf.content;

/** The metafile record handler registered for its record type. */
public final class TextRecord extends RecordType {
    public TextRecord() {
        super(11);
    }
}
