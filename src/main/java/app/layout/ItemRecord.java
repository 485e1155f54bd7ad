package app.layout;

import app.bytes.LittleEndian;

/**
 * Records the pivot table and sheet writers build under this name; each constructor picks the
 * record type and lays out its body.
 */
public final class ItemRecord extends PacketBuffer {
    /**
     * A pivot field (285): its axis, subtotal functions, options, number format, the automatic
     * show and sort settings, and its caption.
     */
    public ItemRecord(AxisLevel field) {
        this.opcode = 285;
        String caption = field.getCaption();
        this.data = new byte[caption != null ? caption.length() * 2 + 32 : 32];
        System.arraycopy(LittleEndian.intToBytes(field.axis), 0, this.data, 0, 4);
        System.arraycopy(LittleEndian.intToBytes(field.subtotals & 0xFFFF), 0, this.data, 4, 4);
        int options = 0;
        if (field.showAllItems) {
            options |= 1;
        }
        if (field.hideNewItems) {
            options |= 2;
        }
        if (field.outline) {
            options |= 4;
        }
        if (field.compact) {
            options |= 8;
        }
        if (field.subtotalAtTop) {
            options |= 16;
        }
        if (field.insertBlankRow) {
            options |= 32;
        }
        if (field.autoShow) {
            options |= 64;
        }
        if (field.topAutoShow) {
            options |= 128;
        }
        if (field.usedAsData) {
            options |= 256;
        }
        options |= (field.sortOrder & 3) << 9;
        System.arraycopy(LittleEndian.intToBytes(options), 0, this.data, 8, 4);
        System.arraycopy(LittleEndian.intToBytes(field.formatIndex), 0, this.data, 12, 4);
        System.arraycopy(LittleEndian.intToBytes(field.getCount()), 0, this.data, 16, 4);
        System.arraycopy(LittleEndian.intToBytes(field.getStart()), 0, this.data, 20, 4);
        System.arraycopy(LittleEndian.intToBytes(field.getIndex()), 0, this.data, 24, 4);
        writeStringField(caption, 28);
    }

    /** A pivot format (303): what it applies to and its differential format. */
    public ItemRecord(CursorState format) {
        this.opcode = 303;
        this.data = new byte[8];
        System.arraycopy(LittleEndian.intToBytes(format.mode), 0, this.data, 0, 4);
        System.arraycopy(LittleEndian.intToBytes(format.index), 0, this.data, 4, 4);
    }

    /**
     * The pivot table's style (513): the shown parts as RecordReader.readSheetFlags reads them back
     * (optionBits 16, 4, 8, 1, 2 in bits 2, 4, 8, 16, 32) and the style name.
     */
    public ItemRecord(SheetModel table) {
        this.opcode = 513;
        String name = table.getStyleName();
        this.data = new byte[name != null ? name.length() * 2 + 6 : 6];
        int bits = table.optionBits & 0xFF;
        int flags = 0;
        if ((bits & 16) != 0) {
            flags |= 2;
        }
        if ((bits & 4) != 0) {
            flags |= 4;
        }
        if ((bits & 8) != 0) {
            flags |= 8;
        }
        if ((bits & 1) != 0) {
            flags |= 16;
        }
        if ((bits & 2) != 0) {
            flags |= 32;
        }
        this.data[0] = (byte) flags;
        writeStringField(name, 2);
    }

    /** The relationship id of the sheet's legacy drawing (551). */
    public ItemRecord(String relationId) {
        super(new TitleRecord(relationId));
    }

    /** The id of a rule's 2010 record (1146): four header bytes, then the 16 bytes of the id. */
    public ItemRecord(byte[] id) {
        this.opcode = 1146;
        this.data = new byte[20];
        System.arraycopy(id, 0, this.data, 4, 16);
    }

    /** A 2010 conditional format rule (1048); the writer fills its body. */
    public ItemRecord(int kind) {
        this.opcode = 1048;
    }

    /**
     * A scenario (502): its input cell count, locked and hidden flags, then its name, the user and
     * the comment, as RecordParser.readItemCatalog reads them.
     */
    public ItemRecord(ItemGroup scenario) {
        this.opcode = 502;
        int size = 22;
        for (String text : new String[]{scenario.name, scenario.title, scenario.comment}) {
            if (text != null) {
                size += text.length() * 2;
            }
        }
        this.data = new byte[size];
        System.arraycopy(LittleEndian.shortToBytes((short) scenario.details.count()), 0, this.data, 0, 2);
        if (scenario.enabled) {
            this.data[2] = 1;
        }
        if (scenario.selected) {
            this.data[6] = 1;
        }
        int offset = writeStringField(scenario.name, 10);
        offset = writeStringField(scenario.title, offset);
        writeStringField(scenario.comment, offset);
    }
}
