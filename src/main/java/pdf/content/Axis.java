package pdf.content;

/** The metafile record handler registered for its record type. */
public final class Axis extends RecordType {
    public Axis() {
        super(24);
    }
}
