package pdf.content;

/** The metafile record handler registered for its record type. */
public final class CodeRecord extends RecordType {
    public CodeRecord() {
        super(44);
    }
}
