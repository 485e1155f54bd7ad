/*
 * Encodes a filter Criteria into a record of type 0x9E and writes it, optionally followed by a
 * group of child records. encodeFormula resets the record to 24 bytes, then either hands a simple
 * criterion to encodeResult or, for a value list needing more, builds a 60-byte ShapeGroup holding
 * the range, counts and one 0x0007 child per text, ordered flag and PatternSpec before writing the
 * fixed data. encodeResult sizes the data for up to two comparison values, writes them through
 * encodeValue at offsets 4 and 14, and appends their text after byte 24. writeTo emits the base
 * record, then the group when present.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.chart.ChartUtils;
import app.io.ByteSink;
import app.lookup.EnumMaps;
import app.util.ListUtil;

public class FormulaRecord extends BaseLink {
    public ShapeGroup shapeGroup;

    /**
     * encodeResult's switches treat lookup results 0 to 6, in this list order, as error codes; any
     * other result is encoded as ordinary text.
     */
    public static final EnumMaps ERROR_CODES = new EnumMaps(
            "#DIV/0!", "#N/A", "#NAME?", "#NULL!", "#NUM!", "#REF!", "#VALUE!");

    public FormulaRecord() {
        this.recordType = (short) 0x009E;
        this.length = (short) 24;
    }

    public final void encodeFormula(final Criteria record) {
        this.shapeGroup = null;
        // Resetting lets a reused record drop a previous group and any length grown by
        // encodeResult.
        this.length = (short) 24;
        switch (record.type) {
            case 1:
            case 5:
                encodeResult(new FormulaResult(record));
                break;

            case 3:
                StringList criteriaList = (StringList) record.criteria;
                int criteriaCount = criteriaList.size();
                // Unordered lists of one or two plain strings fit the record's own two value slots
                // and go through encodeResult; all other lists build the full group.
                if (criteriaCount < 1) {
                    encodeResult(new FormulaResult(record));
                    return;
                }

                switch (criteriaCount) {
                    case 0:
                        encodeResult(new FormulaResult(record));
                        return;

                    case 1:
                        if (!criteriaList.ordered &&
                                criteriaList.get(0) instanceof String) {
                            encodeResult(new FormulaResult(record));
                            return;
                        }
                        break;

                    case 2:
                        if (!criteriaList.ordered &&
                                criteriaList.get(0) instanceof String &&
                                criteriaList.get(1) instanceof String) {
                            encodeResult(new FormulaResult(record));
                            return;
                        }
                        break;

                    default:
                        break;
                }

                this.shapeGroup = new ShapeGroup();
                this.shapeGroup.children = null;

                StringList stringList = (StringList) record.criteria;

                this.shapeGroup.length = (short) 60;
                this.shapeGroup.data = new byte[this.shapeGroup.length];
                this.shapeGroup.data[0] = 0x7E;
                this.shapeGroup.data[1] = 0x08;
                this.shapeGroup.data[2] = 0x01;

                CellRange2 range = ((CellRecord) record.context.owner).range;

                // Bytes 4 to 11 take the first 2 bytes of each encoded int: minRow, maxRow,
                // minColumn, maxColumn.
                System.arraycopy(LittleEndian.intToBytes(range.minRow),
                        0, this.shapeGroup.data, 4, 2);
                System.arraycopy(LittleEndian.intToBytes(range.maxRow),
                        0, this.shapeGroup.data, 6, 2);
                System.arraycopy(LittleEndian.intToBytes(range.minColumn),
                        0, this.shapeGroup.data, 8, 2);
                System.arraycopy(LittleEndian.intToBytes(range.maxColumn),
                        0, this.shapeGroup.data, 10, 2);

                this.shapeGroup.data[12] = (byte) record.column;
                if (record.sorted) {
                    this.shapeGroup.data[14] = 1;
                }

                int total = stringList.size();
                int patternCount = 0;

                for (Object value : stringList) {
                    if (value instanceof PatternSpec) {
                        ++patternCount;
                    }
                }

                // Example: three strings and one PatternSpec with ordered set give standardCount 3
                // + 1 = 4 and patternCount 1, so five children.
                int standardCount = total - patternCount;
                if (stringList.ordered) {
                    ++standardCount;
                }

                System.arraycopy(LittleEndian.intToBytes(standardCount),
                        0, this.shapeGroup.data, 26, 4);
                System.arraycopy(LittleEndian.intToBytes(patternCount),
                        0, this.shapeGroup.data, 30, 4);

                Object sourceObj = ((CellRecord) record.context.owner).source;
                // Byte 34 is 0x08 when the owner's source is null or a Worksheet; a DefinedName
                // source puts its position at byte 40, otherwise −1 is written.
                if (sourceObj == null || sourceObj instanceof Worksheet) {
                    this.shapeGroup.data[34] = 0x08;
                }

                int definedNameIndex = -1;
                if (sourceObj != null && (sourceObj instanceof DefinedName)) {
                    definedNameIndex = ((DefinedName) sourceObj).position;
                }

                System.arraycopy(LittleEndian.intToBytes(definedNameIndex),
                        0, this.shapeGroup.data, 40, 4);

                // The three loops below fill every slot in order: text values, then the
                // ordered-flag record, then the patterns.
                this.shapeGroup.children = new BaseLink[standardCount + patternCount];

                int childIndex = 0;
                for (Object value : stringList) {
                    if (value instanceof PatternSpec) {
                        continue;
                    }

                    ByteRecord record6 = new ByteRecord(0x0007, 0);
                    // Each text child grows by 11 bytes plus its encoded text; byte 14 holds half
                    // the encoded length and the text starts at byte 23.
                    record6.length += 11;

                    String valueStr = ListUtil.toText(value);
                    byte[] encoded = ByteEncoder.getEncoder().encode(valueStr);
                    record6.length += (short) encoded.length;

                    record6.data = new byte[record6.length];
                    record6.writeBounds(range);

                    record6.data[12] = 0x06;
                    record6.data[13] = 0x02;
                    record6.data[14] = (byte) (encoded.length / 2);

                    // Byte 15 is set only when the text contains neither '?' nor '*'.
                    if (valueStr.indexOf('?') < 0 &&
                            valueStr.indexOf('*') < 0) {
                        record6.data[15] = 1;
                    }

                    record6.data[22] = 1;
                    System.arraycopy(encoded, 0, record6.data,
                            23, encoded.length);

                    ((BaseLink[]) this.shapeGroup.children)[childIndex++] = record6;
                }

                if (stringList.ordered) {
                    ByteRecord record7 = new ByteRecord(0x0007, 0);
                    record7.length += 10;

                    record7.data = new byte[record7.length];
                    record7.writeBounds(range);

                    record7.data[12] = 0x0C;
                    record7.data[13] = 0x02;

                    ((BaseLink[]) this.shapeGroup.children)[childIndex++] = record7;
                }

                for (Object value : stringList) {
                    if (!(value instanceof PatternSpec)) {
                        continue;
                    }

                    ByteRecord record7 = new ByteRecord(0x0007, 0);
                    PatternSpec pattern = (PatternSpec) value;
                    record7.length += 24;

                    record7.data = new byte[record7.length];
                    record7.writeBounds(range);

                    // Pattern fields go to bytes 12 to 25 as little-endian shorts, with flagsD as
                    // a 4-byte int at 16.
                    System.arraycopy(LittleEndian.shortToBytes((short) pattern.code),
                            0, record7.data, 12, 2);
                    System.arraycopy(LittleEndian.shortToBytes((short) pattern.subCode),
                            0, record7.data, 14, 2);
                    System.arraycopy(LittleEndian.intToBytes(pattern.flagsD),
                            0, record7.data, 16, 4);
                    System.arraycopy(LittleEndian.shortToBytes((short) pattern.paramE),
                            0, record7.data, 20, 2);
                    System.arraycopy(LittleEndian.shortToBytes((short) pattern.paramF),
                            0, record7.data, 22, 2);
                    System.arraycopy(LittleEndian.shortToBytes((short) pattern.paramG),
                            0, record7.data, 24, 2);

                    int case1 = 0;
                    // Only pattern kinds 0 to 4 leave case1 non-zero, and only they repeat flagsD
                    // at byte 32.
                    switch (pattern.kind) {
                        case 0:
                            case1 = 2;
                            break;

                        case 1:
                            case1 = 3;
                            break;

                        case 2:
                            case1 = 4;
                            break;

                        case 3:
                            case1 = 1;
                            break;

                        case 4:
                            case1 = 5;
                            break;

                        default:
                            break;
                    }

                    if (case1 != 0) {
                        System.arraycopy(LittleEndian.intToBytes(pattern.flagsD),
                                0, record7.data, 32, 4);
                    }

                    ((BaseLink[]) this.shapeGroup.children)[childIndex++] = record7;
                }
                // fallthrough
            default:
                // Reached from type 3 after the group is built and from every type other than 1, 3
                // and 5; length is still 24 because the simple paths returned or broke earlier.
                this.data = new byte[this.length];
                this.data[0] = (byte) record.column;
                this.data[2] = 0x01;
                this.data[5] = 0x02;

                this.data[12] = 0x28;
                this.data[13] = 0x40;
                break;
        }
    }

    public final void encodeResult(final FormulaResult result) {
        int errorFlag = -1;
        String string1 = null;
        String string2 = null;

        int flagMask = 0xFFFF & result.flags;
        // With flag bit 0x10 set, neither value's text is read and the record stays at its current
        // length.
        boolean hasError = (flagMask & 0x0010) != 0;

        if (!hasError) {
            if (result.type1 != 6 &&
                    result.value1 != null &&
                    (result.value1 instanceof String)) {
                string1 = (String) result.value1;

                // A '#' string found among the error codes sets errorFlag and adds no length; any
                // other string grows the record by textRecordSize(s, 2, 1).
                if (string1.length() > 0 && string1.charAt(0) == '#') {
                    switch (ERROR_CODES.lookup(string1)) {
                        case 0:
                            errorFlag = 0x07;
                            break;

                        case 1:
                            errorFlag = 0x2A;
                            break;

                        case 2:
                            errorFlag = 0x1D;
                            break;

                        case 3:
                            errorFlag = 0x00;
                            break;

                        case 4:
                            errorFlag = 0x24;
                            break;

                        case 5:
                            errorFlag = 0x17;
                            break;

                        case 6:
                            errorFlag = 0x0F;
                            break;

                        default:
                            this.length += (short) androidx.appcompat.widget.a_2.textRecordSize(string1, 2, 1);
                            break;
                    }
                } else {
                    this.length += (short) androidx.appcompat.widget.a_2.textRecordSize(string1, 2, 1);
                }
            }

            if (result.type2 != 6 &&
                    result.value2 != null &&
                    (result.value2 instanceof String)) {
                string2 = (String) result.value2;

                if (string2.length() > 0 && string2.charAt(0) == '#') {
                    switch (ERROR_CODES.lookup(string2)) {
                        case 0:
                            errorFlag = 0x07;
                            break;

                        case 1:
                            errorFlag = 0x2A;
                            break;

                        case 2:
                            errorFlag = 0x1D;
                            break;

                        case 3:
                            errorFlag = 0x00;
                            break;

                        case 4:
                            errorFlag = 0x24;
                            break;

                        case 5:
                            errorFlag = 0x17;
                            break;

                        case 6:
                            errorFlag = 0x0F;
                            break;

                        default:
                            this.length += (short) androidx.appcompat.widget.a_2.textRecordSize(string2, 2, 1);
                            break;
                    }
                } else {
                    this.length += (short) androidx.appcompat.widget.a_2.textRecordSize(string2, 2, 1);
                }
            }
        }

        this.data = new byte[this.length];
        this.data[0] = (byte) (result.id);
        System.arraycopy(LittleEndian.intToBytes(result.flags),
                0, this.data, 2, 2);

        // An error-flagged result without a first value writes only the id and the flags.
        if (hasError && result.value1 == null) {
            return;
        }

        // A missing first value overwrites byte 2 with 0x04 and marks the slot at 4: type 2 gives
        // 12, type 4 gives 14, any other type only sets byte 5 to 2.
        if (result.value1 == null) {
            this.data[2] = 0x04;

            switch (result.type1) {
                case 2:
                    this.data[4] = 12;
                    this.data[5] = 0x02;
                    break;

                case 4:
                    this.data[4] = 14;
                    this.data[5] = 0x05;
                    break;

                default:
                    this.data[5] = 0x02;
                    break;
            }

            return;
        }

        if (result.type1 != 6) {
            encodeValue(result.value1, 4, result.type1, errorFlag);
        }

        if (result.type2 != 6) {
            encodeValue(result.value2, 14, result.type2, -1);
        }

        // Non-error texts follow the fixed 24 bytes, each after a byte 1, copying length() × 2
        // bytes of the encoded text.
        int offset = 24;
        if (errorFlag == -1 && string1 != null) {
            this.data[offset++] = 1;
            byte[] encoded = ByteEncoder.getEncoder().encode(string1);
            System.arraycopy(encoded, 0, this.data, offset, string1.length() * 2);
            offset += string1.length() * 2;
        }

        if (errorFlag == -1 && string2 != null) {
            this.data[offset++] = 1;
            byte[] encoded = ByteEncoder.getEncoder().encode(string2);
            System.arraycopy(encoded, 0, this.data, offset, string2.length() * 2);
        }
    }

    @Override
    public final void writeTo(final ByteSink sink) {
        super.writeTo(sink);
        if (shapeGroup != null) {
            shapeGroup.accept(sink);
        }
    }

    public final void encodeValue(final Object value, int offset, int valueType, int errorFlag) {
        // Byte offset+1 takes the comparison code for the value type: 0 → 3, 1 → 1, 2 → 2, 3 → 4,
        // 4 → 5, 5 → 6; other types leave it untouched.
        switch (valueType) {
            case 0:
                this.data[offset + 1] = 3;
                break;

            case 1:
                this.data[offset + 1] = 1;
                break;

            case 2:
                this.data[offset + 1] = 2;
                break;

            case 3:
                this.data[offset + 1] = 4;
                break;

            case 4:
                this.data[offset + 1] = 5;
                break;

            case 5:
                this.data[offset + 1] = 6;
                break;

            default:
                break;
        }

        // An error code is written as kind 8 with the code at offset+2 and 1 at offset+3, ignoring
        // the value.
        if (errorFlag != -1) {
            this.data[offset] = 8;
            this.data[offset + 2] = (byte) errorFlag;
            this.data[offset + 3] = 1;
            return;
        }

        if (value == null) {
            switch (valueType) {
                case 2:
                    this.data[offset] = 12;
                    break;

                case 4:
                    this.data[offset] = 14;
                    break;

                default:
                    this.data[offset] = 6;
                    this.data[offset + 6] = 0;
                    break;
            }

            return;
        }

        // Example: Integer 5 at offset 4 writes kind 4 at byte 4 and the double 5.0 into bytes 6
        // to 13; a String writes only kind 6 and its length, its text being appended by
        // encodeResult.
        switch (ChartUtils.getTypeCode(value.getClass())) {
            case 3:
                this.data[offset] = 8;
                this.data[offset + 2] = (byte) (((Boolean) value).booleanValue() ? 1 : 0);
                break;

            case 9:
                this.data[offset] = 4;
                System.arraycopy(LittleEndian.doubleToBytes(((Integer) value).intValue()), 0,
                        this.data, offset + 2, 8);
                break;

            case 14:
                this.data[offset] = 4;
                System.arraycopy(LittleEndian.doubleToBytes(((Double) value).doubleValue()), 0,
                        this.data, offset + 2, 8);
                break;

            case 18:
                this.data[offset] = 6;
                this.data[offset + 6] = (byte) ((String) value).length();
                break;

            default:
                break;
        }
    }
}
