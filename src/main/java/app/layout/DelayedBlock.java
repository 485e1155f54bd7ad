package app.layout;

import app.bytes.LittleEndian;
import app.text.ViewFinder;
import java.io.ByteArrayOutputStream;

/**
 * A conditional format rule's CF12 record (0x87A), for a rule the older CF record cannot hold:
 * its condition type and operator, its differential format (DXFN12), its formulas, priority and
 * stop flag, the template it was made from with the template's parameters, and for colour scales,
 * data bars, top/bottom rules and icon sets their settings.
 */
public final class DelayedBlock extends BaseLink {

    public DelayedBlock() {
        this.recordType = (short) 0x87A;
    }

    /** The template a rule was made from (icfTemplate), by the rule's type. */
    public static int typeCode(FormatRule rule) {
        switch (rule.type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return rule.type;
            case 6:
                return 7;
            case 7:
                return 27;
            case 8:
            case 9:
            case 10:
            case 11:
                return 8;
            case 12:
                return 9;
            case 13:
                return 10;
            case 14:
                return 11;
            case 15:
                return 12;
            case 16: {
                // the time periods, by variant: the inverse of the reader's map
                int[] periods = {15, 17, 16, 18, 24, 19, 20, 21, 23, 22};
                return rule.variant >= 0 && rule.variant < periods.length ? periods[rule.variant] : 15;
            }
            case 17: {
                FormatRule.Average average = rule.criteria();
                if (average.above) {
                    return average.inclusive ? 29 : 25;
                }
                return average.inclusive ? 30 : 26;
            }
            default:
                return 1;
        }
    }

    /** The condition type (ct) of a rule: 1 cell value, 2 expression, 3 colour scale, 4 data bar, 5 top/bottom, 6 icon set. */
    public static int conditionType(FormatRule rule) {
        switch (rule.type) {
            case 0:
                return 1;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 6;
            case 5:
                return 5;
            default:
                return 2;
        }
    }

    /**
     * Writes a DXFN12 at pos: the size of the format (4 bytes), then its DXF block and its
     * extension properties (SstRecord.writeRecord); a rule without a format writes a size of 0 and
     * two reserved bytes. Gives the position after it.
     */
    public static int writeFormula(BaseLink format, OpApplier properties, byte[] target, int pos) {
        ParagraphPropertiesWriter block = (ParagraphPropertiesWriter) format;
        int size = block == null && properties == null ? 0 : SstRecord.recordSize(block, properties);
        System.arraycopy(LittleEndian.intToBytes(size), 0, target, pos, 4);
        if (size == 0) {
            return pos + 6;
        }
        return SstRecord.writeRecord(block, properties, target, pos + 4);
    }

    /**
     * Writes the template parameters at pos: their size (16), then 16 bytes: the text operator of
     * a text rule (0 contains, 1 does not contain, 2 begins with, 3 ends with) or the standard
     * deviations of an average rule; zero for other rules.
     */
    public static void writeOptions(FormatRule rule, byte[] target, int pos) {
        target[pos] = 16;
        int parameter;
        if (rule.type >= 8 && rule.type <= 11) {
            parameter = rule.type - 8;
        } else if (rule.type == 17) {
            parameter = rule.criteria().deviations;
        } else {
            parameter = 0;
        }
        System.arraycopy(LittleEndian.intToBytes(parameter), 0, target, pos + 1, 2);
    }

