package app.io;

import app.helpers.SnackbarHelper;

/** Writes a binary record's header (SnackbarHelper.writeHeader), by the name the link writers call. */
public final class RecordHeaders {
    private RecordHeaders() {
    }

    public static void writeHeader(byte[] header, int offset, int id, int sizeBytes, ByteArrayBuffer buffer,
            byte[] target, int targetOffset) {
        SnackbarHelper.writeHeader(header, offset, id, sizeBytes, buffer, target, targetOffset);
    }
}
