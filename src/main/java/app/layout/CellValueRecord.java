/*
 * Builds one record per constructor: each sets opcode and fills data with a byte layout for a
 * different source object. These cover a single-cell range, a lazily held value, a labelled item
 * with a mapped type code, a cell state with a flag word, error codes, and a packed message or
 * header. Most constructors first compute the full size, allocate data once, then write fields at
 * fixed offsets followed by wide strings, so any change to a written field must be matched in the
 * size sum.
 */
package app.layout;

import app.bytes.LittleEndian;
import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.measurement.y0_2;
import app.lookup.EnumMaps;

public final class CellValueRecord extends PacketBuffer {
    /**
     * Records one cell as a range whose first and last row are address.index and whose first and
     * last column are address.level. The first four bytes are zero, the range starts at offset 4,
     * and whatever it does not cover of the 36 bytes stays zero.
     */
    public CellValueRecord(LayerRef address) {
        opcode = 635;

        data = new byte[36];

        CellRange2 range = new CellRange2();
        range.maxRow = range.minRow = address.index;
        range.maxColumn = range.minColumn = address.level;

        System.arraycopy(LittleEndian.intToBytes(0),
                0, data, 0, 4);
        y0_2.writeCellRange(4, range, data);
    }

    public CellValueRecord(LazyValue lazyValue) {
        opcode = 267;

        int bodyLength = 0;

        int valueType = 0;
        int subType = 0;
        Object sObject = null;

        // The base size comes from stringValue via textRecordSize with 8 + 4 as the fixed part.
        // The branches below add the value's share, and the write pass further down must emit no
        // more than this total.
        bodyLength = androidx.appcompat.widget.a_2.textRecordSize(lazyValue.stringValue,
                2,
                8 + 4);

        // Kind selects valueType. Kind 1 gives 0 with an optional text from getString, and subType
        // 1 only when that text is non-null. Kind 0 gives 2 with raw bytes, so value must be a
        // byte[]. Any other kind gives 1, with subType chosen by the value's class; a value of
        // none of the four classes keeps subType 0 and adds nothing after stringValue.
        if (lazyValue.kind == 1) {
            valueType = 0;
            sObject = lazyValue.getString();
            if (sObject != null) {
                subType = 1;
                bodyLength = ll.countedTextRecordSize(
                        (String) sObject, 2, 4, bodyLength);
            }
        } else if (lazyValue.kind == 0) {
            valueType = 2;
            sObject = lazyValue.value;
            bodyLength += ((byte[]) sObject).length;
        } else {
            valueType = 1;
            if (lazyValue.value instanceof Boolean) {
                subType = 4;
                bodyLength += 1;
            } else if (lazyValue.value instanceof Double) {
                subType = 1;
                bodyLength += 8;
            } else if (lazyValue.value instanceof Integer) {
                // An Integer reserves 8 bytes, but only 4 are written below and the offset moves
                // by 8, so the upper 4 stay zero.
                subType = 2048;
                bodyLength += 8;
            } else if (lazyValue.value instanceof String) {
                subType = 2;
                bodyLength = ll.countedTextRecordSize(
                        (String) lazyValue.value, 2, 4, bodyLength);
            }
        }

        data = new byte[bodyLength];

        int tempOffset = 0;

        // The dirty bit is ORed in after the type is chosen, e.g. a dirty byte-array value stores
        // 2 | 0x08 = 10 in byte 0. Byte 1 is skipped and stays zero.
        if (lazyValue.dirty) {
            valueType |= 0x08;
        }

        data[tempOffset] = (byte) valueType;
        tempOffset += 2;

        // Only the first two of the four bytes from intToBytes are copied, so the mapped index
        // occupies offsets 2 to 3 and subType fills 4 to 7.
        System.arraycopy(LittleEndian.intToBytes(IndexMapper.map(lazyValue.index)),
                0, data, tempOffset, 2);

        tempOffset += 2;

        System.arraycopy(LittleEndian.intToBytes(subType),
                0, data, tempOffset, 4);

        tempOffset += 4;

        tempOffset = y0_2.writeWideString(tempOffset,
                lazyValue.stringValue, data);
        // The value follows stringValue, in the same kind and class order used for sizing. The
        // Double and String cases write last, so they leave the offset unadvanced.
        if (lazyValue.kind == 1) {
            if (sObject != null) {
                tempOffset = y0_2.writeWideString(tempOffset,
                        (String) sObject, data);
            }
        } else if (lazyValue.kind == 0) {
            System.arraycopy((byte[]) sObject, 0,
                    data, tempOffset, ((byte[]) sObject).length);
            tempOffset += ((byte[]) sObject).length;
        } else if (lazyValue.value instanceof Boolean) {
            data[tempOffset] = (byte) (((Boolean) lazyValue.value) ? 1 : 0);
            tempOffset++;
        } else if (lazyValue.value instanceof Double) {
            System.arraycopy(LittleEndian.doubleToBytes(
                    (Double) lazyValue.value), 0,
                    data, tempOffset, 8);
        } else if (lazyValue.value instanceof Integer) {
            System.arraycopy(LittleEndian.intToBytes(
                    (Integer) lazyValue.value), 0,
                    data, tempOffset, 4);
            tempOffset += 8;
        } else if (lazyValue.value instanceof String) {
            y0_2.writeWideString(tempOffset,
                    (String) lazyValue.value, data);
        }
    }

