package app.layout;

import app.bytes.LittleEndian;

/**
 * A cell's compiled formula (2-byte token length, then the tokens) that only points at the anchor
 * cell of a shared or array formula: a single tExp token (1) with the anchor's row and column.
 */
public final class SharedFormulas {
    /** The formula is a pointer to a shared formula's anchor. */
    public boolean isShared(byte[] formula) {
        return formula != null && formula.length >= 7 && formula[2] == 1;
    }

    /** Puts the anchor's row into row[0] and its column into column[0]. */
    public void resolveAnchor(byte[] formula, int[] row, int[] column) {
        row[0] = LittleEndian.readUnsignedShort(3, formula) & 0xffff;
        column[0] = LittleEndian.readUnsignedShort(5, formula) & 0xffff;
    }

    /** isShared, as the binary sheet writer asks whether a cell's formula points at a shared formula's anchor. */
    public boolean contains(byte[] formula) {
        return isShared(formula);
    }
}
