package layout;

import app.layout.FormulaToken2;

/**
 * What the formula text helpers (b_2.needsQuotes, v, w) read of a formula reader or writer: whether it
 * works within the legacy sheet limits (65536 rows, 256 columns) and its format id.
 */
public abstract class ViewFinder extends FormulaToken2 {
    public boolean legacyFormat;
    public int version;
}