    public CellValueRecord(Labeler aName) {
        opcode = 601;

        // The 30-byte fixed header is followed by up to three wide strings. thirdText is sized
        // through countedTextRecordSize, while label and altLabel each add two bytes per char plus
        // four, e.g. a five-char label adds 14. getLabel and getAltLabel are called again below
        // and must return the same strings for these sizes to hold.
        int tempSize = 30;
        if (aName.thirdText != null) {
            tempSize = ll.countedTextRecordSize(aName.thirdText, 2, 4, 30);
        }
        if (aName.getLabel() != null) {
            tempSize += aName.getLabel().length() * 2 + 4;
        }
        if (aName.getAltLabel() != null) {
            tempSize += aName.getAltLabel().length() * 2 + 4;
        }

        data = new byte[tempSize];

        // Fixed layout: minValue at 0, secondIndex at 4, the mapped type at 8, firstIndex at 12,
        // minCount at 16, maxCount at 20, four 0xFF bytes at 24 and the presence flags at 28.
        System.arraycopy(LittleEndian.intToBytes(aName.minValue),
                0, data, 0, 4);
        System.arraycopy(LittleEndian.intToBytes(aName.secondIndex),
                0, data, 4, 4);

        EnumMaps typeMaps = FormatMappings.ERROR_AND_BUILTIN_STYLE_NAMES;

        // map the type code to the value stored in the record
        int tempFlags;
        // maxValue 0 to 65 each map to a stored code, e.g. 3 becomes 8 and 43 becomes 2. Both 55
        // and any value outside that range fall to -1, which writes four 0xFF bytes.
        switch (aName.maxValue) {
            case 0:
                tempFlags = 6;
                break;
            case 1:
                tempFlags = 16;
                break;
            case 2:
                tempFlags = 10;
                break;
            case 3:
                tempFlags = 8;
                break;
            case 4:
                tempFlags = 4;
                break;
            case 5:
                tempFlags = 12;
                break;
            case 6:
                tempFlags = 13;
                break;
            case 7:
                tempFlags = 14;
                break;
            case 8:
                tempFlags = 15;
                break;
            case 9:
                tempFlags = 7;
                break;
            case 10:
                tempFlags = 17;
                break;
            case 11:
                tempFlags = 11;
                break;
            case 12:
                tempFlags = 9;
                break;
            case 13:
                tempFlags = 5;
                break;
            case 14:
                tempFlags = 1;
                break;
            case 15:
                tempFlags = 29;
                break;
            case 16:
                tempFlags = 26;
                break;
            case 17:
                tempFlags = 28;
                break;
            case 18:
                tempFlags = 64;
                break;
            case 19:
                tempFlags = 65;
                break;
            case 20:
                tempFlags = 62;
                break;
            case 21:
                tempFlags = 27;
                break;
            case 22:
                tempFlags = 63;
                break;
            case 23:
                tempFlags = 38;
                break;
            case 24:
                tempFlags = 41;
                break;
            case 25:
                tempFlags = 35;
                break;
            case 26:
                tempFlags = 44;
                break;
            case 27:
                tempFlags = 50;
                break;
            case 28:
                tempFlags = 51;
                break;
            case 29:
                tempFlags = 52;
                break;
            case 30:
                tempFlags = 53;
                break;
            case 31:
                tempFlags = 54;
                break;
            case 32:
                tempFlags = 55;
                break;
            case 33:
                tempFlags = 56;
                break;
            case 34:
                tempFlags = 57;
                break;
            case 35:
                tempFlags = 58;
                break;
            case 36:
                tempFlags = 59;
                break;
            case 37:
                tempFlags = 60;
                break;
            case 38:
                tempFlags = 61;
                break;
            case 39:
                tempFlags = 36;
                break;
            case 40:
                tempFlags = 39;
                break;
            case 41:
                tempFlags = 33;
                break;
            case 42:
                tempFlags = 42;
                break;
            case 43:
                tempFlags = 2;
                break;
            case 44:
                tempFlags = 46;
                break;
            case 45:
                tempFlags = 47;
                break;
            case 46:
                tempFlags = 48;
                break;
            case 47:
                tempFlags = 49;
                break;
            case 48:
                tempFlags = 3;
                break;
            case 49:
                tempFlags = 37;
                break;
            case 50:
                tempFlags = 40;
                break;
            case 51:
                tempFlags = 34;
                break;
            case 52:
                tempFlags = 43;
                break;
            case 53:
                tempFlags = 31;
                break;
            case 54:
                tempFlags = 30;
                break;
            case 56:
                tempFlags = 24;
                break;
            case 57:
                tempFlags = 18;
                break;
            case 58:
                tempFlags = 20;
                break;
            case 59:
                tempFlags = 21;
                break;
            case 60:
                tempFlags = 22;
                break;
            case 61:
                tempFlags = 23;
                break;
            case 62:
                tempFlags = 25;
                break;
            case 63:
                tempFlags = 19;
                break;
            case 64:
                tempFlags = 45;
                break;
            case 65:
                tempFlags = 32;
                break;
            default:
                tempFlags = -1;
                break;
        }
        System.arraycopy(LittleEndian.intToBytes(tempFlags),
                0, data, 8, 4);

        System.arraycopy(LittleEndian.intToBytes(aName.firstIndex),
                0, data, 12, 4);

        System.arraycopy(LittleEndian.intToBytes(aName.minCount),
                0, data, 16, 4);
        System.arraycopy(LittleEndian.intToBytes(aName.maxCount),
                0, data, 20, 4);

        data[24] = (byte) 0xFF;
        data[25] = (byte) 0xFF;
        data[26] = (byte) 0xFF;
        data[27] = (byte) 0xFF;

        // Presence bits mark which strings follow: 1 for thirdText, 0x0004 for label and 0x0008
        // for altLabel, so a label and altLabel without thirdText give 0x000C.
        short tempNameLengths = 0;
        if (aName.thirdText != null) {
            tempNameLengths = 1;
        }
        if (aName.getLabel() != null) {
            tempNameLengths |= 0x0004;
        }
        if (aName.getAltLabel() != null) {
            tempNameLengths |= 0x0008;
        }

        System.arraycopy(LittleEndian.shortToBytes(tempNameLengths),
                0, data, 28, 2);

        // The strings are written from offset 30 in the same order their bits and sizes were
        // counted, each write returning the next free offset.
        tempSize = 30;
        if (aName.thirdText != null) {
            tempSize = y0_2.writeWideString(tempSize,
                    aName.thirdText, data);
        }
        if (aName.getLabel() != null) {
            tempSize = y0_2.writeWideString(tempSize,
                    aName.getLabel(), data);
        }
        if (aName.getAltLabel() != null) {
            tempSize = y0_2.writeWideString(tempSize,
                    aName.getAltLabel(), data);
        }
    }

