/*
 * Keeps the text and 16-bit index of a number format record, decoding each lazily from data and
 * caching it; setText builds data from both at once.
 */
package app.layout;

import app.bytes.LittleEndian;

/**
 * Number format record (1054) whose data holds the format index as hash (bytes 0–1), length (2–3), a flag (4) and text from byte 5.
 */
public class NumberFormatRecord extends BaseLink {
    public String text;
    /**
     * -1 marks the index as not yet read from data.
     */
    public int cachedHash;

    public NumberFormatRecord() {
        this.cachedHash = -1;
        this.recordType = (short) 1054;
    }

    public final String getText() {
        // An empty cached text also triggers decoding, so a record whose text decodes to ""
        // decodes again on each call.
        if (this.text == null || "".equals(this.text)) {
            if (this.data == null || this.data.length <= 0) {
                return "";
            } else {
                if (this.data[4] == (byte) 0) {
                    // Widen the compressed 8-bit characters to 16-bit before decoding
                    byte[] wide = new byte[((this.data.length * 2) - 10)];
                    for (int i = 0; i < this.data.length - 5; i++) {
                        wide[i * 2] = this.data[i + 5];
                    }
                    this.text = TextEncoder.getInstance().decode(wide);
                } else {
                    this.text = TextEncoder.getInstance().decodeCompressed(5, this.data, this.data.length - 5);
                }
            }
        }
        return this.text;
    }

    public final int getHash() {
        if (this.cachedHash >= 0) {
            return this.cachedHash;
        }
        // Empty data returns 0 without caching it.
        if (this.data == null || this.data.length <= 0) {
            return 0;
        }
        this.cachedHash = LittleEndian.getShort(0, this.data) & 65535;
        return this.cachedHash;
    }

    public final void setText(String str, int i) {
        this.text = str;
        this.cachedHash = i & 65535;
        this.data = new byte[(this.length = (short) androidx.appcompat.widget.a_2.textRecordSize(str, 2, 5))];
        System.arraycopy(LittleEndian.shortToBytes(i), 0, this.data, 0, 2);
        System.arraycopy(LittleEndian.shortToBytes(this.text.length()), 0, this.data, 2, 2);
        // Flag 1 makes getText take the decodeCompressed branch when reading back.
        this.data[4] = (byte) 1;
        System.arraycopy(TextEncoder.getInstance().encode(this.text), 0, this.data, 5, this.length - 5);
    }
}
