package pdf.content;

/** The metafile record handler registered for its record type. */
public final class OptionRecord extends RecordType {
    public OptionRecord() {
        super(51);
    }
}
