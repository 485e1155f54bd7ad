/*
 * Holds one record as a type and a body array, and writes it as a var-int type, a var-int length
 * and the body. The static helpers encode parts that record builders put into such bodies or into
 * a byte buffer: paint parameters, tagged integers, wide strings, var-ints, length-prefixed
 * strings and header fields.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.io.ByteArrayBuffer;
import app.io.SeekableStream;
import app.helpers.SnackbarHelper;

public class PacketBuffer implements RecordLink {
    public byte[] data;
    public int opcode;
    /** The record type, as the binary style and pivot records set it; written when opcode is not set. */
    public int recordType;

    public PacketBuffer() {
    }

    public PacketBuffer(int opcode) {
        this.opcode = opcode;
    }

    /**
     * Sets opcode 26 and stores the value's little-endian bytes as the body. The second argument
     * is not read.
     */
    public PacketBuffer(int value, int unused) {
        this.opcode = 26;
        this.data = LittleEndian.intToBytes(value);
    }

    /**
     * For most paint types this writes eight bytes: a kind byte, a value byte for types 3 and 4,
     * the alpha in bytes 2-3, RGB in bytes 4-6 and 0xFF in byte 7. Types 0 and 1 write only the
     * tab index at pos + 1. An unlisted type leaves byte pos alone but still writes the alpha and
     * colour.
     */
    public static void writePaintParams(byte[] data, int pos, Colour paint, int tabIndex, Workbook workbookSettings) {
        switch (paint.getType()) {
            case 2 -> data[pos] = (byte) 5;
            case 3 -> {
                data[pos] = (byte) 3;
                data[pos + 1] = (byte) paint.getValue();
            }
            case 4 -> {
                data[pos] = (byte) 6;
                data[pos + 1] = (byte) paint.getValue();
            }
            case 0, 1 -> {
                data[pos + 1] = (byte) tabIndex;
                return;
            }
        }

        // An alpha of 0.5 becomes 16383.
        int alpha = (int) (paint.getAlpha() * 32767.0d);
        System.arraycopy(LittleEndian.shortToBytes((short) alpha), 0, data, pos + 2, 2);
        int rgb = paint.getRgb(workbookSettings);
        // For 0x336699 the bytes are 0x33, 0x66 and 0x99.
        data[pos + 4] = (byte) ((rgb & 16711680) >> 16);
        data[pos + 5] = (byte) ((rgb & 65280) >> 8);
        data[pos + 6] = (byte) (rgb & 255);
        data[pos + 7] = (byte) -1;
    }

    /**
     * Writes the var-int tag, a size byte and the low size bytes of i. The scratch array holds 7
     * bytes, so with size 4 the tag must fit in two var-int bytes, that is, be below 16384.
     */
    public static void writeTaggedBytes(int tag, int i, int size, ByteArrayBuffer buf) {
        byte[] res = new byte[7];
        int pos = writeVarInt(res, 0, tag);
        res[pos] = (byte) size;
        System.arraycopy(LittleEndian.intToBytes(i), 0, res, pos + 1, size);
        buf.write(res, 0, pos + 1 + size);
    }

    public static void writeStringMessage(int tag, String value, ByteArrayBuffer buffer) {
        byte[] data = new byte[androidx.appcompat.widget.a_2.textRecordSize(value, 2, 12)];
        int pos = writeVarInt(data, 0, tag);
        // The length counts two bytes per character plus four. writeWideString's return value is
        // the number of bytes copied to the buffer.
        pos = writeVarInt(data, pos, (value.length() * 2) + 4);
        buffer.write(data, 0, com.google.android.gms.internal.measurement.y0_2.writeWideString(pos, value, data));
    }

    public static void writeSmallPacket(int tag, ByteArrayBuffer buffer) {
        byte[] data = new byte[5];
        SnackbarHelper.writeHeader(data, 0, tag, 1, buffer, data, 0);
    }

    // 7-bit groups, lowest first; the high bit marks that another group follows
    public static int writeVarInt(byte[] buf, int offset, int value) {
        int value2;
        int value1 = value;
        int offset2 = offset;
        // For example, 300 gives 0xAC (44 with the high bit) and then 2, returning offset + 2. A
        // value of 0 gives a single zero byte.
        while (true) {
            value2 = value1 % 128;
            value1 /= 128;
            if (value1 <= 0) {
                break;
            }
            buf[offset2] = (byte) (value2 | 128);
            offset2++;
        }
        buf[offset2] = (byte) value2;
        return offset2 + 1;
    }

    /**
     * Writes at pos and returns the position after. Null gives four 0xFF bytes and an empty string
     * four zeros; otherwise a four-byte character count is followed by the encoded string. The
     * body must have room for it.
     */
    public final int writeStringField(String str, int pos) {
        int op;
        if (str == null) {
            for (int i = 0; i < 4; i++) {
                byte[] bArr = this.data;
                pos++;
                bArr[pos - 1] = -1;
            }
            op = pos;
        } else if (str.length() == 0) {
            for (int i2 = 0; i2 < 4; i2++) {
                byte[] bArr2 = this.data;
                pos++;
                bArr2[pos - 1] = 0;
            }
            op = pos;
        } else {
            System.arraycopy(LittleEndian.intToBytes(str.length()), 0, this.data, pos, 4);
            int pos2 = pos + 4;
            byte[] strContents = ByteEncoder.getInstance().encode(str);
            System.arraycopy(strContents, 0, this.data, pos2, strContents.length);
            op = pos2 + strContents.length;
        }
        return op;
    }

    public final void writeTo(SeekableStream stream) {
        byte[] buf = new byte[8];
        // A nonzero opcode takes precedence over recordType.
        int pos = writeVarInt(buf, 0, this.opcode != 0 ? this.opcode : this.recordType);
        if (this.data != null) {
            int pos2 = writeVarInt(buf, pos, this.data.length);
            stream.write(buf, 0, pos2);
            stream.write(this.data, 0, this.data.length);
            return;
        }
        // With no body, the byte after the type is still zero from the new array, so a zero length
        // is written.
        stream.write(buf, 0, pos + 1);
    }

    public final void fillNegative(int offset, int length) {
        for (int i = 0; i < length; i++) {
            this.data[offset + i] = (byte) -1;
        }
    }

    /**
     * Writes eight bytes: component 0 in two bytes, then components 2 and 3, first, second and
     * third in one byte each, then the type code, with 0 written as 7.
     */
    public final void writeHeaderFields(CalendarSystem header, int pos) {
        System.arraycopy(LittleEndian.intToBytes(header.component(0)), 0, this.data, pos, 2);
        this.data[pos + 2] = (byte) header.component(2);
        this.data[pos + 3] = (byte) header.component(3);
        this.data[pos + 4] = (byte) header.first();
        this.data[pos + 5] = (byte) header.second();
        this.data[pos + 6] = (byte) header.third();
        int t = header.typeCode();
        if (t == 0) {
            t = 7;
        }
        this.data[pos + 7] = (byte) t;
    }

    /**
     * A record under a second name: the pivot table and sheet writers build some records of these
     * classes under other class names; such a record takes the type and body this one made.
     */
    public PacketBuffer(PacketBuffer record) {
        this.opcode = record.opcode;
        this.recordType = record.recordType;
        // data is assigned, not copied, so both records share one body array.
        this.data = record.data;
    }

    /** writeVarInt, as the pivot table writer calls it for a record type. */
    public static int encodeRecordId(byte[] buf, int offset, int type) {
        return writeVarInt(buf, offset, type);
    }

    /** The record as writeTo writes it (the binary part writers call it write). */
    public final void write(SeekableStream stream) {
        writeTo(stream);
    }
}
