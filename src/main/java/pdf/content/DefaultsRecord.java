package pdf.content;

/** The metafile record handler registered for its record type. */
public final class DefaultsRecord extends RecordType {
    public DefaultsRecord() {
        super(58);
    }
}
