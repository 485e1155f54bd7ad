/*
 * Builds fixed-layout binary records, each a record type, a length and a little-endian data array,
 * with one constructor per source object. kind records which constructor ran and decides how
 * writeValue later rewrites the data; setValue forwards to writeValue.
 */
package app.layout;

import app.bytes.LittleEndian;

public final class PacketHeader extends BaseLink
{
    /**
     * Set by the constructors: 1 for a cell range, 2 for a formula token, 4 for an encoded record,
     * 7 for a lock state, or the int constructor's argument.
     */
    public final int kind;

    public PacketHeader(FormulaToken3 ifr)
    {
        kind = 2;
        this.recordType = 4121;
        this.length = 6;
        data = new byte[6];
        // first and second take bytes 0-1 and 2-3 from their LittleEndian.intToBytes form. Byte 4
        // starts at 2, becomes 3 when highlighted, and loses bit 0x02 when not visible, so a
        // highlighted hidden token gives 1.
        System.arraycopy(LittleEndian.intToBytes(ifr.first), 0, data, 0, 2);
        System.arraycopy(LittleEndian.intToBytes(ifr.second), 0, data, 2, 2);
        data[4] = 2;
        if (ifr.highlight)
        {
            data[4] = 3;
        }

        if (!ifr.visible)
        {
            data[4] &= 0xfd;
        }
    }

    public PacketHeader(CellRange2 ref)
    {
        kind = 1;
        this.recordType = 222;
        this.length = 8;
        data = new byte[8];
        // Byte 1 stays 0; columns are narrowed to one byte, so a column above 255 wraps.
        data[0] = 12;
        System.arraycopy(LittleEndian.intToBytes(ref.minRow), 0, data, 2, 2);
        System.arraycopy(LittleEndian.intToBytes(ref.maxRow), 0, data, 4, 2);
        data[6] = (byte)ref.minColumn;
        data[7] = (byte)ref.maxColumn;
    }

    public PacketHeader(EncodedRecord sec)
    {
        kind = 4;
        this.recordType = 290;
        this.length = 12;
        data = new byte[12];
        // A positive scale is stored as the 8-byte double; otherwise the anchor's serial value
        // from ErrorValues.toSerial takes its place.
        if (sec.scale > 0)
        {
            System.arraycopy(LittleEndian.doubleToBytes(
                sec.scale), 0, data, 0, 8);
        }
        else
        {
            System.arraycopy(LittleEndian.doubleToBytes(
                ErrorValues.toSerial(sec.anchor, false)), 0, data, 0, 8);
        }

        // A null worksheet counts as 0 in bytes 8-11.
        System.arraycopy(LittleEndian.intToBytes(sec.worksheet ==
            null ? 0 : sec.worksheet.size()), 0, data, 8, 4);
    }

    public final void writeValue(int grade)
    {
        // Kind 0 patches bytes 2-3 of the 8-byte data made by the int constructor; every other
        // kind discards its data for a new 18-byte block with grade at bytes 16-17.
        switch (kind)
        {
            case 0:
                System.arraycopy(LittleEndian.intToBytes(grade), 0, data, 2, 2);
                break;
            default:
                this.length = 18;
                this.data = new byte[18];
                this.data[0] = 123;
                this.data[1] = 8;
                this.data[12] = 1;
                System.arraycopy(LittleEndian.intToBytes(grade), 0, data, 16, 2);
                break;
        }
    }

    public PacketHeader(int nine)
    {
        this.kind = nine;
        // Kinds 3, 5 and 6 set only the record type; any other value, including 0, gets 8 zero
        // bytes.
        if (nine == 3)
        {
            this.recordType = 2136;
        }
        else if (nine == 5)
        {
            this.recordType = 2171;
        }
        else if (nine == 6)
        {
            this.recordType = 4130;
        }
        else
        {
            this.recordType = 128;
            this.length = 8;
            data = new byte[8];
        }
    }

    /** writeValue, as the .xls sheet writer calls it (a GUTS width, or a CFEX record's format index). */
    public final void setValue(int value) {
        writeValue(value);
    }

    /**
     * The FILESHARING record (91): open read-only recommended, the reservation password's hash and the user name
     * (a two-byte count, a flag byte, the characters).
     */
    public PacketHeader(LockState state)
    {
        kind = 7;
        this.recordType = 91;
        // A null user name is treated as empty.
        String user = state.userName == null ? "" : state.userName;
        this.length = (short) (6 + app.text.ViewFinder.encodedLength(user));
        data = new byte[this.length];
        data[0] = (byte) (state.readOnlyRecommended ? 1 : 0);
        // Byte 1 stays 0; bytes 2-3 take the hash, and bytes 4-5 the character count rather than
        // the encoded length.
        System.arraycopy(LittleEndian.intToBytes(state.passwordHash), 0, data, 2, 2);
        System.arraycopy(LittleEndian.intToBytes(user.length()), 0, data, 4, 2);
        app.text.ViewFinder.writeString(6, user, data);
    }
}
