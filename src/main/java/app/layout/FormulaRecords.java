package app.layout;

import java.util.ArrayList;

/**
 * The formulas a drawing shape's object record carries: its main formula (the linked cell or the
 * macro) and the sub-records that hold formulas of their own (first byte 4 or 9), as raw bytes.
 */
public final class FormulaRecords {
    public byte[] mainFormula;
    public ArrayList records;
}
