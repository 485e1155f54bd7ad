package app.helpers;

import app.io.PacketBuffer;

/** The record header writer under the name the binary workbook part writer (RecordWriter4) calls it. */
public final class RecordTypeWriter {
    private RecordTypeWriter() {
    }

    /** A record header with no payload (SnackbarHelper.writeHeader). */
    public static void writeType(byte[] header, int offset, int id, int sizeBytes, PacketBuffer out, byte[] target,
            int targetOffset) {
        SnackbarHelper.writeHeader(header, offset, id, sizeBytes, out, target, targetOffset);
    }
}
