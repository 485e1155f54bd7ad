package pdf.content;

/** The metafile record handler registered for its record type. */
public final class Geometry extends RecordType {
    public Geometry() {
        super(16);
    }
}
