package app.layout;

import app.io.ByteArrayBuffer;
import app.io.SeekableStream;

/**
 * A record (PacketBuffer) under the name the binary workbook part writer (RecordWriter4) gives
 * it, with PacketBuffer's record helpers.
 */
public interface RecordLink {
    void writeTo(SeekableStream stream);

    static int writeVarInt(byte[] buf, int offset, int value) {
        return PacketBuffer.writeVarInt(buf, offset, value);
    }

    static void writeStringMessage(int tag, String value, ByteArrayBuffer buffer) {
        PacketBuffer.writeStringMessage(tag, value, buffer);
    }

    static void writeSmallPacket(int tag, ByteArrayBuffer buffer) {
        PacketBuffer.writeSmallPacket(tag, buffer);
    }
}
