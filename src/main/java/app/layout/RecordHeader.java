/*
 * Builds the opcode and the little-endian byte payload of one binary record from a model object,
 * with one constructor per record kind. Each constructor sets opcode, allocates data, copies
 * integers through LittleEndian at fixed offsets and packs booleans into bit flags. Text goes
 * through writeWideString at the first offset after the fixed fields. encodeEntries replaces the
 * payload afterwards for a page setup's six texts.
 */
package app.layout;

import app.bytes.LittleEndian;
import java.util.ArrayList;
import androidx.appcompat.widget.a_2;
import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.measurement.y0_2;

public final class RecordHeader extends PacketBuffer {
    /**
     * Payload is the child count followed by each child's index, four bytes apiece, so n children
     * take 4 + 4n bytes.
     */
    public RecordHeader(int opcode, ShapeNodeList shapeGroup) {
        this.opcode = opcode;
        this.data = new byte[shapeGroup.size() * 4 + 4];
        System.arraycopy(LittleEndian.intToBytes(shapeGroup.size()), 0, this.data, 0, 4);
        int dataIndex = 4;
        for (AxisLevel shapeLevel : (ArrayList<AxisLevel>) shapeGroup.children) {
            System.arraycopy(LittleEndian.intToBytes(shapeLevel.index), 0, this.data, dataIndex, 4);
            // An index whose low 16 bits equal 65534 has its high two bytes forced to 0xFF, so
            // 0x0001FFFE is written as FE FF FF FF.
            if ((shapeLevel.index & 0xFFFF) == 65534) {
                this.data[dataIndex + 2] = (byte) -1;
                this.data[dataIndex + 3] = (byte) -1;
            }
            dataIndex += 4;
        }
    }

    /**
     * Six-byte payload: the low 16 bits of getValue at offset 0, with checked in bit 0 and locked
     * in bit 1 of byte 4; bytes 2, 3 and 5 stay zero.
     */
    public RecordHeader(BookViews textCellBookOption) {
        this.opcode = 534;
        this.data = new byte[6];
        System.arraycopy(LittleEndian.intToBytes(textCellBookOption.getValue()), 0, this.data, 0, 2);
        if (textCellBookOption.checked) {
            this.data[4] |= 1;
        }
        if (textCellBookOption.locked) {
            this.data[4] |= 2;
        }
    }

    /**
     * Fifteen-byte payload: bytes 0 to 3 stay zero, then the level at 4, the item count at 8 (zero
     * when items is null), a 16-bit flag word at 12 and one byte at 14.
     */
    public RecordHeader(TextFormat textCellFormat) {
        this.opcode = 1165;
        this.data = new byte[15];
        byte[] levelBytes = LittleEndian.intToBytes(textCellFormat.getLevel());
        System.arraycopy(levelBytes, 0, this.data, 4, 2);
        if ((textCellFormat.getLevel() & 0xFFFF) == 65534) {
            this.data[6] = (byte) -1;
            this.data[7] = (byte) -1;
        }
        if (textCellFormat.items != null) {
            System.arraycopy(LittleEndian.intToBytes(textCellFormat.items.size()), 0, this.data, 8, 4);
        }
        // Bit 0 is set when the format is not deleted, the opposite sense of the other bits: not
        // deleted and hidden gives 0x0003, deleted and hidden gives 0x0002.
        short flags = !textCellFormat.deleted ? (short)1 : 0;
        if (textCellFormat.hidden) {
            flags = (short)(flags | 2);
        }
        if (textCellFormat.locked) {
            flags = (short)(flags | 4);
        }
        if (textCellFormat.archived) {
            flags = (short)(flags | 8);
        }
        if (textCellFormat.temporary) {
            flags = (short)(flags | 0x10);
        }
        if (textCellFormat.system) {
            flags = (short)(flags | 0x20);
        }
        if (textCellFormat.encrypted) {
            flags = (short)(flags | 0x40);
        }
        if (textCellFormat.compressed) {
            flags = (short)(flags | 0x80);
        }
        if (textCellFormat.sealed) {
            flags = (short)(flags | 0x100);
        }
        if (textCellFormat.signed) {
            flags = (short)(flags | 0x200);
        }
        if (textCellFormat.dirty) {
            flags = (short)(flags | 0x400);
        }
        if (textCellFormat.linked) {
            flags = (short)(flags | 0x800);
        }
        short allFlags = textCellFormat.pinned ? (short)(flags | 0x1000) : flags;
        byte[] flagBytes = LittleEndian.shortToBytes(allFlags);
        System.arraycopy(flagBytes, 0, this.data, 12, 2);
        byte compressedFlag = 0;
        // Byte 14 comes from isCompressed(), separately from the compressed field that sets bit
        // 0x80.
        if (textCellFormat.isCompressed()) {
            compressedFlag = 1;
        }
        this.data[14] = compressedFlag;
    }

