package app.io;

import app.bytes.LittleEndian;

/**
 * Writes binary records to a stream, numbers low byte first: record types, sizes and other
 * 16-bit fields take two bytes, 32-bit ones four.
 */
public class ByteSink {
    public final int kind;
    public final SeekableStream stream;

    public ByteSink(int kind, SeekableStream stream) {
        this.kind = kind;
        this.stream = stream;
    }

    // ---- bytes ----

    public void write(byte[] data) {
        stream.write(data, 0, data.length);
    }

    public void writeAll(byte[] data) {
        write(data);
    }

    public void writeBytes(byte[] data) {
        write(data);
    }

    public void writeMarker(byte[] data) {
        write(data);
    }

    public void writeInt(byte[] data) {
        write(data);
    }

    /** count bytes of data from offset. */
    public void write(int offset, byte[] data, int count) {
        stream.write(data, offset, count);
    }

    public void writeRange(int offset, byte[] data, int count) {
        write(offset, data, count);
    }

    /** The first count bytes of data. */
    public void write(int count, byte[] data) {
        write(0, data, count);
    }

    public void writeBytes(int count, byte[] data) {
        write(0, data, count);
    }

    public void writeRange(int count, byte[] data) {
        write(0, data, count);
    }

    public void writePrefix(int count, byte[] data) {
        write(0, data, count);
    }

    public void writeHead(int count, byte[] data) {
        write(0, data, count);
    }

    public void writeByte(int value) {
        stream.writeByte((byte) value);
    }

    public void writeZeros(int count) {
        write(new byte[count]);
    }

    // ---- 16-bit fields ----

    public void writeShort(int value) {
        stream.write(LittleEndian.shortToBytes(value), 0, 2);
    }

    public void writeUShort(int value) {
        writeShort(value);
    }

    public void writeInt16(int value) {
        writeShort(value);
    }

    public void putShort(short value) {
        writeShort(value);
    }

    public void writeWord(int value) {
        writeShort(value);
    }

    public void writeType(int value) {
        writeShort(value);
    }

    /** A 32-bit value: the chart writer's begin and end records (type, zero length) and the axis parent's place. */
    public void writeMarker(int value) {
        writeInt(value);
    }

    public void writeRecordType(int value) {
        writeShort(value);
    }

    /** A record without data (the workbook writer's TEMPLATE, WRITEPROT, OBPROJ): its type and a zero length. */
    public void writeRecordId(int value) {
        writeInt(value);
    }

    /** The chart series writer's begin and end records (type, zero length): 32 bits, as writeMarker. */
    public void writeTag(int value) {
        writeMarker(value);
    }

    public void writeSize(int value) {
        writeShort(value);
    }

    /** A later cell offset, as its difference from the one before: two bytes. */
    public void writeVarInt(int value) {
        writeShort(value);
    }

    // ---- 32-bit fields ----

    public void writeInt(int value) {
        stream.write(LittleEndian.intToBytes(value), 0, 4);
    }

    public void writeInt32(int value) {
        writeInt(value);
    }

    public void writeFixedInt(int value) {
        writeInt(value);
    }

    /** A 16-bit field, as the chart series writer's data format record (length 8) takes its three indexes. */
    public void writeValue(int value) {
        writeShort(value);
    }

    // ---- position ----

    public long getPosition() {
        return stream.getPosition();
    }

    public int position() {
        return (int) stream.getPosition();
    }

    /** Where the next record starts; offsets of the cells of a block are stored relative to it. */
    public long currentTime() {
        return stream.getPosition();
    }

    public void seek(long position) {
        stream.setPosition(position);
    }

    /** An 8-byte IEEE double, low byte first (page margins and other measures of the sheet records). */
    public void writeDouble(double value) {
        write(LittleEndian.doubleToBytes(value));
    }

    /** The first count bytes of data (a record's first piece, whose rest goes in continuation records). */
    public void writeLeading(int count, byte[] data) {
        write(0, data, count);
    }
}
