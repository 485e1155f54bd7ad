/*
 * Handles a stream event by wrapping the stream in a RecordReader, installing it as the current
 * reader and then resolving names against it.
 */
package app.layout;

import app.io.SeekableStream;
import app.layout.RecordReader;

public final class ViewUpdater extends ExcelFormulaCodec {
    public ViewUpdater(Workbook w, TextStyle2 t) {
        super(w, t);
    }

    @Override
    public final void onEvent(SeekableStream buffer) {
        RecordReader rec = new RecordReader(buffer);
        setReader(rec);
        resolveNames();
    }
}
