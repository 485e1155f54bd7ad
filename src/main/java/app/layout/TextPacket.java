/*
 * Builds binary records, each a record type, a length and a data array, choosing the layout by
 * constructor and storing that choice in kind. writeValue and setStyle patch the data afterwards
 * according to kind. fillFrom lays out four strings from a TextFormat after a fixed 38-byte part,
 * writing each through writeString. setFlag and encode forward to writeValue and fillFrom.
 */
package app.layout;

import app.bytes.LittleEndian;

public final class TextPacket extends BaseLink
{
    /**
     * 5 from the byte constructor, 4 from both colour constructors, otherwise the int passed in.
     */
    public final int kind;

    public TextPacket(byte font)
    {
        kind = 5;
        this.recordType = 4125;
        this.length = 18;
        this.data = new byte[18];
        // Byte 0 holds the font; the other 17 bytes stay 0.
        this.data[0] = font;
    }

    public TextPacket(int set)
    {
        kind = set;
        // Kinds 1 and 6 get 2-byte data for writeValue's byte pair, and kind 2 gets its data from
        // writeValue. Kind 3 and any other value get only a record type here.
        switch (kind)
        {
            case 1:
                recordType = 4107;
                length = 2;
                data = new byte[2];
                break;
            case 2:
                this.recordType = 2133;
                break;
            case 3:
                this.recordType = 161;
                break;
            case 6:
                this.recordType = 4191;
                this.length = 2;
                this.data = new byte[2];
                break;
            default:
                this.recordType = 2204;
                break;
        }
    }

    public final void writeValue(int set)
    {
        // Kind 2 replaces the data with a 12-byte block, with set narrowed into byte 4. Every
        // other kind treats set as a code for the pair data[0], data[1]: 1 sets byte 1 to 1, 2
        // sets byte 1 to 2, 3 sets byte 0 to 1, 4 sets both to 1, 5 sets 1 and 2. A byte not named
        // keeps its old value, and other codes change nothing. This branch needs data of at least
        // 2 bytes.
        switch (kind)
        {
            case 2:
                this.length = 12;
                this.data = new byte[12];
                this.data[0] = 85;
                this.data[1] = 8;
                this.data[4] = (byte)set;
                break;
            default:
                switch (set)
                {
                    case 1:
                        data[1] = 1;
                        break;
                    case 2:
                        data[1] = 2;
                        break;
                    case 3:
                        data[0] = 1;
                        break;
                    case 4:
                        data[0] = 1;
                        data[1] = 1;
                        break;
                    case 5:
                        data[0] = 1;
                        data[1] = 2;
                        break;
                }

                break;
        }
    }

    public final void writeString(String s, int[] offRef)
    {
        // Writes a 2-byte character count, a flag byte of 1, then two bytes per character from the
        // encoder. For example, at offset 38 the string ab takes bytes 38-39 for the count, 40 for
        // the flag and 41-44 for its characters. offRef comes back holding the offset
        // textRecordSize computes for the next string.
        int offset = offRef[0];
        System.arraycopy(LittleEndian.intToBytes(s.length()), 0, data, offset, 2);
        offset += 2;
        this.data[offset++] = 1;
        System.arraycopy(ByteEncoder.getInstance().encode(s), 0, data, offset, s.length() * 2);
        offRef[0] = androidx.appcompat.widget.a_2.textRecordSize(s, 2, offset);
    }

    public TextPacket(int heightPct,
        Colour forecolor)
    {
        kind = 4;
        this.recordType = 2146;
        // A colour of type 4 needs the 40-byte form, which also holds the colour from byte 24 and
        // the low byte of heightPct at byte 20; other colours use 20 bytes. Byte 12 holds the
        // record size in both forms.
        if (forecolor.getType() == 4)
        {
            this.length = 40;
            this.data = new byte[40];
            this.data[12] = 40;
            this.data[20] = (byte)heightPct;
        }
        else
        {
            this.length = 20;
            this.data = new byte[20];
            this.data[12] = 20;
        }

        this.data[0] = 98;
        this.data[1] = 8;
        // heightPct fills bytes 16-19 in both forms.
        System.arraycopy(LittleEndian.intToBytes(heightPct), 0, data, 16, 4);
        if (forecolor.getType() == 4)
        {
            BufferUtil.writeColour(forecolor, data, 24);
        }
    }

