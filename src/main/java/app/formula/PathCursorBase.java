package app.formula;

import app.layout.FormulaToken2;

/**
 * A visitor over the formulas a workbook stores (cells, names, charts, conditional formats,
 * validations, pivot items...), each held as compiled bytes. The walker tells it which kind of
 * holder comes next (applyOperation: 1 cells, 2 names, 3 chart sheets, 4 drawings, 6 conditional
 * formats, 7 validations, 8 theme parts...; false skips that kind), hands it each formula
 * (writeBytes, or writeValue with the object holding it) and, when that answers true, stores the
 * bytes takeResult gives in place of the old ones.
 * The callers know the same four steps under other names, given below.
 */
public abstract class PathCursorBase {

    public abstract boolean applyOperation(int operation);

    public abstract byte[] takeResult();

    public abstract boolean writeBytes(int offset, byte[] data, int length);

    public abstract boolean writeValue(Object source, byte[] data, int length);

    /** The formula context the visitor works in (its sheet, cell and reference mode), or null. */
    public abstract FormulaToken2 getContext();

    public final boolean enter(int operation) {
        return applyOperation(operation);
    }

    public final boolean switchMode(int operation) {
        return applyOperation(operation);
    }

    public final boolean rewriteRecord(int offset, byte[] data, int length) {
        return writeBytes(offset, data, length);
    }

    public final boolean matches(int offset, byte[] data, int length) {
        return writeBytes(offset, data, length);
    }

    public final boolean matchesBytes(int offset, byte[] data, int length) {
        return writeBytes(offset, data, length);
    }

    public final boolean readInto(Object source, byte[] data, int length) {
        return writeValue(source, data, length);
    }

    public final boolean apply(Object source, byte[] data, int length) {
        return writeValue(source, data, length);
    }

    public final byte[] toBytes() {
        return takeResult();
    }

    public final byte[] getResult() {
        return takeResult();
    }

    public final byte[] takeBytes() {
        return takeResult();
    }

    public final byte[] detach() {
        return takeResult();
    }

    /** writeValue, for the control data, formula and text bytes a shape holds. */
    public final boolean rewriteShapeData(Object source, byte[] data, int length) {
        return writeValue(source, data, length);
    }
}
