package app.io;

/**
 * What a record is written to, under the name the binary workbook part writer (RecordWriter4)
 * gives the output stream: every SeekableStream is one. (Elsewhere PacketBuffer is the record,
 * app.layout.PacketBuffer, which that writer calls RecordLink.)
 */
public interface PacketBuffer {
    void write(byte[] buffer, int offset, int count);
}