    public TextPacket(int heightPct,
        Colour forecolor,
        int heightNumber)
    {
        // Always uses the 40-byte form and writes the colour whatever its type.
        kind = 4;
        this.recordType = 2146;
        this.length = 40;
        this.data = new byte[40];
        this.data[0] = 98;
        this.data[1] = 8;
        this.data[12] = 40;
        System.arraycopy(LittleEndian.intToBytes(heightPct), 0, data, 16, 4);
        this.data[20] = (byte)heightPct;
        BufferUtil.writeColour(forecolor, data, 24);
    }

    public final void fillFrom(TextFormat tf, byte[] cf)
    {
        String u, b, i, s;
        // Bytes 0-37 form the fixed part; each present string adds its textRecordSize.
        int len = 38;
        // The four strings come from getText with (0, true), (0, false), (2, true) and (2, false).
        // An empty string counts as absent, so its count stays 0 and no bytes are reserved for it.
        u = tf.getText(0, true);
        if ("".equals(u))
        {
            u = null;
        }

        b = tf.getText(0, false);
        if ("".equals(b))
        {
            b = null;
        }

        i = tf.getText(2, true);
        if ("".equals(i))
        {
            i = null;
        }

        s = tf.getText(2, false);
        if ("".equals(s))
        {
            s = null;
        }

        // Each size is cast to short before being added.
        this.length = (short)len;
        if (u != null)
        {
            this.length += (short)androidx.appcompat.widget.a_2.textRecordSize(u, 2, 3);
        }

        if (b != null)
        {
            this.length += (short)androidx.appcompat.widget.a_2.textRecordSize(b, 2, 3);
        }

        if (i != null)
        {
            this.length += (short)androidx.appcompat.widget.a_2.textRecordSize(i, 2, 3);
        }

        if (s != null)
        {
            this.length += (short)androidx.appcompat.widget.a_2.textRecordSize(s, 2, 3);
        }

        this.data = new byte[this.length];
        this.data[0] = (byte)0x9C;
        this.data[1] = 8;
        if (cf != null)
        {
            // cf, when given, fills bytes 12-27 and must hold at least 16 bytes.
            System.arraycopy(cf, 0, data, 12, 16);
        }

        byte hat = (byte)tf.horizontalAlign;
        // Byte 28 takes the alignment's low byte; byte 29 stays 0.
        this.data[28] = hat;
        if (u != null)
        {
            // Each string has a fixed count slot in bytes 30-37, in the same order as the strings
            // are written.
            System.arraycopy(LittleEndian.intToBytes(u.length()), 0, data, 30, 2);
        }

        if (b != null)
        {
            System.arraycopy(LittleEndian.intToBytes(b.length()), 0, data, 32, 2);
        }

        if (i != null)
        {
            System.arraycopy(LittleEndian.intToBytes(i.length()), 0, data, 34, 2);
        }

        if (s != null)
        {
            System.arraycopy(LittleEndian.intToBytes(s.length()), 0, data, 36, 2);
        }

        if (u != null)
        {
            // Present strings follow one another from byte 38 in fixed order, each starting where
            // writeString left the offset for the previous one.
            int[] offRef = { 38 };
            writeString(u, offRef);
            len = offRef[0];
        }

        if (b != null)
        {
            int[] offRef = { len };
            writeString(b, offRef);
            len = offRef[0];
        }

        if (i != null)
        {
            int[] offRef = { len };
            writeString(i, offRef);
            len = offRef[0];
        }

        if (s != null)
        {
            writeString(s, new int[] { len });
        }
    }

    public final void setStyle(int style)
    {
        // Styles 21-27 set both bytes to 1, 28-34 only byte 0, and 50-56 only byte 1. Other styles
        // leave the data untouched, and a byte not set keeps its prior value.
        switch (style)
        {
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                this.data[0] = 1;
                this.data[1] = 1;
                break;
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
                this.data[0] = 1;
                break;
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
                this.data[1] = 1;
                break;
        }
    }

    /** writeValue, as the chart writer sets an object-end record's kind. */
    public final void setFlag(int kind)
    {
        writeValue(kind);
    }

    /** fillFrom, as the .xls sheet writer calls it: the page setup's headers and footers, with a custom view's id or null. */
    public final void encode(TextFormat tf, byte[] cf) {
        fillFrom(tf, cf);
    }
}
