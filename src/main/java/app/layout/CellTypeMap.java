package app.layout;

import app.lookup.EnumMaps;

/** The error texts in the order the binary cell records number them (FormulaRecord.ERROR_CODES). */
public final class CellTypeMap {
    public static final EnumMaps ERROR_CODES = FormulaRecord.ERROR_CODES;

    private CellTypeMap() {
    }
}
