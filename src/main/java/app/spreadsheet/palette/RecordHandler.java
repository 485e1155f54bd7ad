package app.spreadsheet.palette;

/** What the metafile record registry files a handler under: its record type, -1 for the default. */
public interface RecordHandler {
    int getId();
}
