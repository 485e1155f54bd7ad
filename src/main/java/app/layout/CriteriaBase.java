package app.layout;

/**
 * The text criteria's base: CellRule's members under the names WildcardCriteria declares.
 */
public abstract class CriteriaBase extends CellRule {
    public final ComparisonOp operator;
    public final boolean isEqual;
    public final boolean isNotEqual;

    public CriteriaBase(ComparisonOp operator) {
        super(operator);
        this.operator = operator;
        this.isEqual = this.strict;
        this.isNotEqual = this.defaultResult;
    }

    public abstract int getType();

    public abstract boolean matchesText(TextCursor value);

    public abstract int compareValue(TextCursor value);

    public abstract TextCursor getCriteriaValue();

    @Override
    public final int getKind() {
        return getType();
    }

    @Override
    public final boolean matchesTarget(TextCursor value) {
        return matchesText(value);
    }

    @Override
    public final int indexOfTarget(TextCursor value) {
        return compareValue(value);
    }

    @Override
    public final TextCursor getTarget() {
        return getCriteriaValue();
    }
}