    public CellValueRecord(CellState aThing) {
        opcode = 282;

        int tempType = aThing.itemType;

        int tempOffset = 0;

        // The 7-byte header holds a type byte, two flag bytes and a four-byte index; a name, when
        // present, is sized onto the end.
        tempOffset = 7;
        if (aThing.name != null) {
            tempOffset = ll.countedTextRecordSize(
                    aThing.name, 2, 4, tempOffset);
        }

        byte[] byteArray = new byte[tempOffset];

        // State bits map to record bits: hasFlags(1) to 1, hasFlags(2) to 2, highlighted to 4,
        // hasFlags(16) to 8, a name to 16, selected to 32, expanded to 64 and dirtyFlag to 256.
        // For example, a highlighted, selected and named state gives 52.
        short flags = 0;
        flags = 0;
        if (aThing.hasFlags(1)) {
            flags = 1;
        }
        if (aThing.hasFlags(2)) {
            flags |= 2;
        }
        if (aThing.isHighlighted()) {
            flags |= 4;
        }
        if (aThing.hasFlags(16)) {
            flags |= 8;
        }
        if (aThing.name != null) {
            flags |= 16;
        }
        if (aThing.selected) {
            flags |= 32;
        }
        if (aThing.expanded) {
            flags |= 64;
        }
        if (aThing.dirtyFlag) {
            flags |= 256;
        }

        // The item type is stored only when index is -1, and then only the first byte of its
        // encoding; for any other index, byte 0 stays zero.
        if (aThing.index == -1) {
            System.arraycopy(LittleEndian.intToBytes(tempType),
                    0, byteArray, 0, 1);
        }

        System.arraycopy(LittleEndian.shortToBytes(flags),
                0, byteArray, 1, 2);

        System.arraycopy(LittleEndian.intToBytes(aThing.index),
                0, byteArray, 3, 4);

        data = byteArray;

        if (aThing.name != null) {
            y0_2.writeWideString(
                    7, aThing.name, data);
        }
    }

