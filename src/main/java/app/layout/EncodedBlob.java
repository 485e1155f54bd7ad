/*
 * Builds outgoing records. Each constructor sets an opcode on the inherited PacketBuffer fields
 * and, for most sources, sizes and fills a little-endian data array from a model object. Records
 * that carry strings are sized first by folding each string into a running byte count. They are
 * then filled by writing the strings in that same order, each write returning the offset where the
 * next field begins. Integers go to fixed offsets through LittleEndian.intToBytes and
 * System.arraycopy; bytes that no step writes stay zero from array allocation.
 */
package app.layout;

import app.drawing.RequestExecutor;
import app.lookup.EnumMaps;
import app.bytes.LittleEndian;

public final class EncodedBlob extends PacketBuffer {
    /**
     * Sets only an opcode and leaves data unset; 4 and 5 each map to their own code, and any other
     * value falls to the default.
     */
    public EncodedBlob(int i) {
        switch (i) {
            case 4:
                this.opcode = 156;
                return;
            case 5:
                this.opcode = 175;
                return;
            default:
                this.opcode = 573;
                return;
        }
    }

    public EncodedBlob(RequestExecutor requestExecutor) {
        this.opcode = 1068;
        Object context = requestExecutor.context;
        // The base of 12 bytes plus two per context character is passed on as the running size, so
        // the handler string is added on top of it. The first four bytes stay zero because writing
        // starts at offset 4.
        int size = (context == null ? 0 : ((String) context).length() * 2) + 8 + 4;
        byte[] buffer = new byte[androidx.appcompat.widget.a_2.textRecordSize((String) requestExecutor.handler, 2, size)];
        this.data = buffer;
        int d = com.google.android.gms.internal.measurement.y0_2.writeWideString(4, (String) requestExecutor.context, buffer);
        // Starts at the offset returned by the previous write, so the handler follows the context
        // without a gap.
        com.google.android.gms.internal.measurement.y0_2.writeWideString(d, (String) requestExecutor.handler, buffer);
    }

    /**
     * Java overload resolution sends String-typed arguments to the String constructor, so this one
     * runs only when the static type is Object; it casts and sizes through a different helper than
     * the String form.
     */
    public EncodedBlob(Object obj) {
        this.opcode = 24;
        String str = (String) obj;
        byte[] buffer = new byte[com.google.android.gms.internal.ads.ll.countedTextRecordSize(str, 2, 4, 0)];
        this.data = buffer;
        com.google.android.gms.internal.measurement.y0_2.writeWideString(0, str, buffer);
    }

    public EncodedBlob(String str) {
        this.opcode = 167;
        byte[] buffer = new byte[androidx.appcompat.widget.a_2.textRecordSize(str, 2, 4)];
        this.data = buffer;
        com.google.android.gms.internal.measurement.y0_2.writeWideString(0, str, buffer);
    }

