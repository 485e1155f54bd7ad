package pdf.content;

import app.spreadsheet.palette.RecordHandler;

/** A metafile record handler known to the registry by its record type. */
public class RecordType implements RecordHandler {
    public final int id;

    public RecordType(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }
}
