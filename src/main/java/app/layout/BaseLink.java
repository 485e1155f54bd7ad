package app.layout;

import app.io.ByteSink;

/**
 * One binary record: a 16-bit record type, a 16-bit payload length and the payload. Subclasses
 * fill the three fields; writeTo puts out the four header bytes and then the payload.
 */
public class BaseLink {
    public short recordType;
    public short length;
    public byte[] data;

    /** The payload, and with it the length the record writes. */
    public void setData(byte[] data) {
        this.data = data;
        this.length = (short) (data == null ? 0 : data.length);
    }

    public void writeTo(ByteSink sink) {
        sink.writeShort(this.recordType);
        sink.writeShort(this.length);
        if (this.data != null) {
            sink.write(this.data);
        }
    }

    /** The record's group as its writer marks it (8 for the shared string table). */
    public int category;

    /** writeTo, as the drawing and sheet writers call it. */
    public void write(ByteSink sink) {
        writeTo(sink);
    }
}
