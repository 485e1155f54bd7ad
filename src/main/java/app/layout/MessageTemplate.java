/*
 * Builds fixed-layout records, each with a record type, a byte length and a data array, from a
 * style mask, from formula flags, or from a style number.
 */
package app.layout;

import app.bytes.LittleEndian;

public final class MessageTemplate extends BaseLink {

    public MessageTemplate(StyleFlags2 items)
    {
        this.recordType = (short)242;
        this.length = (short)8;
        this.data = new byte[length];
        // Eight bytes hold four 2-byte fields in this order: mask, bits, flags and index count.
        // Each field takes only the first two bytes of the int's encoding.
        System.arraycopy(LittleEndian.intToBytes(items.mask), 0, this.data, 0, 2);
        System.arraycopy(LittleEndian.intToBytes(items.bits), 0, this.data, 2, 2);
        System.arraycopy(LittleEndian.intToBytes(items.getFlags()), 0, this.data, 4, 2);
        System.arraycopy(LittleEndian.intToBytes(items.indices.size()), 0, this.data, 6, 2);
    }

    public MessageTemplate(FormulaToken3 config) {
        this.recordType = (short)4158;
        this.length = (short)4;
        this.data = new byte[length];
        // Bit 1 of byte 0 marks the primary flag and bit 2 the secondary flag. Byte 2 is set to
        // 18, and the other bytes stay zero.
        byte byte0 = 0;
        if(config.primaryFlag)
            byte0 = (byte)(byte0 | 1);
        if(config.secondaryFlag)
            byte0 = (byte)(byte0 | 2);
        this.data[0] = byte0;
        this.data[2] = 18;
    }

    public MessageTemplate(int style) {
        // Only style 5 sets a length and data. The other styles choose a record type and leave the
        // inherited length and data unchanged.
        switch(style) {
            case 1: // '\001'
                this.recordType = (short)239;
                break;

            default:
                this.recordType = (short)27;
                break;

            case 5: // '\005'
                this.recordType = (short)4154;
                this.length = (short)14;
                this.data = new byte[length];
                this.data[0] = 20;
                this.data[2] = 15;
                this.data[4] = 30;
                this.data[6] = 100;
                this.data[8] = 100;
                this.data[10] = -106;
                break;

            case 3: // '\003'
                this.recordType = (short)1212;
                break;
        }
    }
}
