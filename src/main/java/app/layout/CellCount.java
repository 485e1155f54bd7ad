package app.layout;

/** An autofilter column's AUTOFILTER record (FormulaRecord) built from its criteria, as the .xls sheet writer builds it. */
public final class CellCount extends FormulaRecord {
    public final void set(Criteria criteria) {
        encodeFormula(criteria);
    }
}
