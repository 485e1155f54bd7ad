/*
 * Builds a record of type 133 holding a code and a string, stored either one byte per character or
 * in a wide two-byte form, and writes it as type, length, a zero int, the code, then the data.
 */
package app.layout;

import app.io.ByteSink;

public final class StringRecord3 extends BaseLink {
    public final short code;

    public StringRecord3(short code, String value) {
        this.recordType = (short) 133;
        this.code = code;
        byte[] ansi = ByteEncoder.getInstance().encode(value);
        // Two bytes per character; any high byte or non-Latin low byte needs the wide form.
        boolean isUnicode = false;
        int j = 0;
        while (true) {
            if (j >= ansi.length) {
                break;
            } else if (j % 2 == 0 ? (ansi[j] & 255) > 127 : ansi[j] != 0) {
                isUnicode = true;
                break;
            } else {
                j++;
            }
        }
        if (isUnicode) {
            this.data = new byte[androidx.appcompat.widget.a_2.textRecordSize(value, 2, 2)];
            // Wide form: count byte, flag 1, then all encoded bytes unchanged.
            this.data[0] = (byte) value.length();
            this.data[1] = 1;
            System.arraycopy(ansi, 0, this.data, 2, ansi.length);
            this.length = (short) ((value.length() * 2) + 8);
            return;
        }
        // Compact form: count byte, flag 0, then every even byte; "abc" gives 3, 0, a, b, c and
        // length 11, that is 5 data bytes plus the 4-byte zero and the 2-byte code.
        this.data = new byte[(value.length() + 2)];
        this.data[0] = (byte) value.length();
        byte[] ansi2 = new byte[value.length()];
        this.data[1] = 0;
        for (int j2 = 0; j2 < ansi2.length; j2++) {
            ansi2[j2] = ansi[j2 * 2];
        }
        System.arraycopy(ansi2, 0, this.data, 2, ansi2.length);
        this.length = (short) (value.length() + 8);
    }

    @Override
    public final void writeTo(ByteSink writer) {
        writer.writeShort(this.recordType);
        writer.writeShort(this.length);
        writer.writeInt(0);
        writer.writeShort(this.code);
        writer.writeBytes(this.data);
    }
}