    /** Builds the record of an entry's rule. */
    public final void setEntry(RuleEntry entry) {
        FormatRule rule = entry.rule;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] head = new byte[12];
        head[0] = 0x7A;
        head[1] = 8;
        out.write(head, 0, 12);
        int type = conditionType(rule);
        out.write(type);
        out.write(type == 1 ? Packet.operatorCode(rule.operator) : 0);
        byte[] formula1 = type <= 2 ? rule.formula1 : null;
        byte[] formula2 = type == 1 && (rule.operator == 0 || rule.operator == 7) ? rule.formula2 : null;
        int length1 = formula1 == null ? 0 : formula1.length - 2;
        int length2 = formula2 == null ? 0 : formula2.length - 2;
        writeShort(out, length1);
        writeShort(out, length2);
        OpApplier properties = entry.formula;
        byte[] format = new byte[entry.format == null && properties == null ? 6
                : 4 + SstRecord.recordSize((ParagraphPropertiesWriter) entry.format, properties)];
        writeFormula(entry.format, properties, format, 0);
        out.write(format, 0, format.length);
        // Stored formulas carry a 2-byte prefix that is not written.
        if (length1 > 0) {
            out.write(formula1, 2, length1);
        }
        if (length2 > 0) {
            out.write(formula2, 2, length2);
        }
        // no active formula
        writeShort(out, 0);
        out.write(rule.stopIfTrue ? 2 : 0);
        out.write(0);
        writeShort(out, rule.priority);
        writeShort(out, typeCode(rule));
        byte[] parameters = new byte[17];
        writeOptions(rule, parameters, 0);
        out.write(parameters, 0, 17);
        switch (type) {
            case 3:
                writeScale(out, rule.colorScale);
                break;
            case 4:
                writeBar(out, rule.obtainDataBar());
                break;
            case 5: {
                ConditionRule top = rule.getTopInfo();
                writeShort(out, 3);
                out.write((top.bottom ? 0 : 1) | (top.percent ? 2 : 0));
                writeShort(out, top.rank);
                break;
            }
            case 6:
                writeIcons(out, rule.iconSet);
                break;
            default:
                break;
        }
        this.data = out.toByteArray();
        this.length = (short) this.data.length;
    }

    private static void writeScale(ByteArrayOutputStream out, ColorScale scale) {
        boolean three = scale.midValue != null;
        int count = three ? 3 : 2;
        writeShort(out, 0);
        out.write(0);
        out.write(count);
        out.write(count);
        // values outside the thresholds take the end colours; the colours fill the cell background
        out.write(3);
        CellValue[] values = three ? new CellValue[]{scale.minValue, scale.midValue, scale.maxValue}
                : new CellValue[]{scale.minValue, scale.maxValue};
        Colour[] colours = three ? new Colour[]{scale.minColor, scale.midColor, scale.maxColor}
                : new Colour[]{scale.minColor, scale.maxColor};
        for (int i = 0; i < count; i++) {
            writeValue(out, values[i]);
            writeDouble(out, (double) i / (count - 1));
        }
        for (int i = 0; i < count; i++) {
            writeDouble(out, (double) i / (count - 1));
            writeColour(out, colours[i]);
        }
    }

    private static void writeBar(ByteArrayOutputStream out, ChartState bar) {
        writeShort(out, 0);
        out.write(0);
        // the value shows beside the bar
        out.write(2);
        out.write(bar.lowerBound);
        out.write(bar.upperBound);
        writeColour(out, bar.color == null ? bar.fillColor : bar.color);
        writeValue(out, bar.minValue);
        writeValue(out, bar.maxValue);
    }

    private static void writeIcons(ByteArrayOutputStream out, IconSet icons) {
        writeShort(out, 0);
        out.write(0);
        out.write(icons.values.size());
        out.write(FormatMappings.mapFormatType(icons.iconType));
        out.write((icons.showValue ? 0 : 1) | (icons.reversed ? 4 : 0));
        for (CellValue value : icons.values) {
            writeValue(out, value);
            out.write(value.greaterOrEqual ? 1 : 0);
            out.write(new byte[4], 0, 4);
        }
    }

    /**
     * A threshold (CFVO): its kind (1 number, 2 lowest value, 3 highest value, 4 percent, 5
     * percentile, 7 formula), its formula (a 2-byte size and the tokens) and, for a number,
     * percent or percentile, its value.
     */
    private static void writeValue(ByteArrayOutputStream out, CellValue value) {
        int kind;
        byte[] formula = null;
        if (value == null) {
            kind = 2;
        } else if (value.type == 1 || value.type == 2) {
            kind = value.type + 1;
        } else if (value.isFormula()) {
            kind = 7;
            formula = value.getRawBytes();
        } else {
            kind = value.type == 4 ? 4 : value.type == 3 ? 5 : 1;
        }
        out.write(kind);
        int length = formula == null ? 0 : formula.length - 2;
        writeShort(out, length);
        if (length > 0) {
            out.write(formula, 2, length);
        }
        if (kind != 2 && kind != 3 && kind != 7) {
            writeDouble(out, value.getNumericValue());
        }
    }

    private static void writeColour(ByteArrayOutputStream out, Colour colour) {
        byte[] bytes = new byte[16];
        BufferUtil.writeColour(colour == null ? new Colour() : colour, bytes, 0);
        out.write(bytes, 0, 16);
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value);
        out.write(value >> 8);
    }

    private static void writeDouble(ByteArrayOutputStream out, double value) {
        out.write(LittleEndian.doubleToBytes(value), 0, 8);
    }

    /**
     * A scenario (SCENARIO, 0xAF): its input cell count, locked and hidden flags, the lengths of
     * its name, comment and user, the name (flag and characters), the user and the comment (each
     * with its length), then the input cells' rows and columns, their values and their number
     * formats.
     */
    public DelayedBlock(ItemGroup scenario) {
        this.recordType = (short) 0xAF;
        String name = scenario.name == null ? "" : scenario.name;
        String user = scenario.title == null ? "" : scenario.title;
        String comment = scenario.comment == null ? "" : scenario.comment;
        int cells = scenario.details.count();
        int size = 7 + ViewFinder.byteLength(name) + 2 + ViewFinder.byteLength(user) + cells * 6;
        if (!comment.isEmpty()) {
            size += 2 + ViewFinder.byteLength(comment);
        }
        for (ItemDetail cell : scenario.details) {
            size += 2 + ViewFinder.byteLength(cell.text == null ? "" : cell.text);
        }
        this.length = (short) size;
        this.data = new byte[size];
        System.arraycopy(LittleEndian.intToBytes(cells), 0, this.data, 0, 2);
        this.data[2] = (byte) (scenario.enabled ? 1 : 0);
        this.data[3] = (byte) (scenario.selected ? 1 : 0);
        this.data[4] = (byte) name.length();
        this.data[5] = (byte) comment.length();
        this.data[6] = (byte) user.length();
        int offset = 7 + ViewFinder.writeString(7, name, this.data);
        offset += ViewFinder.writeChars(offset, user, this.data);
        if (!comment.isEmpty()) {
            offset += ViewFinder.writeChars(offset, comment, this.data);
        }
        for (ItemDetail cell : scenario.details) {
            System.arraycopy(LittleEndian.intToBytes(cell.start), 0, this.data, offset, 2);
            System.arraycopy(LittleEndian.intToBytes(cell.end), 0, this.data, offset + 2, 2);
            offset += 4;
        }
        for (ItemDetail cell : scenario.details) {
            offset += ViewFinder.writeChars(offset, cell.text == null ? "" : cell.text, this.data);
        }
        for (ItemDetail cell : scenario.details) {
            System.arraycopy(LittleEndian.intToBytes(cell.kind), 0, this.data, offset, 2);
            offset += 2;
        }
    }
}