    public CellValueRecord() {
        opcode = 282;

        // Uses the 7-byte layout of the CellState form, with type byte 1, no flag bits and index
        // -1.
        byte[] byteArray = new byte[7];

        byteArray[0] = 0x01;

        System.arraycopy(LittleEndian.intToBytes(-1),
                0, byteArray, 3, 4);

        data = byteArray;
    }

    public CellValueRecord(byte firstByte) {
        this.opcode = 282;

        byte[] byteArray = new byte[7];

        // Works like the no-argument form, but the caller supplies the type byte.
        byteArray[0] = firstByte;

        System.arraycopy(LittleEndian.intToBytes(-1),
                0, byteArray, 3, 4);

        data = byteArray;
    }

    public CellValueRecord(Object errorValue) {
        opcode = 23;

        data = new byte[1];

        // Each known error text maps to one code byte. A non-String argument throws
        // ClassCastException, and null or unknown text leaves the byte at 0, the same as #NULL!.
        String errorText = (String) errorValue;
        if ("#NULL!".equals(errorText)) {
            data[0] = 0x00;
        } else if ("#DIV/0!".equals(errorText)) {
            data[0] = 0x07;
        } else if ("#VALUE!".equals(errorText)) {
            data[0] = 0x0F;
        } else if ("#REF!".equals(errorText)) {
            data[0] = 0x17;
        } else if ("#NAME?".equals(errorText)) {
            data[0] = 0x1D;
        } else if ("#NUM!".equals(errorText)) {
            data[0] = 0x24;
        } else if ("#N/A".equals(errorText)) {
            data[0] = 0x2A;
        }
    }

    public CellValueRecord(Binding binding) {
        // Enabled or visible selects opcode 30 with 7 bytes; otherwise the record is opcode 23
        // with only the code byte. Byte 1 is written only in those same two cases, so the 1-byte
        // form is never indexed past its end; with both flags set it holds 0x02 | 0x01 = 3.
        if (binding.enabled || binding.visible) {
            opcode = 30;
        } else {
            opcode = 23;
        }

        data = new byte[(binding.enabled || binding.visible)
                ? (byte) 7 : (byte) 1];

        if ("#NULL!".equals(binding.value)) {
            data[0] = 0x00;
        } else if ("#DIV/0!".equals(binding.value)) {
            data[0] = 0x07;
        } else if ("#VALUE!".equals(binding.value)) {
            data[0] = 0x0F;
        } else if ("#REF!".equals(binding.value)) {
            data[0] = 0x17;
        } else if ("#NAME?".equals(binding.value)) {
            data[0] = 0x1D;
        } else if ("#NUM!".equals(binding.value)) {
            data[0] = 0x24;
        } else if ("#N/A".equals(binding.value)) {
            data[0] = 0x2A;
        }

        if (binding.enabled) {
            data[1] = 0x02;
        }

        if (binding.visible) {
            data[1] |= 0x01;
        }
    }

    public CellValueRecord(CellValue3 value) {
        opcode = 1043;

        // computeSize sizes data exactly before serialize fills it, so the two must agree on the
        // encoding.
        PackedMessage message
                = new PackedMessage(value);

        data = new byte[message.computeSize()];

        message.serialize(data);
    }

    public CellValueRecord(int[] value,
            HeaderSource headerSource) {
        opcode = 217;

        PacketBuffer header
                = new PacketHeader2(headerSource);

        data = new byte[16 + header.data.length];

        // Up to four ints fill offsets 0 to 15; missing ones stay zero and extras are ignored,
        // e.g. {3, 7} leaves bytes 8 to 15 zero. An empty array throws on value[0]. The header
        // bytes follow at offset 16.
        System.arraycopy(LittleEndian.intToBytes(value[0]),
                0, data, 0, 4);

        if (value.length > 1) {
            System.arraycopy(LittleEndian.intToBytes(value[1]),
                    0, data, 4, 4);
        }

        if (value.length > 2) {
            System.arraycopy(LittleEndian.intToBytes(value[2]),
                    0, data, 8, 4);
        }

        if (value.length > 3) {
            System.arraycopy(LittleEndian.intToBytes(value[3]),
                    0, data, 12, 4);
        }

        System.arraycopy(header.data, 0,
                data, 16, header.data.length);
    }

    /** A consolidation range set's record (217): its page item indices and its worksheet source (TreeWriter). */
    public CellValueRecord(int[] value, WorkSheet link) {
        this(value, link.header());
    }
}
