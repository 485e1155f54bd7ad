package pdf.content;

/** The metafile record handler registered for its record type. */
public final class BaseLayout extends RecordType {
    public BaseLayout() {
        super(74);
    }
}
