package pdf.content;

/** The metafile record handler registered for its record type. */
public final class Callback extends RecordType {
    public Callback() {
        super(21);
    }
}
