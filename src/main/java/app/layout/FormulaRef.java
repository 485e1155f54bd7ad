package app.layout;

/**
 * A formula of a chart series (its name, categories or values): the text as read and its code,
 * built around the reference it replaces.
 */
public final class FormulaRef {
    public final Chart chart;
    public String formula;
    public byte[] code;
    public final FormulaRef previous;

    public FormulaRef(Chart chart, String formula, FormulaRef previous) {
        this.chart = chart;
        this.formula = formula;
        this.previous = previous;
    }

    /** Takes the source's text, and its code rewritten through the copier for the target book. */
    public void copyFrom(FormulaRef source, SheetCopier copier) {
        formula = source.formula;
        code = source.code == null ? null : CodeRewriter2.rewriteCode(source.code, -1, 0, 0, copier);
    }
}
