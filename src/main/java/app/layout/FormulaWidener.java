package app.layout;

import app.bytes.LittleEndian;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Turns a formula's tokens from the .xls form (2-byte rows, columns up to 255) into the form of the
 * larger grid (4-byte rows, 14-bit columns), the reverse of CodeRewriter.rewriteRange: references
 * widen (a whole column or row keeps meaning the whole one), strings become 2-byte counts of
 * 2-byte characters, array constants move to the extra data in the larger form, and the jumps of
 * IF, CHOOSE and the goto tokens are set to the widened distances.
 */
public final class FormulaWidener {
    private final byte[] data;
    private final BitWriter out;
    private final BitWriter extra;
    /** Where each source token starts in the output. */
    private final HashMap<Integer, Integer> positions = new HashMap<>();
    /** Each jump: {source position measured from, source target, output position measured from, patch position, 1 for a goto}. */
    private final ArrayList<int[]> jumps = new ArrayList<>();
    private int extraPos;

    private FormulaWidener(byte[] data, int extraStart, BitWriter out, BitWriter extra) {
        this.data = data;
        this.out = out;
        this.extra = extra;
        this.extraPos = extraStart;
    }

    /** Converts the tokens from start to end; the array constants' data starts at extraStart. */
    public static void convert(byte[] data, int start, int end, int extraStart, BitWriter out, BitWriter extra) {
        FormulaWidener widener = new FormulaWidener(data, extraStart, out, extra);
        widener.convertRange(start, end);
        for (int[] jump : widener.jumps) {
            Integer target = widener.positions.get(jump[1]);
            Integer base = widener.positions.get(jump[0]);
            int from = base != null ? base : jump[2];
            int distance = target == null ? LittleEndian.readUnsignedShort(jump[3], out.buffer) : target - from - jump[4];
            out.patch(jump[3], LittleEndian.intToBytes(distance));
        }
    }

    private int convertRange(int ptr, int limit) {
        while (ptr < limit) {
            this.positions.put(ptr, this.out.size);
            int op = this.data[ptr] & 0xFF;
            int base = op < 0x20 ? op : 0x20 | (op & 0x1F);
            switch (base) {
                case 0x01: case 0x02:
                    ptr = reference(ptr, 1, false, false);
                    break;
                case 0x17: {
                    int count = this.data[ptr + 1] & 0xFF;
                    boolean wide = (this.data[ptr + 2] & 1) != 0;
                    this.out.writeByte(this.data[ptr]);
                    this.out.writeBytes(0, LittleEndian.shortToBytes((short) count), 2);
                    for (int i = 0; i < count; i++) {
                        if (wide) {
                            this.out.writeBytes(ptr + 3 + i * 2, this.data, 2);
                        } else {
                            this.out.writeByte(this.data[ptr + 3 + i]);
                            this.out.writeByte((byte) 0);
                        }
                    }
                    ptr += 3 + count * (wide ? 2 : 1);
                    break;
                }
                case 0x18: {
                    int sub = this.data[ptr + 1];
                    int size = sub == 0x19 ? 14 : sub == 0x1D ? 6 : 1;
                    this.out.writeBytes(ptr, this.data, size);
                    ptr += size;
                    break;
                }
                case 0x19:
                    ptr = attribute(ptr);
                    break;
                case 0x1C: case 0x1D:
                    this.out.writeBytes(ptr, this.data, 2);
                    ptr += 2;
                    break;
                case 0x1E: case 0x21:
                    this.out.writeBytes(ptr, this.data, 3);
                    ptr += 3;
                    break;
                case 0x1F:
                    this.out.writeBytes(ptr, this.data, 9);
                    ptr += 9;
                    break;
                case 0x20:
                    this.out.writeBytes(ptr, this.data, 8);
                    this.out.writeZeros(7);
                    array();
                    ptr += 8;
                    break;
                case 0x22:
                    this.out.writeBytes(ptr, this.data, 4);
                    ptr += 4;
                    break;
                case 0x23:
                    this.out.writeBytes(ptr, this.data, 5);
                    ptr += 5;
                    break;
                case 0x24: case 0x2A:
                    ptr = reference(ptr, 1, false, false);
                    break;
                case 0x25: case 0x2B:
                    ptr = reference(ptr, 1, true, false);
                    break;
                case 0x2C:
                    ptr = reference(ptr, 1, false, true);
                    break;
                case 0x2D:
                    ptr = reference(ptr, 1, true, true);
                    break;
                case 0x26: case 0x27: case 0x28:
                    ptr = nested(ptr, 5);
                    break;
                case 0x29:
                    ptr = nested(ptr, 1);
                    break;
                case 0x39:
                    this.out.writeBytes(ptr, this.data, 7);
                    ptr += 7;
                    break;
                case 0x3A: case 0x3C:
                    ptr = reference(ptr, 3, false, false);
                    break;
                case 0x3B: case 0x3D:
                    ptr = reference(ptr, 3, true, false);
                    break;
                default:
                    this.out.writeByte(this.data[ptr]);
                    ptr++;
                    break;
            }
        }
        this.positions.put(ptr, this.out.size);
        return ptr;
    }