    /**
     * Layout: left and right edge at 0 and 4, top and bottom edge at 8 and 12 (each far edge is
     * origin plus extent), activeTab at 16, autoUpdateInterval at 20, the 16-byte guid at 24, two
     * bytes of tabRatio at 40, option flags at 42, name from 46.
     */
    public RecordHeader(CustomView dialText2) {
        this.opcode = 397;
        this.data = new byte[a_2.textRecordSize(dialText2.name, 2, 50)];
        System.arraycopy(LittleEndian.intToBytes(dialText2.left), 0, this.data, 0, 4);
        System.arraycopy(LittleEndian.intToBytes(dialText2.left + dialText2.width), 0, this.data, 4, 4);
        System.arraycopy(LittleEndian.intToBytes(dialText2.top), 0, this.data, 8, 4);
        System.arraycopy(LittleEndian.intToBytes(dialText2.top + dialText2.height), 0, this.data, 12, 4);
        System.arraycopy(LittleEndian.intToBytes(dialText2.activeTab), 0, this.data, 16, 4);
        System.arraycopy(LittleEndian.intToBytes(dialText2.autoUpdateInterval), 0, this.data, 20, 4);
        System.arraycopy(dialText2.guid.toBytes(), 0, this.data, 24, 16);
        System.arraycopy(LittleEndian.intToBytes(dialText2.tabRatio), 0, this.data, 40, 2);
        // Source bits are remapped, not copied: 0x2 to 0x40, 0x20 to 0x8, 0x8000 to 0x1, 0x10000
        // to 0x2, 0x10 to 0x4, 0x20000 to 0x10, 0x1 to 0x20; flags 0x8001 thus give 0x21 before
        // the anchor and wrap bits.
        int layoutFlags = 0;
        if ((dialText2.flags & 2) != 0) {
            layoutFlags = 64;
        }
        if ((dialText2.flags & 0x20) != 0) {
            layoutFlags = layoutFlags | 8;
        }
        if ((dialText2.flags & 0x8000) != 0) {
            layoutFlags = layoutFlags | 1;
        }
        if ((dialText2.flags & 0x10000) != 0) {
            layoutFlags = layoutFlags | 2;
        }
        if ((dialText2.flags & 0x10) != 0) {
            layoutFlags = layoutFlags | 4;
        }
        if ((dialText2.flags & 0x20000) != 0) {
            layoutFlags = layoutFlags | 0x10;
        }
        if ((dialText2.flags & 1) != 0) {
            layoutFlags = layoutFlags | 0x20;
        }
        // Anchor type 2 adds no bit, 1 adds 0x80 and any other value 0x100; wrap mode 0 adds none,
        // 2 adds 0x200 and any other 0x400.
        layoutFlags = dialText2.getAnchorType() == 2 ? layoutFlags : (dialText2.getAnchorType() == 1 ? layoutFlags | 0x80 : layoutFlags | 0x100);
        layoutFlags = dialText2.getWrapMode() == 0 ? layoutFlags : (dialText2.getWrapMode() == 2 ? layoutFlags | 0x200 : layoutFlags | 0x400);
        int optionFlags = layoutFlags;
        // Source bits 0x100 to 0x4000, skipping 0x400, each move to one bit from 0x800 to 0x10000.
        if ((dialText2.flags & 0x100) != 0) {
            optionFlags |= 0x800;
        }
        if ((dialText2.flags & 0x200) != 0) {
            optionFlags |= 0x1000;
        }
        if ((dialText2.flags & 0x800) != 0) {
            optionFlags |= 0x2000;
        }
        if ((dialText2.flags & 0x1000) != 0) {
            optionFlags |= 0x4000;
        }
        if ((dialText2.flags & 0x2000) != 0) {
            optionFlags |= 0x8000;
        }
        if ((dialText2.flags & 0x4000) != 0) {
            optionFlags |= 0x10000;
        }
        System.arraycopy(LittleEndian.intToBytes(optionFlags), 0, this.data, 42, 4);
        y0_2.writeWideString(46, dialText2.name, this.data);
    }

    /**
     * Sets only the opcode and allocates no payload: type 4 gives 479, type 5 gives 48, any other
     * type 171.
     */
    public RecordHeader(int type, int ignored) {
        switch (type) {
            case 4: {
                this.opcode = 479;
                break;
            }
            case 5: {
                this.opcode = 48;
                break;
            }
            default: {
                this.opcode = 171;
            }
        }
    }

    public RecordHeader(int value) {
        this.opcode = 1159;
        this.data = new byte[8];
        // Eight-byte payload with the value in bytes 4 to 7; bytes 0 to 3 stay zero.
        System.arraycopy(LittleEndian.intToBytes(value), 0, this.data, 4, 4);
    }

