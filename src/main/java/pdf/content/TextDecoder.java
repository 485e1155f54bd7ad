package pdf.content;

/** The metafile record handler registered for its record type. */
public final class TextDecoder extends RecordType {
    public TextDecoder() {
        super(1);
    }
}
