package app.layout;

import app.bytes.LittleEndian;
import java.util.ArrayList;

/**
 * Walks the tokens of a compiled formula: pos is the token being read, end where the tokens stop,
 * valuePos the cursor in the data that follows them (array values, strings, cached areas). The
 * subclasses read one file format each (ParsedTokenReader the 2-byte rows of .xls,
 * InstructionReader the 4-byte rows of .xlsb) and skip the tokens whose size differs; skipPtg
 * here skips those both formats write alike.
 */
public abstract class CodeIterator {
    public byte[] data;
    public int pos;
    public int end;
    public int valuePos;
    public boolean trackSheetRefs;
    /** The positions of the 3-D references met while trackSheetRefs is set. */
    public final ArrayList<Integer> sheetRefs = new ArrayList<>();

    public abstract FormulaReference readRef();

    public abstract FormulaReference readRefRelative(FormulaToken2 ptg);

    public abstract FormulaReference readRefByte();

    public abstract FormulaReference readArea3D(FormulaToken2 ptg);

    public abstract FormulaReference.AreaReference readAreaRaw();

    public abstract FormulaReference.AreaReference readAreaRelative(FormulaToken2 ptg);

    public abstract FormulaReference.AreaReference readAreaWithSheet(FormulaToken2 ptg);

    public abstract BaseValue readValue();

    public abstract ErrorValue.RefError readOperatorType();

    public abstract int readIndex();

    public abstract int readRowAt(int address);

    public abstract void reset(int start, byte[] data, int size);

    public abstract String readString(boolean fromExtra);

    public abstract void skipString(boolean fromExtra);

    public abstract int readUnsignedByte();

    public abstract int readUnsignedShort();

    public abstract void skipEight();

    /** Bytes of a row number and of a count in this format: 2 or 4. */
    public abstract int size();

    public abstract long readLong();

    public final boolean hasNext() {
        return this.pos < this.end;
    }

    public final byte readOpcode() {
        return this.data[this.pos];
    }

    public final void skip(int count) {
        this.pos += count;
    }

    // The names the formula writers and rewriters call the same steps by.
    public final boolean hasMore() {
        return hasNext();
    }

    public final byte readOp() {
        return readOpcode();
    }

    public final void advance(int count) {
        skip(count);
    }

    public final boolean advance() {
        return skipPtg();
    }

    public final void init(int start, byte[] data, int size) {
        reset(start, data, size);
    }

    /** Records where the 3-D reference just skipped ended. */
    public void onSheetRef() {
        this.sheetRefs.add(this.pos);
    }

    public final String readStringValue() {
        return readString(true);
    }

    public final void skipStringValue() {
        skipString(true);
    }

    /**
     * Skips the token at pos: operators, constants, functions, names, attributes and the memory
     * tokens (whose cached areas are skipped in the data after the tokens). False for a code no
     * format writes.
     */
    public boolean skipPtg() {
        byte[] data = this.data;
        int code = data[this.pos] & 0xff;
        switch (code) {
            case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10: case 11: case 12:
            case 13: case 14: case 15: case 16: case 17: case 18: case 19: case 20: case 21:
            case 22:
                this.pos++;
                return true;
            case 23:
                this.pos++;
                skipString(false);
                return true;
            case 25: {
                int options = data[this.pos + 1] & 0xff;
                // A choose attribute is followed by one offset per case plus the default.
                int count = (options & 0x04) != 0 ? ((LittleEndian.readUnsignedShort(this.pos + 2, data) & 0xffff) + 1) * 2 : 0;
                this.pos += 4 + count;
                return true;
            }
            case 28: case 29:
                this.pos += 2;
                return true;
            case 30:
                this.pos += 3;
                return true;
            case 31:
                this.pos += 9;
                return true;
            case 33: case 65: case 97:
            case 41: case 73: case 105:
                this.pos += 3;
                return true;
            case 34: case 66: case 98:
                this.pos += 4;
                return true;
            case 35: case 67: case 99:
                this.pos += 5;
                return true;
            case 38: case 70: case 102: {
                // The cached areas: a count, then per area its first and last rows and columns.
                int count = size() == 2 ? LittleEndian.readUnsignedShort(this.valuePos, data) & 0xffff
                        : LittleEndian.readInt(this.valuePos, data);
                this.valuePos += size() + count * (size() == 2 ? 8 : 16);
                this.pos += 7;
                return true;
            }
            case 39: case 71: case 103:
            case 40: case 72: case 104:
            case 57: case 89: case 121:
                this.pos += 7;
                return true;
            default:
                return false;
        }
    }
}
