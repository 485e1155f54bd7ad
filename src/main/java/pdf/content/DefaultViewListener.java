package pdf.content;

/** The metafile record handler registered for its record type. */
public final class DefaultViewListener extends RecordType {
    public DefaultViewListener() {
        super(6);
    }
}
