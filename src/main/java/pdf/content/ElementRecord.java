package pdf.content;

/** The metafile record handler registered for its record type. */
public final class ElementRecord extends RecordType {
    public ElementRecord() {
        super(50);
    }
}
