package extension;

import pdf.content.RecordType;

/** The metafile record handler registered for its record type. */
public final class ExtensionRecord extends RecordType {
    public ExtensionRecord() {
        super(80);
    }
}
