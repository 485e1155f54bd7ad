package app.layout;

import app.bytes.LittleEndian;
import com.google.android.gms.internal.measurement.y0_2;

/** Records the binary sheet writer builds under this name; each constructor picks the type and body. */
public final class ListHeader extends PacketBuffer {
    /** The start of the scenarios (500): the scenario shown, the one selected and the result cells. */
    public ListHeader(ItemCatalog scenarios) {
        this.opcode = 500;
        this.data = new byte[scenarios.ranges.size() * 16 + 8];
        System.arraycopy(LittleEndian.shortToBytes((short) scenarios.version), 0, this.data, 0, 2);
        System.arraycopy(LittleEndian.shortToBytes((short) scenarios.count), 0, this.data, 2, 2);
        y0_2.writeCellRanges(4, scenarios.ranges, this.data);
    }

    /** The relationship id of the legacy drawing of the headers and footers (552). */
    public ListHeader(String relationId, int kind) {
        super(new TitleRecord(relationId, kind));
    }

    /**
     * A threshold of a colour scale, data bar or icon set (471, or 1050 in the 2010 records after
     * the formula block): its type, value, the greater-or-equal test and its formula, as
     * RecordParser.readValue and readBlockAligned read them.
     */
    public ListHeader(CellValue threshold, boolean extended) {
        PackedMessage message = extended ? new PackedMessage(threshold) : null;
        byte[] formula = threshold.isFormula() ? threshold.getRawBytes() : null;
        int start = extended ? message.computeSize() : 0;
        this.opcode = extended ? 1050 : 471;
        this.data = new byte[start + 24 + (!extended && formula != null ? formula.length : 0)];
        if (extended) {
            message.serialize(this.data);
        }
        System.arraycopy(LittleEndian.intToBytes(Converters.encodeValueType(threshold.type)), 0, this.data, start, 4);
        System.arraycopy(LittleEndian.doubleToBytes(threshold.getNumericValue()), 0, this.data, start + 4, 8);
        this.data[start + 12] = 1;
        if (threshold.greaterOrEqual) {
            this.data[start + 16] = 1;
        }
        if (formula != null) {
            System.arraycopy(LittleEndian.intToBytes(extended ? 1 : formula.length), 0, this.data, start + 20, 4);
            if (!extended) {
                System.arraycopy(formula, 0, this.data, start + 24, formula.length);
            }
        }
    }

    /** The start of the row page breaks (392): their count, twice. */
    public ListHeader(PageBreakList breaks) {
        this.opcode = 392;
        this.data = new byte[8];
        System.arraycopy(LittleEndian.intToBytes(breaks.size()), 0, this.data, 0, 4);
        System.arraycopy(LittleEndian.intToBytes(breaks.size()), 0, this.data, 4, 4);
    }

    /** An icon of a custom icon set (1112): the set and the icon's index in it. */
    public ListHeader(IntPoint icon) {
        this.opcode = 1112;
        this.data = new byte[12];
        System.arraycopy(LittleEndian.intToBytes(FormatMappings.mapFormatType(icon.x)), 0, this.data, 4, 4);
        System.arraycopy(LittleEndian.intToBytes(icon.y), 0, this.data, 8, 4);
    }
}
