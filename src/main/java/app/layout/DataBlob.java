/*
 * Serializes several record kinds into PacketBuffer packets. Each constructor sets the opcode,
 * allocates data at its final size and fills fixed fields by copying the leading bytes of
 * ByteConverter.intToBytes results to set offsets. Records that carry text first add each string's
 * size through ll.countedTextRecordSize, then write the strings with y0_2.writeWideString. The
 * value it returns is taken as the next write offset, so the sizing pass and the writing pass must
 * cover the same fields in the same order.
 */
package app.layout;

import androidx.appcompat.widget.a_2;
import app.bytes.ByteConverter;
import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.measurement.y0_2;

public final class DataBlob extends PacketBuffer
{
    /**
     * The value must be a CalendarSystem, or the cast throws ClassCastException. component(0) and
     * component(2) take two bytes each, then component(3), hours, minutes and seconds take one
     * byte each.
     */
    public DataBlob(final Object value) {
        this.opcode = 25;
        this.data = new byte[8];
        final CalendarSystem stamp = (CalendarSystem) value;
        System.arraycopy(ByteConverter.intToBytes(stamp.component(0)), 0, this.data, 0, 2);
        System.arraycopy(ByteConverter.intToBytes(stamp.component(2)), 0, this.data, 2, 2);
        System.arraycopy(ByteConverter.intToBytes(stamp.component(3)), 0, this.data, 4, 1);
        System.arraycopy(ByteConverter.intToBytes(stamp.hours()), 0, this.data, 5, 1);
        System.arraycopy(ByteConverter.intToBytes(stamp.minutes()), 0, this.data, 6, 1);
        System.arraycopy(ByteConverter.intToBytes(stamp.seconds()), 0, this.data, 7, 1);
    }
    
    /**
     * The layout is a four-byte count, then for each entry a four-byte selectedIndex followed by
     * its selectedName. The size starts at 4 for the count and adds 4 per entry before the name,
     * which matches the second loop.
     */
    public DataBlob(final ItemList list) {
        this.opcode = 1085;
        final int count = list.size();
        int n = 4;
        for (int i = 0; i < count; ++i) {
            n += 4;
            n = ll.countedTextRecordSize(list.getEntryAt(i).selectedName, 2, 4, n);
        }
        this.data = new byte[n];
        System.arraycopy(ByteConverter.intToBytes(count), 0, this.data, 0, 4);
        int n2 = 4;
        for (int j = 0; j < count; ++j) {
            final SelectionTracker entry = list.getEntryAt(j);
            System.arraycopy(ByteConverter.intToBytes(entry.selectedIndex), 0, this.data, n2, 4);
            n2 = y0_2.writeWideString(n2 + 4, entry.selectedName, this.data);
        }
    }
    
    public DataBlob(final TextRecord record) {
        this.opcode = 289;
        final TextDescriptor descriptor = record.descriptor;
        final String name = descriptor.name;
        // offset stays 13 when there is no name, so the text then starts right after the header:
        // four-byte id, four-byte code, four-byte index and one flag byte.
        int offset = 13;
        int length;
        // bit 0: name present, bit 1: text present
        byte b;
        if (name != null) {
            length = ll.countedTextRecordSize(name, 2, 4, 13);
            b = (byte) 1;
        }
        else {
            length = 13;
            b = 0;
        }
        final String text = descriptor.text;
        if (text != null) {
            length = ll.countedTextRecordSize(text, 2, 4, length);
            b |= 2;
        }
        this.data = new byte[length];
        System.arraycopy(ByteConverter.intToBytes(record.id), 0, this.data, 0, 4);
        final short code = record.descriptor.code;
        // Code 32765 is written as a fixed four-byte pattern instead of its own bytes; every other
        // code is copied as four bytes.
        if (code == 32765) {
            this.data[4] = -2;
            this.data[5] = 0;
            this.data[6] = 16;
            this.data[7] = 0;
        }
        else {
            System.arraycopy(ByteConverter.intToBytes(code), 0, this.data, 4, 4);
        }
        System.arraycopy(ByteConverter.intToBytes(record.descriptor.index), 0, this.data, 8, 4);
        this.data[12] = b;
        final String name2 = descriptor.name;
        if (name2 != null) {
            offset = y0_2.writeWideString(13, name2, this.data);
        }
        final String text2 = descriptor.text;
        if (text2 != null) {
            y0_2.writeWideString(offset, text2, this.data);
        }
    }
    
