package app.layout;

/**
 * A criteria (COUNTIF, SUMIF, a filter): a comparison with a value of one type (getKind: 0 error,
 * 1 boolean, 2 text, 3 number, 10 blank). A value of another type matches only "<>".
 */
public abstract class CellRule {
    public final ComparisonOp target;
    // The comparison under the names CellValueHolder and the text criteria read it by.
    public final ComparisonOp criteria;
    /** The comparison is "=": only an equal value matches. */
    public final boolean strict;
    /** The comparison is "<>": a value of another type matches too. */
    public final boolean defaultResult;
    public final boolean matchEqual;
    public final boolean matchNotEqual;

    public CellRule(ComparisonOp target) {
        this.target = target;
        this.criteria = target;
        this.strict = target.getKind() == 11;
        this.defaultResult = target.getKind() == 14;
        this.matchEqual = this.strict;
        this.matchNotEqual = this.defaultResult;
    }

    public abstract int getKind();

    /** A stored cell value by its type (0 blank, 1 number, 2 boolean, 3 error code, 4 text). */
    public abstract boolean matchesValue(int type, Object value);

    public abstract boolean matchesCell(ReferenceWalker walker, TextCursor cell);

    /** A value of the rule's type. */
    public abstract boolean matchesTarget(TextCursor value);

    /** The order of a value of the rule's type against the criteria value. */
    public abstract int indexOfTarget(TextCursor value);

    public abstract TextCursor getTarget();

    // The names the lookups (b_2) and the criteria lists call the members by.
    public final int typeCode() {
        return getKind();
    }

    public final boolean matches(int type, Object value) {
        return matchesValue(type, value);
    }

    public final boolean matches(TextCursor value) {
        return matchesTarget(value);
    }

    public final int compare(TextCursor value) {
        return indexOfTarget(value);
    }

    public final TextCursor getOperand() {
        return getTarget();
    }

    /** The rule under the name the filters read it by. */
    public final CellRule condition = this;

    /** A text criterion: it is compared with the text a cell shows, not its value. */
    public final boolean isFormula() {
        return getKind() == 2;
    }

    /** The value the criteria compares with (getTarget), as the range caches key it. */
    public final TextCursor getOptions() {
        return getTarget();
    }
}
