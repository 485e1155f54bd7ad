package pdf.content;

/** The metafile record handler registered for its record type. */
public final class TextRun extends RecordType {
    public TextRun() {
        super(10);
    }
}
