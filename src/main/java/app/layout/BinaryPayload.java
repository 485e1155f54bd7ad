/*
 * Serializes model objects into the opcode and byte array held by PacketBuffer, with one
 * constructor per source type. Each constructor picks a fixed opcode, allocates data at the
 * record's length and writes integers little-endian via LittleEndian.intToBytes and
 * System.arraycopy. Bytes that are not written stay zero, so absent optional fields and cleared
 * flags need no explicit write.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.layout.FormatMappings;

public final class BinaryPayload extends PacketBuffer {
    /**
     * Record 22 is one byte: 1 when the value is Boolean.TRUE, otherwise 0. A non-Boolean value
     * throws ClassCastException.
     */
    public BinaryPayload(Object value) {
        this.opcode = 22;
        this.data = new byte[1];
        if (((Boolean) value).booleanValue()) {
            this.data[0] = 1;
        }
    }

    public BinaryPayload(CellRange2 value) {
        this.opcode = 161;
        this.data = new byte[16];
        com.google.android.gms.internal.measurement.y0_2.writeCellRange(0, value, this.data);
    }

    public BinaryPayload(int mode) {
        // Mode 8 yields opcode 151 and any other mode yields 637; neither branch allocates data.
        switch (mode) {
            default: {
                this.opcode = 637;
                return;
            }
            case 8: 
        }
        this.opcode = 151;
    }

    public BinaryPayload(Binding binding) {
        // Enabled or visible selects the 7-byte record 29, whose byte 1 carries 2 for enabled and
        // 1 for visible, so both together give 3. Otherwise the 1-byte record 22 is used.
        int len = binding.enabled || binding.visible ? 7 : 1;
        boolean extended = binding.enabled || binding.visible;
        this.opcode = extended ? 29 : 22;
        this.data = new byte[len];
        if (((Boolean) binding.value).booleanValue()) {
            this.data[0] = 1;
        }
        if (binding.enabled) {
            this.data[1] = 2;
        }
        if (binding.visible) {
            this.data[1] = (byte) (this.data[1] | 1);
        }
    }

    public BinaryPayload(int code, boolean enabled) {
        // Record 363 holds the code in bytes 0-3 and 1 or 0 in byte 4.
        this.opcode = 363;
        this.data = new byte[5];
        System.arraycopy(LittleEndian.intToBytes(code), 0, this.data, 0, 4);
        if (enabled) {
            this.data[4] = 1;
        } else {
            this.data[4] = 0;
        }
    }

    public BinaryPayload(NodeRecord cursor) {
        // Record 1147 is 32 bytes. Bytes 0-3 stay zero, and bytes 4-19 take the first rule's guid
        // bytes when a table with rules resolves. Capacity, mode and index follow as ints at 20,
        // 24 and 28.
        this.opcode = 1147;
        this.data = new byte[32];
        Table table = cursor.resolve();
        if (table != null && table.getRuleCount() > 0) {
            System.arraycopy(table.getRule(0).guid.getBytes(), 0, this.data, 4, 16);
        }
        int capacity = cursor.capacity;
        int value;
        // Capacity 1 maps to 2 and capacity 0 maps to 1; any other capacity writes 0.
        switch (capacity) {
            default: {
                value = 0;
                break;
            }
            case 1: {
                value = 2;
                break;
            }
            case 0: {
                value = 1;
            }
        }
        System.arraycopy(LittleEndian.intToBytes(value), 0, this.data, 20, 4);
        // Modes 1 to 3 pass through unchanged, and any other mode writes 0.
        switch (cursor.mode) {
            case 1: {
                value = 1;
                break;
            }
            case 2: {
                value = 2;
                break;
            }
            case 3: {
                value = 3;
                break;
            }
            default: {
                value = 0;
            }
        }
        System.arraycopy(LittleEndian.intToBytes(value), 0, this.data, 24, 4);
        System.arraycopy(LittleEndian.intToBytes(cursor.index), 0, this.data, 28, 4);
    }

    public BinaryPayload(PageSetup setup) {
        int length;
        // Record 203 puts layoutMode in byte 0 when it is 0 to 5 and otherwise leaves that byte 0.
        // Byte 4 is a flag byte with 2 for a sheet name and 1 for a password. The length starts at
        // 9 without a title and grows through the same sizing call for each string present.
        this.opcode = 203;
        if (setup.title != null) {
            length = com.google.android.gms.internal.ads.ll.countedTextRecordSize(setup.title, 2, 4, 5);
        } else {
            length = 9;
        }
        byte flags;
        if (setup.sheetName != null) {
            length = com.google.android.gms.internal.ads.ll.countedTextRecordSize(setup.sheetName, 2, 4, length);
            flags = (byte) 2;
        } else {
            flags = 0;
        }
        if (setup.password != null) {
            length = com.google.android.gms.internal.ads.ll.countedTextRecordSize(setup.password, 2, 4, length);
            flags |= 1;
        }
        this.data = new byte[length];
        switch (setup.layoutMode) {
            default: {
                break;
            }
            case 0: {
                this.data[0] = 0;
                break;
            }
            case 1: {
                this.data[0] = 1;
                break;
            }
            case 2: {
                this.data[0] = 2;
                break;
            }
            case 3: {
                this.data[0] = 3;
                break;
            }
            case 4: {
                this.data[0] = 4;
                break;
            }
            case 5: {
                this.data[0] = 5;
            }
        }
        this.data[4] = flags;
        // Each string write returns the offset where the next one starts, so the sheet name and
        // password follow the title in that order.
        int offset = com.google.android.gms.internal.measurement.y0_2.writeWideString(5, setup.title, this.data);
        if (setup.sheetName != null) {
            offset = com.google.android.gms.internal.measurement.y0_2.writeWideString(offset, setup.sheetName, this.data);
        }
        if (setup.password != null) {
            com.google.android.gms.internal.measurement.y0_2.writeWideString(offset, setup.password, this.data);
        }
    }

    public BinaryPayload(SortedList items) {
        // Record 1102 is a 4-byte count followed by each item's id and a flag byte (1 for hidden,
        // 2 for locked). For example, 2 items take 4 + 2 * 5 = 14 bytes.
        this.opcode = 1102;
        int itemCount = items.size();
        this.data = new byte[4 + itemCount * 5];
        System.arraycopy(LittleEndian.intToBytes(itemCount), 0, this.data, 0, 4);
        int pos = 4;
        for (int i = 0; i < itemCount; ++i) {
            Record item = items.getItem(i);
            System.arraycopy(LittleEndian.intToBytes(item.id), 0, this.data, pos, 4);
            pos += 4;
            if (item.hidden) {
                this.data[pos] = (byte) (this.data[pos] | 1);
            }
            if (item.locked) {
                this.data[pos] = (byte) (this.data[pos] | 2);
            }
            ++pos;
        }
    }

    public BinaryPayload(SheetModel table) {
        // Record 314 is 36 bytes: seven ints at 0 through 24, then a count at 28 and a page figure
        // at 32.
        this.opcode = 314;
        this.data = new byte[36];
        System.arraycopy(LittleEndian.intToBytes(table.startRow), 0, this.data, 0, 4);
        System.arraycopy(LittleEndian.intToBytes(table.endRow), 0, this.data, 4, 4);
        System.arraycopy(LittleEndian.intToBytes(table.startCol), 0, this.data, 8, 4);
        System.arraycopy(LittleEndian.intToBytes(table.endCol), 0, this.data, 12, 4);
        System.arraycopy(LittleEndian.intToBytes(table.headerOptions), 0, this.data, 16, 4);
        System.arraycopy(LittleEndian.intToBytes(table.firstColumn), 0, this.data, 20, 4);
        System.arraycopy(LittleEndian.intToBytes(table.lastColumn), 0, this.data, 24, 4);
        // When layoutType is 0 or equals the symbolFont count, the count goes to 28 and offset 32
        // holds 1 if the count is positive. Otherwise layoutType goes to 28, and 32 holds the
        // count divided by layoutType rounded up (7 and 3 give 3), written only when both are
        // positive.
        if (table.getLayoutType() == table.pivotModel.symbolFont.getCount() || table.getLayoutType() == 0) {
            System.arraycopy(LittleEndian.intToBytes(table.pivotModel.symbolFont.getCount()), 0, this.data, 28, 4);
            if (table.pivotModel.symbolFont.getCount() > 0) {
                System.arraycopy(LittleEndian.intToBytes(1), 0, this.data, 32, 4);
            }
        } else {
            System.arraycopy(LittleEndian.intToBytes(table.getLayoutType()), 0, this.data, 28, 4);
            int userCount = table.pivotModel.symbolFont.getCount();
            int n = userCount;
            if (n > 0) {
                n = table.getLayoutType();
                if (n > 0) {
                    System.arraycopy(LittleEndian.intToBytes(userCount / table.getLayoutType() + (userCount % table.getLayoutType() == 0 ? 0 : 1)), 0, this.data, 32, 4);
                }
            }
        }
    }

    public BinaryPayload(Column column) {
        int titleLen;
        // Record 183 has a 20-byte header, then the text, then the payload's length and bytes when
        // a payload exists. Byte 0 is 4 for a disabled column, byte 1 is 1 when a payload exists,
        // and bytes 2-5 hold size unless it is -1.
        this.opcode = 183;
        if (column.text != null) {
            titleLen = com.google.android.gms.internal.ads.ll.countedTextRecordSize(column.text, 2, 4, 20);
        } else {
            titleLen = 20;
        }
        if (column.payload != null) {
            titleLen = android.support.v4.media.a_2.sum(column.payload.length, 4, 4, titleLen);
        }
        this.data = new byte[titleLen];
        if (!column.enabled) {
            this.data[0] = 4;
        }
        if (column.payload != null) {
            this.data[1] = 1;
        }
        if (column.size != -1) {
            System.arraycopy(LittleEndian.intToBytes(column.size), 0, this.data, 2, 4);
        }
        // titleLen is reused as the write position: 20 without text, otherwise the offset after
        // the written text.
        titleLen = 20;
        if (column.text != null) {
            titleLen = com.google.android.gms.internal.measurement.y0_2.writeWideString(20, column.text, this.data);
        }
        if (column.payload != null) {
            System.arraycopy(LittleEndian.intToBytes(column.payload.length), 0, this.data, titleLen, 4);
            System.arraycopy(column.payload, 0, this.data, titleLen + 4, column.payload.length);
        }
    }
}