    /**
     * A cell or area reference after a head of headSize bytes (the opcode, and the sheet index of
     * a 3-D one): rows widen to 4 bytes (0 to 65535 is then 0 to 1048575, a whole column), columns
     * 0 to 255 of an area to 0 to 16383 (a whole row); a relative one (tRefN, tAreaN) keeps the
     * sign of its row and column offsets.
     */
    private int reference(int ptr, int headSize, boolean area, boolean relative) {
        this.out.writeBytes(ptr, this.data, headSize);
        int at = ptr + headSize;
        int row = LittleEndian.readUnsignedShort(at, this.data);
        int lastRow = area ? LittleEndian.readUnsignedShort(at + 2, this.data) : row;
        int column = LittleEndian.readUnsignedShort(at + (area ? 4 : 2), this.data);
        int lastColumn = area ? LittleEndian.readUnsignedShort(at + 6, this.data) : column;
        if (area && !relative && row == 0 && lastRow == 0xFFFF) {
            lastRow = 1048575;
        }
        if (area && !relative && (column & 0xFF) == 0 && (lastColumn & 0x3FFF) == 0xFF) {
            lastColumn = (lastColumn & 0xC000) | 0x3FFF;
        }
        this.out.writeBytes(0, LittleEndian.intToBytes(widenRow(row, column, relative)), 4);
        if (area) {
            this.out.writeBytes(0, LittleEndian.intToBytes(widenRow(lastRow, lastColumn, relative)), 4);
        }
        this.out.writeBytes(0, LittleEndian.shortToBytes((short) widenColumn(column, relative)), 2);
        if (area) {
            this.out.writeBytes(0, LittleEndian.shortToBytes((short) widenColumn(lastColumn, relative)), 2);
        }
        return at + (area ? 8 : 4);
    }

    private static int widenRow(int row, int column, boolean relative) {
        return relative && (column & 0x8000) != 0 ? (short) row : row;
    }

    private static int widenColumn(int column, boolean relative) {
        if (relative && (column & 0x4000) != 0) {
            return (column & 0xC000) | ((byte) column & 0x3FFF);
        }
        return column;
    }

    /** An attribute token; the jumps of IF, CHOOSE and goto are noted for patching. */
    private int attribute(int ptr) {
        int sub = this.data[ptr + 1] & 0xFF;
        if (sub == 0x04) {
            int count = LittleEndian.readUnsignedShort(ptr + 2, this.data);
            int size = 4 + 2 * (count + 1);
            int outBase = this.out.size + 4;
            this.out.writeBytes(ptr, this.data, size);
            for (int i = 0; i <= count; i++) {
                int offset = LittleEndian.readUnsignedShort(ptr + 4 + i * 2, this.data);
                this.jumps.add(new int[] {-1, ptr + 4 + offset, outBase, outBase + i * 2, 0});
            }
            return ptr + size;
        }
        this.out.writeBytes(ptr, this.data, 4);
        if (sub == 0x02 || sub == 0x08) {
            int goto1 = sub == 0x08 ? 1 : 0;
            int distance = LittleEndian.readUnsignedShort(ptr + 2, this.data);
            this.jumps.add(new int[] {ptr + 4, ptr + 4 + distance + goto1, this.out.size, this.out.size - 2, goto1});
        }
        return ptr + 4;
    }

    /** A token whose operand expression follows it (its byte count at headSize), converted in turn. */
    private int nested(int ptr, int headSize) {
        this.out.writeBytes(ptr, this.data, headSize);
        int count = LittleEndian.readUnsignedShort(ptr + headSize, this.data);
        int patch = this.out.size;
        this.out.writeZeros(2);
        int end = convertRange(ptr + headSize + 2, ptr + headSize + 2 + count);
        this.out.patch(patch, LittleEndian.intToBytes(this.out.size - patch - 2));
        return end;
    }

    /**
     * An array constant's data: column and row counts less one (1 and 2 bytes) and its items
     * (number, text, boolean, error, each tagged) become the counts as 4-byte numbers and the
     * items in the larger form (0 a number, 1 text, 2 a boolean, 4 an error).
     */
    private void array() {
        if (this.extra == null) {
            return;
        }
        int columns = (this.data[this.extraPos] & 0xFF) + 1;
        int rows = LittleEndian.readUnsignedShort(this.extraPos + 1, this.data) + 1;
        this.extraPos += 3;
        this.extra.writeBytes(0, LittleEndian.intToBytes(rows), 4);
        this.extra.writeBytes(0, LittleEndian.intToBytes(columns), 4);
        for (int i = 0; i < rows * columns; i++) {
            int tag = this.data[this.extraPos];
            switch (tag) {
                case 0x01:
                    this.extra.writeByte((byte) 0);
                    this.extra.writeBytes(this.extraPos + 1, this.data, 8);
                    this.extraPos += 9;
                    break;
                case 0x02: {
                    int count = LittleEndian.readUnsignedShort(this.extraPos + 1, this.data);
                    boolean wide = count > 0 && (this.data[this.extraPos + 3] & 1) != 0;
                    this.extra.writeByte((byte) 1);
                    this.extra.writeBytes(0, LittleEndian.shortToBytes((short) count), 2);
                    int chars = this.extraPos + 4;
                    for (int c = 0; c < count; c++) {
                        if (wide) {
                            this.extra.writeBytes(chars + c * 2, this.data, 2);
                        } else {
                            this.extra.writeByte(this.data[chars + c]);
                            this.extra.writeByte((byte) 0);
                        }
                    }
                    this.extraPos = chars + count * (wide ? 2 : 1);
                    break;
                }
                case 0x04:
                    this.extra.writeByte((byte) 2);
                    this.extra.writeByte(this.data[this.extraPos + 1]);
                    this.extraPos += 9;
                    break;
                case 0x10:
                    this.extra.writeByte((byte) 4);
                    this.extra.writeByte(this.data[this.extraPos + 1]);
                    this.extra.writeZeros(3);
                    this.extraPos += 9;
                    break;
                default:
                    this.extra.writeByte((byte) 0);
                    this.extra.writeZeros(8);
                    this.extraPos += 9;
                    break;
            }
        }
    }
}
