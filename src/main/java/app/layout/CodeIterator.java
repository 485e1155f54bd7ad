package app.layout;

import java.util.ArrayList;

/**
 * Walks the tokens of a compiled formula: pos is the token being read, end where the tokens stop,
 * valuePos the cursor in the data that follows them (array values, strings, cached areas). The
 * subclasses read one file format each (ParsedTokenReader the 2-byte rows of .xls,
 * InstructionReader the 4-byte rows of .xlsb) and skip the tokens whose size differs; the tokens
 * both formats write alike, and the strings and sheet references of the data after them, are
 * FormulaReader's, which this is: its members go to the ones the readers implement.
 */
public abstract class CodeIterator extends FormulaReader {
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

    @Override
    public final String readValue(boolean fromExtra) {
        return readString(fromExtra);
    }

    @Override
    public final void reset() {
        skipEight();
    }

    @Override
    public final FormulaReference pushOperand(FormulaToken2 token) {
        return readRefRelative(token);
    }

    @Override
    public final FormulaReference pushArray(FormulaToken2 token) {
        return readArea3D(token);
    }

    @Override
    public final FormulaReference popResult() {
        return readRef();
    }

    @Override
    public final FormulaReference copyReference() {
        return readRefByte();
    }

    @Override
    public final FormulaReference.AreaReference getInitialValue(FormulaToken2 token) {
        return readAreaRelative(token);
    }

    @Override
    public final FormulaReference.AreaReference getStackPointer(FormulaToken2 token) {
        return readAreaWithSheet(token);
    }

    @Override
    public final FormulaReference.AreaReference getResultType() {
        return readAreaRaw();
    }

    @Override
    public final void setArrayFlag(boolean fromExtra) {
        skipString(fromExtra);
    }

    @Override
    public final int resolveIndex(int address) {
        return readRowAt(address);
    }

    @Override
    public final ErrorValue.RefError getValueType() {
        return readOperatorType();
    }

    @Override
    public final BaseValue getReference() {
        return readValue();
    }

    @Override
    public final long getNumeric() {
        return readLong();
    }

    @Override
    public final int getDepth() {
        return readUnsignedShort();
    }

    @Override
    public final int getArgCount() {
        return readUnsignedByte();
    }

    @Override
    public final int getTokenSize() {
        return readIndex();
    }

    @Override
    public final void writeBytes(int offset, byte[] target, int length) {
        reset(offset, target, length);
    }

    /** A reader's skipPtg steps over its own tokens and leaves the rest to FormulaReader. */
    @Override
    public final boolean advanceToken() {
        return skipPtg();
    }

    public boolean skipPtg() {
        return super.advanceToken();
    }

    // The names the formula writers, rewriters and the decompiler call the same steps by.
    public final boolean hasNext() {
        return hasRemaining();
    }

    public final byte readOpcode() {
        return peekType();
    }

    public final byte readByte() {
        return peekType();
    }

    public final void skip(int count) {
        skipBytes(count);
    }

    public final boolean hasMore() {
        return hasRemaining();
    }

    public final byte readOp() {
        return peekType();
    }

    public final void advance(int count) {
        skipBytes(count);
    }

    public final boolean advance() {
        return skipPtg();
    }

    public final void init(int start, byte[] data, int size) {
        reset(start, data, size);
    }

    public final void setInput(int start, byte[] data, int size) {
        reset(start, data, size);
    }

    public final int readLong2() {
        return size();
    }

    /** Records where the 3-D reference just skipped ended. */
    public void onSheetRef() {
        this.sheetRefs.add(this.pos);
    }

    public final String readStringValue() {
        return readString();
    }

    public final void skipStringValue() {
        skipString();
    }
}
