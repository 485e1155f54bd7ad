package app.layout;

/**
 * The blank criteria's base: CellRule's members under the names DefaultFilter declares; "="
 * keeps the blank cells and "<>" the others.
 */
public abstract class FilterBase extends CellRule {
    public final boolean includeBlanks;
    public final boolean excludeBlanks;

    public FilterBase(ComparisonOp comparison) {
        super(comparison);
        this.includeBlanks = this.strict;
        this.excludeBlanks = this.defaultResult;
    }

    public abstract int getFilterType();

    public abstract boolean isApplicable(TextCursor value);

    public abstract int getPriority(TextCursor value);

    public abstract TextCursor getDefaultValue();

    @Override
    public final int getKind() {
        return getFilterType();
    }

    @Override
    public final boolean matchesTarget(TextCursor value) {
        return isApplicable(value);
    }

    @Override
    public final int indexOfTarget(TextCursor value) {
        return getPriority(value);
    }

    @Override
    public final TextCursor getTarget() {
        return getDefaultValue();
    }
}