    public EncodedBlob(DefinedName definedName) {
        this.opcode = 343;
        // Written in place of a string that is absent
        byte[] absentMarker = new byte[]{-1, -1, -1, -1};
        // 88 is the 64 fixed header bytes plus six 4-byte slots, one per string and three trailing
        // markers; with all three strings null the writes below end at 76, and the markers fill 76
        // to 87 exactly.
        int size = 88;
        String defaultName = definedName.defaultName;
        if (defaultName != null) {
            size = androidx.appcompat.widget.a_2.textRecordSize(defaultName, 2, 88);
        }
        // The size pass and the write pass must visit defaultName, getName() and key in the same
        // order, or the computed length will not match the bytes written.
        String name = definedName.getName();
        if (name != null) {
            size = androidx.appcompat.widget.a_2.textRecordSize(name, 2, size);
        }
        String key = definedName.key;
        this.data = new byte[key != null ? androidx.appcompat.widget.a_2.textRecordSize(key, 2, size) : size];
        CellRange2 cellRange2 = new CellRange2();
        cellRange2.minRow = definedName.startRow;
        cellRange2.minColumn = definedName.startCol;
        cellRange2.maxRow = definedName.endRow;
        cellRange2.maxColumn = definedName.endCol;
        // The range fills the first 16 bytes, since the next field starts at offset 16.
        com.google.android.gms.internal.measurement.y0_2.writeCellRange(0, cellRange2, this.data);
        int flags = definedName.flags;
        EnumMaps enumMaps = FormatMappings.enumMaps;
        // Flags 1, 2 and 3 are kept as they are; any other value, for example 5, is stored as 0.
        int kind = flags != 1 ? flags != 2 ? flags != 3 ? 0 : 3 : 2 : 1;
        byte[] buffer = this.data;
        System.arraycopy(LittleEndian.intToBytes(kind), 0, buffer, 16, 4);
        System.arraycopy(LittleEndian.intToBytes(definedName.position), 0, buffer, 20, 4);
        int scope = definedName.scope;
        // A scope of -1 is stored as 1.
        System.arraycopy(LittleEndian.intToBytes(scope == -1 ? 1 : scope), 0, buffer, 24, 4);
        byte options = (byte) 0;
        // Offset 28 is written only for hidden names, with the count raised to at least 1 (a count
        // of 0 stores 1); otherwise those four bytes stay zero.
        if (definedName.isHidden()) {
            options = (byte) 1;
            int count = definedName.count;
            System.arraycopy(LittleEndian.intToBytes(count <= 1 ? 1 : count), 0, buffer, 28, 4);
        }
        int optionFlags = definedName.optionFlags;
        // Option bits are remapped: 0x200 sets 2, 0x1000000 sets 16 and 16 sets 8, so optionFlags
        // 0x210 on a hidden name gives 1|2|8 = 11.
        if ((optionFlags & 0x200) != 0) {
            options = (byte) (options | 2);
        }
        if ((optionFlags & 0x1000000) != 0) {
            options = (byte) (options | 16);
        }
        if ((optionFlags & 16) != 0) {
            options = (byte) (options | 8);
        }
        // Bytes 33 to 35 are never written and stay zero.
        buffer[32] = options;
        System.arraycopy(LittleEndian.intToBytes(definedName.spanStart), 0, buffer, 36, 4);
        System.arraycopy(LittleEndian.intToBytes(definedName.spanEnd), 0, buffer, 40, 4);
        System.arraycopy(LittleEndian.intToBytes(definedName.formatId), 0, buffer, 44, 4);
        System.arraycopy(LittleEndian.intToBytes(definedName.recordIndex), 0, buffer, 48, 4);
        System.arraycopy(LittleEndian.intToBytes(definedName.prevId), 0, buffer, 52, 4);
        System.arraycopy(LittleEndian.intToBytes(definedName.nextId), 0, buffer, 56, 4);
        int index = definedName.index;
        // An index of -1 leaves offsets 60 to 63 as zeros rather than writing -1.
        if (index != -1) {
            System.arraycopy(LittleEndian.intToBytes(index), 0, buffer, 60, 4);
        }
        String defaultName2 = definedName.defaultName;
        int d;
        // Each present string is written at the running offset; each absent one gets the four-byte
        // marker, and the offset advances by 4.
        if (defaultName2 != null) {
            d = com.google.android.gms.internal.measurement.y0_2.writeWideString(64, defaultName2, buffer);
        } else {
            System.arraycopy(absentMarker, 0, buffer, 64, 4);
            d = 68;
        }
        String name2 = definedName.getName();
        if (name2 != null) {
            d = com.google.android.gms.internal.measurement.y0_2.writeWideString(d, name2, buffer);
        } else {
            System.arraycopy(absentMarker, 0, buffer, d, 4);
            d += 4;
        }
        String key2 = definedName.key;
        if (key2 != null) {
            d = com.google.android.gms.internal.measurement.y0_2.writeWideString(d, key2, buffer);
        } else {
            System.arraycopy(absentMarker, 0, buffer, d, 4);
            d += 4;
        }
        // Three markers always close the record after the last string.
        System.arraycopy(absentMarker, 0, buffer, d, 4);
        int next = d + 4;
        System.arraycopy(absentMarker, 0, buffer, next, 4);
        System.arraycopy(absentMarker, 0, buffer, next + 4, 4);
    }

    public EncodedBlob(SheetLayout sheetLayout) {
        this.opcode = 1100;
        byte[] buffer = new byte[9];
        this.data = buffer;
        // Only the first four bytes of the long's encoding are copied, to offsets 4 to 7; bytes 0
        // to 3 stay zero.
        System.arraycopy(LittleEndian.longToBytes(sheetLayout.timestamp), 0, buffer, 4, 4);
        int count = sheetLayout.count;
        // Byte 8 collects flags: count 0 sets 1, count 1 sets 2, and other counts set neither;
        // level 2 sets 8, level 1 sets 4; visible adds 16 and selected adds 32. Count 1 with level
        // 2 and visible gives 2|8|16 = 26.
        if (count == 0) {
            this.data[8] = (byte) (this.data[8] | 1);
        } else if (count == 1) {
            this.data[8] = (byte) (this.data[8] | 2);
        }
        int level = sheetLayout.level;
        if (level == 2) {
            this.data[8] = (byte) (8 | this.data[8]);
        } else if (level == 1) {
            this.data[8] = (byte) (4 | this.data[8]);
        }
        if (sheetLayout.visible) {
            this.data[8] = (byte) (16 | this.data[8]);
        }
        if (sheetLayout.selected) {
            this.data[8] = (byte) (32 | this.data[8]);
        }
    }

    public EncodedBlob(ExternalNameRef externalNameRef) {
        this.opcode = 361;
        // Same layout as the String constructor, using the header text under its own opcode.
        byte[] buffer = new byte[androidx.appcompat.widget.a_2.textRecordSize(externalNameRef.header.text, 2, 4)];
        this.data = buffer;
        com.google.android.gms.internal.measurement.y0_2.writeWideString(0, externalNameRef.header.text, buffer);
    }

    public EncodedBlob(Counts counts) {
        this.opcode = 259;
        byte[] buffer = new byte[9];
        this.data = buffer;
        // Each copy takes only the first one or two bytes of the int encoding, so larger values
        // are cut short; bytes 3, 4, 7 and 8 stay zero.
        System.arraycopy(LittleEndian.intToBytes(counts.third), 0, buffer, 0, 1);
        System.arraycopy(LittleEndian.intToBytes(counts.first), 0, buffer, 1, 2);
        System.arraycopy(LittleEndian.intToBytes(counts.second), 0, buffer, 5, 2);
    }
}
