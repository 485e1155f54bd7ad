package app.layout;

import app.bytes.LittleEndian;

/**
 * Builds a record with a fixed header at offsets 0..36 and a variable part after it. The size
 * computed here must match exactly what the second half of this constructor writes.
 */
public final class RecordHeaderWriter extends PacketBuffer {
    public RecordHeaderWriter(CellChangeRecord style) {
        int offset = com.google.android.gms.internal.ads.ll.countedTextRecordSize(style.count, 2, 4, 37);
        // A null prefix or suffix still reserves 8 bytes. Each name takes sizeOf bytes, so "ab"
        // costs 8.
        offset += (style.prefix == null ? 8 : style.prefix.length)
                + sizeOf(style.name1) + sizeOf(style.name2) + sizeOf(style.name3) + sizeOf(style.name4) + sizeOf(style.name5)
                + (style.suffix == null ? 8 : style.suffix.length)
                + sizeOf(style.name6) + sizeOf(style.name7) + sizeOf(style.name8) + sizeOf(style.name9) + sizeOf(style.name10);
        byte[] buf = new byte[offset];
        data = buf;
        // Written as two bytes at offset 8.
        int style12 = style.wide ? 34 : 10;

        // fixed-size header
        byte[] bytes = LittleEndian.intToBytes(0xc2);

        // Header bytes 18, 23-24, 30-32 and 34-36 are never written and stay zero from allocation.
        System.arraycopy(bytes, 0, buf, 0, 4);

        bytes = LittleEndian.intToBytes(style.kind);
        System.arraycopy(bytes, 0, buf, 4, 4);
        bytes = LittleEndian.intToBytes(style12);
        System.arraycopy(bytes, 0, buf, 8, 2);

        // Bit 0 is flagE and bit 1 is flagD.
        int i = style.flagE ? 1 : 0;
        if (style.flagD)
            i |= 2;
        bytes = LittleEndian.intToBytes(i);
        System.arraycopy(bytes, 0, buf, 10, 2);
        // The value -1 fills both copied bytes with 0xFF whatever the byte order.
        bytes = LittleEndian.intToBytes(-1);
        System.arraycopy(bytes, 0, buf, 12, 2);
        bytes = LittleEndian.intToBytes(style.index);
        System.arraycopy(bytes, 0, data, 14, 2);

        i = 0;
        if (style.flagO)
            i |= 1;
        if (style.flagP)
            i |= 2;
        buf[16] = (byte) i;
        buf[17] = 9;

        // Bit 0 is set when any of name1..name5 is non-empty, bit 1 is flagR, alignA sits from bit
        // 2 and alignZ from bit 8.
        i = 0;
        if (style.flagR)
            i |= 2;
        i |= (byte) ((0xFF & style.alignA) << 2);
        i |= ((0xFF & style.alignZ) << 8);

        // Bit 0 is flagV. Bits 1..5 mark which of name1..name5 are non-empty.
        int flag = 0;
        if (style.flagV)
            flag |= 1;
        // Null and empty names count alike: neither sets a bit.
        if (style.name1 != null && !"".equals(style.name1)) {
            flag |= 2;
            i |= 1;
        }
        if (style.name2 != null && !"".equals(style.name2)) {
            flag |= 4;
            i |= 1;
        }
        if (style.name3 != null && !"".equals(style.name3)) {
            flag |= 8;
            i |= 1;
        }
        if (style.name4 != null && !"".equals(style.name4)) {
            flag |= 0x10;
            i |= 1;
        }
        if (style.name5 != null && !"".equals(style.name5)) {
            flag |= 0x20;
            i |= 1;
        }

        bytes = LittleEndian.intToBytes(i);
        System.arraycopy(bytes, 0, data, 19, 2);
        bytes = LittleEndian.intToBytes(flag);
        System.arraycopy(bytes, 0, data, 21, 2);

        // The second group uses the same layout, built from flagS, alignU, alignA2, flagW and
        // name6..name10.
        i = 0;
        if (style.flagS)
            i |= 2;
        i |= (byte) ((0xFF & style.alignU) << 2);
        i |= ((0xFF & style.alignA2) << 8);
        flag = 0;
        if (style.flagW)
            flag |= 1;
        if (style.name6 != null && !"".equals(style.name6)) {
            flag |= 2;
            i |= 1;
        }
        if (style.name7 != null && !"".equals(style.name7)) {
            flag |= 4;
            i |= 1;
        }
        if (style.name8 != null && !"".equals(style.name8)) {
            flag |= 8;
            i |= 1;
        }
        if (style.name9 != null && !"".equals(style.name9)) {
            flag |= 0x10;
            i |= 1;
        }
        if (style.name10 != null && !"".equals(style.name10)) {
            flag |= 0x20;
            i |= 1;
        }
        bytes = LittleEndian.intToBytes(i);
        System.arraycopy(bytes, 0, data, 25, 2);
        bytes = LittleEndian.intToBytes(flag);
        System.arraycopy(bytes, 0, data, 27, 2);

        // alignA and alignU are also stored here as raw single bytes, beside their packed copies
        // above.
        buf[29] = style.alignA;
        buf[33] = style.alignU;
        // variable-length part
        com.google.android.gms.internal.measurement.y0_2.writeWideString(37, style.count, buf);
        // Uses the same call as the size computation, so the variable part starts where the size
        // count assumed.
        int start = com.google.android.gms.internal.ads.ll.countedTextRecordSize(style.count, 2, 4, 37);
        if(style.prefix != null) {
            System.arraycopy(style.prefix, 0, data, start, style.prefix.length);
            start += style.prefix.length;
        }else{
            // Skips the 8 bytes reserved for a missing prefix, leaving them zero.
            start += 4 << 1;
        }
        com.google.android.gms.internal.measurement.y0_2.writeWideString(start, style.name1, buf);
        // Advances 2 bytes per char plus 4, matching sizeOf. A null name advances 4.
        start += (style.name1 == null ? 0 : style.name1.length() << 1) + (2 << 1);
        com.google.android.gms.internal.measurement.y0_2.writeWideString(start, style.name2, buf);
        start += (style.name2 == null ? 0 : style.name2.length() << 1) + (2 << 1);
        com.google.android.gms.internal.measurement.y0_2.writeWideString(start, style.name3, buf);
        start += (style.name3 == null ? 0 : style.name3.length() << 1) + (2 << 1);
        com.google.android.gms.internal.measurement.y0_2.writeWideString(start, style.name4, buf);
        start += (style.name4 == null ? 0 : style.name4.length() << 1) + (2 << 1);
        com.google.android.gms.internal.measurement.y0_2.writeWideString(start, style.name5, buf);
        start += (style.name5 == null ? 0 : style.name5.length() << 1) + (2 << 1);
        if(style.suffix != null) {
            System.arraycopy(style.suffix, 0, data, start, style.suffix.length);
            start += style.suffix.length;
        }else{
            start += 4 << 1;
        }
        com.google.android.gms.internal.measurement.y0_2.writeWideString(start, style.name6, buf);
        start += (style.name6 == null ? 0 : style.name6.length() << 1) + (2 << 1);
        com.google.android.gms.internal.measurement.y0_2.writeWideString(start, style.name7, buf);
        start += (style.name7 == null ? 0 : style.name7.length() << 1) + (2 << 1);
        com.google.android.gms.internal.measurement.y0_2.writeWideString(start, style.name8, buf);
        start += (style.name8 == null ? 0 : style.name8.length() << 1) + (2 << 1);
        com.google.android.gms.internal.measurement.y0_2.writeWideString(start, style.name9, buf);
        start += (style.name9 == null ? 0 : style.name9.length() << 1) + (2 << 1);
        // The last name needs no advance because the buffer ends here.
        com.google.android.gms.internal.measurement.y0_2.writeWideString(start, style.name10, buf);
        opcode = 0x019f;
    }

    /**
     * Returns the bytes one string occupies: 4 plus 2 per char. Null gives 4 and "abc" gives 10.
     */
    public static int sizeOf(String str) {
        return 4 + (str == null ? 0 : str.length() << 1);
    }
}
