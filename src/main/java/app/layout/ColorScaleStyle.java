package app.layout;

/**
 * A cell's colour-scale entry: the rule's term (its GradientShader, which evaluates the cell value
 * and the thresholds), its thresholds and colours, and the cell value it read.
 */
public final class ColorScaleStyle {
    public final FormatTerm term;
    public final ColorScaleRule rule;
    public TextCursor value;

    public ColorScaleStyle(FormatTerm term, StateHolder3 stops) {
        this.term = term;
        this.rule = new ColorScaleRule(stops);
    }

    public EvalContext createContext() {
        return new EvalContext(term.contextOrDefault());
    }

    /** Reads the cell's value in the context. */
    public void evaluateValue(EvalContext context) {
        term.resolveRange(context.walker);
        this.value = term.range;
    }

    public NumberValue evaluate(CellValue threshold, EvalContext context) {
        return term.evaluate(threshold, context.walker);
    }

    public void releaseContext(EvalContext context) {
        term.releaseContext(context.walker);
    }
}
