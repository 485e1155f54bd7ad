package app.layout;

import app.bytes.LittleEndian;

/** Records the binary sheet writer builds under this name; each constructor picks the type and body. */
public final class RecordStart extends PacketBuffer {
    /**
     * The start of a filter column (163): the column, then bit 0 for a hidden button and bit 1 for
     * no button shown, as RecordParser reads them (Criteria's sorted and enabled).
     */
    public RecordStart(Criteria column) {
        this.opcode = 163;
        this.data = new byte[6];
        System.arraycopy(LittleEndian.intToBytes(column.column), 0, this.data, 0, 4);
        if (column.sorted) {
            this.data[4] |= 1;
        }
        if (!column.enabled) {
            this.data[4] |= 2;
        }
    }

    /** A record whose body the writer fills: 1 the sheet view (137), 4 a hyperlink (494). */
    public RecordStart(int kind, int unused) {
        this.opcode = kind == 1 ? 137 : 494;
    }

    /** An input cell of a scenario (504): its row and column, a kind and its value text, as RecordParser reads them. */
    public RecordStart(ItemDetail cell) {
        this.opcode = 504;
        this.data = new byte[cell.text != null ? cell.text.length() * 2 + 22 : 22];
        System.arraycopy(LittleEndian.intToBytes(cell.start), 0, this.data, 0, 4);
        System.arraycopy(LittleEndian.intToBytes(cell.end), 0, this.data, 4, 4);
        System.arraycopy(LittleEndian.shortToBytes((short) cell.kind), 0, this.data, 16, 2);
        writeStringField(cell.text, 18);
    }

    /**
     * A sparkline group (1041): the formula block, its flags, the eight colours (series, negative,
     * axis, markers, first, last, high, low; none left empty), the custom axis minimum and maximum,
     * the line weight and how empty cells show, as RecordParser.readLine reads them.
     */
    public RecordStart(ShapeState group) {
        PackedMessage message = new PackedMessage(group);
        int start = message.computeSize();
        this.opcode = 1041;
        this.data = new byte[start + 2 + 8 * 8 + 24 + 1];
        message.serialize(this.data);
        int flags = group.flags & 0xFFFF;
        flags = group.text != null ? flags | 1 : flags & ~1;
        System.arraycopy(LittleEndian.shortToBytes((short) flags), 0, this.data, start, 2);
        int position = start + 2;
        for (ItemWriter colour : new ItemWriter[]{group.leftBorder, group.topBorder, group.rightBorder,
                group.bottomBorder, group.leftPadding, group.topPadding, group.rightPadding, group.bottomPadding}) {
            if (colour != null) {
                PacketBuffer.writePaintParams(this.data, position, (Colour) colour.state, 64, (Workbook) colour.owner);
            }
            position += 8;
        }
        System.arraycopy(LittleEndian.doubleToBytes(group.width), 0, this.data, position, 8);
        System.arraycopy(LittleEndian.doubleToBytes(group.height), 0, this.data, position + 8, 8);
        System.arraycopy(LittleEndian.doubleToBytes(group.ratio), 0, this.data, position + 16, 8);
        this.data[position + 24] = (byte) group.weight;
    }
}
