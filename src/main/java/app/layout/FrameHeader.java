/*
 * Builds the opcode 413 record from a RecordHeader2. A 14-byte fixed header comes first, followed
 * by the value string at offset 14 and then the name string. The buffer size starts from 22 and is
 * grown through textRecordSize, first for the name and then for the value.
 */
package app.layout;

import app.bytes.LittleEndian;
import androidx.appcompat.widget.a_2;
import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.measurement.y0_2;

public final class FrameHeader extends PacketBuffer {
    public FrameHeader(RecordHeader2 record) {
        this.opcode = 413;
        int nameLength = a_2.textRecordSize(record.name, 2, 22);
        byte[] bArr = new byte[a_2.textRecordSize(record.value, 2, nameLength)];
        this.data = bArr;
        int workArea = record.width;
        int visibility = record.visible ? 1 : 0;
        boolean drawBorder = record.enabled;
        int orientation = record.height;
        // The header is the constant 1050 at bytes 0-3, width at 4-7, the constant 9 at 8-9, the
        // flags at 10-11 and the low two bytes of height at 12-13.
        byte[] cId = LittleEndian.intToBytes(1050);
        System.arraycopy(cId, 0, bArr, 0, 4);
        byte[] cRandom = LittleEndian.intToBytes(workArea);
        System.arraycopy(cRandom, 0, bArr, 4, 4);
        byte[] cDate = LittleEndian.intToBytes(9);
        System.arraycopy(cDate, 0, bArr, 8, 2);
        // Bit 0 is set when the record is visible and bit 1 when it is enabled. For example,
        // visible and enabled gives 3.
        int flags = visibility;
        if (drawBorder) {
            flags = flags | 2;
        }
        byte[] cTime = LittleEndian.intToBytes(flags);
        System.arraycopy(cTime, 0, bArr, 10, 2);
        byte[] cFrameStyle = LittleEndian.intToBytes(orientation);
        System.arraycopy(cFrameStyle, 0, bArr, 12, 2);
        y0_2.writeWideString(14, record.value, this.data);
        // The name's start is found by sizing the value string from offset 14 with
        // countedTextRecordSize, rather than from writeWideString's return value.
        int off = ll.countedTextRecordSize(record.value, 2, 4, 14);
        y0_2.writeWideString(off, record.name, this.data);
    }
}
