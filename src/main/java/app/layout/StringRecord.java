/*
 * Builds records for writing by setting the type code, length and data bytes from a kind number, a
 * member index, a name entry or a field number. serialize lays out a name entry behind an 18-byte
 * header.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.text.ViewFinder;

public final class StringRecord extends BaseLink {
    public StringRecord(int kind) {
        // Kinds other than 1 and 3 take the default type and length, and only kind 3 allocates its
        // data bytes here.
        switch (kind) {
            case 1:
                this.recordType = 0x802;
                break;
            case 3:
                this.recordType = 0x856;
                this.length = 12;
                this.data = new byte[12];
                break;
            default:
                this.recordType = 0x92;
                this.length = 0xe2;
                break;
        }
    }

    public StringRecord(MemberData member) {
        this.recordType = 0x103;
        this.length = 4;
        this.data = new byte[length];
        // Bytes 0 and 1 stay zero; the index goes to bytes 2 and 3, as in formulaEnd.
        System.arraycopy(LittleEndian.shortToBytes((short) member.index), 0, this.data, 2, 2);
    }

    public final void serialize(NameEntry entry) {
        // Offset of the text after the fixed header fields.
        int offset = 18;
        String text = entry.name;
        // The buffer holds the 18 header bytes, the text and two flag bytes. The count at bytes 16
        // and 17 is the text's character count, and only the first two of the four flag bytes are
        // copied after the text.
        this.length = (short) (20 + ViewFinder.byteLength(text));
        this.data = new byte[length];
        this.data[0] = 2;
        this.data[1] = 8;
        System.arraycopy(entry.header, 0, this.data, 2, entry.header.length);

        byte[] lengthBytes = LittleEndian.shortToBytes((short) text.length());

        System.arraycopy(lengthBytes, 0, this.data, 16, 2);

        if (text.length() > 0) {
            offset += ViewFinder.writeString(offset, text, this.data);
        }
        byte[] flagBytes = LittleEndian.intToBytes(entry.flags);
        System.arraycopy(flagBytes, 0, this.data, offset, 2);
    }

    /** The record (0x103) that closes a calculated item's formula: the field the formula is in. */
    public static StringRecord formulaEnd(int field) {
        StringRecord record = new StringRecord(0);
        record.recordType = 0x103;
        record.length = 4;
        record.data = new byte[4];
        System.arraycopy(LittleEndian.shortToBytes((short) field), 0, record.data, 2, 2);
        return record;
    }
}