    public RecordHeader(ParseCursor changedArea) {
        this.opcode = 457;
        ParseCursor changedArea2 = changedArea;
        // Bit 0x10 of the caller's own offset field is cleared, then set again only when a label
        // exists, so the written offset tells whether label text follows at byte 12 and the
        // argument is changed in place.
        changedArea2.offset &= 0xFFFFFFEF;
        int length = 12;
        if (changedArea.label != null) {
            changedArea2 = changedArea;
            changedArea2.offset |= 0x10;
            length = ll.countedTextRecordSize(changedArea.label, 2, 4, 12);
        }
        this.data = new byte[length];
        System.arraycopy(LittleEndian.intToBytes(changedArea.offset), 0, this.data, 0, 4);
        System.arraycopy(LittleEndian.intToBytes(changedArea.count), 0, this.data, 4, 4);
        System.arraycopy(LittleEndian.intToBytes(changedArea.priority), 0, this.data, 8, 4);
        if (changedArea.label != null) {
            y0_2.writeWideString(12, changedArea.label, this.data);
        }
    }

    /**
     * Reads a primary and a secondary text for sections 0 to 2 and sizes the buffer by chaining
     * textRecordSize over all six from 26. When all six are empty the buffer stays all zero.
     * getText must not return null, since every result's length is read.
     */
    public final void encodeEntries(PageSetup textCellPageOption) {
        int offset;
        String primaryText2 = textCellPageOption.getText(2, true);
        String secondaryText2 = textCellPageOption.getText(2, false);
        String primaryText0 = textCellPageOption.getText(0, true);
        String secondaryText0 = textCellPageOption.getText(0, false);
        String primaryText1 = textCellPageOption.getText(1, true);
        String secondaryText1 = textCellPageOption.getText(1, false);
        this.data = new byte[a_2.textRecordSize(secondaryText1, 2, a_2.textRecordSize(primaryText1, 2, a_2.textRecordSize(secondaryText0, 2, a_2.textRecordSize(primaryText0, 2, a_2.textRecordSize(secondaryText2, 2, a_2.textRecordSize(primaryText2, 2, 26))))))];
        if (primaryText2.length() > 0 || secondaryText2.length() > 0 || primaryText0.length() > 0 || secondaryText0.length() > 0 || primaryText1.length() > 0 || secondaryText1.length() > 0) {
            byte flags = (byte)(textCellPageOption.isFlag() ? 1 : 0);
            if (textCellPageOption.isFlagE()) {
                flags = (byte)(flags | 2);
            }
            if (textCellPageOption.isFlagDecimal()) {
                flags = (byte)(flags | 4);
            }
            if (textCellPageOption.isFlagS()) {
                flags = (byte)(flags | 8);
            }
            // Byte 0 holds four boolean options in bits 0 to 3; byte 1 stays zero.
            this.data[0] = flags;
            // an empty entry is written as four 0xFF bytes
            byte[] emptyMarker = new byte[]{-1, -1, -1, -1};
            // Entries follow in the order section 1, section 0, section 2, primary before
            // secondary, each moving offset to the value writeWideString returns, or on by 4 when
            // empty.
            offset = 2;
            if (primaryText1.length() > 0) {
                offset = y0_2.writeWideString(offset, primaryText1, this.data);
            } else {
                System.arraycopy(emptyMarker, 0, this.data, offset, 4);
                offset += 4;
            }
            if (secondaryText1.length() > 0) {
                offset = y0_2.writeWideString(offset, secondaryText1, this.data);
            } else {
                System.arraycopy(emptyMarker, 0, this.data, offset, 4);
                offset += 4;
            }
            if (primaryText0.length() > 0) {
                offset = y0_2.writeWideString(offset, primaryText0, this.data);
            } else {
                System.arraycopy(emptyMarker, 0, this.data, offset, 4);
                offset += 4;
            }
            if (secondaryText0.length() > 0) {
                offset = y0_2.writeWideString(offset, secondaryText0, this.data);
            } else {
                System.arraycopy(emptyMarker, 0, this.data, offset, 4);
                offset += 4;
            }
            if (primaryText2.length() > 0) {
                offset = y0_2.writeWideString(offset, primaryText2, this.data);
            } else {
                System.arraycopy(emptyMarker, 0, this.data, offset, 4);
                offset += 4;
            }
            if (secondaryText2.length() > 0) {
                y0_2.writeWideString(offset, secondaryText2, this.data);
            } else {
                System.arraycopy(emptyMarker, 0, this.data, offset, 4);
            }
        }
    }

    /** A sheet's page setup written as a header and footer record: the texts of the sheet's page setup (getPageSetup). */
    public final void encodeEntries(TextFormat format) {
        encodeEntries(format.sheet.getPageSetup());
    }
}