    public DataBlob(final Binding flagged) {
        final boolean primary = flagged.enabled;
        // With neither flag set, this gives the plain opcode-25, eight-byte stamp. Either flag
        // switches to opcode 32 and 14 bytes, so the writes to data[8] below only run when that
        // byte exists. Bytes 9 to 13 stay zero. Example: enabled and visible give data[8] = 0x3.
        this.opcode = (!primary && !flagged.visible) ? 25 : 32;
        this.data = new byte[(!primary && !flagged.visible) ? 8 : 14];
        final CalendarSystem stamp = (CalendarSystem) flagged.value;
        System.arraycopy(ByteConverter.intToBytes(stamp.component(0)), 0, this.data, 0, 2);
        System.arraycopy(ByteConverter.intToBytes(stamp.component(2)), 0, this.data, 2, 2);
        System.arraycopy(ByteConverter.intToBytes(stamp.component(3)), 0, this.data, 4, 1);
        System.arraycopy(ByteConverter.intToBytes(stamp.hours()), 0, this.data, 5, 1);
        System.arraycopy(ByteConverter.intToBytes(stamp.minutes()), 0, this.data, 6, 1);
        System.arraycopy(ByteConverter.intToBytes(stamp.seconds()), 0, this.data, 7, 1);
        if (flagged.enabled) {
            this.data[8] = (byte)(0x0 | 0x2);
        }
        if (flagged.visible) {
            final byte[] data = this.data;
            final int n = 8;
            data[n] |= 0x1;
        }
    }
    
    /**
     * The layout is a type byte, a four-byte value, a presence byte at 5 set to 1 only when there
     * is text, and then the text from offset 6.
     */
    public DataBlob(final TaggedText tagged) {
        this.opcode = 205;
        final String text = tagged.text;
        this.data = new byte[(text != null) ? ll.countedTextRecordSize(text, 2, 4, 6) : 6];
        this.data[0] = tagged.type;
        System.arraycopy(ByteConverter.intToBytes(tagged.value), 0, this.data, 1, 4);
        final String text2 = tagged.text;
        if (text2 != null) {
            this.data[5] = 1;
        }
        if (text2 != null) {
            y0_2.writeWideString(6, text2, this.data);
        }
    }
    
    public DataBlob(final NodeRecord sheetCursor) {
        this.opcode = 558;
        this.data = new byte[12];
        byte b = 0;
        // Capacity 0 maps to 1, 1 maps to 2 and anything else to 0. Mode values 1 to 3 keep their
        // value and anything else becomes 0. Both are stored as four bytes, followed by the
        // four-byte index.
        switch (sheetCursor.capacity) {
            case 0: {
                b = 1;
                break;
            }
            case 1: {
                b = 2;
                break;
            }
        }
        System.arraycopy(ByteConverter.intToBytes(b), 0, this.data, 0, 4);
        byte b2 = 0;
        switch (sheetCursor.mode) {
            case 1: {
                b2 = 1;
                break;
            }
            case 2: {
                b2 = 2;
                break;
            }
            case 3: {
                b2 = 3;
                break;
            }
        }
        System.arraycopy(ByteConverter.intToBytes(b2), 0, this.data, 4, 4);
        System.arraycopy(ByteConverter.intToBytes(sheetCursor.index), 0, this.data, 8, 4);
    }
    
    public DataBlob(final VerticalPageBreakRecord verticalPageBreakRecord) {
        this.opcode = 394;
        this.data = new byte[8];
        System.arraycopy(ByteConverter.intToBytes(verticalPageBreakRecord.size()), 0, this.data, 0, 4);
        System.arraycopy(ByteConverter.intToBytes(verticalPageBreakRecord.size()), 0, this.data, 4, 4);
    }
    
    /**
     * Only the opcode is set; this constructor does not assign data.
     */
    public DataBlob() {
        this.opcode = 152;
    }
    
    public DataBlob(final String s) {
        this.opcode = 213;
        // s alone fills the array from offset 0, with no header in front.
        this.data = new byte[a_2.textRecordSize(s, 2, 4)];
        y0_2.writeWideString(0, s, this.data);
    }
}
